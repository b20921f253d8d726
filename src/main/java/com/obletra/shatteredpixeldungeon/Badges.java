/*
 * Awards a one-time crafting badge: once Statistics.itemsCrafted reaches ITEMS_CRAFTED, the first
 * validateItemsCrafted call sets itemsCrafted and logs the message, and later calls do nothing.
 */
package com.obletra.shatteredpixeldungeon;

import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.utils.GLog;

public class Badges {

	private static final int ITEMS_CRAFTED = 3;

	public static boolean itemsCrafted;

	public static void validateItemsCrafted() {
		if (!itemsCrafted && Statistics.itemsCrafted >= ITEMS_CRAFTED) {
			itemsCrafted = true;
			GLog.p( Messages.get( Badges.class, "items_crafted", ITEMS_CRAFTED ) );
		}
	}
}
