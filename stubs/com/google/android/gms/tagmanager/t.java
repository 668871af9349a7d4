// Stand-in for the tag-manager library's default ad-info strategy (not served); a local id, no ad service.
package com.google.android.gms.tagmanager;

import java.util.UUID;

final class t implements v {
    private final s a;
    private final String b = UUID.randomUUID().toString();

    t(final s poller) {
        this.a = poller;
    }

    /** No ad service here: returns a fixed local id, or null when the poller has no context. */
    @Override
    public final com.google.android.gms.ads.b.b a() {
        return a.f == null ? null : new com.google.android.gms.ads.b.b(b, false);
    }
}
