/*
 * A pile of items on one floor cell. Level keys heaps by cell, and Level.drop creates or extends
 * them. The cell and item list are saved; the sprite is not.
 */
package com.obletra.shatteredpixeldungeon.items;

import com.obletra.shatteredpixeldungeon.sprites.ItemSprite;
import com.watabou.utils.Bundlable;
import com.watabou.utils.Bundle;

import java.util.ArrayList;

/**
 * A pile of items on one cell.
 */
public class Heap implements Bundlable {

	public int pos;
	public ItemSprite sprite;
	public final ArrayList<Item> items = new ArrayList<>();

	@Override
	public void storeInBundle( Bundle bundle ) {
		bundle.put( "pos", pos );
		bundle.put( "items", items );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		pos = bundle.getInt( "pos" );
		// Appends to the list, which starts empty on a newly built heap.
		for (Object item : bundle.getCollection( "items" )) {
			items.add( (Item) item );
		}
	}
}
