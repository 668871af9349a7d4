/*
 * Builds a device name from the build manufacturer and model.
 */
package com.google.android.gms.tagmanager;

import android.os.Build;

import java.util.Map;

final class w extends ae {
    private static final String b = com.google.android.gms.internal.a.DEVICE_NAME.toString();

    public w() {
        super(b);
    }

    @Override
    public final com.google.android.gms.internal.ew a(final Map parameters) {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // The manufacturer is added in front only if the model does not already start with it and
        // it is not "unknown": "maker" and "M1" give "maker M1", while the model "maker M1" stays
        // as it is.
        return dz.a(!model.startsWith(manufacturer) && !manufacturer.equals("unknown") ? manufacturer + " " + model : model);
    }

    @Override
    public final boolean a() {
        return true;
    }

}
