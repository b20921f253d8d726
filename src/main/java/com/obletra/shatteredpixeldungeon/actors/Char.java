/*
 * Base for every creature, holding its hit points, cell, alignment, properties, immunities and
 * attached buffs. damage lowers HP and calls die at zero or below, and die takes the char out of
 * Actor's list, so a dead char is no longer found or ticked. Buffs are looked up by class and are
 * saved along with HP and position.
 */
package com.obletra.shatteredpixeldungeon.actors;

import com.obletra.shatteredpixeldungeon.actors.buffs.Buff;
import com.obletra.shatteredpixeldungeon.sprites.CharSprite;
import com.watabou.utils.Bundlable;
import com.watabou.utils.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class Char extends Actor implements Bundlable {

	public int HP;
	public int HT;
	public int pos;

	public Alignment alignment;
	public CharSprite sprite = new CharSprite();

	protected final HashSet<Property> properties = new HashSet<>();
	protected final HashSet<Class> immunities = new HashSet<>();
	public final ArrayList<Buff> buffs = new ArrayList<>();

	public enum Alignment {
		ENEMY, ALLY
	}

	public enum Property {
		BOSS, MINIBOSS
	}

	public static boolean hasProp( Char ch, Property property ) {
		// Accepts null, which gives false.
		return ch != null && ch.properties.contains( property );
	}

	public boolean isImmune( Class effect ) {
		return immunities.contains( effect );
	}

	public boolean isAlive() {
		return HP > 0;
	}

	public void damage( int dmg, Object source ) {
		// Damage to a dead char is ignored, so die runs only once per death.
		if (!isAlive()) {
			return;
		}
		HP -= dmg;
		// Example: HP 3 hit for 5 leaves -2, which calls die, and die then sets HP to 0.
		if (HP <= 0) {
			die( source );
		}
	}

	public void die( Object source ) {
		HP = 0;
		Actor.remove( this );
	}

	public <T extends Buff> T buff( Class<T> c ) {
		for (Buff b : buffs) {
			// isInstance lets a subclass instance match a superclass query; the first match in
			// attach order is returned.
			if (c.isInstance( b )) {
				return (T) b;
			}
		}
		return null;
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
		bundle.put( "HP", HP );
		bundle.put( "pos", pos );
		bundle.put( "buffs", buffs );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		HP = bundle.getInt( "HP" );
		pos = bundle.getInt( "pos" );
		// Restored buffs go through attachTo, so each buff's target points back to this char.
		for (Object buff : bundle.getCollection( "buffs" )) {
			((Buff) buff).attachTo( this );
		}
	}
}
