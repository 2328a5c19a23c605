/*
 * Adapts a Kotlin one-argument function to DoubleUnaryOperator: it boxes the input as a Double and
 * reads the result back through Number.
 */
package app.function;

import kotlin.jvm.functions.Function1;

import java.util.function.DoubleUnaryOperator;

public final class EotfFunction implements DoubleUnaryOperator {

	public final Function1 function;

	public EotfFunction(Function1 function) {
		this.function = function;
	}

	@Override
	public double applyAsDouble(double value) {
		Double boxed = value;
		return ((Number) function.invoke(boxed)).doubleValue();
	}
}
