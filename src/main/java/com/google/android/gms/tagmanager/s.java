package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.internal.rp;
import com.google.android.gms.internal.rq;

/**
 * Asynchronously polls for advertiser info.
 */
final class s {

    /**
     * The current ad info or null if it has not been retrieved yet.
     */
    volatile com.google.android.gms.ads.b.b a;

    /**
     * The last time a refresh was requested.
     */
    private volatile long e;

    /**
     * The minimum interval at which a refresh can be requested.
     */
    private volatile long c;

    /**
     * The interval that should be observed between API calls.
     */
    volatile long b;

    /**
     * Flag to stop polling.
     */
    volatile boolean d;

    /**
     * Context used to retrieve ad info. Should be the application global context.
     */
    final Context f;

    /**
     * Strategy used to actually get ad info.
     */
    v i;

    /**
     * Thread used to fetch the info.
     */
    private final Thread h;

    /**
     * The system clock used in this class.
     */
    private final rp g;

    /**
     * Lock needed when synchronizing on the class's static instance.
     */
    private static Object j = new Object();

    /**
     * Global static shared instance.
     */
    private static s k;

    private s(Context context) {
        this(context, rq.c());
    }

    /**
     * By default ad info is fetched every 15 minutes, and a forced refresh is accepted at most
     * once per 30 seconds. A null context is stored as null.
     */
    private s(Context context, rp clock) {

        b = 900000; // 15 minutes
        c = 30000; // 30 seconds
        d = false;
        i = new t(this);
        g = clock;

        if (context != null) {
            context = context.getApplicationContext();
        }

        this.f = context;
        // The thread is only created here; a(Context) starts it.
        h = new Thread(new u(this));
    }

    /**
     * Gets the shared instance of the advertiser data poller, starting its thread on first use.
     */
    static s a(final Context context) {
        // Only the first caller's context is used. Later calls return the existing instance
        // whatever context they pass.
        if (k == null) {
            synchronized (j) {
                if (k == null) {
                    k = new s(context);
                    k.h.start();
                }
            }
        }

        return k;
    }

    /**
     * Body of the poller thread: fetches ad info once per poll interval until stopped.
     */
    static void access$100(s poller) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // d is read only between iterations, so a stop takes effect after the current fetch and
        // sleep. An interrupt cuts the sleep short and the loop fetches again at once. An
        // interrupt that arrives outside the sleep makes the next sleep throw immediately.
        while (!poller.d) {
            try {
                poller.a = poller.i.a();
                Thread.sleep(poller.b);
            } catch (InterruptedException e) {
                bd.c("sleep interrupted in AdvertiserDataPoller thread; continuing");
            }
        }
    }

    /**
     * Wakes up the poller thread fetching the next ad info.
     */
    final void a() {
        // Rate limit: with the last accepted call at 100000 and c = 30000, a call at 120000 does
        // nothing. A call at 130000 interrupts the thread and sets e to 130000.
        if (g.a() - e >= c) {
            h.interrupt();
            e = g.a();
        }
    }

}
