/*
 * A Bag with no changes of its own, so its capacity is 20.
 */
package com.obletra.shatteredpixeldungeon.items.bags;

public class VelvetPouch extends Bag {
}
