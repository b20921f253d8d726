// Stand-in for the engine's Random, over java.util.Random.
package com.watabou.utils;

public class Random {

	private static final java.util.Random generator = new java.util.Random();

	// 0 to max-1
	public static int Int( int max ) {
		return max > 0 ? generator.nextInt( max ) : 0;
	}
}
