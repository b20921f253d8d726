/*
 * A basic enemy with 12 HP, worth 3 experience. On death it leaves play first, then the death is
 * logged and Dungeon.hero earns its EXP, so a hero must exist whenever a mob can die.
 */
package com.obletra.shatteredpixeldungeon.actors.mobs;

import com.obletra.shatteredpixeldungeon.Dungeon;
import com.obletra.shatteredpixeldungeon.actors.Char;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.utils.GLog;

public class Mob extends Char {

	public int EXP = 3;

	{
		alignment = Alignment.ENEMY;
		HP = HT = 12;
	}

	public String name() {
		return Messages.get( this, "name" );
	}

	@Override
	public void die( Object source ) {
		super.die( source );
		GLog.p( Messages.get( this, "died", name() ) );
		Dungeon.hero.earnExp( EXP );
	}
}
