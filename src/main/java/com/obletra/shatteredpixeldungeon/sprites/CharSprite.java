/*
 * Lets code call operate with a cell on a character sprite; the call does nothing.
 */
package com.obletra.shatteredpixeldungeon.sprites;

// no renderer in this build: nothing to draw
public class CharSprite {

	public void operate( int cell ) {
	}
}
