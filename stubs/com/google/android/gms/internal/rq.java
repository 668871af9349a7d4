// Stand-in for the tag-manager library's system clock (not served); only what s calls.
package com.google.android.gms.internal;

public final class rq implements rp {
    private static final rq a = new rq();

    private rq() {
    }

    /** The shared system clock. */
    public static rp c() {
        return a;
    }

    @Override
    public final long a() {
        return System.currentTimeMillis();
    }
}
