/*
 * Counts the hero as fighting unarmed exactly when the weapon slot is empty.
 */
package com.obletra.shatteredpixeldungeon.items.rings;

import com.obletra.shatteredpixeldungeon.actors.hero.Hero;

public class RingOfForce {

	public static boolean fightingUnarmed( Hero hero ) {
		return hero.belongings.weapon() == null;
	}
}
