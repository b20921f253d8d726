/*
 * Base for effects attached to a char. A buff sits in its target's buffs list, and attachTo and
 * detach keep that list and the target field in step. The static helpers find a buff of a class on
 * a char or create and attach one. The timed variants also set the remaining turns of a
 * FlavourBuff.
 */
package com.obletra.shatteredpixeldungeon.actors.buffs;

import com.obletra.shatteredpixeldungeon.actors.Char;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.watabou.utils.Bundlable;
import com.watabou.utils.Bundle;
import com.watabou.utils.Reflection;

import java.util.HashSet;

public class Buff implements Bundlable {

	public Char target;

	public enum buffType {
		POSITIVE, NEGATIVE, NEUTRAL
	}

	public buffType type = buffType.NEUTRAL;

	protected final HashSet<Class> resistances = new HashSet<>();

	public boolean attachTo( Char target ) {
		// attachTo adds the buff even if one of the same class is present; callers that want one
		// per class use affect, which looks first.
		this.target = target;
		target.buffs.add( this );
		return true;
	}

	public void detach() {
		target.buffs.remove( this );
	}

	public int icon() {
		return -1;
	}

	public String desc() {
		return Messages.get( this, "desc" );
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
	}

	// the char's buff of that class, or a new one
	public static <T extends Buff> T affect( Char target, Class<T> buffClass ) {
		T buff = target.buff( buffClass );
		if (buff == null) {
			// The buff is built from its class, so every buff class needs a no-argument
			// constructor.
			buff = Reflection.newInstance( buffClass );
			buff.attachTo( target );
		}
		return buff;
	}

	public static <T extends FlavourBuff> T affect( Char target, Class<T> buffClass, float duration ) {
		T buff = affect( target, buffClass );
		// Overwrites any remaining time, even a longer one: a buff with 8 turns left set to 3 now
		// has 3.
		buff.left = duration;
		return buff;
	}

	// lasts at least that long
	public static <T extends FlavourBuff> T prolong( Char target, Class<T> buffClass, float duration ) {
		T buff = affect( target, buffClass );
		// Example: with 3 turns left, prolong 5 gives 5, while prolong 2 keeps 3.
		buff.left = Math.max( buff.left, duration );
		return buff;
	}

	public static void detach( Char target, Class<? extends Buff> buffClass ) {
		Buff buff = target.buff( buffClass );
		// A char without that buff is left unchanged.
		if (buff != null) {
			buff.detach();
		}
	}
}
