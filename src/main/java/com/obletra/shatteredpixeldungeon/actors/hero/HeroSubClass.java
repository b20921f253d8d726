/*
 * Hero subclasses; NONE is the default, and the subclass command picks another by name.
 */
package com.obletra.shatteredpixeldungeon.actors.hero;

public enum HeroSubClass {
	NONE, VENOMIST, APOTHECARY
}
