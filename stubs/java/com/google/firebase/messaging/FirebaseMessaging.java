package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging (firebase-messaging): the real push token comes from
 * Google's servers through the Google Play services app, neither of which is reachable here. This
 * one makes a random token once per install and keeps it in its own preferences file.
 */
public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging_standin";
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /**
     * Real Firebase finds the application through its init provider; the stand-in asks the
     * running ActivityThread for it each time, so it never holds on to an old application.
     */
    public static FirebaseMessaging getInstance() {
        // A new object comes back on every call, whereas the SDK returns one shared instance for
        // the default app.
        try {
            return new FirebaseMessaging((Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        // The task is already complete and never fails, whereas the SDK's token task can fail, for
        // example without a network.
        return Tasks.forResult(token);
    }
}
