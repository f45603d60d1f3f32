// Stand-in for Firebase Analytics (firebase-analytics): each event goes to the log under the tag "FA".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Any name is logged as given; the library drops invalid or reserved event names.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: name=").append(name).append(", params={");
        if (params != null) {
            for (String key : params.keySet()) text.append(key).append('=').append(params.get(key)).append(';');
        }
        Log.i("FA", text.append('}').toString());
    }
}
