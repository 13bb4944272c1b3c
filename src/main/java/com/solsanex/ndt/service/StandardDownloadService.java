/*
 * Downloads files to caller-given paths, one request per start intent, and reports each through
 * app-local broadcasts keyed by its url. Requests are tagged with TAG plus the url and the urls
 * are kept in a set, so the STOP_DOWNLOAD_STANDARDS broadcast can cancel every request started so
 * far before the service stops. FileCallback turns progress, success and error into
 * DOWNLOAD_STANDARDS_PROGRESS, SUCCESS and FAILED intents.
 */
package com.solsanex.ndt.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.request.callback.DataCallback;
import com.solsanex.net.response.parser.FileParser;

import java.io.File;
import java.util.HashSet;

public class StandardDownloadService extends BaseService {

    /**
     * Prefix for request tags; a url u is tagged TAG + u, which lets onReceive rebuild each tag
     * from the url alone.
     */
    public static final String TAG = "com.solsanex.ndt.service.download.standards:";

    public static final String DOWNLOAD_STANDARDS_FAILED = "com.solsanex.ndt.service.DOWNLOAD_STANDARDS_FAILED";
    public static final String DOWNLOAD_STANDARDS_SUCCESS = "com.solsanex.ndt.service.DOWNLOAD_STANDARDS_SUCCESS";
    public static final String DOWNLOAD_STANDARDS_PROGRESS = "com.solsanex.ndt.service.DOWNLOAD_STANDARDS_PROGRESS";
    public static final String DOWNLOAD_STANDARDS_CANCELLED = "com.solsanex.ndt.service.DOWNLOAD_STANDARDS_CANCELLED";
    public static final String STOP_DOWNLOAD_STANDARDS = "com.solsanex.ndt.service.STOP_DOWNLOAD_STANDARDS";

    /**
     * Urls of every download started; a url requested twice is stored once.
     */
    private HashSet<String> files;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        files = new HashSet<>();
        register(DOWNLOAD_STANDARDS_CANCELLED, STOP_DOWNLOAD_STANDARDS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String path = intent.getStringExtra("path");
        // Each start intent must carry url and path extras; path is where FileParser writes the
        // downloaded file.
        RequestParams params = new RequestParams.Builder()
                .url(intent.getStringExtra("url"))
                .extra(FileParser.FILE_PATH, path)
                .tag(TAG + url)
                .progress()
                .parser(new FileParser())
                .get();
        files.add(url);
        DataRepository.get().request(params, new FileCallback(url, path));
        return START_NOT_STICKY;
    }

    @Override
    public void onReceive(Intent intent) {
        // Only the stop action cancels; any other registered action falls through with no effect.
        if (intent.getAction().equals(STOP_DOWNLOAD_STANDARDS)) {
            for (String url : files) {
                DataRepository.cancel(TAG + url);
            }
            stopSelf();
        }
    }

    /**
     * Holds the url and path of one download so its broadcasts say which file they concern;
     * listeners match on the tag extra, which is the raw url rather than the request tag.
     */
    private class FileCallback extends DataCallback<File> {

        private String url, path;

        public FileCallback(String url, String path) {
            super();
            this.url = url;
            this.path = path;
        }

        @Override
        public void onProgress(long current, long total, String id) {
            Intent intent = new Intent(DOWNLOAD_STANDARDS_PROGRESS);
            intent.putExtra("current", current);
            intent.putExtra("total", total);
            // current and total go out as long extras beside the url.
            intent.putExtra("tag", url);
            LocalBroadcastManager.getInstance(StandardDownloadService.this).sendBroadcast(intent);
        }

        @Override
        public void onSuccess(File file) {
            Intent intent = new Intent(DOWNLOAD_STANDARDS_SUCCESS);
            intent.putExtra("tag", url);
            // Success also carries the destination path that was given at start.
            intent.putExtra("path", path);
            LocalBroadcastManager.getInstance(StandardDownloadService.this).sendBroadcast(intent);
        }

        @Override
        public void onError(BaseError error) {
            Intent intent = new Intent(DOWNLOAD_STANDARDS_FAILED);
            intent.putExtra("tag", url);
            LocalBroadcastManager.getInstance(StandardDownloadService.this).sendBroadcast(intent);
        }
    }
}
