package com.gartaren.TGhoulAnime.jigsawpuzzle.games.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppLauncher {
    /**
     * Flag 0 asks for no extra details; only whether the package exists matters.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the installed app, or else opens its store page: the store app when one takes the
     * market link, the web page when none does.
     */
    public static void openApp(Context context, String pkg) {
        // An installed app can have no launch intent, for example when it has no launcher
        // activity. Then the store page opens instead.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (isAppInstalled(context, pkg) && launch != null) {
            context.startActivity(launch);
            return;
        }
        try {
            // The market: link needs an app that handles it. With none, startActivity throws and
            // the web page opens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
