/*
 * Six comparison operators that are read from and written as their symbols ("=", "!=", ">", and so
 * on) through CODEC. Each one is applied to a pair of ints or doubles as "first operator second",
 * so GREATER_THAN.compare(3, 2) is true.
 */
package org.solleren.enchiridion.util;

import com.mojang.serialization.Codec;

import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

import org.jspecify.annotations.NonNull;

public enum Comparison implements StringRepresentable {
	EQUAL("="),
	NOT_EQUAL("!="),
	GREATER_THAN(">"),
	GREATER_THAN_OR_EQUAL(">="),
	LESSER_THAN("<"),
	LESSER_THAN_OR_EQUAL("<=");

	final String representation;

	Comparison(String representation) {
		this.representation = representation;
	}

	public boolean compare(int first, int second) {
		return switch (this) {
			case EQUAL -> first == second;
			case NOT_EQUAL -> first != second;
			case GREATER_THAN -> first > second;
			case GREATER_THAN_OR_EQUAL -> first >= second;
			case LESSER_THAN -> first < second;
			case LESSER_THAN_OR_EQUAL -> first <= second;
		};
	}

	public boolean compare(double first, double second) {
		return switch (this) {
			// Doubles use Mth.equal, a tolerance check rather than ==, so values that differ only
			// by rounding still count as equal; the ordering cases stay exact.
			case EQUAL -> Mth.equal(first, second);
			case NOT_EQUAL -> !Mth.equal(first, second);
			case GREATER_THAN -> first > second;
			case GREATER_THAN_OR_EQUAL -> first >= second;
			case LESSER_THAN -> first < second;
			case LESSER_THAN_OR_EQUAL -> first <= second;
		};
	}

	/**
	 * Each constant is encoded and decoded by its symbol from getSerializedName, so data holds
	 * ">=" rather than GREATER_THAN_OR_EQUAL.
	 */
	public static Codec<Comparison> CODEC = StringRepresentable.fromEnum(Comparison::values);

	@Override
	public @NonNull String getSerializedName() {
		return representation;
	}

}
