/*
 * Takes an item and a drop call without keeping or doing anything.
 */
package com.obletra.shatteredpixeldungeon.sprites;

import com.obletra.shatteredpixeldungeon.items.Item;

// no renderer in this build: nothing to draw
public class ItemSprite {

	public ItemSprite( Item item ) {
	}

	public void drop() {
	}
}
