/*
 * Maps a share platform to one client package name and reports whether the package manager knows
 * that package, through a single shared instance.
 */
package com.dalrorel.powermanger.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the client app of a share platform is installed.
 */
public class PlatformInstallChecker {
    private static final PlatformInstallChecker INSTANCE = new PlatformInstallChecker();

    public static PlatformInstallChecker getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled(Context context, SharePlatform platform) {
        String pkg;
        switch (platform) {
            // WEIXIN and CIRCLE share one package. Any constant not listed, including one added to
            // the enum later, falls into default.
            case WEIXIN:
            case CIRCLE:
                pkg = "com.tencent.mm";
                break;
            case QQ:
                pkg = "com.tencent.mobileqq";
                break;
            default:
                pkg = "com.sina.weibo";
                break;
        }
        // getPackageInfo throws NameNotFoundException for an absent package, and that becomes
        // false; other exceptions still propagate.
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
