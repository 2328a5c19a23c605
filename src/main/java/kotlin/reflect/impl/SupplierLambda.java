/*
 * Single Function0 class that picks its body by id and casts receiver to match. The receiver's
 * type must therefore fit the id, or invoke throws ClassCastException.
 */
package kotlin.reflect.impl;

import java.util.Arrays;

import descriptors.TypeParameterSupplier;
import kotlin.jvm.functions.Function0;
import scopes.IntersectionScope;

public final class SupplierLambda implements Function0 {
    public final int id;
    public final Object receiver;

    public SupplierLambda(int id, Object receiver) {
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        Object receiver = this.receiver;
        switch (this.id) {
            // Id 0 expects a BuiltInsRegistry and returns its module's four standard packages in
            // fixed order: built-ins, collections, ranges, annotation.
            case 0:
                return Arrays.asList(
                        ((BuiltInsRegistry) receiver).getModule().getPackage(StandardPackages.BUILT_INS),
                        ((BuiltInsRegistry) receiver).getModule().getPackage(StandardPackages.COLLECTIONS),
                        ((BuiltInsRegistry) receiver).getModule().getPackage(StandardPackages.RANGES),
                        ((BuiltInsRegistry) receiver).getModule().getPackage(StandardPackages.ANNOTATION));
            // Every other id expects a TypeParameterSupplier and builds an intersection scope over
            // its upper bounds, labeled with the parameter name.
            default:
                TypeParameterSupplier supplier = (TypeParameterSupplier) receiver;
                String name = supplier.name.asString();
                return IntersectionScope.Companion.create(supplier.descriptor.getUpperBounds(), ("Scope for type parameter ") + name);
        }
    }

}
