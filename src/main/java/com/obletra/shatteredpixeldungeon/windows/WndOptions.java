/*
 * Holds the text that GameScene.show prints. The icon is not kept, onSelect and onInfo do nothing
 * and hasInfo is false, so a window has an effect only through subclasses.
 */
package com.obletra.shatteredpixeldungeon.windows;

import com.obletra.shatteredpixeldungeon.sprites.ItemSprite;

/**
 * A window with a title, a message and numbered options; GameScene shows it.
 */
public class WndOptions {

	public final String title;
	public final String message;
	public final String[] options;

	public WndOptions( ItemSprite icon, String title, String message, String... options ) {
		this.title = title;
		this.message = message;
		this.options = options;
	}

	public void onSelect( int index ) {
	}

	public boolean hasInfo( int index ) {
		return false;
	}

	public void onInfo( int index ) {
	}
}
