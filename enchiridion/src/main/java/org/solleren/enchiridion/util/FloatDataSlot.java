package org.solleren.enchiridion.util;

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
			// Keeps the whole part and rebuilds the fraction from ten-thousandths, e.g. 2500 becomes
			// 0.25.
			case DENOMINATOR -> this.mutableFloat.setValue(this.mutableFloat.intValue() + convertToDenominator(value));
		}
	}

	/**
	 * Scales ten-thousandths down, e.g. 2500 gives 0.25 and -500 gives -0.05.
	 */
	private float convertToDenominator(int value) {
		return (float) value / 10000;
	}

	/**
	 * The fraction, with its sign, in ten-thousandths, e.g. 3.25 gives 2500.
	 */
	private int convertDenominatorToInt() {
		float remainder = this.mutableFloat.floatValue() - this.mutableFloat.intValue();
		return Math.round(remainder * 10000);
	}

	public enum FloatPart {
		NUMERATOR,
		DENOMINATOR
	}
}
