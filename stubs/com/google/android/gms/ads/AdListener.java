// Stand-in for the ad service's listener (ads are not served here): onAdClosed() is called when
// an ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
