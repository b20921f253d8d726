/*
 * Helpers for building text and scaling amounts.
 */
package com.obletra.shatteredpixeldungeon.utils;

public class AlchemyUtils {

	// the values joined by the separator, e.g. join("/", 2, 3) gives 2/3
	public static String join( String separator, Object... values ) {
		StringBuilder text = new StringBuilder();
		for (Object value : values) {
			if (text.length() > 0) text.append( separator );
			text.append( value );
		}
		return text.toString();
	}

	// one unit per `per` of amount, each point adding `step` to the rate
	public static float scaledGain( int points, float step, float per, float amount ) {
		// With points 2, step 0.5, per 3 and amount 6 this gives 6 * 2 / 3 = 4. Because it is
		// float maths, a per of 0 gives Infinity or NaN rather than throwing.
		return amount * (1 + step * points) / per;
	}
}
