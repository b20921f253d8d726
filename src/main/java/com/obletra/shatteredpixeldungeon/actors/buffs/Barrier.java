/*
 * A buff that holds a shield amount, which its description shows and the save keeps. It is not a
 * FlavourBuff, so it has no turn count and Hero.spend never removes it.
 */
package com.obletra.shatteredpixeldungeon.actors.buffs;

import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.watabou.utils.Bundle;

public class Barrier extends Buff {

	private int shield;

	public void setShield( int shield ) {
		this.shield = shield;
	}

	@Override
	public String desc() {
		return Messages.get( this, "desc", shield );
	}

	@Override
	public void storeInBundle( Bundle bundle ) {
		bundle.put( "shield", shield );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {
		shield = bundle.getInt( "shield" );
	}
}
