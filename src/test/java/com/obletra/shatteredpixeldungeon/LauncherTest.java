/*
 * Runs the whole launcher on scripted input. play joins the lines into System.in and captures what
 * main prints. The rule gives each test an empty folder for saves.
 */
package com.obletra.shatteredpixeldungeon;

import com.obletra.shatteredpixeldungeon.desktop.DesktopLauncher;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.*;

public class LauncherTest extends GameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String play( String... lines ) {
		System.setIn( new ByteArrayInputStream( String.join( "\n", lines ).getBytes() ) );
		return out( () -> DesktopLauncher.main( new String[0] ) );
	}

	@Test
	public void brewedReagentShowsOnLook() {
		// Item 1 in the pack is the retort, so this brews corrosive, which ends up third in the
		// pack.
		String text = play( "use 1 BREW", "1", "look" );
		assertTrue( text.contains( "3. corrosive reagent x1, identified: Throw (THROW), Infuse (INFUSE)" ) );
	}

	@Test
	public void loadedGameGoesOnWhereItWasSaved() {
		String file = folder.getRoot() + "/game.json";
		// Equips, takes a talent and a subclass, coats the weapon and saves to a file; a second
		// run then loads that file.
		play( "use 2 EQUIP", "talent STABLE_COATING 1", "subclass venomist", "use 1 BREW", "1", "use 2 INFUSE", "save " + file );
		String text = play( "load " + file, "look" );
		assertTrue( text.contains( "Alchemist (VENOMIST)" ) );
		assertTrue( text.contains( "1. alchemist's retort x1 [2/3], identified: Brew (BREW), Mix (MIX)" ) );
		assertTrue( text.contains( "Weapon: short sword" ) );
		// The talent at 1 is expected to give 12 turns, against the plain 10 seen in ReagentTest.
		assertTrue( text.contains( "Coated with corrosive reagent: 2 hits, 12 turns left." ) );
		assertTrue( text.contains( "cave rat at cell 91, HP 12/12" ) );
		assertTrue( text.contains( "On the floor at cell 85: seed of emberbloom x2" ) );
	}
}
