/*
 * Seeds stack, so picking up two of a kind adds to one pack entry. The nested kinds are the keys
 * of Potion.SeedToPotion, whose order Level.create uses to pick the seeds dropped on each floor.
 */
package com.obletra.shatteredpixeldungeon.items;

/**
 * Seeds, one kind a potion: Potion.SeedToPotion says which.
 */
public class Seed extends Item {

	{
		stackable = true;
	}

	public static class Emberbloom extends Seed {}
	public static class Frostcap extends Seed {}
	public static class Blightmoss extends Seed {}
	public static class Numbroot extends Seed {}
	public static class Quickthorn extends Seed {}
	public static class Mendleaf extends Seed {}
	public static class Veilpetal extends Seed {}
	public static class Ironberry extends Seed {}
	public static class Sagebud extends Seed {}
}
