// Stand-in for the tag-manager library's value type (not served); a plain holder of one Object.
package com.google.android.gms.internal;

public final class ew {
    private final Object a;

    public ew(final Object value) {
        this.a = value;
    }

    /** The wrapped value. */
    public final Object a() {
        return a;
    }
}
