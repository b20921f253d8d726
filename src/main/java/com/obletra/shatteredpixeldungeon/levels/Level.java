/*
 * One floor: a fixed grid, the heaps lying on it and a field-of-view array that is all true.
 * create adds two mobs to Actor's list and drops two items at the entrance. drop is how every item
 * reaches the floor, thrown ones included. Saving stores the heaps and every non-hero char in
 * Actor's list as this floor's mobs, and restoring puts them back.
 */
package com.obletra.shatteredpixeldungeon.levels;

import com.obletra.shatteredpixeldungeon.actors.Actor;
import com.obletra.shatteredpixeldungeon.actors.Char;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.actors.mobs.Mob;
import com.obletra.shatteredpixeldungeon.items.Heap;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.potions.Potion;
import com.obletra.shatteredpixeldungeon.sprites.ItemSprite;
import com.watabou.utils.Bundlable;
import com.watabou.utils.Bundle;
import com.watabou.utils.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * An open floor of WIDTH x WIDTH cells with no walls, so the hero sees every cell.
 */
public class Level implements Bundlable {

	public static final int WIDTH = 16;
	/**
	 * Cell 85, at column 5 and row 5, since cells count row by row.
	 */
	public static final int ENTRANCE = 5 * WIDTH + 5;

	public final boolean[] heroFOV = new boolean[WIDTH * WIDTH];
	public final HashMap<Integer, Heap> heaps = new HashMap<>();

	{
		Arrays.fill( heroFOV, true );
	}

	// two mobs, one next to the entrance and one six cells away, and at the entrance two alike
	// seeds and an unknown potion, their kinds going by depth
	public void create( int depth ) {
		// Cells 86 and 91.
		for (int cell : new int[]{ ENTRANCE + 1, ENTRANCE + 6 }) {
			Mob mob = new Mob();
			mob.pos = cell;
			Actor.add( mob );
		}
		ArrayList<Class<? extends Item>> seeds = new ArrayList<>( Potion.SeedToPotion.types.keySet() );
		ArrayList<Class<? extends Potion>> potions = new ArrayList<>( Potion.SeedToPotion.types.values() );
		// Over the 9 table entries, the seed index is (depth-1) mod 9 and the potion index is
		// depth mod 9, so the potion is always the entry after the seed's. At depth 1 this drops
		// two Emberbloom seeds and a PotionOfFrost; at depth 9, two Sagebud seeds and a
		// PotionOfLiquidFlame.
		drop( Reflection.newInstance( seeds.get( (depth - 1) % seeds.size() ) ).quantity( 2 ), ENTRANCE );
		drop( Reflection.newInstance( potions.get( depth % potions.size() ) ), ENTRANCE );
	}

	// in grid steps, diagonals counting as one
	public int distance( int a, int b ) {
		// Column is cell % WIDTH and row is cell / WIDTH: from 85, cell 91 is 6 away and cell 102,
		// at column 6 and row 6, is 1 away.
		return Math.max( Math.abs( a % WIDTH - b % WIDTH ), Math.abs( a / WIDTH - b / WIDTH ) );
	}

	public Heap drop( Item item, int cell ) {
		// A second drop on the same cell joins the existing heap, and the sprite is remade for the
		// latest item.
		Heap heap = heaps.computeIfAbsent( cell, c -> new Heap() );
		heap.pos = cell;
		heap.items.add( item );
		heap.sprite = new ItemSprite( item );
		return heap;
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
		bundle.put( "heaps", heaps.values() );
		ArrayList<Char> mobs = Actor.chars();
		// Actor's list holds only the current floor's chars, so everything but the hero counts as
		// this floor's mobs; killed mobs have already left the list.
		mobs.removeIf( ch -> ch instanceof Hero );
		bundle.put( "mobs", mobs );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		for (Object heap : bundle.getCollection( "heaps" )) {
			// Heaps are keyed again by their saved pos.
			heaps.put( ((Heap) heap).pos, (Heap) heap );
		}
		for (Object mob : bundle.getCollection( "mobs" )) {
			Actor.add( (Char) mob );
		}
	}
}
