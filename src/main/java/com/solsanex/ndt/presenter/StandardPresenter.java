/*
 * Manages downloaded standard documents. A service on localhost keeps the local file records and
 * the file count, and the remote server keeps download statistics. start shows the local file
 * count. record saves a downloaded standard locally and increments its download counter remotely.
 * delete removes a local file and refreshes the view. deleteOldData clears the app's download
 * folder once, guarded by two preference flags.
 */
package com.solsanex.ndt.presenter;

import android.content.SharedPreferences;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.SdkUtil;
import com.solsanex.ndt.contract.StandardContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.Standards;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.ApplicationHolder;
import com.solsanex.net.request.callback.IgnoreErrorCallback;
import com.solsanex.net.request.callback.SimpleCallback;
import com.google.gson.Gson;

import java.io.File;

public class StandardPresenter extends NdtBasePresenter<StandardContract.View>
        implements StandardContract.Presenter {
    public StandardPresenter(StandardContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // The localhost service returns the count as text, and it is shown unchanged. The null
        // view means errors are not reported to the screen.
        simpleGet("http://localhost/query_all_files_count", new SimpleCallback<String>(null) {
            @Override
            public void onSuccess(String s) {
                getView().showTotal(s);
            }
        });
    }

    @Override
    public void record(Standards standards) {
        // A null standard is rejected with a message, and neither request is sent.
        if (Validator.isNotNull(standards, getView(), "状态出错")) {
            // The whole Standards object is sent as a JSON string in the "data" query parameter.
            // When the save succeeds, start runs again to refresh the total.
            request(new NdtBuilder("http://localhost/add_file_address")
                            .param("data", new Gson().toJson(standards))
                            .get(),
                    new SimpleCallback<String>(null) {
                        @Override
                        public void onSuccess(String s) {
                            start();
                        }
                    });
            // This request runs in parallel with the local record, and IgnoreErrorCallback keeps a
            // failed counter update from reaching the user.
            request(new NdtBuilder("/standard/standardDownNum.htm")
                            .param("standardId", standards.getStandardId())
                            .post(),
                    new IgnoreErrorCallback<Response>() {
                    });
        }
    }

    @Override
    public void delete(Standards standards) {
        // On success the service's reply text is shown as the success message. The list is then
        // refreshed and the total reloaded.
        request(new NdtBuilder("http://localhost/delete_file")
                        .param("local", standards.getLocalFile())
                        .get(),
                new SimpleCallback<String>(null) {
                    @Override
                    public void onSuccess(String s) {
                        getView().success(s);
                        getView().refresh();
                        start();
                    }
                });
    }

    @Override
    public void deleteOldData() {
        SharedPreferences preferences = getView().getPreference();
        // Two separate flags are kept, and the cleanup runs again if either flag is missing. A
        // device that has only the first flag is therefore cleaned a second time.
        boolean checked = preferences.getBoolean("check_download_folder", false);
        boolean checked2 = preferences.getBoolean("check_download_folder_2", false);
        if (!checked || !checked2) {
            // The flags are saved before any deletion, so a failed or partial cleanup is not
            // retried on the next call.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("check_download_folder", true);
            editor.putBoolean("check_download_folder_2", true);
            editor.apply();

            File file = SdkUtil.getFileDir(ApplicationHolder.application);
            if (file != null && file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error. In that case the method returns before
                // resetting the total and refreshing the view.
                if (files == null) {
                    return;
                }

                // Only direct children are deleted. File.delete fails on a non-empty subfolder,
                // and that failure is only logged.
                for (File f : files) {
                    if (!f.delete()) {
                        System.err.println("failed to delete " + f.getPath());
                    }
                }
            }

            // The total is set to "0" without asking the local service again.
            getView().showTotal("0");
            getView().refresh();
        }
    }
}
