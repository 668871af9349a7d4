// Stand-in for the tag-manager library's clock interface (not served); only what s calls.
package com.google.android.gms.internal;

public interface rp {
    /** Current time in milliseconds. */
    long a();
}
