/*
 * Shows one Standards document's file as a tappable cell that moves between four states: initial,
 * ready to download, downloading and downloaded. setStandards checks whether the file already
 * exists in the app's file directory. A click then starts StandardDownloadService, cancels a
 * running download, or opens the downloaded file in an external viewer. Progress, success and
 * failure arrive as local broadcasts matched by file URL, and the receiver is registered only
 * while the view is attached. Swipe-to-delete on an enclosing SwipeMenuLayout is on only once the
 * file is downloaded.
 */
package com.solsanex.ndt.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.FileUriExposedException;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanex.lib.util.SystemVersionUtil;
import com.solsanex.lib.view.IMessageView;
import com.solsanex.ndt.R;
import com.solsanex.ndt.SdkUtil;
import com.solsanex.ndt.model.MIMEType;
import com.solsanex.ndt.model.Standards;
import com.solsanex.ndt.service.StandardDownloadService;
import com.solsanex.net.request.DataRepository;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.util.Locale;

public class StandardView extends LinearLayout implements View.OnClickListener {
    private final int STATE_INIT = 1;
    private final int STATE_PREPARED = 2;
    private final int STATE_LOADING = 3;
    private final int STATE_FINISHED = 4;

    /**
     * Set when the user cancels, so progress broadcasts still in flight are ignored instead of
     * switching the view back to loading. It is cleared when a new download starts.
     */
    private boolean canceled = false;

    private Standards mStandards;
    /**
     * Holds one of the STATE_ constants. Only changeState assigns it, together with the matching
     * visuals.
     */
    private int state;

    private ImageView iconView;
    private ImageView progressView;
    private TextView progressText;
    private TextView labelView;
    private TextView statusView;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every attached instance receives every download broadcast, so each one keeps only
            // those whose tag extra equals its own file URL.
            if(!mStandards.getFileUrl().equals(intent.getStringExtra("tag")))
                return;
            if(intent.getAction().equals(StandardDownloadService.DOWNLOAD_STANDARDS_FAILED)){
                changeState(STATE_PREPARED);
                ((IMessageView)getContext()).showMessage("下载失败");
            } else if(intent.getAction().equals(StandardDownloadService.DOWNLOAD_STANDARDS_PROGRESS)){
                if(canceled)
                    return;
                if(state != STATE_LOADING)
                    changeState(STATE_LOADING);
                // A missing total defaults to 1. E.g. current 512 of total 2048 gives 0.25, a
                // drawable level of 2500 out of 10000, and the text 25.00%.
                float finished = intent.getLongExtra("current", 0) * 1.0f / intent.getLongExtra("total", 1);
                progressView.getDrawable().setLevel((int) (10000 * finished));
                progressText.setText(String.format(Locale.getDefault(), "%.2f%%", finished * 100));
            } else if(intent.getAction().equals(StandardDownloadService.DOWNLOAD_STANDARDS_SUCCESS)){
                changeState(STATE_FINISHED);
                // Keeps the model in step with the path the service reports.
                mStandards.setLocalFile(intent.getStringExtra("path"));
                enableSwipeDelete(true);
            }
        }
    };

    public StandardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StandardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
        // Inflates the child views into this layout; onFinishInflate then looks them up.
        inflate(getContext(), R.layout.custom_standard_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconView = findViewById(R.id.download);
        progressView = findViewById(R.id.progress);
        progressText = findViewById(R.id.downloading);
        labelView = findViewById(R.id.view);
        statusView = findViewById(R.id.text);

        // changeState touches all five child views, so it can run only after they are found. With
        // no Standards set yet, the status shows 0M.
        changeState(STATE_INIT);
    }

    /**
     * getFile reads the Standards, so a non-null value is needed whenever the file directory is
     * available. Whether the file exists decides between the downloaded and ready states, and
     * swipe-delete follows that result.
     */
    public void setStandards(Standards standards) {
        mStandards = standards;
        changeState(STATE_INIT);
        File file = getFile(false);
        if(file == null)
            return;
        if(file.exists()) {
            changeState(STATE_FINISHED);
            standards.setLocalFile(file.getPath());
            enableSwipeDelete(true);
        } else {
            changeState(STATE_PREPARED);
            enableSwipeDelete(false);
        }
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    private void changeState(int state){
        this.state = state;
        // INIT and PREPARED look the same; they differ only in how onClick handles them.
        switch (state){
            case STATE_INIT:
            case STATE_PREPARED:
                iconView.setVisibility(VISIBLE);
                labelView.setVisibility(GONE);
                progressView.setVisibility(GONE);
                progressText.setVisibility(GONE);

                iconView.setImageResource(R.drawable.ic_download_grey);
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.textThird));
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                setBackgroundColor(Color.TRANSPARENT);
                statusView.setText(mStandards == null ? "0M" : mStandards.getFileSize());
                break;
            case STATE_LOADING:
                labelView.setVisibility(GONE);
                iconView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);

                progressText.setText("已下载0%");
                progressText.setVisibility(VISIBLE);

                iconView.setImageResource(R.drawable.layer_download_progress);

                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                statusView.setText("取消");
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                setBackgroundColor(Color.TRANSPARENT);
                break;
            // The downloaded state uses the accent color as background with white, smaller status
            // text.
            case STATE_FINISHED:
                labelView.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                progressView.setVisibility(GONE);
                progressText.setVisibility(GONE);

                statusView.setTextColor(Color.WHITE);
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                statusView.setText("已下载");
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // showError is true here so the user hears about a failure to create the directory.
        File file = getFile(true);
        if(file == null)
            return;
        if(file.exists()){
            // On an existing file, the first click only switches the cell to downloaded; opening
            // it takes a second click in that state.
            if(state != STATE_FINISHED)
                changeState(STATE_FINISHED);
            else
                openFile(file);
        } else {
            if(state == STATE_FINISHED){
                if(file.exists())
                    openFile(file);
                else
                    ((IMessageView) getContext()).showMessage("文件不存在");
            } else if (state == STATE_PREPARED) {
                // Downloading needs the external-storage write permission; without it the user
                // gets a toast and nothing starts.
                if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(getContext(), "无法获取存储权限，无法下载文件", Toast.LENGTH_LONG).show();
                    return;
                }
                canceled = false;
                changeState(STATE_LOADING);
                // The service gets the source URL and the destination path, and its broadcasts
                // come back through mReceiver.
                Intent intent = new Intent(getContext(), StandardDownloadService.class);
                intent.putExtra("url", mStandards.getFileUrl());
                intent.putExtra("path", file.getPath());
                getContext().startService(intent);
            } else if (state == STATE_LOADING) {
                canceled = true;
                // Cancels the request keyed by the service TAG plus the file URL. canceled stays
                // true so late progress broadcasts are dropped.
                DataRepository.cancel(StandardDownloadService.TAG + mStandards.getFileUrl());
                progressView.getDrawable().setLevel(0);
                progressText.setText("0.00%");
                changeState(STATE_PREPARED);
            }
        }
    }

    private void openFile(File file) {
        Intent intent = new Intent();
        // NEW_TASK lets the chooser start from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), MIMEType.getMIMEType(mStandards.getSuffix()));
        if(SystemVersionUtil.hasNougat()){
            try{
                getContext().startActivity(Intent.createChooser(intent, "选择第三方阅读软件"));
            } catch (FileUriExposedException e){
                intent.setDataAndType(getUriForFile(file), MIMEType.getMIMEType(mStandards.getSuffix()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getContext().startActivity(Intent.createChooser(intent, "选择第三方阅读软件"));
            }
        } else
            getContext().startActivity(Intent.createChooser(intent, "选择第三方阅读软件"));
    }

    private File getFile(boolean showError){
        // Returns null without a message when no file directory is available. mkdir creates only
        // the last directory level.
        File dir = SdkUtil.getFileDir(getContext());
        if(dir == null)
            return null;
        if(!dir.exists() && !dir.mkdir()) {
            if(showError)
                Toast.makeText(getContext(), "无法创建外部文件夹", Toast.LENGTH_SHORT).show();
            return null;
        }
        return new File(dir, mStandards.getStandardNameWithSuffix());
    }

    public Uri getUriForFile(File file){
        // The authority is the package name plus .FileProvider, and it must match the authority of
        // a FileProvider declared for this app.
        return FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", file);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-checks the file on disk on each attach, since a download may have finished or the
        // file may have been deleted in the meantime.
        setStandards(mStandards);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StandardDownloadService.DOWNLOAD_STANDARDS_SUCCESS);
        filter.addAction(StandardDownloadService.DOWNLOAD_STANDARDS_FAILED);
        filter.addAction(StandardDownloadService.DOWNLOAD_STANDARDS_PROGRESS);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow so a detached view stops receiving
        // broadcasts.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }

    private void enableSwipeDelete(boolean enable) {
        // Looks two levels up for the SwipeMenuLayout; any other grandparent is left unchanged.
        ViewGroup parent = (ViewGroup) getParent().getParent();
        if(parent instanceof SwipeMenuLayout){
            ((SwipeMenuLayout) parent).setSwipeEnable(enable);
        }
    }
}
