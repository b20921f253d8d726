/*
 * The player character, an ally that starts with 20 HP. It owns the inventory, talents, level and
 * experience, and it drives game time: actions end in spend, which moves Actor.now and ticks down
 * timed buffs on all chars. An attack rolls weapon damage, hands off to any Coating buff and
 * spends a turn, and kills feed earnExp through Mob.die. Saving adds class, subclass, level,
 * experience, talents and inventory to what Char stores.
 */
package com.obletra.shatteredpixeldungeon.actors.hero;

import com.obletra.shatteredpixeldungeon.actors.Actor;
import com.obletra.shatteredpixeldungeon.actors.Char;
import com.obletra.shatteredpixeldungeon.actors.buffs.Buff;
import com.obletra.shatteredpixeldungeon.actors.buffs.FlavourBuff;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.KindOfWeapon;
import com.obletra.shatteredpixeldungeon.items.alchemy.AlchemistsRetort;
import com.obletra.shatteredpixeldungeon.items.alchemy.Coating;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.utils.GLog;
import com.watabou.utils.Bundle;

import java.util.EnumMap;

public class Hero extends Char {

	public HeroClass heroClass = HeroClass.ALCHEMIST;
	public HeroSubClass subClass = HeroSubClass.NONE;

	public int lvl = 1;
	public int exp;

	public final EnumMap<Talent, Integer> talents = new EnumMap<>( Talent.class );
	public Belongings belongings = new Belongings();

	{
		alignment = Alignment.ALLY;
		HP = HT = 20;
	}

	public int pointsInTalent( Talent talent ) {
		// A talent that was never set counts as 0 points.
		return talents.getOrDefault( talent, 0 );
	}

	// moves the clock on; timed buffs of every char run down with it
	public void spend( float time ) {
		Actor.now += time;
		// Loops over copies of the char list and of each buff list, because tick can detach a buff
		// in the middle of the loop.
		for (Char ch : Actor.chars()) {
			for (Buff buff : ch.buffs.toArray( new Buff[0] )) {
				if (buff instanceof FlavourBuff) {
					((FlavourBuff) buff).tick( time );
				}
			}
		}
	}

	// no animation to wait for in a text game
	public void busy() {
	}

	public int maxExp() {
		// Needs 5 experience for each level: 5 to reach level 2 and 10 to reach level 3.
		return 5 * lvl;
	}

	public void earnExp( int amount ) {
		exp += amount;
		// A loop, so one large gain can give several levels: at level 1 with 3 exp, earning 8
		// makes 11, then 6 at level 2, which is under 10, so it stops.
		while (exp >= maxExp()) {
			exp -= maxExp();
			lvl++;
			GLog.p( Messages.get( this, "level_up", lvl ) );
		}
		// The retort is given the full amount gained, not what is left after levelling.
		AlchemistsRetort.gainExperience( this, amount );
	}

	public void attack( Char enemy ) {
		KindOfWeapon weapon = belongings.weapon();
		// Unarmed hits deal 1; armed hits use the weapon's damageRoll.
		enemy.damage( weapon == null ? 1 : weapon.damageRoll(), this );

		// The coating acts after the damage, so the enemy may already be dead and out of the actor
		// list here.
		Coating coating = buff( Coating.class );
		if (coating != null) {
			coating.onHit( this, weapon, enemy );
		}
		spend( 1f );
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
		super.storeInBundle( bundle );
		bundle.put( "class", heroClass );
		bundle.put( "subclass", subClass );
		bundle.put( "lvl", lvl );
		bundle.put( "exp", exp );
		// Points are stored in an array indexed by talent ordinal, so reordering the Talent
		// constants changes which talent a saved value loads into.
		int[] points = new int[Talent.values().length];
		for (Talent talent : Talent.values()) {
			points[talent.ordinal()] = pointsInTalent( talent );
		}
		bundle.put( "talents", points );
		bundle.put( "pack", belongings.backpack.items );
		bundle.put( "weapon", belongings.weapon );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		super.restoreFromBundle( bundle );
		heroClass = bundle.getEnum( "class", HeroClass.class );
		subClass = bundle.getEnum( "subclass", HeroSubClass.class );
		lvl = bundle.getInt( "lvl" );
		exp = bundle.getInt( "exp" );
		int[] points = bundle.getIntArray( "talents" );
		for (Talent talent : Talent.values()) {
			talents.put( talent, points[talent.ordinal()] );
		}
		// Items are appended to the backpack, which starts empty on a newly built Hero.
		for (Object item : bundle.getCollection( "pack" )) {
			belongings.backpack.items.add( (Item) item );
		}
		belongings.weapon = (KindOfWeapon) bundle.get( "weapon" );
	}
}
