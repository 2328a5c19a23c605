package ch.ubique.libs.net.annotation;

import ch.ubique.libs.net.exception.AnnotationViolatedException;
import ch.ubique.libs.net.exception.IllegalAnnotationUsageError;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class AnnotationChecker {

	/**
	 * checks the annotated fields and validation methods of an object, recursing
	 * into iterables, maps, arrays and child objects
	 * 
	 * @param obj
	 *            the object to be processed
	 * @throws IllegalArgumentException
	 * @throws AnnotationViolatedException
	 * @throws IllegalAnnotationUsageError
	 */
	@SuppressWarnings({
			"unchecked", "rawtypes" })
	public static void checkAnnotations(Object obj) {
		if (obj == null) {
			throw new IllegalArgumentException("'object' is null");
		}
		Class clazz = obj.getClass();

		// recursively handle iterables
		if (obj instanceof Iterable) {
			for (Object child : (Iterable) obj) {
				if (child != null) {
					checkAnnotations(child);
				}
			}
			return;
		}

		// recursively handle maps
		if (obj instanceof Map) {
			for (Object child : ((Map) obj).values()) {
				if (child != null) {
					checkAnnotations(child);
				}
			}
			return;
		}

		// filter Objects (e.g. Strings, Integer)
		if ((clazz.getPackage() != null)
				&& clazz.getPackage().getName().startsWith("java")) {
			return;
		}

		// filter arrays of primitive types and primitive types (byte[], int[])
		if (clazz.isPrimitive() || (clazz.isArray() && !(obj instanceof Object[]))) {
			return;
		}

		if (clazz.isArray()) {
			// recursively handle arrays
			for (Object child : (Object[]) obj) {
				if (child != null) {
					checkAnnotations(child);
				}
			}
			return;
		}

		// handle object fields
		try {
			for (Field field : clazz.getDeclaredFields()) {
				// skip static fields
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}

				field.setAccessible(true);
				for (Annotation annotation : field.getAnnotations()) {
					if (annotation instanceof NotNull) {
						checkNotNullAnnotation(obj, field, (NotNull) annotation);
					} else if (annotation instanceof NotEmpty) {
						checkNotEmptyAnnotation(obj, field, (NotEmpty) annotation);
					} else if (annotation instanceof Size) {
						checkSizeAnnotation(obj, field, (Size) annotation);
					} else if (annotation instanceof MethodValue) {
						checkMethodValueAnnotation(obj, field, (MethodValue) annotation);
					} else if (annotation instanceof CreateInstanceWhenNull) {
						handleCreateInstanceWhenNullAnnotation(obj, field,
								(CreateInstanceWhenNull) annotation);
					}
				}

				// recurse into child Object
				Object child = field.get(obj);
				if (child != null) {
					checkAnnotations(child);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}

		// handle methods
		for (Method method : clazz.getDeclaredMethods()) {
			if (Modifier.isStatic(method.getModifiers())) {
				// skip static methods
				continue;
			}

			for (Annotation annotation : method.getAnnotations()) {
				if (annotation instanceof ValidationMethod) {
					method.setAccessible(true);
					checkValidationMethodAnnotation(obj, method, (ValidationMethod) annotation);
				}
			}
		}
	}

	/**
	 * checks an object whether it obeys the invoked MethodValue-annotation or not
	 * 
	 * @param obj
	 *            - the object, where the annotation is present
	 * @param field
	 *            - the field containing the annotation
	 * @param annotation
	 *            - the annotation itself
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings({
			"rawtypes", "unchecked" })
	private static void checkMethodValueAnnotation(Object obj, Field field,
			MethodValue annotation) throws IllegalAccessException {
		Object value = field.get(obj);
		if (value == null) {
			throw new AnnotationViolatedException(annotation, field, new NullPointerException());
		}

		try {
			Object result = null;
			Class returntype = null;
			if (!annotation.clazz().equals(Void.TYPE)) {
				Method method = annotation.clazz().getDeclaredMethod(annotation.method(),
						field.getType());
				method.setAccessible(true);
				result = method.invoke(null, value);
				returntype = method.getReturnType();
			} else {
				Method method = value.getClass().getMethod(annotation.method());
				result = method.invoke(value);
				returntype = method.getReturnType();
			}

			Object returnsParsed = null;
			if (returntype.equals(Integer.TYPE)) {
				returnsParsed = Integer.parseInt(annotation.returns());
			} else if (returntype.equals(Long.TYPE)) {
				returnsParsed = Long.parseLong(annotation.returns());
			} else if (returntype.equals(Byte.TYPE)) {
				returnsParsed = Byte.parseByte(annotation.returns());
			} else if (returntype.equals(String.class)) {
				returnsParsed = annotation.returns();
			} else if (returntype.equals(Character.TYPE)) {
				if (annotation.returns().length() != 1) {
					throw new IllegalAnnotationUsageError(annotation, field,
							new IllegalArgumentException());
				}
				returnsParsed = annotation.returns().charAt(0);
			} else if (returntype.equals(Boolean.TYPE)) {
				if (annotation.returns().equalsIgnoreCase("true")) {
					returnsParsed = true;
				} else if (annotation.returns().equalsIgnoreCase("false")) {
					returnsParsed = false;
				} else {
					throw new IllegalAnnotationUsageError(annotation, field,
							new IllegalArgumentException());
				}
			} else {
				throw new IllegalAnnotationUsageError(annotation, field);
			}

			if (!returnsParsed.equals(result)) {
				throw new AnnotationViolatedException(annotation, field);
			}
		} catch (IllegalArgumentException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		} catch (NoSuchMethodException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		} catch (InvocationTargetException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		}
	}

	/**
	 * checks an object whether it obeys the invoked NotEmpty-annotation or not
	 * 
	 * @param obj
	 *            - the object, where the annotation is present
	 * @param field
	 *            - the field which contains the annotation
	 * @param annotation
	 *            - the annotation itself
	 * @throws IllegalAccessException
	 */
	private static void checkNotEmptyAnnotation(Object obj, Field field, NotEmpty annotation)
			throws IllegalAccessException {
		if (field.getType().isPrimitive()) {
			throw new IllegalAnnotationUsageError(annotation, field);
		}

		Object value = field.get(obj);
		if (value == null) {
			throw new AnnotationViolatedException(annotation, field, new NullPointerException());
		}

		try {
			if (field.getType().isArray()) {
				if (Array.getLength(value) == 0) {
					throw new AnnotationViolatedException(annotation, field);
				}
			} else {
				Object lengthNumber = null;

				try {
					lengthNumber = field.getType().getMethod("length").invoke(value);
				} catch (NoSuchMethodException e) {
					// no length(), try size() (e.g. Collection)
					try {
						lengthNumber = field.getType().getMethod("size").invoke(value);
					} catch (NoSuchMethodException e1) {
						// ignore - neither length() nor size()
					}
				}

				if (lengthNumber instanceof Integer) {
					if ((Integer) lengthNumber <= 0) {
						throw new AnnotationViolatedException(annotation, field);
					}
				} else if (lengthNumber instanceof Long) {
					if ((Long) lengthNumber <= 0) {
						throw new AnnotationViolatedException(annotation, field);
					}
				} else if (lengthNumber != null) {
					throw new IllegalAnnotationUsageError(annotation, field);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		} catch (InvocationTargetException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		}
	}

	/**
	 * checks an object whether it obeys the invoked NotNull-annotation or not
	 * </p>
	 * the annotation itself is needed to print information about the annotation in
	 * case the annotation is violated
	 * 
	 * @param obj
	 *            - the object, where the annotation is present
	 * @param field
	 *            - the field, which contains the annotation
	 * @param annotation
	 *            - the annotation itself
	 * @throws IllegalAccessException
	 */
	private static void checkNotNullAnnotation(Object obj, Field field, NotNull annotation)
			throws IllegalAccessException {
		if (field.getType().isPrimitive()) {
			throw new IllegalAnnotationUsageError(annotation, field);
		}
		Object value = field.get(obj);
		if (value == null) {
			throw new AnnotationViolatedException(annotation, field, new NullPointerException());
		}

		// handle multidimensional arrays recursively
		if (field.getType().isArray()) {
			if (field.getType().getComponentType().isPrimitive() == false) {
				Object[] child = (Object[]) value;
				checkNotNullAnnotation_recurseArray(child, field, annotation);
			}
		}
	}

	/**
	 * recursively checks that no element of a (multidimensional) array is null
	 * 
	 * @param child
	 * @param field
	 * @param notNull
	 */
	private static void checkNotNullAnnotation_recurseArray(Object[] child, Field field,
			NotNull notNull) {
		for (Object o : child) {
			if (o == null) {
				throw new AnnotationViolatedException(notNull, field, new NullPointerException());
			}

			if (o.getClass().isArray()) {
				if (o.getClass().getComponentType().isPrimitive() == false) {
					checkNotNullAnnotation_recurseArray((Object[]) o, field, notNull);
				}
			}
		}
	}

	/**
	 * checks an object's field whether it obeys the invoked Size-annotation or not
	 * 
	 * @param obj
	 *            - the object, where the annotation is present
	 * @param field
	 *            - the field, which contains the annotation
	 * @param annotation
	 *            - the annotation itself
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws IllegalAnnotationUsageError
	 * @throws AnnotationViolatedException
	 */
	private static void checkSizeAnnotation(Object obj, Field field, Size annotation)
			throws IllegalAccessException, NoSuchMethodException {
		long value;
		// keeps the unrounded value of float and double fields for the min/max checks
		Double floatingValue = null;
		// extreme ifs for simple types
		if (Byte.TYPE.equals(field.getType())) {
			value = field.getByte(obj);
		} else if (Integer.TYPE.equals(field.getType())) {
			value = field.getInt(obj);
		} else if (Long.TYPE.equals(field.getType())) {
			value = field.getLong(obj);
		} else if (Float.TYPE.equals(field.getType())) {
			floatingValue = (double) field.getFloat(obj);
			value = floatingValue.longValue();
		} else if (Double.TYPE.equals(field.getType())) {
			floatingValue = field.getDouble(obj);
			value = floatingValue.longValue();
		} else if (field.getType().isPrimitive()) {
			throw new IllegalAnnotationUsageError(annotation, field);
		} else {
			// special treatment for e.g. arrays, Strings, collections
			Object unknownObj = field.get(obj);
			if (unknownObj == null) {
				throw new AnnotationViolatedException(annotation, field,
						new NullPointerException("field's value is null"));
			}

			try {
				Object lengthNumber = null;

				if (field.getType().isArray()) {
					value = Array.getLength(unknownObj);
				} else {
					try {
						lengthNumber = field.getType().getMethod("length").invoke(unknownObj);
					} catch (NoSuchMethodException e) {
						// no length(), try size() (e.g. Collection)
						try {
							lengthNumber = field.getType().getMethod("size").invoke(unknownObj);
						} catch (NoSuchMethodException e1) {
							throw new IllegalAnnotationUsageError(annotation, field,
									new NoSuchMethodException("neither length() nor size()"));
						}
					}

					if (lengthNumber == null) {
						throw new IllegalAnnotationUsageError(annotation, field);
					}

					if (lengthNumber instanceof Integer) {
						value = ((Integer) lengthNumber).intValue();
					} else if (lengthNumber instanceof Long) {
						value = (Long) lengthNumber;
					} else {
						throw new IllegalAnnotationUsageError(annotation, field);
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalAnnotationUsageError(annotation, field, e);
			} catch (InvocationTargetException e) {
				throw new IllegalAnnotationUsageError(annotation, field, e);
			}
		}
		double doubleValue = floatingValue != null ? floatingValue : value;

		if (annotation.min() > doubleValue) {
			throw new AnnotationViolatedException(annotation, field);
		}

		if (annotation.max() < doubleValue) {
			throw new AnnotationViolatedException(annotation, field);
		}

		if (annotation.exacts().length > 0) {
			if (!contains(annotation.exacts(), value)) {
				throw new AnnotationViolatedException(annotation, field);
			}
		}

		// special case for exact
		if (annotation.exacts().length == 0) {
			if (annotation.min() == (Double) annotation.annotationType().getMethod("min")
					.getDefaultValue()) {
				if (annotation.max() == (Double) annotation.annotationType().getMethod("max")
						.getDefaultValue()) {
					if (annotation.exact() != value) {
						throw new AnnotationViolatedException(annotation, field);
					}
				}
			}
		}
	}

	/**
	 * checks an object whether it obeys the invoked ValidationMethod-annotation or
	 * not
	 * 
	 * @param obj
	 *            - the object, where the annotation is present
	 * @param method
	 *            - the method which contains the annotation
	 * @param annotation
	 *            - the annotation itself
	 */
	private static void checkValidationMethodAnnotation(Object obj, Method method,
			ValidationMethod annotation) {
		try {
			Object result = method.invoke(obj, (Object[]) null);
			if (!(result instanceof Boolean)) {
				throw new IllegalAnnotationUsageError(annotation, method);
			}

			if (!(Boolean) result) {
				throw new AnnotationViolatedException(annotation, method);
			}
		} catch (IllegalArgumentException e) {
			throw new IllegalAnnotationUsageError(annotation, method, e);
		} catch (IllegalAccessException e) {
			throw new IllegalAnnotationUsageError(annotation, method, e);
		} catch (InvocationTargetException e) {
			throw new IllegalAnnotationUsageError(annotation, method, e);
		}
	}

	private static boolean contains(long[] array, long search) {
		for (long current : array) {
			if (current == search) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Processes a {@code CreateInstanceWhenNull} annotation. Creates a new instance
	 * of the type of an {@code field}, when the field's value is null.
	 * <p/>
	 * Attention: a <b>valid constructor<b> is needed!
	 * 
	 * @param obj
	 *            the object in which the field resides.
	 * @param field
	 *            the field which contains the annotation
	 * @param annotation
	 *            the annotation
	 * @throws IllegalAnnotationUsageError
	 *             in case class or constructor is not accessible, e.g. primitive
	 *             type
	 */
	private static void handleCreateInstanceWhenNullAnnotation(Object obj, Field field,
			CreateInstanceWhenNull annotation) {
		if (field.getType().isPrimitive()) {
			throw new IllegalAnnotationUsageError(annotation, field);
		}

		try {
			Object value = field.get(obj);
			if (value == null) {
				// instantiate object
				if (field.getType().isArray()) {
					field.set(obj, Array.newInstance(field.getType().getComponentType(), 0));
				} else {
					Constructor constructor = field.getType().getDeclaredConstructor();
					constructor.setAccessible(true);
					field.set(obj, constructor.newInstance());
				}
			} else if (field.getType().isArray()) {
				if (field.getType().getComponentType().isPrimitive() == false) {
					Object[] array = (Object[]) field.get(obj);
					handleCreateInstanceWhenNullAnnotation_instantiateArray(array);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		} catch (NoSuchMethodException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		} catch (IllegalArgumentException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		} catch (InstantiationException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		} catch (InvocationTargetException e) {
			throw new IllegalAnnotationUsageError(annotation, field, e);
		}
	}

	private static void handleCreateInstanceWhenNullAnnotation_instantiateArray(Object[] array)
			throws IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		Class componentType = array.getClass().getComponentType();
		if (componentType.isPrimitive()) {
			return;
		} else {
			for (int j = 0; j < array.length; j++) {
				if (array[j] == null) {
					// instantiate array element
					if (componentType.isArray()) {
						array[j] = Array.newInstance(componentType.getComponentType(), 0);
					} else {
						Constructor constructor = componentType.getDeclaredConstructor();
						constructor.setAccessible(true);
						array[j] = constructor.newInstance();
					}
				} else if (componentType.isArray()) {
					if (componentType.getComponentType().isPrimitive() == false) {
						handleCreateInstanceWhenNullAnnotation_instantiateArray((Object[]) array[j]);
					}
				}
			}
		}
	}

}
