/*
 * Captures a generic Type in canonical Gson form, along with its raw class and a cached hash. It
 * is built either from an explicit Type or, through the no-argument constructor, from the type
 * argument of an anonymous subclass. For example, new TypeHolder<List<String>>() {} gets
 * runtimeType List<String> and rawType List.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a generic {@link Type} together with its raw class. Equality and hashing follow the
 * canonical form of the type.
 */
public class TypeHolder<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type runtimeType;

    public TypeHolder(Type typeLiteral) {
        Objects.requireNonNull(typeLiteral);
        this.runtimeType = $Gson$Types.canonicalize(typeLiteral);
        this.rawType = (Class<T>) $Gson$Types.getRawType(this.runtimeType);
        this.hash = this.runtimeType.hashCode();
    }

    public TypeHolder() {
        Type runtimeType = getClass().getGenericSuperclass();
        // A direct instantiation without a subclass type argument leaves the superclass a plain
        // Class with nothing to read, so construction fails.
        if (runtimeType instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            this.runtimeType =
                    $Gson$Types.canonicalize(((ParameterizedType) runtimeType).getActualTypeArguments()[0]);
            this.rawType = (Class<T>) $Gson$Types.getRawType(this.runtimeType);
            this.hash = this.runtimeType.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeHolder
                && $Gson$Types.equals(this.runtimeType, ((TypeHolder<T>)obj).runtimeType);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return $Gson$Types.typeToString(runtimeType);
    }
}
