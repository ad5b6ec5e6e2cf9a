/*
 * Downloads the more-games APK and opens the package installer when the download completes.
 * moreGame unregisters the previous receiver, enqueues the URL from the application's
 * MORE_GAME_URL meta-data, shows the progress dialog and registers a receiver for
 * download-complete broadcasts. The caller keeps the returned receiver and passes it back on the
 * next call, so only one stays registered.
 */
package com.seltatro.rapk;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

public class DownloadService {

    // 下载更多游戏; the returned receiver replaces the one passed in.
    public static BroadcastReceiver moreGame(final Activity activity, final ProgressDialog dialog,
                                             BroadcastReceiver receiver, Handler cb) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        final DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        final long id;
        try {
            id = dm.enqueue(new DownloadManager.Request(Uri.parse(activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MORE_GAME_URL"))));
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        dialog.show();
        BroadcastReceiver next = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every finished download is broadcast to this receiver. Other ids are skipped,
                // and -1 stands for a missing extra.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // getUriForDownloadedFile gives null for a failed download, so the dialog is
                // cancelled. On success the dialog stays shown while the installer opens.
                Uri apk = dm.getUriForDownloadedFile(id);
                if (apk != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setDataAndType(apk, "application/vnd.android.package-archive"));
                } else {
                    dialog.cancel();
                }
            }
        };
        activity.registerReceiver(next, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return next;
    }
}
