/*
 * A potion kind with no members of its own; its class name is what Potion.known stores.
 */
package com.obletra.shatteredpixeldungeon.items.potions;

public class PotionOfExperience extends Potion {
}
