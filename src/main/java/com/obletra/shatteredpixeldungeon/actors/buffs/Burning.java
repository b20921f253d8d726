/*
 * A timed buff; reignite resets the remaining turns to the duration given, whatever was left.
 */
package com.obletra.shatteredpixeldungeon.actors.buffs;

import com.obletra.shatteredpixeldungeon.actors.Char;

public class Burning extends FlavourBuff {

	public void reignite( Char ch, float duration ) {
		left = duration;
	}
}
