// Stand-in for Google Play Games (served by no registry here): unlocking keeps and logs the
// achievement id instead of sending it to the Play Games service.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Achievements {
        /** The ids unlocked so far, in order. */
        public static final List<String> unlocked = new ArrayList<>();

        public static void unlock(GoogleApiClient client, String id) {
            // Ignores client; repeat unlocks add duplicate ids, unlike Play Games.
            unlocked.add(id);
            Log.i("Games", "achievement unlocked: " + id);
        }
    }
}
