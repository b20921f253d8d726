// Stand-in for the engine's Bundlable: what can be written to and read from a Bundle.
package com.watabou.utils;

public interface Bundlable {

	void storeInBundle( Bundle bundle );

	void restoreFromBundle( Bundle bundle );
}
