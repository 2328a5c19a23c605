package app.vote.overview;

import c4.a_2;
import c4.b_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Adapts one function to both callback interfaces.
public final class ObservableFunctionWrapper implements a_2, b_2 {
    public final Function1 function;

    public ObservableFunctionWrapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public Object apply(Object obj) {
        final Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (b4.d_2) function.invoke(obj);
    }

    @Override
    public boolean b(Object obj) {
        return ((Boolean) function.invoke(obj)).booleanValue();
    }
}
