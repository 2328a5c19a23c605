/*
 * Unchecked exception recording which annotation a member's value broke; its message is assembled
 * on each getMessage call.
 */
package ch.ubique.libs.net.exception;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.util.Locale;

public class AnnotationViolatedException extends RuntimeException {

	private static final long serialVersionUID = -5479410938233687535L;
	private final Annotation annotation;
	private final Member member;

	public AnnotationViolatedException(Annotation annotation, Member member) {
		super();
		this.annotation = annotation;
		this.member = member;
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	public Member getMember() {
		return member;
	}

	@Override
	public String getMessage() {
		return "Value of " + member.getClass().getSimpleName().toLowerCase(Locale.ENGLISH) + " " + member.getDeclaringClass().getSimpleName() + "." + member.getName() + " violated " + annotation.toString().replace(annotation.annotationType().getPackage().getName() + ".", "").replace("()", "");
	}

	public AnnotationViolatedException(Annotation annotation, Member member, Throwable throwable) {
		super(throwable);
		this.annotation = annotation;
		this.member = member;
	}
	

}
