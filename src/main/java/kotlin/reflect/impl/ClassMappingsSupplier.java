/*
 * Builds the primitive-to-array type tables from the registry. For each PrimitiveKind it resolves,
 * by name, the default types of the primitive class and of its array class, records them in three
 * maps and returns them together as TypeMappings.
 */
package kotlin.reflect.impl;

import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import types.ResolvedType;

public final class ClassMappingsSupplier implements Function0 {
    public final BuiltInsRegistry builtIns;

    public ClassMappingsSupplier(BuiltInsRegistry builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        // Keyed by kind, but it holds the array type, not the primitive type.
        EnumMap enumMap = new EnumMap(PrimitiveKind.class);
        HashMap typeToArrayType = new HashMap();
        HashMap arrayTypeToType = new HashMap();
        for (PrimitiveKind kind : PrimitiveKind.values()) {
            String typeName = kind.typeName.asString();
            BuiltInsRegistry builtIns = this.builtIns;
            // A null name or type reports a code to the registry and then throws
            // NullPointerException, since throw null throws that exception.
            if (typeName == null) {
                BuiltInsRegistry.reportNull(46);
                throw null;
            }
            ResolvedType type = builtIns.getClassByName(typeName).getDefaultType();
            if (type == null) {
                BuiltInsRegistry.reportNull(47);
                throw null;
            }
            String arrayTypeName = kind.arrayTypeName.asString();
            if (arrayTypeName == null) {
                BuiltInsRegistry.reportNull(46);
                throw null;
            }
            ResolvedType arrayType = builtIns.getClassByName(arrayTypeName).getDefaultType();
            if (arrayType == null) {
                BuiltInsRegistry.reportNull(47);
                throw null;
            }
            enumMap.put(kind, arrayType);
            // The two hash maps are inverses of each other, so either direction takes one lookup.
            typeToArrayType.put(type, arrayType);
            arrayTypeToType.put(arrayType, type);
        }
        return new BuiltInsRegistry.TypeMappings(enumMap, typeToArrayType, arrayTypeToType);
    }

}
