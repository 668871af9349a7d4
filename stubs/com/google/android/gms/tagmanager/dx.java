// Stand-in for the tag-manager library's tag base class (not served); only what fn calls.
package com.google.android.gms.tagmanager;

import java.util.Map;

abstract class dx {
    /** The function name and required keys are not read by the callers here, so are not kept. */
    dx(final String functionName, final String... requiredKeys) {
    }

    /** Runs the tag with its parameters (key name to ew). */
    public abstract void b(Map parameters);
}
