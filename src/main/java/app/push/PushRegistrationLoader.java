package app.push;

import appcore.CoreApp;

import callbacks.DispatchingListener;

import dispatch.PreResultLoadTask;

import tasks.AsyncResult;
import tasks.ResultSource;

import tokens.TokenProvider;

import android.content.Context;
import android.content.SharedPreferences;

import ch.bk.voteinfo.push.PushService;
import ch.ubique.libs.net.Loader;

import com.google.firebase.messaging.FirebaseMessaging;

public final class PushRegistrationLoader implements Loader {

    public final Context context;
    public final boolean forceRegister;

    public PushRegistrationLoader(Context context) {
        this.context = context;
        this.forceRegister = true;
    }

    @Override
    public Object load() {
        Context context = this.context;
        boolean forceRegister = this.forceRegister;
        synchronized (PushService.class) {
            SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
            // register again if the last registration is older than a week
            if (prefs.getLong("lastReg", 0L) < System.currentTimeMillis() - 604800000L) {
                forceRegister = true;
            }
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(CoreApp.getDefault());
            }
            TokenProvider tokenProvider = messaging.b;
            AsyncResult tokenResult;
            if (tokenProvider != null) {
                tokenResult = tokenProvider.fetchToken();
            } else {
                ResultSource resultSource = new ResultSource<>();
                PreResultLoadTask loadTask = new PreResultLoadTask(messaging, 5, resultSource);
                messaging.g.execute(loadTask);
                tokenResult = resultSource.result;
            }
            tokenResult.addSuccessListener(new PushTokenCallback(context, forceRegister, prefs))
                    .addFailureListener(new DispatchingListener(6, prefs));
        }
        return null;
    }
}
