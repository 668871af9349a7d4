// Stand-in for the tag-manager library's ad-info fetch strategy (not served); only what s calls.
package com.google.android.gms.tagmanager;

interface v {
    /** Fetches the current ad info, or null when there is none. */
    com.google.android.gms.ads.b.b a();
}
