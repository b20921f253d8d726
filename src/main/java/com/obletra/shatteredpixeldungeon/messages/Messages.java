/*
 * Looks a text up from the given class through its superclasses, the first hit winning, and fills
 * in its arguments with English formatting; if no class has the key, a marked placeholder naming
 * the key is returned instead of an error.
 */
package com.obletra.shatteredpixeldungeon.messages;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts from messages.properties, keyed by the class's path below the game's package and the key,
 * in lower case. A class without the key uses its superclass's.
 */
public class Messages {

	private static final ResourceBundle strings = ResourceBundle.getBundle( "messages" );

	public static String get( Object o, String key, Object... args ) {
		return get( o.getClass(), key, args );
	}

	public static String get( Class c, String key, Object... args ) {
		for (; c != null; c = c.getSuperclass()) {
			// For GameScene and the key choose, the lookup is scenes.gamescene.choose.
			String path = c.getName().replace( "com.obletra.shatteredpixeldungeon.", "" ).replace( '$', '.' );
			String full = (path + "." + key).toLowerCase( Locale.ENGLISH );
			if (strings.containsKey( full )) {
				return String.format( Locale.ENGLISH, strings.getString( full ), args );
			}
		}
		return "!!!NO TEXT FOUND!!! " + key;
	}
}
