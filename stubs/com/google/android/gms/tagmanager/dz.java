// Stand-in for the tag-manager library's value converter (not served); only what fn, fq, w call.
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.ew;

final class dz {
    /** Default string; callers compare it by reference, so it is a distinct instance. */
    private static final String a = new String("");
    /** Default value, returned when there is nothing to return. */
    private static final ew b = new ew(a);

    private dz() {
    }

    static ew a() {
        return b;
    }

    static String e() {
        return a;
    }

    static ew f() {
        return b;
    }

    static ew a(final Object value) {
        return value instanceof ew ? (ew) value : new ew(value);
    }

    static Object e(final ew value) {
        return value == null ? null : value.a();
    }

    /** The value as a String, or the default string when it has none. */
    static String a(final ew value) {
        final Object o = e(value);
        return o == null ? a : o.toString();
    }
}
