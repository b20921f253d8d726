/*
 * Checks each reagent action: drinking, throwing at a cell, infusing a weapon, saving and
 * restoring, and stacking. Results are read back as mob HP, buff durations, descriptions and the
 * game clock.
 */
package com.obletra.shatteredpixeldungeon;

import com.obletra.shatteredpixeldungeon.actors.*;
import com.obletra.shatteredpixeldungeon.actors.buffs.*;
import com.obletra.shatteredpixeldungeon.actors.hero.*;
import com.obletra.shatteredpixeldungeon.actors.mobs.*;
import com.obletra.shatteredpixeldungeon.items.*;
import com.obletra.shatteredpixeldungeon.items.alchemy.*;
import com.obletra.shatteredpixeldungeon.items.alchemy.Reagent.Formula;
import com.obletra.shatteredpixeldungeon.items.weapon.melee.*;
import com.watabou.utils.Bundle;
import org.junit.Test;

import static org.junit.Assert.*;

public class ReagentTest extends GameTest {

	@Test
	public void drinkingUtilityReagentsBuffsTheHero() {
		hero.subClass = HeroSubClass.APOTHECARY;
		hero.talents.put( Talent.REFINED_FORMULA, 1 );
		drink( "2" );
		// For an apothecary with the talent at 1, these are expected to give 6 turns of haste, a
		// barrier of 7 and 6 turns of invisibility.
		assertEquals( 6f, hero.buff( Haste.class ).visualcooldown(), 0.01f );
		drink( "3" );
		assertTrue( hero.buff( Barrier.class ).desc().contains( "absorbs 7" ) );
		drink( "4" );
		assertEquals( 6f, hero.buff( Invisibility.class ).visualcooldown(), 0.01f );
		// Each drink uses up the brewed reagent, so none is left after the three.
		assertNull( reagent() );
	}

	private void drink( String formula ) {
		// Essence is reset to 3 before each brew. Corrosive is listed first, so options 2 to 4
		// pick these three formulas in order.
		retort( 3f, "STIMULANT", "PROTECTIVE", "OBSCURING" );
		use( retort, "BREW", formula );
		use( reagent(), "DRINK" );
	}

	@Test
	public void thrownCorrosiveHurtsTheMob() {
		hero.talents.put( Talent.CONCENTRATED_DOSE, 2 );
		use( retort, "BREW", "1" );
		use( reagent(), "THROW", "86" );
		assertNull( reagent() );
		// A full mob has 12 HP, so the throw with the talent at 2 does 4 damage and gives 3.8
		// turns of vulnerability.
		assertEquals( 8, mob( 86 ).HP );
		assertEquals( 3.8f, mob( 86 ).buff( Vulnerable.class ).visualcooldown(), 0.01f );
	}

	@Test
	public void eachFormulaAndMixtureActsOnTheMob() {
		// Each row holds the first formula, the second or null, the expected HP, the expected buff
		// class and its duration.
		Object[][] cases = {
			{ Formula.INCENDIARY, Formula.CRYOGENIC, 7, Vulnerable.class, 2f },
			{ Formula.INCENDIARY, Formula.VENOMOUS, 9, Burning.class, 3f },
			{ Formula.CRYOGENIC, Formula.VENOMOUS, 12, Poison.class, 5f },
			{ Formula.SEDATIVE, null, 12, Paralysis.class, 1f } };
		for (Object[] c : cases) {
			// A fresh mob replaces the old one at 86 each round, so damage and buffs from earlier
			// rows do not carry over.
			Actor.remove( mob( 86 ) );
			Mob mob = new Mob();
			mob.pos = 86;
			Actor.add( mob );
			new Reagent( (Formula) c[0], (Formula) c[1], false ).collect();
			use( reagent(), "THROW", "86" );
			assertEquals( c[2], mob.HP );
			assertEquals( c[4], ((FlavourBuff) mob.buff( (Class) c[3] )).visualcooldown() );
		}
		// The mob at 91 stays at full HP, so no throw at 86 reaches it.
		assertEquals( 12, mob( 91 ).HP );
	}

	@Test
	public void badTargetsKeepTheReagentAndTheTurn() {
		new Reagent().collect();
		// Cell 91 is out of range, and 100 and 85 are refused too. None of them uses the reagent
		// or time.
		assertTrue( use( reagent(), "THROW", "91" ).contains( "within 4 cells" ) );
		use( reagent(), "THROW", "100" );
		use( reagent(), "THROW", "85" );
		assertEquals( 1, reagent().quantity() );
		assertEquals( 0f, Actor.now, 0.01f );
	}

	@Test
	public void infusingCoatsTheWeapon() {
		use( retort, "BREW", "1" );
		// Infusing is refused while no melee weapon is equipped.
		assertTrue( use( reagent(), "INFUSE" ).contains( "melee weapon" ) );
		use( hero.belongings.getItem( MeleeWeapon.class ), "EQUIP" );
		use( reagent(), "INFUSE" );
		assertNull( reagent() );
		assertEquals( "Coated with corrosive reagent: 2 hits, 10 turns left.", hero.buff( Coating.class ).desc() );
	}

	@Test
	public void savedItemsComeBackAsTheyWere() {
		retort( 2f, "SEDATIVE" );
		hero.subClass = HeroSubClass.VENOMIST;
		use( retort, "MIX", "1", "1" );
		hero.belongings.weapon = new MeleeWeapon();
		Coating.apply( hero, new Reagent( Formula.INCENDIARY, Formula.CORROSIVE, true ), 1f );

		Bundle bundle = new Bundle();
		bundle.put( "items", hero.belongings.backpack.items );
		bundle.put( "coating", hero.buff( Coating.class ) );
		// The pack is emptied first so that collecting the unpacked copies does not add to the old
		// items.
		hero.belongings.backpack.items.clear();
		for (Object item : bundle.getCollection( "items" )) {
			((Item) item).collect();
		}
		AlchemistsRetort restored = hero.belongings.getItem( AlchemistsRetort.class );
		// Mixing used the 2 essence, and the restored retort is expected to read 0/3 and still
		// know sedative.
		assertEquals( "0/3", restored.status() );
		assertTrue( use( restored, "MIX" ).contains( "2. sedative reagent" ) );
		assertEquals( "compound (corrosive reagent, sedative reagent)", reagent().name() );
		assertEquals( "Coated with enhanced caustic mixture (corrosive reagent, incendiary reagent): 2 hits, 11 turns left.",
			((Coating) bundle.get( "coating" )).desc() );
	}

	@Test
	public void alikeReagentsStack() {
		new Reagent( Formula.STIMULANT, null, false ).collect();
		new Reagent( Formula.STIMULANT, null, false ).collect();
		new Reagent( Formula.STIMULANT, null, true ).collect();
		assertEquals( 2, reagent().quantity() );
		// The two plain stimulants stack into one item of 2, and the enhanced one stays apart;
		// with the two starting items the pack holds 4.
		assertEquals( 4, hero.belongings.backpack.items.size() );
	}
}
