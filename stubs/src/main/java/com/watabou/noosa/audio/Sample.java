// Stand-in for the engine's sound device: this build has none, so nothing is played.
package com.watabou.noosa.audio;

public enum Sample {

	INSTANCE;

	public void play( String asset ) {
	}
}
