// Stand-in for the tag-manager library's parameter-key constants (not served); only what fn uses.
package com.google.android.gms.internal;

public enum bc {
    VALUE,
    CLEAR_PERSISTENT_DATA_LAYER_PREFIX
}
