/*
 * Reports the device's ANDROID_ID from the system secure settings as a tag value, read again on
 * every call.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.provider.Settings;

import java.util.Map;

final class fq extends ae {
    private static final String b = com.google.android.gms.internal.a.DEVICE_ID.toString();
    private final Context c;

    public fq(final Context context) {
        super(b);
        this.c = context;
    }
    @Override
    public final com.google.android.gms.internal.ew a(final Map parameters) {
        String androidId = Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Settings can return null for ANDROID_ID; in that case dz.f() is returned instead of
        // wrapping null.
        if (androidId != null) {
            return dz.a(androidId);
        }
        return dz.f();
    }

    @Override
    public final boolean a() {
        return true;
    }
}
