/*
 * Holds the contract that GameScene.selectItem uses: it prints textPrompt, lists the pack items
 * that pass itemSelectable and passes the pick, or null, to onSelect.
 */
package com.obletra.shatteredpixeldungeon.windows;

import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.bags.Bag;

public class WndBag {

	public abstract static class ItemSelector {

		public abstract String textPrompt();

		public abstract Class<? extends Bag> preferredBag();

		public abstract boolean itemSelectable( Item item );

		public abstract void onSelect( Item item );
	}
}
