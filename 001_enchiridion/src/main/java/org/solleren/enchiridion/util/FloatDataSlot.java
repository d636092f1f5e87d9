package org.solleren.enchiridion.util;

import net.minecraft.util.Mth;
import net.minecraft.world.inventory.DataSlot;

import org.apache.commons.lang3.mutable.MutableFloat;

/**
 * Syncs a float through a menu's int data slots, one slot for the whole part and one for the
 * fractional digits.
 */
public class FloatDataSlot extends DataSlot {
	private final MutableFloat mutableFloat;
	private final FloatPart part;
	public FloatDataSlot(MutableFloat mutableFloat, FloatPart part) {
		this.mutableFloat = mutableFloat;
		this.part = part;
	}

	@Override
	public int get() {
		return switch (this.part) {
			case NUMERATOR -> this.mutableFloat.intValue();
			case DENOMINATOR -> convertDenominatorToInt();
		};
	}

	@Override
	public void set(int value) {
		switch (this.part) {
			// Keeps the current fraction and replaces only the whole part, e.g. 3.25 with value 7
			// gives 7.25.
			case NUMERATOR -> this.mutableFloat.setValue(this.mutableFloat.floatValue() - this.mutableFloat.intValue() + value);
			// Keeps the whole part and rebuilds the fraction from the digit count, e.g. 25 becomes
			// 0.25.
			case DENOMINATOR -> this.mutableFloat.setValue(this.mutableFloat.intValue() + convertToDenominator(value));
		}
	}

	/**
	 * Scales value down by ten for each digit it has, e.g. 25 over 100 gives 0.25; zero or
	 * negative gives 0.
	 */
	private float convertToDenominator(int value) {
		if (value <= 0) return 0.0F;
		int denominator = 10;
		for (int i = 0; i < (int)Math.log10(value); i++) {
			denominator *= 10;
		}
		return (float) value / denominator;
	}

	/**
	 * The remainder lies below 1, so log10 is zero or negative and the loop never runs; the result
	 * is always floor(remainder * 10).
	 */
	private int convertDenominatorToInt() {
		float remainder = this.mutableFloat.floatValue() - this.mutableFloat.intValue();
		int order = 10;
		for (int i = 0; i < (int)Math.log10(remainder); i++) {
			order *= 10;
		}
		return Mth.floor(remainder * order);
	}

	public enum FloatPart {
		NUMERATOR,
		DENOMINATOR
	}
}
