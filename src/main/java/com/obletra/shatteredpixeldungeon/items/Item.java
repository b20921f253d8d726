/*
 * Base for everything the hero can carry. Items enter the backpack through collect, which merges a
 * stackable item into a matching stack or else needs free space, and leave it through detach,
 * which splits one off a stack. Actions are named strings: actions lists them and execute runs
 * them, and the throw action asks GameScene for a target cell and casts there. curUser records the
 * hero who last ran an action, and quantity and identification flags are what gets saved.
 */
package com.obletra.shatteredpixeldungeon.items;

import com.obletra.shatteredpixeldungeon.Dungeon;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.items.alchemy.AlchemistsRetort;
import com.obletra.shatteredpixeldungeon.items.bags.Bag;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.scenes.GameScene;
import com.watabou.utils.Bundlable;
import com.watabou.utils.Bundle;
import com.watabou.utils.Reflection;

import java.util.ArrayList;

public class Item implements Bundlable {

	public static final String AC_THROW = "THROW";

	public static Hero curUser;

	public int image;
	public String defaultAction;

	public boolean stackable;
	public boolean unique;
	public boolean cursedKnown;
	public boolean levelKnown;
	public boolean usesTargeting;

	protected int quantity = 1;

	public int image() {
		return image;
	}

	public String name() {
		return Messages.get( this, "name" );
	}

	public String desc() {
		return Messages.get( this, "desc" );
	}

	public String defaultAction() {
		return defaultAction;
	}

	public ArrayList<String> actions( Hero hero ) {
		return new ArrayList<>();
	}

	public String actionName( String action, Hero hero ) {
		return Messages.get( this, "ac_" + action );
	}

	public void execute( Hero hero, String action ) {
		curUser = hero;
		if (AC_THROW.equals( action )) {
			// The cast runs from the callback, so the throw happens only once a cell is chosen.
			GameScene.selectCell( cell -> cast( hero, cell ) );
		}
	}

	// one leaves the pack and lands where it was thrown
	public void cast( Hero user, int dst ) {
		int cell = throwPos( user, dst );
		// Detaching before the item lands means a stack of 3 leaves 2 in the pack and puts a new
		// single item on the floor.
		Item item = detach( user.belongings.backpack );
		if (item != null) {
			item.onThrow( cell );
		}
		// The turn is spent even when nothing could be detached.
		user.spend( 1f );
	}

	// no walls on these floors, so a throw lands on the cell aimed at
	public int throwPos( Hero user, int dst ) {
		return dst;
	}

	public int targetingPos( Hero user, int dst ) {
		return throwPos( user, dst );
	}

	public void onThrow( int cell ) {
		Dungeon.level.drop( this, cell );
	}

	public int quantity() {
		return quantity;
	}

	public Item quantity( int value ) {
		quantity = value;
		return this;
	}

	public boolean isSimilar( Item item ) {
		// Needs an exact class match: potions of different subclasses never stack, and neither
		// does a subclass with its parent.
		return getClass() == item.getClass();
	}

	public boolean collect() {
		Bag bag = Dungeon.hero.belongings.backpack;
		// A stackable item merges into the first similar one even when the pack is full; the
		// collected object itself is then not added.
		if (stackable) {
			for (Item item : bag.items) {
				if (item.isSimilar( this )) {
					item.quantity += quantity;
					return true;
				}
			}
		}
		// With capacity 20, a 21st separate item is refused and collect returns false.
		if (bag.items.size() >= bag.capacity()) {
			return false;
		}
		bag.items.add( this );
		return true;
	}

	public boolean doPickUp( Hero hero ) {
		if (!collect()) {
			return false;
		}
		// Called for every item picked up, whatever its class, and only after the item is in the
		// pack.
		AlchemistsRetort.onPotionCollected( hero, this );
		return true;
	}

	// takes one: a copy from a stack, or the last one itself
	public Item detach( Bag container ) {
		// A quantity of zero or less gives null.
		if (quantity <= 0) {
			return null;
		} else if (quantity == 1) {
			container.items.remove( this );
			return this;
		} else {
			quantity--;
			// The split-off item is a new instance with quantity 1; fields set only on this item,
			// such as identification flags, are not copied to it.
			return virtual().quantity( 1 );
		}
	}

	public Item virtual() {
		Item item = Reflection.newInstance( getClass() );
		// Quantity 0, so the caller must set the amount, as detach does.
		item.quantity = 0;
		return item;
	}

	public Item identify() {
		// Sets both flags, since isIdentified needs both.
		cursedKnown = levelKnown = true;
		return this;
	}

	public boolean isIdentified() {
		return cursedKnown && levelKnown;
	}

	public boolean isUpgradable() {
		return true;
	}

	public boolean keptThroughLostInventory() {
		return false;
	}

	public String status() {
		return null;
	}

	// the text screen reads status() on each look, so there is nothing to refresh
	public void updateQuickslot() {
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
		bundle.put( "quantity", quantity );
		bundle.put( "cursedKnown", cursedKnown );
		bundle.put( "levelKnown", levelKnown );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		quantity = bundle.getInt( "quantity" );
		cursedKnown = bundle.getBoolean( "cursedKnown" );
		levelKnown = bundle.getBoolean( "levelKnown" );
	}
}
