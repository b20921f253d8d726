/*
 * A timed buff with no members of its own; all its behaviour comes from FlavourBuff.
 */
package com.obletra.shatteredpixeldungeon.actors.buffs;

public class Invisibility extends FlavourBuff {
}
