// Stand-in for the tag-manager library's logger (not served); only what s calls.
package com.google.android.gms.tagmanager;

import android.util.Log;

final class bd {
    private bd() {
    }

    /** Logs a warning. */
    static void c(final String message) {
        Log.w("GoogleTagManager", message);
    }
}
