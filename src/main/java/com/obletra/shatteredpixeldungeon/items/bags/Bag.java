/*
 * A container whose items list is the backpack; Item.collect refuses new entries at capacity 20.
 */
package com.obletra.shatteredpixeldungeon.items.bags;

import com.obletra.shatteredpixeldungeon.items.Item;

import java.util.ArrayList;

public class Bag extends Item {

	public final ArrayList<Item> items = new ArrayList<>();

	public int capacity() {
		return 20;
	}
}
