// Stand-in for the tag-manager library's macro base class (not served); only what fq and w call.
package com.google.android.gms.tagmanager;

import java.util.Map;

abstract class ae {
    /** The function name and required keys are not read by the callers here, so are not kept. */
    ae(final String functionName, final String... requiredKeys) {
    }

    /** Evaluates the macro with its parameters (key name to ew). */
    public abstract com.google.android.gms.internal.ew a(Map parameters);

    /** Whether the result may be cached. */
    public abstract boolean a();
}
