/*
 * A run-wide counter of crafted items, read by Badges and reset and saved by Dungeon.
 */
package com.obletra.shatteredpixeldungeon;

public class Statistics {

	public static int itemsCrafted;
}
