/*
 * One-shot task that installs a module as the registry's built-ins module. If a module is already
 * set, by an earlier call or by any other code, it throws an AssertionError naming both modules.
 * It returns null on success.
 */
package kotlin.reflect.impl;

import descriptors.ModuleImpl;
import jvm.JvmBuiltInsRegistry;
import kotlin.jvm.functions.Function0;

public final class BuiltInsSetter implements Function0 {
    public final BuiltInsRegistry owner;
    public final ModuleImpl module;

    public BuiltInsSetter(JvmBuiltInsRegistry builtIns, ModuleImpl module) {
        this.owner = builtIns;
        this.module = module;
    }

    @Override
    public final Object invoke() {
        BuiltInsRegistry builtIns = this.owner;
        if (builtIns.builtInsModule != null) {
            throw new AssertionError("Built-ins module is already set: " + builtIns.builtInsModule + " (attempting to reset to " + this.module + ")");
        }
        builtIns.builtInsModule = this.module;
        return null;
    }
}
