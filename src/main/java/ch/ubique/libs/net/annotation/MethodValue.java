package ch.ubique.libs.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The named method, called on the field's value (or statically on clazz with the value), must return the value
 * written in returns; checked by {@link AnnotationChecker}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MethodValue {
	Class<?> clazz() default void.class;

	String method();

	String returns();
}
