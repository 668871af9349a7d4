// Stand-in for the tag-manager library's poller thread body (not served); only what s calls.
package com.google.android.gms.tagmanager;

final class u implements Runnable {
    private final s a;

    u(final s poller) {
        this.a = poller;
    }

    @Override
    public final void run() {
        s.access$100(a);
    }
}
