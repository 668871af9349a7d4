package com.tallelix.imagesticker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Loads a list of installed application asynchronously.
 */
public final class InstalledAppsLoader implements Runnable {

    /**
     * The context used to query the installed applications.
     */
    public Context context;

    /**
     * List used to hold application info items.
     */
    public List apps;

    /**
     * Constructor.
     * @param cont The app context.
     * @param apps The list of apps.
     */
    public InstalledAppsLoader(Context cont, List apps) {
        this.context = cont;
        this.apps = apps;
    }

    @Override
    public void run() {
        // Appends to the caller's list, so existing items stay and a second run adds the apps
        // again. The list is filled on whichever thread runs this.
        PackageManager pm = this.context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        this.apps.addAll(packages);

    }
}
