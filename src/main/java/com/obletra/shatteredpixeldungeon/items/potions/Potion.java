/*
 * Base for potions: stackable, drunk by default, and identified per class through the shared known
 * set, which Dungeon saves and restores. Drinking calls retort hooks before and after removing one
 * potion from the pack, then spends a turn. SeedToPotion pairs each seed kind with one potion
 * class.
 */
package com.obletra.shatteredpixeldungeon.items.potions;

import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.Seed;
import com.obletra.shatteredpixeldungeon.items.alchemy.AlchemistsRetort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class Potion extends Item {

	public static final String AC_DRINK = "DRINK";

	// names of the potion classes identified in this game: knowing one potion knows its kind
	public static final HashSet<String> known = new HashSet<>();

	{
		stackable = true;
		defaultAction = AC_DRINK;
	}

	@Override
	public ArrayList<String> actions( Hero hero ) {
		ArrayList<String> actions = super.actions( hero );
		actions.add( AC_DRINK );
		return actions;
	}

	@Override
	public void execute( Hero hero, String action ) {
		super.execute( hero, action );
		// Only a potion the hero carries can be drunk; one lying on the floor is ignored.
		if (AC_DRINK.equals( action ) && hero.belongings.contains( this )) {
			AlchemistsRetort.prepareForPotion( hero, this );
			detach( hero.belongings.backpack );
			// Called with this object, which is already out of the pack if it was the last of its
			// stack.
			AlchemistsRetort.onPotionUsed( hero, this );
			hero.spend( 1f );
		}
	}

	@Override
	public Item identify() {
		// Keyed by full class name, so identifying one potion marks every potion of that class as
		// known; cursedKnown and levelKnown play no part here.
		known.add( getClass().getName() );
		return this;
	}

	@Override
	public boolean isIdentified() {
		return known.contains( getClass().getName() );
	}

	public static class SeedToPotion {

		/**
		 * A LinkedHashMap keeps insertion order, which Level.create relies on when it picks
		 * entries by position.
		 */
		public static final HashMap<Class<? extends Item>, Class<? extends Potion>> types = new LinkedHashMap<>();
		static {
			types.put( Seed.Emberbloom.class, PotionOfLiquidFlame.class );
			types.put( Seed.Frostcap.class, PotionOfFrost.class );
			types.put( Seed.Blightmoss.class, PotionOfToxicGas.class );
			types.put( Seed.Numbroot.class, PotionOfParalyticGas.class );
			types.put( Seed.Quickthorn.class, PotionOfHaste.class );
			types.put( Seed.Mendleaf.class, PotionOfHealing.class );
			types.put( Seed.Veilpetal.class, PotionOfInvisibility.class );
			types.put( Seed.Ironberry.class, PotionOfStrength.class );
			types.put( Seed.Sagebud.class, PotionOfExperience.class );
		}
	}
}
