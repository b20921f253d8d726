/*
 * Checks that kills, drinking, picking up, weapon hits and a supercharged brew change the retort's
 * essence, the known formulas, buffs or the clock. The retort's status reads as whole essence over
 * capacity.
 */
package com.obletra.shatteredpixeldungeon;

import com.obletra.shatteredpixeldungeon.actors.Actor;
import com.obletra.shatteredpixeldungeon.actors.buffs.Vulnerable;
import com.obletra.shatteredpixeldungeon.actors.hero.Talent;
import com.obletra.shatteredpixeldungeon.actors.hero.abilities.alchemist.PhilosophersFormula;
import com.obletra.shatteredpixeldungeon.actors.mobs.Mob;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.alchemy.AlchemistsRetort.FumeResistance;
import com.obletra.shatteredpixeldungeon.items.alchemy.Coating;
import com.obletra.shatteredpixeldungeon.items.potions.*;
import com.obletra.shatteredpixeldungeon.items.weapon.melee.MeleeWeapon;
import org.junit.Test;

import static org.junit.Assert.*;

public class HooksTest extends GameTest {

	@Test
	public void killsGiveExperienceAndEssence() {
		retort( 0f );
		hero.talents.put( Talent.PRACTICED_BREWER, 4 );
		Mob mob = mob( 86 );
		while (mob.isAlive()) hero.attack( mob );
		// Killing the mob should give 3 experience and, with the talent at 4, 2 essence, so the
		// status goes from 0/3 to 2/3.
		assertEquals( 3, hero.exp );
		assertEquals( "2/3", retort.status() );
		// Three more experience takes the hero to level 2 and adds one essence, giving 3/3.
		hero.earnExp( 3 );
		assertEquals( 2, hero.lvl );
		assertEquals( "3/3", retort.status() );
	}

	@Test
	public void drinkingPotionsTeachesFormulasOnce() {
		retort( 0f );
		hero.talents.put( Talent.RECYCLED_GLASS, 2 );
		new PotionOfFrost().quantity( 2 ).collect();
		assertTrue( use( hero.belongings.getItem( PotionOfFrost.class ), "DRINK" ).contains( "learn the cryogenic" ) );
		assertEquals( "2/3", retort.status() );
		// The second frost potion teaches nothing new, so the status stays at 2/3.
		use( hero.belongings.getItem( PotionOfFrost.class ), "DRINK" );
		assertEquals( "2/3", retort.status() );
	}

	@Test
	public void offensivePotionsGiveFumeResistance() {
		hero.talents.put( Talent.CAUTIOUS_EXPERIMENTATION, 2 );
		new PotionOfHealing().collect();
		use( hero.belongings.getItem( PotionOfHealing.class ), "DRINK" );
		// Healing is not offensive, so it gives no resistance; toxic gas with the talent at 2
		// gives 4 turns.
		assertNull( hero.buff( FumeResistance.class ) );
		new PotionOfToxicGas().collect();
		use( hero.belongings.getItem( PotionOfToxicGas.class ), "DRINK" );
		assertEquals( 4f, hero.buff( FumeResistance.class ).visualcooldown(), 0.01f );
	}

	@Test
	public void experiencedNoseIdentifiesPickedPotions() {
		hero.talents.put( Talent.EXPERIENCED_NOSE, 4 );
		// The starting floor is expected to have a frost potion in the heap on the hero's cell.
		for (Item item : Dungeon.level.heaps.get( hero.pos ).items) item.doPickUp( hero );
		assertTrue( hero.belongings.getItem( PotionOfFrost.class ).isIdentified() );
	}

	@Test
	public void coatingActsOnTwoHitsOrUntilItsTimeRunsOut() {
		use( hero.belongings.getItem( MeleeWeapon.class ), "EQUIP" );
		use( retort, "BREW", "1" );
		use( reagent(), "INFUSE" );
		hero.attack( mob( 86 ) );
		assertNotNull( mob( 86 ).buff( Vulnerable.class ) );
		// The first hit makes the target vulnerable, and the second uses up the coating's two
		// hits.
		hero.attack( mob( 86 ) );
		assertNull( hero.buff( Coating.class ) );

		use( retort, "BREW", "1" );
		use( reagent(), "INFUSE" );
		// Ten turns match the 10 turns a fresh coating lasts, so it runs out without any hit.
		hero.spend( 10f );
		assertNull( hero.buff( Coating.class ) );
	}

	@Test
	public void superchargedBrewIsFreeQuickAndEnhanced() {
		hero.talents.put( Talent.QUICK_FORMULA, 2 );
		PhilosophersFormula.activate( hero );
		retort( 0f );
		// Under a supercharge the brew costs 0 and comes out enhanced, the buff is used up, and
		// with the talent at 2 the brew takes 1.7 turns.
		assertTrue( use( retort, "BREW", "1" ).contains( "(0 essence)" ) );
		assertEquals( "enhanced corrosive reagent", reagent().name() );
		assertNull( hero.buff( PhilosophersFormula.Supercharge.class ) );
		assertEquals( 1.7f, Actor.now, 0.01f );
	}
}
