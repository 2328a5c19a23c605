/*
 * Lets one Kotlin function serve as both a Stream mapping function and a predicate by delegating
 * apply and test to it.
 */
package app.vote.overview;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Adapts one function to both callback interfaces.
public final class ObservableFunctionWrapper implements Function, Predicate {
    public final Function1 function;

    public ObservableFunctionWrapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public Object apply(Object obj) {
        final Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        // The cast requires the wrapped function to return a Stream when it is used as a Function.
        return (Stream) function.invoke(obj);
    }

    @Override
    public boolean test(Object obj) {
        // A null or non-Boolean result fails here when the wrapper is used as a Predicate.
        return ((Boolean) function.invoke(obj)).booleanValue();
    }
}
