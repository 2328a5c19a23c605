/*
 * Wraps a Kotlin Function1 as a DoubleUnaryOperator. The argument is boxed to a Double and the
 * returned object is unboxed via Number.doubleValue.
 */
package app.function;

import kotlin.jvm.functions.Function1;

import java.util.function.DoubleUnaryOperator;

public final class OetfFunction implements DoubleUnaryOperator {

	public final Function1 function;

	public OetfFunction(Function1 function) {
		this.function = function;
	}

	@Override
	public double applyAsDouble(double operand) {
		Double boxed = operand;
		return ((Number) function.invoke(boxed)).doubleValue();
	}
}
