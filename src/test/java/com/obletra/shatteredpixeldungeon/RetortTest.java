/*
 * Checks the retort's choices: brewing known formulas for essence, its refusals, the category
 * split, a venomist's mix, an apothecary's distilling and the essence summary. The effects are
 * read from the status, the pack and the floor.
 */
package com.obletra.shatteredpixeldungeon;

import com.obletra.shatteredpixeldungeon.actors.hero.*;
import com.obletra.shatteredpixeldungeon.items.*;
import com.obletra.shatteredpixeldungeon.items.potions.*;
import com.obletra.shatteredpixeldungeon.items.weapon.melee.*;
import org.junit.Test;

import static org.junit.Assert.*;

public class RetortTest extends GameTest {

	@Test
	public void brewsKnownFormulaForItsCost() {
		// "info 1" prints the description and shows the window again, then "1" brews.
		String text = use( retort, "BREW", "info 1", "1" );
		assertTrue( text.contains( "1. corrosive reagent (1 essence)" ) );
		assertTrue( text.contains( "Burns the target" ) );
		assertEquals( "corrosive reagent", reagent().name() );
		// The game starts with 3 essence, and the brew costs 1.
		assertEquals( "2/3", retort.status() );
	}

	@Test
	public void brewWarnsAndKeepsEssence() {
		retort( 0.5f );
		assertTrue( use( retort, "BREW", "1" ).contains( "You need 1 essence" ) );
		retort( 3f );
		use( retort, "BREW", "1" );
		use( retort, "BREW", "1" );
		// Two reagents are the cap, so the third brew is refused.
		assertTrue( use( retort, "BREW", "1" ).contains( "too many reagents" ) );
		assertEquals( 2, reagent().quantity() );

		// Removing every reagent means the next refusal comes from the full pack and not from the
		// cap.
		reagent().detach( hero.belongings.backpack ).detach( hero.belongings.backpack );
		reagent().detach( hero.belongings.backpack );
		while (new MeleeWeapon().collect());
		assertTrue( use( retort, "BREW", "1" ).contains( "pack is full" ) );
		// 3 - 1 - 1 = 1 essence is left, and the two refused brews spend none.
		assertEquals( "1/3", retort.status() );
	}

	@Test
	public void sixFormulasSplitIntoOffensiveAndUtility() {
		retort( 3f, "INCENDIARY", "CRYOGENIC", "VENOMOUS", "SEDATIVE", "STIMULANT" );
		// With six formulas there are two lists: "2" picks the utility list, then "1" picks
		// stimulant, which costs 2, leaving 1/3.
		String text = use( retort, "BREW", "2", "1" );
		assertTrue( text.contains( "1. Offensive" ) );
		assertTrue( text.contains( "1. stimulant reagent (2 essence)" ) );
		assertEquals( "stimulant reagent", reagent().name() );
		assertEquals( "1/3", retort.status() );
	}

	@Test
	public void venomistMixesTwoOffensiveFormulas() {
		hero.subClass = HeroSubClass.VENOMIST;
		assertTrue( use( retort, "MIX" ).contains( "two offensive formulas" ) );
		retort( 3f, "INCENDIARY", "VENOMOUS", "STIMULANT" );
		// A second pick of 2 gives venomous and not incendiary, so the second list is not the same
		// as the first.
		use( retort, "MIX", "2", "2" );
		assertEquals( "volatile mixture (incendiary reagent, venomous reagent)", reagent().name() );
		assertEquals( "1/3", retort.status() );
	}

	@Test
	public void apothecaryDistillsAlikeSeedsOncePerFloor() {
		hero.subClass = HeroSubClass.APOTHECARY;
		new Seed.Ironberry().quantity( 2 ).collect();
		new Seed.Veilpetal().collect();
		new Seed.Mendleaf().quantity( 2 ).collect();
		String text = use( retort, "DISTILL", "1" );
		// Only the mendleaf pair is offered: neither ironberry nor veilpetal is listed.
		assertFalse( text.contains( "ironberry" ) || text.contains( "veilpetal" ) );
		Potion potion = hero.belongings.getItem( PotionOfHealing.class );
		assertTrue( potion.isIdentified() );
		assertEquals( "1/3", retort.status() );
		assertEquals( 1, Dungeon.LimitedDrops.COOKING_HP.count );
		assertEquals( 1, Statistics.itemsCrafted );
		// A second distill on the same floor is refused.
		assertTrue( use( retort, "DISTILL" ).contains( "already distilled" ) );

		Dungeon.descend();
		// Two earlier crafts make this one the third, which unlocks a badge.
		Statistics.itemsCrafted = 2;
		retort( 3f );
		new Seed.Quickthorn().quantity( 3 ).collect();
		while (new MeleeWeapon().collect());
		assertTrue( use( retort, "DISTILL", "1" ).contains( "Badge unlocked" ) );
		// The pack is full, so the potion drops onto the hero's cell as the third item in that
		// heap.
		Item dropped = Dungeon.level.heaps.get( hero.pos ).items.get( 2 );
		assertTrue( dropped instanceof PotionOfHaste );
	}

	@Test
	public void statusAndSummaryShowEssenceAndCapacity() {
		retort( 2.75f );
		// 2.75 essence shows as 2 whole units and 75%. At level 12, with the talent at 1, the
		// capacity becomes 6.
		assertTrue( use( retort, "BREW" ).contains( "Essence: 2/3 and 75%. Reagents prepared: 0/2." ) );
		hero.lvl = 12;
		hero.talents.put( Talent.EFFICIENT_EXTRACTION, 1 );
		assertEquals( "2/6", retort.status() );
	}
}
