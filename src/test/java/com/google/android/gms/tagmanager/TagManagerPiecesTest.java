/*
 * Robolectric tests that feed inputs to several classes of this package and check their results
 * and fields. Reflection reaches a declared constructor and fields where a test needs a fake clock
 * or the background thread. Both s tests follow one pattern: wait on a field or a fetch counter,
 * then set d and call a() before returning.
 */
package com.google.android.gms.tagmanager;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.internal.bc;
import com.google.android.gms.internal.rp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TagManagerPiecesTest {
    private static final String VALUE = bc.VALUE.toString();
    private static final String CLEAR = bc.CLEAR_PERSISTENT_DATA_LAYER_PREFIX.toString();
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /**
     * Polls every 10 ms for up to about 5 seconds and returns false on timeout, so a stuck
     * background thread fails the assertion instead of hanging the run.
     */
    private static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !cond.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) return false;
        }
        return true;
    }

    @Test
    public void fnMergesEachMapAndClearsPrefixedStoreKeys() {
        g layer = new g();
        fn tag = new fn(layer);
        // The list mixes maps with the string "skip", and two of the maps share the key "a".
        tag.b(map(VALUE, dz.a(Arrays.asList(map("a", map("x", 1)), "skip", map("a", map("y", 2)), map("b", map("z", 3))))));
        Map<String, Object> a = map("x", 1);
        a.put("y", 2);
        Map<String, Object> expected = map("a", a);
        expected.put("b", map("z", 3));
        assertEquals(expected, layer.model); // both "a" maps merged, "skip" ignored
        // The expected store keys are dotted paths, one for each leaf value of the nested maps.
        assertEquals(new HashSet<>(Arrays.asList("a.x", "a.y", "b.z")), layer.c.values.keySet());

        // Clearing the prefix "a" keeps the key "a" in the model with a null value, removes both
        // a.* store keys and leaves b.z.
        tag.b(map(CLEAR, dz.a("a")));
        assertTrue(layer.model.containsKey("a"));
        assertNull(layer.model.get("a"));
        assertEquals(Collections.singleton("b.z"), layer.c.values.keySet());

        tag.b(map(CLEAR, dz.a(dz.e()))); // the sentinel itself: skipped
        assertEquals(Collections.singleton("b.z"), layer.c.values.keySet());
        tag.b(map(CLEAR, dz.a(new String(dz.e())))); // equal, other instance: clears
        assertTrue(layer.c.values.isEmpty());
    }

    @Test
    public void fqReturnsAndroidIdOrDefault() {
        // With ANDROID_ID set, the string comes back wrapped; with it null, the result must be the
        // very object dz.f() returns, checked by identity.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals("abc123", dz.e(new fq(ctx).a(new HashMap())));
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertSame(dz.f(), new fq(ctx).a(new HashMap()));
    }

    private static String deviceName(String manufacturer, String model) {
        // Build's fields are static finals, so they are set through reflection before each call.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        return (String) dz.e(new w().a(new HashMap()));
    }

    @Test
    public void wJoinsManufacturerAndModel() {
        // Expected results: the model alone when it already starts with the manufacturer, both
        // names joined by a space otherwise, and the model alone when the manufacturer is
        // "unknown".
        assertEquals("Foo 2", deviceName("Foo", "Foo 2"));
        assertEquals("Foo Bar", deviceName("Foo", "Bar"));
        assertEquals("Bar", deviceName("unknown", "Bar"));
    }

    @Test
    public void sSharedInstanceFetchesAdInfo() throws Exception {
        s poller = s.a(ctx);
        // A second call, even with a null context, must return the same instance.
        assertSame(poller, s.a(null));
        assertTrue(waitFor(() -> poller.a != null));
        poller.d = true;
        poller.a(); // first call is never rate-limited: wakes the thread so it stops
    }

    @Test
    public void sRefreshIsRateLimitedTo30Seconds() throws Exception {
        // A one-slot array serves as the clock the lambda reads, so the test can move time by
        // assignment.
        long[] now = {0};
        Constructor<s> c = s.class.getDeclaredConstructor(Context.class, rp.class);
        c.setAccessible(true);
        s poller = c.newInstance(ctx, (rp) () -> now[0]);
        AtomicInteger fetches = new AtomicInteger();
        // Replacing i with a counter lets the test see each fetch without a real lookup.
        poller.i = () -> {
            fetches.incrementAndGet();
            return null;
        };
        Field h = s.class.getDeclaredField("h"), e = s.class.getDeclaredField("e");
        h.setAccessible(true);
        e.setAccessible(true);
        ((Thread) h.get(poller)).start();
        assertTrue(waitFor(() -> fetches.get() == 1));

        now[0] = 100000;
        poller.a();
        assertTrue(waitFor(() -> fetches.get() == 2));
        now[0] = 120000;
        poller.a(); // within 30 s: ignored
        // 120000 minus 100000 is 20000 ms, under 30000, so e keeps the last accepted time.
        assertEquals(100000L, e.get(poller));
        // The pause gives the thread time to fetch had it been woken, so a count still at 2 shows
        // it was not.
        Thread.sleep(100);
        assertEquals(2, fetches.get());
        // 130000 is exactly 30000 ms after 100000, and that boundary is accepted.
        now[0] = 130000;
        poller.a();
        assertEquals(130000L, e.get(poller));
        assertTrue(waitFor(() -> fetches.get() == 3));

        poller.d = true;
        now[0] = 200000;
        poller.a();
        ((Thread) h.get(poller)).join(5000);
    }
}
