/*
 * Models an alchemical item built from one or two Formula values plus an enhanced flag, and picks
 * its use from the first formula. Offensive first formulas (cost 1) are thrown, with cast checking
 * range, visibility and target before the superclass throw ends in onThrow and then apply, or are
 * infused into a melee weapon through Coating. Other formulas are drunk, giving the hero a buff.
 * Every thrown effect is scaled by a power factor built from talents, enhancement and mixing. The
 * formula pair also picks the message keys for name and description, decides stacking in
 * isSimilar, and is saved to and restored from a Bundle.
 */
package com.obletra.shatteredpixeldungeon.items.alchemy;

import com.obletra.shatteredpixeldungeon.Dungeon;
import com.obletra.shatteredpixeldungeon.actors.Actor;
import com.obletra.shatteredpixeldungeon.actors.Char;
import com.obletra.shatteredpixeldungeon.actors.buffs.Barrier;
import com.obletra.shatteredpixeldungeon.actors.buffs.Buff;
import com.obletra.shatteredpixeldungeon.actors.buffs.Burning;
import com.obletra.shatteredpixeldungeon.actors.buffs.Chill;
import com.obletra.shatteredpixeldungeon.actors.buffs.Cripple;
import com.obletra.shatteredpixeldungeon.actors.buffs.Haste;
import com.obletra.shatteredpixeldungeon.actors.buffs.Invisibility;
import com.obletra.shatteredpixeldungeon.actors.buffs.Paralysis;
import com.obletra.shatteredpixeldungeon.actors.buffs.Poison;
import com.obletra.shatteredpixeldungeon.actors.buffs.Vulnerable;
import com.obletra.shatteredpixeldungeon.actors.hero.Hero;
import com.obletra.shatteredpixeldungeon.actors.hero.HeroClass;
import com.obletra.shatteredpixeldungeon.actors.hero.HeroSubClass;
import com.obletra.shatteredpixeldungeon.actors.hero.Talent;
import com.obletra.shatteredpixeldungeon.items.Item;
import com.obletra.shatteredpixeldungeon.items.potions.Potion;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfFrost;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfHaste;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfHealing;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfInvisibility;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfLiquidFlame;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfParalyticGas;
import com.obletra.shatteredpixeldungeon.items.potions.PotionOfToxicGas;
import com.obletra.shatteredpixeldungeon.items.rings.RingOfForce;
import com.obletra.shatteredpixeldungeon.items.weapon.melee.MeleeWeapon;
import com.obletra.shatteredpixeldungeon.messages.Messages;
import com.obletra.shatteredpixeldungeon.sprites.ItemSpriteSheet;
import com.obletra.shatteredpixeldungeon.utils.GLog;
import com.watabou.noosa.audio.Sample;
import com.watabou.utils.Bundle;

import java.util.ArrayList;

/**
 * A reagent brewed by the Alchemist, made of one formula ("pure") or a mixture of two ("compound").
 *
 * Offensive reagents can be thrown at an enemy or infused into a melee weapon.
 * The other reagents are drunk by the hero.
 */
public class Reagent extends Item {

	/**
	 * Action keys; actionName also turns them into the message keys "ac_INFUSE" and "ac_DRINK".
	 */
	private static final String AC_INFUSE = "INFUSE";
	private static final String AC_DRINK = "DRINK";

	{
		// Stacks merge only when isSimilar matches first, second and enhanced.
		stackable = true;
		unique = true;
		cursedKnown = true; // cannot be cursed or uncursed, so just indicate it everywhere
		levelKnown = true; // cannot level up
	}

	/**
	 * Base throw distance, checked with Dungeon.level.distance; each FIELD_APPLICATION point adds
	 * one, so 2 points allow 6.
	 */
	public static final int THROW_RANGE = 4;

	@Override
	public boolean keptThroughLostInventory() { return true; }

	/**
	 * The no-argument constructor keeps CORROSIVE only until restoreFromBundle overwrites it; a
	 * null second means a pure reagent.
	 */
	private Formula first = Formula.CORROSIVE;
	private Formula second;
	private boolean enhanced;

	public Reagent() {
	}

	/**
	 * Components are sorted by enum declaration order, so (VENOMOUS, INCENDIARY) is stored as
	 * INCENDIARY then VENOMOUS; mixtureKey and isSimilar rely on this. first must not be null when
	 * second is given, since compareTo is called on it.
	 */
	public Reagent(Formula first, Formula second, boolean enhanced) {
		// components are kept ordered by formula
		if (second != null && first.compareTo(second) > 0) {
			this.first = second;
			this.second = first;
		} else {
			this.first = first;
			this.second = second;
		}

		this.enhanced = enhanced;
	}

	@Override
	public int image() {
		// A mixture shows the sprite of its lower-ordered formula.
		return first.sprite;
	}

	@Override
	public String name() {
		String name = second == null ?
			/*pure name */
			first.title()
			/*mixture name */
			: Messages.get(this, mixtureKey() + "_name", first.title(), second.title());

		// Enhancement wraps the pure or mixture name in a further message.
		return enhanced ? Messages.get(this, "enhanced_name", name) : name;
	}

	/* DESCRIPTION AND ACTIONS */

	@Override
	public ArrayList<String> actions(Hero hero) {
		// Only the Alchemist gets actions; for any other class the list is empty, which also makes
		// execute ignore every action.
		ArrayList<String> actions = new ArrayList<>();
		if (hero.heroClass == HeroClass.ALCHEMIST) {
			actions.add(defaultAction());
			if (first.offensive()) actions.add(AC_INFUSE);
		}
		return actions;
	}

	@Override
	public String defaultAction() {
		// Offensive reagents default to the inherited throw action, the others to drinking, so
		// AC_DRINK is only offered when first is drinkable.
		return first.offensive() ? AC_THROW : AC_DRINK;
	}

	@Override
	public String actionName(String action, Hero hero) {
		if (AC_INFUSE.equals(action) || AC_DRINK.equals(action)) return Messages.get(this, "ac_" + action);
		else return super.actionName(action, hero);
	}

	@Override
	public String desc() {
		String desc = Messages.get(this, first.name() + "_desc");

		if (second != null) {
			String secondDesc = Messages.get(this, second.name() + "_desc");
			desc = Messages.get(this, mixtureKey() + "_desc", desc, secondDesc);
		}

		if (first.offensive()) {
			// Same range formula as cast; with no hero it shows the base of 4.
			int range = THROW_RANGE + (Dungeon.hero == null ? 0 : Dungeon.hero.pointsInTalent(Talent.FIELD_APPLICATION));
			desc += "\n\n" + Messages.get(this, "offensive_desc", range,  Coating.duration(Dungeon.hero));
		}

		if (enhanced) desc += "\n\n" + Messages.get(this, "enhanced_desc");

		return desc;
	}

	private String mixtureKey() {
		// Thanks to the constructor's ordering each pair is checked in one order only, e.g.
		// CRYOGENIC with INCENDIARY is stored as INCENDIARY, CRYOGENIC and gives "thermal". Other
		// pairs fall back to "compound". The key prefixes both the _name and _desc messages.
		if (first == Formula.INCENDIARY && second == Formula.VENOMOUS)
			return "volatile";
		else if (first == Formula.INCENDIARY && second == Formula.CRYOGENIC)
			return "thermal";
		else if (first == Formula.CORROSIVE && second == Formula.INCENDIARY)
			return "caustic";
		else if (first == Formula.CRYOGENIC && second == Formula.VENOMOUS)
			return "cold";
		else if (first == Formula.CORROSIVE && second == Formula.CRYOGENIC)
			return "brittle";
		else if (first == Formula.CORROSIVE && second == Formula.VENOMOUS)
			return "necrotic";
		else
			return "compound";
	}

	/* ACTIONS */

	@Override
	public void execute(Hero hero, String action) {
		if (hero.belongings.contains(this) && actions(hero).contains(action)) {
			// Set before super.execute so that only the throw action uses targeting.
			usesTargeting = AC_THROW.equals(action);
			super.execute(hero, action);
			if (AC_DRINK.equals(action)) {
				drink(hero);
			} else if (AC_INFUSE.equals(action)) {
				infuse(hero);
			}
		}
	}

	private void drink (Hero hero) {
		// Detaching first means a reagent not in the backpack does nothing and costs no time.
		if (detach(hero.belongings.backpack) != null) {
			// Example: 1 REFINED_FORMULA point, Apothecary, enhanced with 2 POWERFUL_FORMULA
			// points gives 1+2+4 = 7, so STIMULANT grants 10 turns of haste.
			int strength = hero.pointsInTalent(Talent.REFINED_FORMULA)
					+ (hero.subClass == HeroSubClass.APOTHECARY ? 2 : 0)
					+ (enhanced ? hero.pointsInTalent(Talent.POWERFUL_FORMULA) + 2 : 0);

			// 2 SWIFT_REMEDIES points make drinking take 0.7 turns.
			hero.spend(1f - 0.15f*hero.pointsInTalent(Talent.SWIFT_REMEDIES));
			hero.busy();
			hero.sprite.operate(hero.pos);
			Sample.INSTANCE.play("sounds/drink.mp3");

			// Only drinkable formulas have cases, matching the fact that drinking is offered only
			// when first is not offensive.
			switch (first) {
				// stimulant: like a haste potion
				case STIMULANT:
					Buff.prolong(hero, Haste.class, 3f + strength);
					break;
				// protective: like a barrier
				case PROTECTIVE:
					// At hero level 9 with strength 0 the shield is 4+3 = 7.
					Buff.affect(hero, Barrier.class).setShield(4 + hero.lvl / 3 + strength);
					break;
				case OBSCURING:
					Buff.prolong(hero, Invisibility.class, 3f + strength);
					break;
			}
		}
	}

	/**
	 * Pulls this reagent out of the user's inventory and applies it to their melee weapon.
	 * Warns the user instead if they aren't fighting with a melee weapon.
	 */
	private void infuse(Hero hero) {
		// The weapon check comes before detaching, so a failed attempt keeps the reagent and
		// spends no time.
		if (!(hero.belongings.weapon() instanceof MeleeWeapon) || RingOfForce.fightingUnarmed(hero)) {
			GLog.w(Messages.get(this, "need_weapon"));
		} else if (detach(hero.belongings.backpack) != null) {
			// spend time
			float time = 1f-0.25f*hero.pointsInTalent(Talent.RAPID_MIXING);
			// The time is worked out before Coating.apply because it is passed to it; 2
			// RAPID_MIXING points give 0.5.
			Coating.apply(hero, this, time);

			hero.spend(time);
			hero.busy();
			hero.sprite.operate(hero.pos);
			Sample.INSTANCE.play("sounds/puff.mp3");
		}
	}

	@Override
	public void onThrow(int cell) {
		Char ch = Actor.findChar(cell);
		// Curuser is the thrower; invalid targets such as allies or empty cells get no effect.
		// Non-reflected use means full damage and the dose bonus.
		if (canAffect(Item.curUser, ch)) {
			apply(Item.curUser, ch, false);
			Sample.INSTANCE.play("sounds/shatter.mp3");
		}
	}

	@Override
	public void cast(Hero user, int dst) {
		int cell = throwPos(user, dst);
		int distance = user.pointsInTalent(Talent.FIELD_APPLICATION) + THROW_RANGE;
		Char target = Actor.findChar(cell);

		// Can't target dead or ally or self.
		if (!first.offensive()
			|| Dungeon.level.distance(user.pos, cell) > distance
			|| !canAffect(user, target)
			|| !Dungeon.level.heroFOV[cell]) {
			GLog.w(Messages.get(this, "bad_target", distance));
			return;
		}

		// else throw normally
		super.cast(user, dst);
	}

	@Override
	public int targetingPos(Hero user, int dst) {
		// Targeting preview uses the same resolved cell as cast.
		return throwPos(user, dst);
	}

	public static boolean canAffect(Hero hero, Char target) {
		// Excludes empty cells, dead characters, the hero and allies.
		return target != null && target.isAlive() && target != hero && target.alignment != Char.Alignment.ALLY;
	}

	// applies the reagent's effects to the target; reflected effects skip the direct damage and the dose bonus
	public void apply(Hero hero, Char ch, boolean reflected) {
		// Example: 2 CONCENTRATED_DOSE points give 1.2; enhanced with 1 POWERFUL_FORMULA point
		// adds 0.6 for 1.8; a compound with 3 COMPOUND_MASTERY points adds 0.3 for 2.1. Reflected
		// use starts at 1 but still gets the later bonuses.
		float power = reflected ? 1f : 1f + hero.pointsInTalent(Talent.CONCENTRATED_DOSE)*0.1f;

		if (enhanced) power += 0.5f + hero.pointsInTalent(Talent.POWERFUL_FORMULA)*0.1f;

		if (second != null) power += hero.pointsInTalent(Talent.COMPOUND_MASTERY) * 0.1f;

		// incendiary+cryogenic replaces both formulas with its own effect
		if (first == Formula.INCENDIARY && second == Formula.CRYOGENIC) {
			// At power 2.1 this deals round(10.5) = 11.
			if (!reflected) ch.damage(Math.round(5f*power), this);
			if (ch.isAlive()) Buff.prolong(ch, Vulnerable.class, 3f*power);
		} else {
			applyFormula(hero, ch, first, reflected, power);

			// apply secondary formula if compound and target is alive
			if (second != null && ch.isAlive()) applyFormula(hero, ch, second, reflected, power);

			// incendiary+venomous deals extra damage after both formulas
			if (first == Formula.INCENDIARY && second == Formula.VENOMOUS && !reflected && ch.isAlive()) {
				ch.damage(Math.round(3f*power), this);
			}
		}
	}

	private void applyFormula(Hero hero, Char ch, Formula formula, boolean reflected, float power) {
		switch (formula) {
			// corrosive: damage and vulnerable
			case CORROSIVE:
				// With 1 REACTIVE_MIXTURE point at power 1.2, round(4 × 1.2) = 5 damage.
				if (!reflected) ch.damage(Math.round((3f + hero.pointsInTalent(Talent.REACTIVE_MIXTURE)) * power), this);
				if (ch.isAlive()) Buff.prolong(ch, Vulnerable.class, 4f*power);
				break;
			// incendiary: like a potion of liquid flame
			case INCENDIARY:
				if (!ch.isImmune(Burning.class)) Buff.affect(ch, Burning.class).reignite(ch, 4f*power);
				break;
			// cryogenic: chill effect
			case CRYOGENIC:
				Buff.prolong(ch, Chill.class, 4f*power);
				break;
			// venomous: like a potion of toxic gas, stronger when mixed with cryogenic
			case VENOMOUS:
				// Tests the reagent's own first field, and ordering puts CRYOGENIC first, so the
				// base of 6 applies only to the CRYOGENIC+VENOMOUS mixture; otherwise 4.
				if (!ch.isImmune(Poison.class)) Buff.affect(ch, Poison.class).set(((first == Formula.CRYOGENIC ? 6 : 4) + hero.pointsInTalent(Talent.POTENT_TOXINS))*power);
				break;
			case SEDATIVE:
				// Reflected sedative cripples instead of paralyzing.
				if (reflected) Buff.prolong(ch, Cripple.class, 4f*power);
				else if (!Char.hasProp(ch, Char.Property.BOSS) && !Char.hasProp(ch, Char.Property.MINIBOSS)) Buff.prolong(ch, Paralysis.class, 2f*power);
				break;
		}
	}

	/**
	 * Declaration order drives the constructor's compareTo sort, so reordering constants changes
	 * stored pairs and mixture keys.
	 */
	public enum Formula {
		// offensive formulas
		CORROSIVE(null, ItemSpriteSheet.POTION_JADE, 1),
		INCENDIARY(PotionOfLiquidFlame.class, ItemSpriteSheet.POTION_AMBER, 1),
		CRYOGENIC(PotionOfFrost.class, ItemSpriteSheet.POTION_AZURE, 1),
		VENOMOUS(PotionOfToxicGas.class, ItemSpriteSheet.POTION_TURQUOISE, 1),
		SEDATIVE(PotionOfParalyticGas.class, ItemSpriteSheet.POTION_GOLDEN, 1),
		// drinkable formulas
		STIMULANT(PotionOfHaste.class, ItemSpriteSheet.POTION_BISTRE, 2),
		PROTECTIVE(PotionOfHealing.class, ItemSpriteSheet.POTION_CRIMSON, 2),
		OBSCURING(PotionOfInvisibility.class, ItemSpriteSheet.POTION_INDIGO, 2);

		/**
		 * Potion class tied to each formula; CORROSIVE has none.
		 */
		final Class<? extends Potion> source;
		final int sprite;
		final int cost;

		Formula(Class<? extends Potion> source, int sprite, int cost) {
			this.source = source;
			this.sprite = sprite;
			this.cost = cost;
		}

		public boolean offensive() {
			// Cost 1 marks a formula as offensive, cost 2 as drinkable.
			return this.cost == 1;
		}

		/**
		 * @return the localized name of this formula.
		 */
		public String title() {
			return Messages.get(Reagent.class, this.name() + "_name");
		}
	}

	/* STORAGE */

	@Override
	public Item virtual() {
		Reagent reagent = new Reagent(first, second, enhanced);
		// Zero-quantity copy carrying the same formulas and enhanced flag.
		reagent.quantity(0);
		return reagent;
	}

	@Override
	public boolean isUpgradable() { return false; }

	@Override
	public boolean isSimilar(Item item) {
		if (!(item instanceof Reagent)) return false;
		else {
			Reagent other = (Reagent) item;
			// Enum identity comparison works since both reagents were sorted the same way at
			// construction.
			return first == other.first && second == other.second && this.enhanced == other.enhanced;
		}
	}

	private static final String FIRST = "first";
	private static final String SECOND = "second";
	private static final String ENHANCED = "enhanced";

	@Override
	public void storeInBundle(Bundle bundle) {
		super.storeInBundle(bundle);
		bundle.put(FIRST, first);
		// second is written only for mixtures; restoreFromBundle reads a missing key back as a
		// pure reagent.
		if (second != null) bundle.put(SECOND, second);
		bundle.put(ENHANCED, enhanced);
	}

	@Override
	public void restoreFromBundle(Bundle bundle) {
		super.restoreFromBundle(bundle);
		first = bundle.getEnum(FIRST, Formula.class);
		second = bundle.contains(SECOND) ? bundle.getEnum(SECOND, Formula.class) : null;
		enhanced = bundle.getBoolean(ENHANCED);
	}
}
