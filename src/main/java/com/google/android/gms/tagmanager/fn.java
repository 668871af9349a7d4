/*
 * Handles a tag call that reads two parameters. Under the VALUE key is a value that dz.e turns
 * into a List, and each Map element of that list is passed to e.a. Under the
 * CLEAR_PERSISTENT_DATA_LAYER_PREFIX key is a string that, when present, is passed first to e.a
 * through g.a and then to e.c.a.
 */
package com.google.android.gms.tagmanager;

import java.util.List;
import java.util.Map;

final class fn extends dx {
    private static final String b = com.google.android.gms.internal.a.DATA_LAYER_WRITE.toString();
    private static final String d = com.google.android.gms.internal.bc.CLEAR_PERSISTENT_DATA_LAYER_PREFIX.toString();
    private final g e;
    private static final String c = com.google.android.gms.internal.bc.VALUE.toString();

    public fn(final g e) {
        super(b, c);
        this.e = e;
    }

    @Override
    public final void b(Map parameters) {
        com.google.android.gms.internal.ew value = (com.google.android.gms.internal.ew) parameters.get(c);

        // Write each entry to the data layer.
        if (value != null && value != dz.a()) {
            // A non-List result, and any non-Map element inside the list, is skipped without
            // error.
            Object valueObject = dz.e(value);
            if (valueObject instanceof List<?>) {
                for (Object o : (List<?>) valueObject) {
                    if (o instanceof Map<?, ?>) {
                        final Map asMap = (Map) o;
                        e.a(asMap);
                    }
                }
            }
        }

        // If there is a value for the clear prefix key clear the persistent data
        // layer
        final com.google.android.gms.internal.ew prefix = (com.google.android.gms.internal.ew) parameters.get(d);
        // This step does not depend on the value step above, so a missing value still lets the
        // prefix step run.
        if (prefix != null && prefix != dz.a()) {
            final String prefixValue = dz.a(prefix);
            if (prefixValue != dz.e()) {
                e.a(g.a(prefixValue, null));
                e.c.a(prefixValue);
            }
        }
    }

}
