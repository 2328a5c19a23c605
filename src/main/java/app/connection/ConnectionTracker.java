package app.connection;

import H4.Z_2;
import H4.l_2;

import N4.c_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ConnectionTracker {

    /**
     * Instance of the ConnectionTracker. It is created while holding {@link #lock}.
     */
    @Nullable
    public static volatile ConnectionTracker instance;

    /** Lock used when creating the instance. */
    public static final Object lock = new Object();

    /**
     * The map of the bound connections, with ServiceConnection being the key.
     */
    public final ConcurrentHashMap connectionMap = new ConcurrentHashMap();

    /**
     * Returns an instance of the ConnectionTracker. It will always return the same instance after
     * initialization.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        l_2.e(tracker);
        return tracker;
    }

    /**
     * Binds to the service represented by the Intent.
     *
     * @param context context where the binding occurs.
     * @param resourceName name included in the duplicate-binding warning
     * @param intent intent to be used for binding
     * @param connection connection to be used for binding
     * @param flags flags to be used for binding
     * @return the result of {@link Context#bindService}, or false if the target package is stopped.
     */
    public final boolean bind(Context context, String resourceName,
                              Intent intent, ServiceConnection connection, int flags, @Nullable Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String str = component.getPackageName();
            // The result of this comparison is not used.
            "com.google.android.gms".equals(str);
            boolean stopped;
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                stopped = (c_2.a(context).a.getPackageManager().getApplicationInfo(str, 0).flags & 0x200000) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        boolean bindService;
        if (connection instanceof Z_2) {
            if (executor == null) {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bindService = context.bindService(intent, flags, executor, connection);
            } else {
                bindService = context.bindService(intent, connection, flags);
            }
        } else {
            ConcurrentHashMap map = connectionMap;
            ServiceConnection service = (ServiceConnection) map.putIfAbsent(connection, connection);
            if (service != null && connection != service) {
                Log.w(
                        "ConnectionTracker",
                        String.format(
                                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                                connection, resourceName, intent.getAction()));
            }
            try {
                if (executor == null) {
                    executor = null;
                }
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bindService = context.bindService(intent, flags, executor, connection);
                } else {
                    bindService = context.bindService(intent, connection, flags);
                }
                // A failed bind leaves nothing to clean up later, so the entry is dropped now.
                if (!bindService) {
                    map.remove(connection, connection);
                }
            } catch (Throwable th) {
                map.remove(connection, connection);
                throw th;
            }
        }
        return bindService;
    }

    /**
     * Unbinds the {@link Intent} from {@link ServiceConnection}.
     *
     * @param context context where the unbinding occurs
     * @param connection connection to be unbound
     */
    public final void unbind(Context context, ServiceConnection connection) {
        if ((connection instanceof Z_2) || !connectionMap.containsKey(connection)) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
            }
        } else {
            try {
                context.unbindService((ServiceConnection) connectionMap.get(connection));
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
            } finally {
                connectionMap.remove(connection);
            }
        }
    }
}
