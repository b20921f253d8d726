/*
 * The single hero class, used as the default of Hero.heroClass and saved with the hero.
 */
package com.obletra.shatteredpixeldungeon.actors.hero;

public enum HeroClass {
	ALCHEMIST
}
