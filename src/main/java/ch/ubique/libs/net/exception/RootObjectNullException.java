/*
 * NotNull violation reported when the top-level object itself is null and no real member is
 * involved.
 */
package ch.ubique.libs.net.exception;

import ch.ubique.libs.net.annotation.NotNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;

public class RootObjectNullException extends AnnotationViolatedException {

	private static final long serialVersionUID = -5479417238234687535L;

	public RootObjectNullException() {
		// An anonymous NotNull can implement only annotationType, so NotNull declares no elements.
		// getMessage is overridden, so the inherited formatting never reads this anonymous Member.
		super(new NotNull() {

			@Override
			public Class<? extends Annotation> annotationType() {
				return NotNull.class;
			}
		}, new Member() {

			@Override
			public Class<?> getDeclaringClass() {
				return Object.class;
			}

			@Override
			public int getModifiers() {
				return 0;
			}

			@Override
			public String getName() {
				return "";//$NON-NLS-1$
			}

			@Override
			public boolean isSynthetic() {
				return false;
			}

		});

	}

	@Override
	public String getMessage() {
		return "Top level Object is null";
	}
	

}
