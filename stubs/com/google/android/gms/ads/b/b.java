// Stand-in for the ads library's advertising-id info (not served); a plain id + limit-ad-tracking holder.
package com.google.android.gms.ads.b;

public final class b {
    public final String id;
    public final boolean limitAdTracking;

    public b(final String id, final boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }
}
