package app.color;

import java.lang.reflect.Method;

/** Shared state for a lazily resolved reflective method, guarded by {@link #lock}. */
public final class ReflectionCache
{
    public static final Object lock = new Object();
    public static Method rebaseMethod;
    public static boolean rebaseUnavailable;
}
