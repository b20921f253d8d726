/*
 * A timed buff; set overwrites the remaining turns with the duration given.
 */
package com.obletra.shatteredpixeldungeon.actors.buffs;

public class Poison extends FlavourBuff {

	public void set( float duration ) {
		left = duration;
	}
}
