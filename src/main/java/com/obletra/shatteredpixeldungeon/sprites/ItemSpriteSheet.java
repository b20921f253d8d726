/*
 * Numbers item images as int constants, with the potion colours taking 10 to 17 in one run;
 * nothing here loads or draws an image.
 */
package com.obletra.shatteredpixeldungeon.sprites;

// image numbers only: this build has no art
public class ItemSpriteSheet {

	public static final int ARTIFACT_TOOLKIT = 1;

	public static final int POTION_JADE = 10;
	public static final int POTION_AMBER = 11;
	public static final int POTION_AZURE = 12;
	public static final int POTION_TURQUOISE = 13;
	public static final int POTION_GOLDEN = 14;
	public static final int POTION_BISTRE = 15;
	public static final int POTION_CRIMSON = 16;
	public static final int POTION_INDIGO = 17;
}
