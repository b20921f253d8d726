/*
 * Keeps the turn clock and the single static list of chars in play. Dungeon fills and clears the
 * list on descend and load, Char.die removes from it, and Hero.spend and the launcher read it.
 */
package com.obletra.shatteredpixeldungeon.actors;

import java.util.ArrayList;

public abstract class Actor {

	// the game clock, in turns
	public static float now;

	private static final ArrayList<Char> chars = new ArrayList<>();

	public static void add( Char ch ) {
		chars.add( ch );
	}

	public static void remove( Char ch ) {
		chars.remove( ch );
	}

	public static ArrayList<Char> chars() {
		// Returns a copy, so callers may add or remove chars while they loop.
		return new ArrayList<>( chars );
	}

	public static void clear() {
		chars.clear();
	}

	public static Char findChar( int cell ) {
		for (Char ch : chars) {
			// Dead chars still in the list are skipped; the first living char on the cell is
			// returned.
			if (ch.pos == cell && ch.isAlive()) {
				return ch;
			}
		}
		return null;
	}
}
