/*
 * Starts a fresh game before each test, holding the hero and the retort from the pack. Any prompt
 * the start left open gets blank answers until none is waiting. Tests run an item action, feed
 * typed answers to the open prompts in order, and get back everything printed as a string.
 */
package com.obletra.shatteredpixeldungeon;

import com.obletra.shatteredpixeldungeon.actors.Actor;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.actors.mobs.Mob;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.alchemy.AlchemistsRetort;
import com.obletra.shatteredpixeldungeon.items.alchemy.Reagent;
import com.obletra.shatteredpixeldungeon.scenes.GameScene;
import com.watabou.utils.Bundle;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

// a new game before each test, played through execute and typed answers
public abstract class GameTest {

	protected Hero hero;
	protected AlchemistsRetort retort;

	@Before
	public void newGame() {
		Dungeon.init();
		hero = Dungeon.hero;
		retort = hero.belongings.getItem( AlchemistsRetort.class );
		while (GameScene.answer( "" ));
	}

	// sets essence and known formulas as a saved game would
	protected void retort( float essence, String... formulas ) {
		Bundle bundle = new Bundle();
		// Storing the current state first keeps every key other than essence and formulas when the
		// retort is restored.
		retort.storeInBundle( bundle );
		bundle.put( "essence", essence );
		bundle.put( "formulas", formulas );
		retort.restoreFromBundle( bundle );
	}

	protected String use( Item item, String action, String... answers ) {
		return out( () -> {
			item.execute( hero, action );
			// Each answer goes to the prompt left open by the one before it.
			for (String answer : answers) GameScene.answer( answer );
		} );
	}

	protected Reagent reagent() {
		return hero.belongings.getItem( Reagent.class );
	}

	protected Mob mob( int cell ) {
		return (Mob) Actor.findChar( cell );
	}

	protected static String out( Runnable run ) {
		PrintStream old = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut( new PrintStream( text ) );
		try {
			run.run();
		} finally {
			// Restoring in finally means a failing run cannot leave System.out captured for the
			// tests that follow.
			System.setOut( old );
		}
		return text.toString();
	}
}
