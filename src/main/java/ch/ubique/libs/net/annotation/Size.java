package ch.ubique.libs.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Bounds of a number field, or of the length/size of a String, array or collection field, checked by
 * {@link AnnotationChecker}. With neither min, max nor exacts given, the value must equal exact.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Size {
	double min() default Double.NEGATIVE_INFINITY;

	double max() default Double.POSITIVE_INFINITY;

	long exact() default 0;

	long[] exacts() default {};
}
