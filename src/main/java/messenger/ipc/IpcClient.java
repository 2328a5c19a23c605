/*
 * Process-wide client that hands each IPC request to the current Connection and swaps in a fresh
 * Connection when the current one refuses it. getInstance lazily builds the single instance on a
 * one-thread scheduled executor, and enqueue returns the request's pending result.
 */
package messenger.ipc;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import tasks.AsyncResultImpl;
import app.threads.NamedThreadFactory;

public final class IpcClient {
	public static IpcClient instance;
	public final Context context;
	public final ScheduledExecutorService executor;
	public Connection queue = new Connection(this);
	public int nextMessageId = 1;

	public IpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
		this.executor = scheduledExecutorService;
		// Keeping the application context means this long-lived singleton does not hold on to the
		// caller's activity or service context.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that offering the request and replacing the connection happen as one step
	 * across threads.
	 */
	public final synchronized AsyncResultImpl enqueue(IpcRequest request) {
		if (Log.isLoggable("MessengerIpcClient", 3)) {
			"Queueing ".concat(request.toString());
		}
		// When the current connection does not take the request, a new connection is opened for it.
		if (!queue.send(request)) {
			Connection connection = new Connection(this);
			queue = connection;
			connection.send(request);
		}
		return request.completion.result;
	}

	public static synchronized IpcClient getInstance(Context context) {
		IpcClient client;
		synchronized (IpcClient.class) {
			if (instance == null) {
				// Later calls return this same client even when they pass a different context. The
				// executor is wrapped as unconfigurable so its pool cannot be resized through a
				// cast.
				instance = new IpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
			}
			client = instance;
		}
		return client;
	}
}
