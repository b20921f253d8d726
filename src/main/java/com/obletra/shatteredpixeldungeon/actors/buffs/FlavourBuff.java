/*
 * Counts the remaining turns in left. Hero.spend calls tick on every FlavourBuff of every char,
 * and the buff detaches itself once left reaches zero. The remaining turns also feed the
 * description and are saved.
 */
package com.obletra.shatteredpixeldungeon.actors.buffs;

import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.watabou.utils.Bundle;

import java.text.DecimalFormat;

/**
 * A buff that ends when its turns run out.
 */
public class FlavourBuff extends Buff {

	protected float left;

	public void tick( float time ) {
		left -= time;
		// Example: with 1.5 left, tick(2) gives -0.5, so the buff detaches at once.
		if (left <= 0) {
			detach();
		}
	}

	public float visualcooldown() {
		return left;
	}

	public String dispTurns( float turns ) {
		// Shows up to two decimals and drops trailing zeros: 2.5 prints as 2.5 and 3.0 as 3.
		return new DecimalFormat( "0.##" ).format( turns );
	}

	@Override
	public String desc() {
		return Messages.get( this, "desc", dispTurns( visualcooldown() ) );
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
		super.storeInBundle( bundle );
		bundle.put( "left", left );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		super.restoreFromBundle( bundle );
		left = bundle.getFloat( "left" );
	}
}
