/*
 * Downloads an APK from the url in the start intent into the external cache directory and installs
 * it. A progress notification is updated while bytes arrive, then replaced by a notification whose
 * tap sends the INSTALL broadcast back here with the file path; the CANCEL broadcast aborts the
 * request through its INSTALL tag and stops the service. The service stops itself when the
 * download callback finishes, or at once when the file is already cached.
 */
package com.solsanex.ndt.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;

import com.solsanex.lib.util.SystemVersionUtil;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.response.parser.FileParser;
import com.solsanex.net.util.Logger;

import java.io.File;
import java.io.IOException;

public class DownloadService extends BaseService {

    private final String CANCEL = "cancel_download_service";
    private final String INSTALL = "install_downloaded_file";

    @Override
    public void onCreate() {
        register(INSTALL, CANCEL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        // A missing version extra yields -1, giving the file name ndt_-1.apk.
        int version = intent.getIntExtra("version", -1);
        download(url, version);
        // Not restarted after being killed, so a download lost that way is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onReceive(Intent intent) {
        if (CANCEL.equals(intent.getAction())) {
            showMessage("下载已取消");
            // The download request carries the INSTALL tag, so cancelling by that tag aborts it.
            DataRepository.cancel(INSTALL);
            stopSelf();
        } else if (INSTALL.equals(intent.getAction())) {
            String path = intent.getStringExtra("file");
            if (path == null) {
                return;
            }
            File file = new File(path);
            // A path from the broadcast is accepted only if it resolves inside the external cache
            // dir, where download writes its file.
            if (!isInDownloadDir(file)) {
                return;
            }
            // Removes the tap-to-install notification before the installer opens.
            NotificationManagerCompat.from(this).cancel("rcc", 0);
            installAPK(file);
        }
    }

    private boolean isInDownloadDir(File file) {
        File dir = this.getExternalCacheDir();
        if (dir == null) {
            return false;
        }
        try {
            // Canonical paths resolve .. and symlinks first; the trailing separator stops a
            // sibling such as cache2/x.apk from matching a dir ending in cache.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void installAPK(File file) {
        Intent i = new Intent();
        // Required to start an activity from a service context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // From Nougat on a file Uri cannot be passed to another app, so a FileProvider content Uri
        // with a read grant is used instead.
        if (SystemVersionUtil.hasNougat()) {
            uri = getUriForFile(file);
            Logger.d(uri.toString());
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(i);
    }

    protected void download(String url, int version) {
        File dir = this.getExternalCacheDir();
        if (!Validator.isNotNull(dir, this, "无法获取外部存储，无法下载文件")) {
            return;
        }
        // The name is keyed by version, e.g. 12 gives ndt_12.apk; an existing file counts as
        // already downloaded and is installed without a request.
        final File file = new File(dir, "ndt_" + version + ".apk");
        if (file.exists()) {
            installAPK(file);
            stopSelf();
            return;
        }

        RequestParams params = new NdtBuilder(url)
                .parser(new FileParser())
                .extra(FileParser.FILE_PATH, file.getPath())
                .progress()
                .tag(INSTALL)
                .get();
        DataRepository.get().request(params, new SimpleCallback<File>(this) {
            @Override
            public void onSuccess(File file) {
                showMessage("下载成功");
                downloadSucceed(file);
                installAPK(file);
            }

            @Override
            public void onProgress(long current, long total, String id) {
                update(current, total);
            }

            @Override
            public void onFinish() {
                stopSelf();
            }
        });
    }

    public Uri getUriForFile(File file) {
        // The authority must match a FileProvider declared as packageName plus .FileProvider.
        return FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
    }

    private void downloadSucceed(File file) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("下载完成，点此安装");
        builder.setSmallIcon(R.mipmap.ic_launcher);

        Intent i = new Intent(INSTALL);
        i.putExtra("file", file.getPath());
        // FLAG_ONE_SHOT lets the tap fire once; request code 111 distinguishes this PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(this, 111, i, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pi);

        // Progress and finish notifications share tag rcc and id 0, so each one replaces the last.
        NotificationManagerCompat.from(this).cancel("rcc", 0);
        NotificationManagerCompat.from(this).notify("rcc", 0, builder.build());
    }

    private void update(long current, long total) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setProgress((int) total, (int) current, false);
        builder.setAutoCancel(false);
        builder.setContentTitle("正在下载");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        NotificationManagerCompat.from(this).notify("rcc", 0, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
