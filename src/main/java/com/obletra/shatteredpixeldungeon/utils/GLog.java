/*
 * Prints log lines to standard output, with a leading sign marking the kind of each.
 */
package com.obletra.shatteredpixeldungeon.utils;

public class GLog {

	// warning
	public static void w( String text ) {
		System.out.println( "! " + text );
	}

	// good news
	public static void p( String text ) {
		System.out.println( "+ " + text );
	}
}
