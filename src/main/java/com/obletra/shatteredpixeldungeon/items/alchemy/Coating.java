/*
 * Coats the hero's equipped weapon with a Reagent for a set number of turns and hits, applying the
 * reagent to enemies it strikes. apply replaces any earlier coating and resets the hit count.
 * onHit uses up one hit per qualifying strike and detaches the buff at zero. The reagent and the
 * remaining hits are kept in the bundle.
 */
package com.obletra.shatteredpixeldungeon.items.alchemy;

import com.obletra.shatteredpixeldungeon.actors.Char;
import com.obletra.shatteredpixeldungeon.actors.buffs.Buff;
import com.obletra.shatteredpixeldungeon.actors.buffs.FlavourBuff;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.actors.hero.Talent;
import com.obletra.shatteredpixeldungeon.items.KindOfWeapon;
import com.obletra.shatteredpixeldungeon.items.rings.RingOfForce;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.watabou.utils.Bundle;

public class Coating extends FlavourBuff {

	private static final int DURATION = 10;
	private static final int BASE_HITS = 2;

	private Reagent reagent;
	private int hits;

	{
		type = buffType.POSITIVE;
	}

	/**
	 * Example: 2 STABLE_COATING points give 10 + 4 = 14 turns.
	 */
	public static int duration( Hero hero ) {
		return DURATION + (hero == null ? 0 : hero.pointsInTalent(Talent.STABLE_COATING) * 2);
	}

	@Override
	public int icon() {
		return 45;
	}

	@Override
	public String desc() {
		// Requires reagent to be set, which apply or restoreFromBundle does.
		return Messages.get(this, "desc", reagent.name(), hits, dispTurns(visualcooldown()));
	}

	public void onHit( Hero hero, KindOfWeapon weapon, Char target ) {

		// Strikes with another weapon or while fighting unarmed neither apply the reagent nor use
		// a hit.
		if ( weapon == null || weapon != hero.belongings.weapon() || RingOfForce.fightingUnarmed(hero) ) {
			return;
		}

		if ( target == hero || target.alignment == Char.Alignment.ALLY ) {
			return;
		}

		// A target that has already died takes no reagent, but the hit still counts.
		if ( target.isAlive() ) {
			reagent.apply( hero, target, true );
		}

		hits--;
		if ( hits == 0 ) {
			detach();
		}
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
		super.storeInBundle(bundle);
		bundle.put( "reagent", reagent );
		bundle.put( "hits", hits );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		super.restoreFromBundle(bundle);
		reagent = (Reagent) bundle.get( "reagent" );
		hits = bundle.getInt( "hits" );
	}

	public static void apply( Hero hero, Reagent reagent, float time ) {

		// Detaching first makes affect start a new coating with the full duration and hit count.
		Buff.detach( hero, Coating.class );

		Coating coating = Buff.affect( hero, Coating.class, duration( hero ) + time );
		coating.reagent = reagent;
		coating.hits = BASE_HITS;
	}
}
