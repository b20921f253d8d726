/*
 * main starts a game through Dungeon.init and then reads lines until input ends or a quit line.
 * Each line goes first to GameScene.answer, which may take it as the reply to a pending prompt;
 * otherwise it is split on whitespace and dispatched by command. Commands act on Dungeon.hero and
 * Dungeon.level, and most spend game time through the hero. look prints the hero, pack, mobs and
 * floor through message keys, numbering pack items the way use expects.
 */
package com.obletra.shatteredpixeldungeon.desktop;

import com.obletra.shatteredpixeldungeon.Dungeon;
import com.obletra.shatteredpixeldungeon.actors.Actor;
import com.obletra.shatteredpixeldungeon.actors.Char;
import com.obletra.shatteredpixeldungeon.actors.buffs.Buff;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.actors.hero.HeroSubClass;
import com.obletra.shatteredpixeldungeon.actors.hero.Talent;
import com.obletra.shatteredpixeldungeon.actors.hero.abilities.alchemist.PhilosophersFormula;
import com.obletra.shatteredpixeldungeon.actors.mobs.Mob;
import com.obletra.shatteredpixeldungeon.items.Heap;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.scenes.GameScene;
import com.obletra.shatteredpixeldungeon.utils.GLog;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Starts a new game and plays it as text: one command a line from standard input.
 */
public class DesktopLauncher {

	public static void main( String[] args ) {
		Dungeon.init();
		print( "welcome" );
		Scanner in = new Scanner( System.in );
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			// Checked before quit, so a pending prompt receives the line even if it reads quit.
			if (GameScene.answer( line )) {
				continue;
			}
			if (line.equals( "quit" )) {
				break;
			}
			try {
				command( line.split( "\\s+" ) );
			} catch (RuntimeException | IOException e) {
				print( "help" );
			}
		}
	}

	private static void command( String[] words ) throws IOException {
		Hero hero = Dungeon.hero;
		switch (words[0]) {
			case "look":
				look( hero );
				break;
			case "use":
				// Pack numbers start at 1, as look prints them: "use 1 drink" runs DRINK on the
				// first pack item.
				Item item = hero.belongings.backpack.items.get( Integer.parseInt( words[1] ) - 1 );
				item.execute( hero, words[2].toUpperCase() );
				break;
			case "attack":
				Char enemy = Actor.findChar( Integer.parseInt( words[1] ) );
				// Refused when no living char is on the cell, when it is the hero, or when it is
				// more than one step away by Level.distance.
				if (enemy == null || enemy == hero || Dungeon.level.distance( hero.pos, enemy.pos ) > 1) {
					GLog.w( text( "no_enemy" ) );
				} else {
					hero.attack( enemy );
				}
				break;
			case "pickup":
				Heap heap = Dungeon.level.heaps.get( hero.pos );
				// Loops over a copy because picked items are removed from the heap. With no heap
				// the loop is empty, but the turn is still spent.
				for (Item found : heap == null ? new ArrayList<Item>() : new ArrayList<>( heap.items )) {
					if (found.doPickUp( hero )) {
						heap.items.remove( found );
						GLog.p( text( "picked", found.name() ) );
					} else {
						GLog.w( text( "pack_full" ) );
					}
				}
				hero.spend( 1f );
				break;
			case "wait":
				// Defaults to one turn; "wait 2.5" spends 2.5.
				hero.spend( words.length > 1 ? Float.parseFloat( words[1] ) : 1f );
				break;
			case "descend":
				Dungeon.descend();
				print( "descended", Dungeon.depth );
				break;
			case "ability":
				PhilosophersFormula.activate( hero );
				break;
			case "subclass":
				// valueOf is given the uppercased word, so "subclass venomist" works; an unknown
				// name throws and prints help.
				hero.subClass = HeroSubClass.valueOf( words[1].toUpperCase() );
				break;
			case "talent":
				// Sets the points outright: "talent NAME 2" stores 2 whatever the previous value
				// was.
				hero.talents.put( Talent.valueOf( words[1].toUpperCase() ), Integer.parseInt( words[2] ) );
				break;
			case "save":
				Dungeon.save( Path.of( words[1] ) );
				print( "saved", words[1] );
				break;
			case "load":
				Dungeon.load( Path.of( words[1] ) );
				print( "loaded", words[1] );
				break;
			default:
				print( "help" );
		}
	}

	private static void look( Hero hero ) {
		print( "depth", Dungeon.depth );
		print( "hero", hero.subClass, hero.lvl, hero.exp, hero.maxExp(), hero.HP, hero.HT, hero.pos );
		buffs( hero );
		print( "weapon", hero.belongings.weapon() == null ? "-" : hero.belongings.weapon().name() );
		int index = 0;
		for (Item item : hero.belongings.backpack.items) {
			ArrayList<String> actions = new ArrayList<>();
			for (String action : item.actions( hero )) {
				actions.add( item.actionName( action, hero ) + " (" + action + ")" );
			}
			// index counts from 1 to match the use command.
			print( "item", ++index, item.name(), item.quantity(), item.status() == null ? "" : " [" + item.status() + "]",
				text( item.isIdentified() ? "identified" : "unidentified" ), String.join( ", ", actions ) );
		}
		for (Char ch : Actor.chars()) {
			if (ch instanceof Mob) {
				print( "mob", ((Mob) ch).name(), ch.pos, ch.HP, ch.HT );
				buffs( ch );
			}
		}
		// A heap emptied by pickup stays in the map and prints nothing.
		for (Heap heap : Dungeon.level.heaps.values()) {
			for (Item item : heap.items) {
				print( "floor", heap.pos, item.name(), item.quantity() );
			}
		}
	}

	private static void buffs( Char ch ) {
		for (Buff buff : ch.buffs) {
			System.out.println( "    " + buff.desc() );
		}
	}

	private static String text( String key, Object... args ) {
		return Messages.get( DesktopLauncher.class, key, args );
	}

	private static void print( String key, Object... args ) {
		System.out.println( text( key, args ) );
	}
}
