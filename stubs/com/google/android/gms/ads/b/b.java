// Stand-in for the ads library's advertising-id info (not served); a plain id + limit-ad-tracking holder.
package com.google.android.gms.ads.b;

public final class b {
    private final String a;
    private final boolean b;

    public b(final String id, final boolean limitAdTracking) {
        this.a = id;
        this.b = limitAdTracking;
    }

    /** The advertising id. */
    public final String a() {
        return a;
    }

    /** Whether the user asked to limit ad tracking. */
    public final boolean b() {
        return b;
    }
}
