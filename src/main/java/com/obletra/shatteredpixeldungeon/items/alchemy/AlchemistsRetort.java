/*
 * Turns a fractional essence pool into Reagent items, for the alchemist class only, using formulas
 * the hero has learned. The pool is capped by hero level and a talent. execute sends each action
 * to one of three paths: single brews (selectBrew), two-formula mixes for the venomist
 * (selectCompound) or seed distilling for the apothecary (selectSeeds). Brew and mix windows end
 * in showBrews and then brew, which checks the prepared limit and the cost or a supercharge before
 * finish spends the hero's turn. Static hooks find the retort in the hero's belongings to learn
 * formulas and add essence from potion use and experience. The learned formulas and the per-floor
 * distill and recycle sets are saved in the bundle.
 */
package com.obletra.shatteredpixeldungeon.items.alchemy;

import com.obletra.shatteredpixeldungeon.Badges;
import com.obletra.shatteredpixeldungeon.Dungeon;
import com.obletra.shatteredpixeldungeon.Statistics;
import com.obletra.shatteredpixeldungeon.actors.blobs.ParalyticGas;
import com.obletra.shatteredpixeldungeon.actors.blobs.ToxicGas;
import com.obletra.shatteredpixeldungeon.actors.buffs.Buff;
import com.obletra.shatteredpixeldungeon.actors.buffs.Burning;
import com.obletra.shatteredpixeldungeon.actors.buffs.FlavourBuff;
import com.obletra.shatteredpixeldungeon.actors.buffs.Paralysis;
import com.obletra.shatteredpixeldungeon.actors.buffs.Poison;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.actors.hero.HeroClass;
import com.obletra.shatteredpixeldungeon.actors.hero.HeroSubClass;
import com.obletra.shatteredpixeldungeon.actors.hero.Talent;
import com.obletra.shatteredpixeldungeon.actors.hero.abilities.alchemist.PhilosophersFormula;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.bags.Bag;
import com.obletra.shatteredpixeldungeon.items.bags.VelvetPouch;
import com.obletra.shatteredpixeldungeon.items.potions.Potion;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfExperience;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfHealing;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfStrength;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.scenes.GameScene;
import com.obletra.shatteredpixeldungeon.sprites.ItemSprite;
import com.obletra.shatteredpixeldungeon.sprites.ItemSpriteSheet;
import com.obletra.shatteredpixeldungeon.utils.AlchemyUtils;
import com.obletra.shatteredpixeldungeon.utils.GLog;
import com.obletra.shatteredpixeldungeon.windows.WndBag;
import com.obletra.shatteredpixeldungeon.windows.WndOptions;
import com.watabou.noosa.audio.Sample;
import com.watabou.utils.Bundle;
import com.watabou.utils.Random;
import com.watabou.utils.Reflection;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;

public class AlchemistsRetort extends Item {

	/**
	 * These action keys also select the menu labels, since actionName looks up "ac_" plus the key.
	 */
	private static final String AC_BREW = "BREW";
	private static final String AC_MIX = "MIX";
	private static final String AC_DISTILL = "DISTILL";

	/**
	 * Brewing is refused once Reagent quantities across all belongings add up to this value.
	 */
	private static final int PREPARED_LIMIT = 2;

	/**
	 * A float, so that fractional gains from experience and recycled glass add up; status shows
	 * only the integer part.
	 */
	private float essence = 3f;

	/**
	 * CORROSIVE is known from the start, and restoreFromBundle adds it again after clearing.
	 */
	private final EnumSet<Reagent.Formula> known = EnumSet.of(Reagent.Formula.CORROSIVE);

	/**
	 * Holds keys from floor(), so each branch and depth allows one distillation and one
	 * recycled-glass gain.
	 */
	private final HashSet<Integer> distilledFloors = new HashSet<>();
	private final HashSet<Integer> recycledFloors = new HashSet<>();

	{
		image = ItemSpriteSheet.ARTIFACT_TOOLKIT;

		defaultAction = AC_BREW;

		cursedKnown	= true;
		levelKnown	= true;
		unique		= true;
	}

	@Override
	public boolean isUpgradable() {
		return false;
	}

	@Override
	public boolean keptThroughLostInventory() {
		return true;
	}

	@Override
	public ArrayList<String> actions( Hero hero ) {

		ArrayList<String> actions = new ArrayList<>();

		// Heroes of other classes get an empty list, which makes execute reject every action.
		if ( hero.heroClass == HeroClass.ALCHEMIST ) {
			actions.add(AC_BREW);

			if ( hero.subClass == HeroSubClass.VENOMIST) {
				actions.add(AC_MIX);
			}

			if ( hero.subClass == HeroSubClass.APOTHECARY ) {
				actions.add(AC_DISTILL);
			}
		}

		return actions;
	}

	@Override
	public String actionName( String action, Hero hero ) {
		return Messages.get( this, "ac_" + action );
	}

	@Override
	public void execute( Hero hero, String action ) {

		// Rejects actions if the retort is no longer carried or the action no longer fits the
		// hero's class or subclass.
		if ( !hero.belongings.contains( this ) || !actions(hero).contains(action) ) {
			return;
		}

		super.execute( hero, action );

		if ( AC_DISTILL.equals( action )) {
			selectSeeds( hero );
		}
		else if ( AC_MIX.equals( action )) {
			selectCompound( hero );
		}
		else {
			// AC_BREW and any other accepted action open the single-formula brew menu.
			selectBrew( hero );
		}
	}

	@Override
	public void storeInBundle( Bundle bundle ) {

		super.storeInBundle( bundle );

		bundle.put( "essence", essence );

		// EnumSet iterates in ordinal order, so the saved names come out in declaration order.
		String[] formulas = new String[known.size()];
		int index = 0;
		for ( Reagent.Formula formula : known ) {
			formulas[index++] = formula.name();
		}

		bundle.put( "formulas", formulas );
		bundle.put( "distilled", floorArray( distilledFloors ) );
		bundle.put( "recycled", floorArray( recycledFloors ) );
	}

	@Override
	public void restoreFromBundle( Bundle bundle ) {

		super.restoreFromBundle( bundle );

		// Without a saved value, essence keeps its starting value of 3.
		if ( bundle.contains( "essence" )) {
			essence = bundle.getFloat( "essence" );
		}

		// Cleared first so a restore replaces the set instead of merging into it; a saved name
		// with no matching constant makes valueOf throw.
		known.clear();
		known.add( Reagent.Formula.CORROSIVE );
		for ( String name : bundle.getStringArray( "formulas" )) {
			known.add( Reagent.Formula.valueOf( name ) );
		}

		distilledFloors.clear();
		for ( int floor : bundle.getIntArray( "distilled" ) ) {
			distilledFloors.add( floor );
		}

		recycledFloors.clear();
		for ( int floor : bundle.getIntArray( "recycled" ) ) {
			recycledFloors.add( floor );
		}
	}

	@Override
	public String status() {

		Hero hero = Dungeon.hero;
		// Returns no status text when there is no hero.
		if (hero == null) {
			return null;
		} else {
			return AlchemyUtils.join( "/", (int) essence, capacity( hero ));
		}
	}

	/**
	 * Integer division: level 12 gives 3 + 2 = 5, level 30 gives 3 + 5 = 8, capped to 6, and
	 * talent points are then added on top of the cap.
	 */
	private int capacity( Hero hero ) {
		return Math.min(6, 3 + hero.lvl / 6)
			+ hero.pointsInTalent(Talent.EFFICIENT_EXTRACTION);
	}

	/**
	 * Only checks and warns; callers subtract the essence themselves.
	 */
	private boolean hasEssence(int amount) {

		if (essence >= amount) {
			return true;
		} else {
			GLog.w( Messages.get(this, "not_enough", amount) );
			return false;
		}
	}

	/**
	 * Sums quantities, so a single stack of two Reagents already reaches PREPARED_LIMIT.
	 */
	private int prepared( Hero hero ) {

		int total = 0;
		for ( Item item : hero.belongings ) {
			if ( item instanceof Reagent ) {
				total += item.quantity();
			}
		}

		return total;
	}

	private void gainEssence( Hero hero, float amount ) {
		// Any gain above capacity is discarded.
		essence = Math.min( capacity(hero), essence + amount );
		updateQuickslot();
	}

	private void brew( Hero hero, Reagent.Formula inner, Reagent.Formula outer ) {

		if ( prepared( hero ) >= PREPARED_LIMIT ) {
			GLog.w( Messages.get(this, "prepared_full") );
			return;
		}

		// An active Supercharge makes the brew free and faster, and is used up by it.
		PhilosophersFormula.Supercharge supercharge = hero.buff(PhilosophersFormula.Supercharge.class);

		// Example: an inner cost of 2 and an outer cost of 3 give 5; a single brew pays only the
		// inner cost.
		int cost = inner.cost + (outer == null ? 0 : outer.cost);
		if ( supercharge == null && !hasEssence( cost )) {
			return;
		}

		float delay = 1f;
		// The reagent is built and collected before essence is taken, so a failed collect costs
		// nothing.
		Reagent reagent = new Reagent( inner, outer, supercharge != null );

		if ( !reagent.collect() ) {
			GLog.w( Messages.get( this, "pack_full"));
			return;
		}

		if ( supercharge == null ) {
			essence -= cost;
		} else {
			// Example: 2 QUICK_FORMULA points give 1 - 0.3 = 0.7 turns.
			delay = 1f - 0.15f * hero.pointsInTalent(Talent.QUICK_FORMULA);
			supercharge.consume();
		}

		finish( hero, reagent, delay );
	}

	private void finish( Hero hero, Item item, float time ) {

		GLog.p( Messages.get(this, "brewed", item.name()) );
		// Refreshes the quickslot, whose status shows the changed essence.
		updateQuickslot();
		Sample.INSTANCE.play( "sounds/puff.mp3" );

		hero.spend( time );
		hero.busy();
		hero.sprite.operate( hero.pos );
	}

	private void selectSeeds( Hero hero ) {

		// The floor is captured now so the later callback checks and records the same key.
		final int currentFloor = floor();
		if ( distilledFloors.contains( currentFloor )) {
			GLog.w( Messages.get(this, "distilled") );
			return;
		}

		if ( !hasEssence( 2 ) ) {
			return;
		}

		// The selector answers later, so onSelect checks every condition again before spending
		// anything.
		GameScene.selectItem( new WndBag.ItemSelector() {

			@Override
			public String textPrompt() {
				return Messages.get(AlchemistsRetort.class, "seeds");
			}

			@Override
			public Class<? extends Bag> preferredBag() {
				return VelvetPouch.class;
			}

			@Override
			public boolean itemSelectable( Item item ) {

				// A seed qualifies only if it maps to a potion other than Strength or Experience
				// and its stack holds at least 2.
				Class type = Potion.SeedToPotion.types.get(item.getClass());
				return type != null
					&& type != PotionOfStrength.class
					&& type != PotionOfExperience.class
					&& item.quantity() >= 2;
			}

			@Override
			public void onSelect( Item item ) {

				if ( item == null
					|| !itemSelectable( item )
					|| !hero.belongings.contains( item )
					|| distilledFloors.contains( currentFloor )
					|| !hasEssence( 2 )) {
					return;
				}

				Potion potion = Reflection.newInstance(Potion.SeedToPotion.types.get(item.getClass()));
				if (potion == null) {
					return;
				}

				// Two detach calls take the two seeds that itemSelectable required.
				item.detach( hero.belongings.backpack );
				item.detach( hero.belongings.backpack );

				essence -= 2;
				distilledFloors.add( currentFloor );

				// Distilled healing potions also raise the COOKING_HP limited-drop counter.
				if (potion instanceof PotionOfHealing) {
					Dungeon.LimitedDrops.COOKING_HP.count++;
				}

				potion.identify();
 				// If the pack cannot take the potion, it is dropped at the hero's position.
 				if (!potion.collect()) {
					Dungeon.level.drop(potion, hero.pos).sprite.drop();
				}

				Statistics.itemsCrafted++;
				Badges.validateItemsCrafted();

				finish( hero, potion, 1f );
			}
		} );
	}

	private void selectCompound( Hero hero ) {

		// Only offensive formulas can be mixed, and at least two are needed so that the second
		// pick has a choice.
		final ArrayList<Reagent.Formula> formulas = new ArrayList<>();
		for ( Reagent.Formula formula : known ) {
			if ( formula.offensive() ) {
				formulas.add( formula );
			}
		}

		if ( formulas.size() < 2 ) {
			GLog.w( Messages.get( this, "need_formulas") );
			return;
		}

		String[] names = new String[formulas.size()];
		for ( int i = 0; i < formulas.size(); i++ ) {
			names[i] = formulas.get(i).title();
		}

		GameScene.show( new WndOptions(new ItemSprite(this), name(), Messages.get(this, "choose_first"), names) {

			@Override
			public void onSelect( int index ) {

				// Removing the first pick keeps it out of the second list; the index matches
				// because names was built in the same order.
				Reagent.Formula first = formulas.remove( index );
				showBrews( hero, formulas, first );
			}
		});
	}

	private void selectBrew( Hero hero ) {

		// With up to 5 known formulas every one is listed; otherwise a first window splits them,
		// where index 0 means offensive and 1 means utility.
		if ( known.size() <= 5 ) {
			showBrews(hero, new ArrayList<>(known), null);
			return;
		}

		GameScene.show( new WndOptions(new ItemSprite(this), name(), summary(hero),
			Messages.get(this, "offensive"), Messages.get(this, "utility")) {

			@Override
			public void onSelect( int index ) {

				ArrayList<Reagent.Formula> filtered = new ArrayList<>();
				for ( Reagent.Formula formula : known ) {
					if ( formula.offensive() == (index == 0) ) {
						filtered.add( formula );
					}
				}

				showBrews( hero, filtered, null );
			}
		});
	}

	private void showBrews( Hero hero, ArrayList<Reagent.Formula> formulas, Reagent.Formula inner ) {

		String[] names = new String[ formulas.size() ];

		// Checked when the window is built, so a supercharge shows a cost of 0; brew checks the
		// buff again at selection time.
		final boolean supercharged = hero.buff(PhilosophersFormula.Supercharge.class) != null;

		final ArrayList<Reagent> previews = new ArrayList<>();

		for ( int i = 0; i < formulas.size(); i++) {

			Reagent.Formula outer = formulas.get(i);

			// Previews exist only for names and info; in a single brew the listed formula is the
			// inner one.
			Reagent preview = inner == null
				? new Reagent( outer, null, supercharged )
				: new Reagent( inner, outer, supercharged );

			previews.add( preview );

			// Example: mixing an inner cost of 2 with an outer cost of 3 shows 5.
			int cost = (inner == null ? 0 : inner.cost) + outer.cost;
			String name = preview.name();

			names[i] = Messages.get( this, "recipe", name, supercharged ? 0 : cost );
		}

		GameScene.show( new WndOptions(new ItemSprite(this), name(), summary(hero), names) {

			@Override
			public boolean hasInfo( int index ) {
				return true;
			}

			@Override
			public void onInfo( int index ) {

				Reagent preview = previews.get(index);
				GameScene.show( new WndOptions(new ItemSprite(preview), preview.name(), preview.desc()) );
			}

			@Override
			public void onSelect( int index ) {

				Reagent.Formula outer = formulas.get(index);
				// Without a first pick, the chosen formula becomes the inner one with no outer
				// formula.
				if ( inner == null ) {
					brew( hero, outer, null );
				} else {
					brew( hero, inner, outer );
				}
			}
		});
	}

	private String summary( Hero hero ) {

		// Example: an essence of 2.75 shows as 2 whole units and 75 hundredths.
		return Messages.get( this, "summary",
			(int) essence,
			capacity( hero ),
			(int) (100 * (essence - (int) essence)),
			prepared( hero ),
			PREPARED_LIMIT);
	}

	public static void prepareForPotion( Hero hero, Potion potion ) {

		if ( hero == null ) {
			return;
		}

		// Example: 2 CAUTIOUS_EXPERIMENTATION points give 1 + 4 = 5 turns of FumeResistance, and
		// only for potions with an offensive formula.
		int resistance = hero.pointsInTalent(Talent.CAUTIOUS_EXPERIMENTATION);
		Reagent.Formula formula = resistance > 0 ? formulaFor( potion ) : null;
		if ( formula != null && formula.offensive() ) {
			Buff.prolong( hero, FumeResistance.class, 1f + 2f * resistance );
		}
	}

	public static void onPotionCollected( Hero hero, Item item ) {

		int nose = hero.pointsInTalent( Talent.EXPERIENCED_NOSE );
		if ( nose > 0 && item instanceof Potion && !item.isIdentified() && formulaFor( (Potion) item ) != null ) {
			// Random.Int(4) returns 0 to 3, so each point adds a 25% chance: 2 points identify
			// half the time.
			if (Random.Int(4) < nose) {
				item.identify();
			}
		}
	}

	public static void onPotionUsed( Hero hero, Potion potion ) {

		if ( hero == null || !hero.isAlive() || hero.heroClass != HeroClass.ALCHEMIST ) {
			return;
		}

		AlchemistsRetort retort = hero.belongings.getItem( AlchemistsRetort.class );
		if ( retort == null ) {
			return;
		}

		Reagent.Formula formula = formulaFor( potion );
		// EnumSet.add returns true only for a new formula, so the essence and the message come
		// once per formula.
		if ( formula != null && retort.known.add( formula )) {
			retort.gainEssence( hero, 1f );
			GLog.p( Messages.get( retort, "learned", formula.title()) );
		}

		int recycle = hero.pointsInTalent(Talent.RECYCLED_GLASS);
		// The gain comes at most once per floor, on the first use there of any potion that has a
		// formula: 0.5 essence per talent point.
		if ( formula != null && recycle > 0 && retort.recycledFloors.add( floor() ) ) {
			retort.gainEssence( hero, 0.5f * recycle );
		}
	}

	public static void gainExperience( Hero hero, float amount ) {

		if ( hero.heroClass == HeroClass.ALCHEMIST && amount > 0 ) {

			AlchemistsRetort retort = hero.belongings.getItem( AlchemistsRetort.class );
			if ( retort != null ) {

				// The gain comes from AlchemyUtils.scaledGain with the PRACTICED_BREWER points and
				// the experience amount, and is then clamped by gainEssence.
				float gain = AlchemyUtils.scaledGain( hero.pointsInTalent(Talent.PRACTICED_BREWER), 0.25f, 3f, amount);
				retort.gainEssence( hero, gain );
			}
		}
	}

	private static int floor() {
		// Example: branch 1 at depth 7 gives 1007, so keys stay distinct while depth stays below
		// 1000.
		return Dungeon.branch * 1000 + Dungeon.depth;
	}

	private static Reagent.Formula formulaFor( Potion potion ) {

		for ( Reagent.Formula formula : Reagent.Formula.values() ) {
			// Compares exact classes, so subclasses of a formula's source potion do not match;
			// returns null when no formula matches.
			if ( potion.getClass() == formula.source ) {
				return formula;
			}
		}

		return null;
	}

	private static int[] floorArray( HashSet<Integer> floors ) {

		int[] values = new int[floors.size()];
		int index = 0;
		for ( int floor : floors ) {
			values[ index++ ] = floor;
		}

		return values;
	}

	/**
	 * A flavour buff that resists poison, burning, paralysis and both gases while it lasts.
	 */
	public static class FumeResistance extends FlavourBuff {

		{
			type = buffType.POSITIVE;

			resistances.add(Poison.class);
			resistances.add(Burning.class);
			resistances.add(Paralysis.class);
			resistances.add(ToxicGas.class);
			resistances.add(ParalyticGas.class);
		}
	}
}
