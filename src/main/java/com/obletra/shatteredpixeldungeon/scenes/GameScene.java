/*
 * Prints each prompt and keeps one pending handler in a static field. The next line given to
 * answer goes to that handler and clears it, so a prompt takes a single answer. A new prompt
 * opened before an answer replaces the old one.
 */
package com.obletra.shatteredpixeldungeon.scenes;

import com.obletra.shatteredpixeldungeon.Dungeon;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.windows.WndBag;
import com.obletra.shatteredpixeldungeon.windows.WndOptions;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * The screen as text: windows, item lists and cell prompts are printed, and the next typed line
 * answers the one that is open.
 */
public class GameScene {

	private static Consumer<String> pending;

	// false when nothing waits for an answer
	public static boolean answer( String line ) {
		// Clearing comes before running, so a handler that opens a new prompt (show does this
		// after info) keeps the new handler instead of wiping it.
		Consumer<String> waiting = pending;
		pending = null;
		if (waiting != null) {
			waiting.accept( line.trim() );
		}
		return waiting != null;
	}

	public static void show( WndOptions wnd ) {
		System.out.println( "== " + wnd.title + " ==" );
		System.out.println( wnd.message );
		for (int i = 0; i < wnd.options.length; i++) {
			System.out.println( (i + 1) + ". " + wnd.options[i] );
		}
		if (wnd.options.length > 0) {
			System.out.println( Messages.get( GameScene.class, "choose" ) );
			pending = line -> {
				boolean info = line.startsWith( "info " );
				// For "info 2" the index is 1 and info is true. Text that is not a number gives -1
				// and so an index of -2, which is dropped. The prompt is already closed at that
				// point.
				int index = number( info ? line.substring( 5 ) : line ) - 1;
				if (index < 0 || index >= wnd.options.length) {
					return;
				}
				if (!info) {
					wnd.onSelect( index );
				} else if (wnd.hasInfo( index )) {
					wnd.onInfo( index );
					// Reprinting sets the handler again, because the info answer used it up.
					show( wnd );
				}
			};
		}
	}

	public static void selectItem( WndBag.ItemSelector selector ) {
		System.out.println( selector.textPrompt() );
		ArrayList<Item> items = new ArrayList<>();
		for (Item item : Dungeon.hero.belongings) {
			if (selector.itemSelectable( item )) {
				items.add( item );
				System.out.println( items.size() + ". " + item.name() + " x" + item.quantity() );
			}
		}
		pending = line -> {
			int index = number( line ) - 1;
			// An answer that is out of range or not a number gives null, which the selector takes
			// as no choice.
			selector.onSelect( index >= 0 && index < items.size() ? items.get( index ) : null );
		};
	}

	public static void selectCell( IntConsumer listener ) {
		System.out.println( Messages.get( GameScene.class, "cell" ) );
		pending = line -> {
			int cell = number( line );
			// Only negative or non-numeric cells are dropped; there is no upper bound check here.
			if (cell >= 0) {
				listener.accept( cell );
			}
		};
	}

	private static int number( String text ) {
		try {
			return Integer.parseInt( text.trim() );
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
