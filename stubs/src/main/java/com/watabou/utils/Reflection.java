// Stand-in for the engine's Reflection: makes an object through its no-argument constructor.
package com.watabou.utils;

public class Reflection {

	public static <T> T newInstance( Class<T> cls ) {
		try {
			return cls.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
