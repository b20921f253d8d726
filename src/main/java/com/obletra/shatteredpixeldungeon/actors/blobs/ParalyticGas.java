/*
 * An empty class that declares no fields or methods of its own.
 */
package com.obletra.shatteredpixeldungeon.actors.blobs;

public class ParalyticGas {
}
