/*
 * Error for an annotation placed on a member where it cannot apply. Unlike
 * AnnotationViolatedException, it formats its message once in the constructor and keeps only the
 * annotation, not the member.
 */
package ch.ubique.libs.net.exception;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.util.Locale;

public class IllegalAnnotationUsageError extends Error {

	private static final long serialVersionUID = -6163000396195979965L;
	private final Annotation annotation;

	public IllegalAnnotationUsageError(Annotation annotation, Member member) {
		this(annotation, member, null);
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	public IllegalAnnotationUsageError(Annotation annotation, Member member, Throwable throwable) {
		super("Illegal usage of Annotation " + annotation.toString().replace(annotation.annotationType().getPackage().getName() + ".", "").replace("()", "") + " on " + member.getClass().getSimpleName().toLowerCase(Locale.ENGLISH) + " " + member.getDeclaringClass().getSimpleName() + "." + member.getName(), throwable);
		this.annotation = annotation;
	}

}
