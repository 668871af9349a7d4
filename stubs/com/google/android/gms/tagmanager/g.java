// Stand-in for the tag-manager library's data layer (not served); only what fn calls, kept in memory.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("unchecked")
final class g {
    /** The merged model of everything pushed. */
    final Map<String, Object> model = new HashMap<>();

    /** The persistent store: dotted key to value, written on every push. */
    final Store c = new Store();

    /** Merges the map into the model (nested maps merged) and writes its values to the store. */
    final synchronized void a(final Map map) {
        merge(map, model);
        c.write("", map);
    }

    /** Builds the nested map for a dotted key: "a.b.c" gives {a:{b:{c:value}}}. */
    static Map<String, Object> a(final String dottedKey, final Object value) {
        final String[] parts = dottedKey.split("\\.", -1);
        Object inner = value;
        for (int i = parts.length - 1; i >= 0; i--) {
            final Map<String, Object> m = new HashMap<>();
            m.put(parts[i], inner);
            inner = m;
        }
        return (Map<String, Object>) inner;
    }

    private static void merge(final Map<?, ?> from, final Map<String, Object> to) {
        for (Map.Entry<?, ?> entry : from.entrySet()) {
            final String key = String.valueOf(entry.getKey());
            final Object value = entry.getValue();
            if (value instanceof Map<?, ?>) {
                if (!(to.get(key) instanceof Map<?, ?>)) {
                    to.put(key, new HashMap<String, Object>());
                }
                merge((Map<?, ?>) value, (Map<String, Object>) to.get(key));
            } else {
                to.put(key, value);
            }
        }
    }

    /** In-memory key/value store standing in for the persistent one. */
    static final class Store {
        final Map<String, Object> values = new HashMap<>();

        private synchronized void write(final String prefix, final Map<?, ?> map) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                final String key = prefix + entry.getKey();
                if (entry.getValue() instanceof Map<?, ?>) {
                    write(key + ".", (Map<?, ?>) entry.getValue());
                } else {
                    values.put(key, entry.getValue());
                }
            }
        }

        /** Removes every key that starts with the prefix. */
        final synchronized void a(final String prefix) {
            for (Iterator<String> it = values.keySet().iterator(); it.hasNext();) {
                if (it.next().startsWith(prefix)) {
                    it.remove();
                }
            }
        }
    }
}
