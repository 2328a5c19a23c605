/*
 * Built from an intent, the record holds its data URI, action and MIME type, and toString lists
 * whichever are set. Built from a classifier and argument list, it keeps those two with an
 * optional parent. As a completion listener, its slots must hold an RpcClient, a string key and a
 * scheduled timeout, and completion clears both the key and the timeout.
 */
package messenger.ipc;

import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

import checks.NullChecks;
import reflect.ClassifierInfo;
import tasks.AsyncResult;
import tasks.CompletionListener;

/** Three-slot record; {@code kind} selects which role the slots play. */
public final class NavDeepLinkRequest implements CompletionListener {
    public int kind;
    public final Object uri;
    public final Object action;
    public final Object mimeType;

    /**
     * The caller picks the kind. cancelTimeout needs an RpcClient, a key string and a
     * ScheduledFuture in these slots, or its casts throw ClassCastException.
     */
    public NavDeepLinkRequest(Object uri, String action, Comparable mimeType, int kind) {
        this.kind = kind;
        this.uri = uri;
        this.action = action;
        this.mimeType = mimeType;
    }

    public NavDeepLinkRequest(ClassifierInfo classifierDescriptor, List arguments, NavDeepLinkRequest parent) {
        // Only the descriptor and arguments are null-checked, so parent may be null.
        kind = 2;
        NullChecks.checkParameter(classifierDescriptor, "classifierDescriptor");
        NullChecks.checkParameter(arguments, "arguments");
        this.uri = classifierDescriptor;
        this.action = arguments;
        this.mimeType = parent;
    }

    public NavDeepLinkRequest(Intent intent) {
        // Data, action and type may each be null, and toString skips the null ones.
        this(intent.getData(), intent.getAction(), intent.getType(), 1);
        kind = 1;
    }

    @Override // tasks.CompletionListener
    public final void cancelTimeout(AsyncResult result) {
        RpcClient rpcClient = (RpcClient) uri;
        String key = (String) action;
        ScheduledFuture timeout = (ScheduledFuture) mimeType;
        // Removal holds the map's monitor so it cannot interleave with other code that
        // synchronizes on the same map.
        synchronized (rpcClient.pendingResponses) {
            rpcClient.pendingResponses.remove(key);
        }
        // Passing false lets a timeout task that has already started finish without being
        // interrupted.
        timeout.cancel(false);
    }

    @Override
    public final String toString() {
        // Only kind 1 lists the fields, and any other kind falls back to Object's identity string.
        // For example, an intent with action VIEW and no data or type prints "NavDeepLinkRequest{
        // action=VIEW }".
        switch (kind) {
            case 1:
                StringBuilder sb = new StringBuilder("NavDeepLinkRequest{");
                Uri uri = (Uri) this.uri;
                if (uri != null) {
                    sb.append(" uri=");
                    sb.append(String.valueOf(uri));
                }
                String str = (String) this.action;
                if (str != null) {
                    sb.append(" action=");
                    sb.append(str);
                }
                String str2 = (String) this.mimeType;
                if (str2 != null) {
                    sb.append(" mimetype=");
                    sb.append(str2);
                }
                sb.append(" }");
                String text = sb.toString();
                NullChecks.checkExpression(text, "sb.toString()");
                return text;
            default:
                return super.toString();
        }
    }
}
