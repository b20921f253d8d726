/*
 * Holds the running game as static state: the hero, current level, depth and branch, plus the
 * per-run counters and the known-potion set. init resets those statics, builds the hero with
 * starting items and descends to depth 1. descend rebuilds the actor list and makes a fresh level,
 * while save and load write and read all of this state through one Bundle. Item, mob and launcher
 * code read Dungeon.hero and Dungeon.level directly, so both must be set before that code runs.
 */
package com.obletra.shatteredpixeldungeon;

import com.obletra.shatteredpixeldungeon.actors.Actor;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.items.alchemy.AlchemistsRetort;
import com.obletra.shatteredpixeldungeon.items.potions.Potion;
import com.obletra.shatteredpixeldungeon.items.weapon.melee.MeleeWeapon;
import com.obletra.shatteredpixeldungeon.levels.Level;
import com.watabou.utils.Bundle;

import java.io.IOException;
import java.nio.file.Path;

public class Dungeon {

	public enum LimitedDrops {
		COOKING_HP;

		public int count;
	}

	public static Hero hero;
	public static Level level;
	public static int depth;
	public static int branch;

	// an Alchemist with the retort and a melee weapon in the pack, on the first floor
	public static void init() {
		depth = 0;
		branch = 0;
		Actor.now = 0;
		Statistics.itemsCrafted = 0;
		LimitedDrops.COOKING_HP.count = 0;
		Potion.known.clear();

		// The hero is assigned before collect is called, because Item.collect puts items into
		// Dungeon.hero's backpack.
		hero = new Hero();
		new AlchemistsRetort().collect();
		new MeleeWeapon().collect();
		descend();
	}

	public static void descend() {
		depth++;
		// Clearing drops the previous floor's mobs; the hero is then re-added and placed at the
		// entrance before create adds the new floor's two mobs.
		Actor.clear();
		Actor.add( hero );
		hero.pos = Level.ENTRANCE;
		level = new Level();
		level.create( depth );
	}

	public static void save( Path file ) throws IOException {
		Bundle bundle = new Bundle();
		bundle.put( "hero", hero );
		bundle.put( "level", level );
		bundle.put( "depth", depth );
		bundle.put( "branch", branch );
		bundle.put( "cooking_hp", LimitedDrops.COOKING_HP.count );
		bundle.put( "crafted", Statistics.itemsCrafted );
		bundle.put( "potions", Potion.known.toArray( new String[0] ) );
		Bundle.write( bundle, file );
	}

	public static void load( Path file ) throws IOException {
		Bundle bundle = Bundle.read( file );
		// Cleared before anything is read, because Level.restoreFromBundle adds the saved mobs to
		// this same list.
		Actor.clear();
		hero = (Hero) bundle.get( "hero" );
		Actor.add( hero );
		level = (Level) bundle.get( "level" );
		depth = bundle.getInt( "depth" );
		branch = bundle.getInt( "branch" );
		LimitedDrops.COOKING_HP.count = bundle.getInt( "cooking_hp" );
		Statistics.itemsCrafted = bundle.getInt( "crafted" );
		// Cleared first so potions known in the previous run do not stay known after loading.
		Potion.known.clear();
		for (String name : bundle.getStringArray( "potions" )) {
			Potion.known.add( name );
		}
	}
}
