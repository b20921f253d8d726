/*
 * A weapon with no members of its own, given to the hero as the starting weapon by Dungeon.init.
 */
package com.obletra.shatteredpixeldungeon.items.weapon.melee;

import com.obletra.shatteredpixeldungeon.items.KindOfWeapon;

public class MeleeWeapon extends KindOfWeapon {
}
