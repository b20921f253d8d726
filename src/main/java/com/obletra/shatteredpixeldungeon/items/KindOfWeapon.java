/*
 * Base for weapons: they offer an EQUIP action, which is also their default, and roll damage for
 * Hero.attack. Equipping moves the weapon from the pack into the single weapon slot in Belongings.
 */
package com.obletra.shatteredpixeldungeon.items;

import com.obletra.shatteredpixeldungeon.actors.hero.Belongings;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.watabou.utils.Random;

import java.util.ArrayList;

public abstract class KindOfWeapon extends Item {

	public static final String AC_EQUIP = "EQUIP";

	{
		defaultAction = AC_EQUIP;
	}

	@Override
	public ArrayList<String> actions( Hero hero ) {
		ArrayList<String> actions = super.actions( hero );
		actions.add( AC_EQUIP );
		return actions;
	}

	// from the pack to the weapon slot; the weapon held before goes back to the pack
	@Override
	public void execute( Hero hero, String action ) {
		super.execute( hero, action );
		Belongings belongings = hero.belongings;
		// remove returns false for a weapon that is not in the pack, such as the one already held,
		// so equipping it does nothing and costs no turn.
		if (AC_EQUIP.equals( action ) && belongings.backpack.items.remove( this )) {
			if (belongings.weapon != null) {
				// The old weapon is added to the pack list directly, not through collect, so the
				// capacity check does not apply.
				belongings.backpack.items.add( belongings.weapon );
			}
			belongings.weapon = this;
			hero.spend( 1f );
		}
	}

	public int damageRoll() {
		return 2 + Random.Int( 4 );
	}
}
