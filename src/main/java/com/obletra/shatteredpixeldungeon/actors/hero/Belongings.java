/*
 * The hero's inventory, made of a backpack and one weapon slot. Iteration covers the pack items
 * and then the held weapon, so contains and getItem search both.
 */
package com.obletra.shatteredpixeldungeon.actors.hero;

import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.KindOfWeapon;
import com.obletra.shatteredpixeldungeon.items.bags.Bag;

import java.util.ArrayList;
import java.util.Iterator;

public class Belongings implements Iterable<Item> {

	public Bag backpack = new Bag();
	public KindOfWeapon weapon;

	public KindOfWeapon weapon() {
		return weapon;
	}

	public boolean contains( Item item ) {
		for (Item i : this) {
			// Identity test, so a separate item of the same kind does not count.
			if (i == item) {
				return true;
			}
		}
		return false;
	}

	public <T extends Item> T getItem( Class<T> itemClass ) {
		for (Item item : this) {
			if (itemClass.isInstance( item )) {
				return (T) item;
			}
		}
		return null;
	}

	// the pack, then the weapon in hand
	@Override
	public Iterator<Item> iterator() {
		// Iterates a snapshot, so callers can change the pack during the loop.
		ArrayList<Item> items = new ArrayList<>( backpack.items );
		if (weapon != null) {
			items.add( weapon );
		}
		return items.iterator();
	}
}
