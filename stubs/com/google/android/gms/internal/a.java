// Stand-in for the tag-manager library's function-name constants (not served); only what fn, fq, w use.
package com.google.android.gms.internal;

public enum a {
    DATA_LAYER_WRITE,
    DEVICE_ID,
    DEVICE_NAME
}
