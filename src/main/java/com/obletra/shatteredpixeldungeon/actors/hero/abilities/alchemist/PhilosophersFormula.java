/*
 * Activating the ability gives the hero a Supercharge buff, logs it and costs one turn. A
 * Supercharge that is already present is reused, not doubled. Supercharge has no timer and stays
 * until consume detaches it.
 */
package com.obletra.shatteredpixeldungeon.actors.hero.abilities.alchemist;

import com.obletra.shatteredpixeldungeon.actors.buffs.Buff;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.utils.GLog;

/**
 * The Alchemist's ability: the next brew is free and enhanced.
 */
public class PhilosophersFormula {

	public static void activate( Hero hero ) {
		Buff.affect( hero, Supercharge.class );
		GLog.p( Messages.get( PhilosophersFormula.class, "used" ) );
		hero.spend( 1f );
	}

	public static class Supercharge extends Buff {

		{
			type = buffType.POSITIVE;
		}

		public void consume() {
			detach();
		}
	}
}
