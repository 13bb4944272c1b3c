/*
 * Image picker. Once storage permission is granted and the grid has a width, it lists photos from
 * the media store in a 4-column grid. The first directory is shown first, and the other
 * directories are offered through an ImageDirFragment that slides in over the grid. The adapter
 * keeps the selection, capped by the "max" extra and preset from "data". The toolbar action or a
 * menu item returns it under "data". Tapping the camera cell asks for camera permission, creates a
 * file under a "pics" folder and starts a capture. The file's path survives recreation so that, on
 * the result, the photo can be scanned into the media store. A transacting flag blocks overlapping
 * fragment transactions and back presses.
 */
package com.solsanex.ndt.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.lib.permission.Permissions;
import com.solsanex.lib.permission.annotation.Failure;
import com.solsanex.lib.permission.annotation.Forbidden;
import com.solsanex.lib.permission.annotation.Refuse;
import com.solsanex.lib.permission.annotation.Success;
import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.lib.util.DataUtil;
import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.R;
import com.solsanex.ndt.SdkUtil;
import com.solsanex.ndt.adapter.ChooserAdapter;
import com.solsanex.ndt.adapter.ImagePreviewActivity;
import com.solsanex.ndt.fragment.ImageDirFragment;
import com.solsanex.ndt.photo.MediaStoreHelper;
import com.solsanex.ndt.photo.Photo;
import com.solsanex.ndt.util.Collections;
import com.solsanex.ndt.widget.NToolbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageChooserActivity extends BaseActivity implements MediaStoreHelper.PhotosResultCallback {
    @BindView(R.id.picker)
    TextView mPicker;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.container)
    FrameLayout mContainer;

    private ChooserAdapter mAdapter;
    /**
     * Also the default selection cap when the caller passes no "max" extra.
     */
    private final int column = 4;
    private ImageDirFragment mImageDirFragment;
    private List<Photo> mPhotos;
    /**
     * Set only by takePhoto, and read when capture result 200 arrives so that the new file can be
     * scanned.
     */
    private String ongoing;
    /**
     * Set by transact and cleared by the message it queues on mHandler, so taps and back presses
     * before that message is handled are ignored.
     */
    private boolean transacting;

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            transacting = false;
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);
        ButterKnife.bind(this);
        // The camera may outlive this screen, and its photo's path is needed when it returns.
        if (savedInstanceState != null) {
            ongoing = savedInstanceState.getString("ongoing");
        }
        // Returns the selected paths under "data", the key ExpertVerifyActivity reads, and the
        // permission request that follows reports code 100 to search or exit.
        mToolbar.setActionClickListener(v -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("data", mAdapter.getSelected());
            finishWithOptions(FinishOptions.FORWARD_RESULT(intent));
        });
        // 请求相关权限
        Permissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationaleMessage("程序需要文件访问权限来查询本地图片")
                .autoRationalDialog()
                .request(100);
    }

    /**
     * Needs a measured grid width, which is why it is reached only through search.
     */
    private void init() {
        // Converts 1dp to pixels, for example 3 px on a display with density 3.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // 初始化ui
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, column));
        mRecyclerView.addItemDecoration(new GridSpace(column, spacing));
        // Divides the width left after the three inner gaps by 4. For example, (1080 − 3×3) / 4 =
        // 267 px per cell, with integer division dropping the remainder.
        int cellSize = (mRecyclerView.getWidth() - spacing * (column - 1)) / column;
        // The cap defaults to 4 when "max" is absent. The "data" list seeds the selection when the
        // caller passes one.
        mAdapter = new ChooserAdapter(this, getIntent().getIntExtra("max", column), cellSize, takePhotoListener, getIntent().getStringArrayListExtra("data"));
        mRecyclerView.setAdapter(mAdapter);
        // 创建fragment
        mImageDirFragment = new ImageDirFragment();
        // Picking a directory closes the list, shows the directory name in the picker and refills
        // the grid with that directory's photos.
        mImageDirFragment.setDirectorySelected((dir, photos) -> {
            transact(false);
            mPicker.setText(dir);
            mAdapter.refresh(photos);
        });
        // 查询本地图片目录
        MediaStoreHelper.getPhotoDirs(this, null, this);
    }

    /**
     * Runs when permission request 100 succeeds.
     */
    @Success(code = 100)
    public void search() {
        // The width is 0 before the first layout pass. The listener removes itself first, so init
        // runs once even if the layout changes again.
        if (mRecyclerView.getWidth() == 0) {
            // 延迟获取宽度
            mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    init();
                }
            });
        } else {
            init();
        }
    }

    /**
     * A refused or forbidden storage permission closes the picker, since no images can be listed.
     */
    @Forbidden(code = 100)
    @Refuse(code = 100)
    public void exit() {
        finish();
    }

    /**
     * Given to the adapter for its camera cell. Request 101 leads to takePhoto on success, or to
     * cameraUnavailable on failure or refusal.
     */
    private View.OnClickListener takePhotoListener = v -> Permissions.with(ImageChooserActivity.this).permission(Manifest.permission.CAMERA).request(101);

    @Success(code = 101)
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing happens and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File pic = null;
            File dir = SdkUtil.getFileDir(this);
            if (dir != null && (dir.exists() || dir.mkdir())) {
                dir = new File(dir, "pics");
                if (dir.exists() || dir.mkdir()) {
                    // The file is named after the current time in milliseconds, for example
                    // 1700000000000.jpg in the "pics" folder.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    try {
                        // If the file already exists or creation throws, pic stays null and the
                        // camera is not started, with no message to the user.
                        if (file.createNewFile()) {
                            pic = file;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage("创建文件夹失败，无法拍照");
                    return;
                }
            } else {
                showMessage("创建文件夹失败，无法拍照");
                return;
            }
            if (pic != null) {
                // The path is recorded before the camera starts, so onSaveInstanceState can keep
                // it if this screen is recreated while the camera runs.
                ongoing = pic.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, SdkUtil.getFileUri(this, pic));
                startActivityForResult(intent, 200);
            }
        }
    }

    @Forbidden(code = 101)
    @Failure(code = 101)
    public void cameraUnavailable() {
        showMessage("权限不足，无法拍照");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ongoing", ongoing);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return true;
    }

    /**
     * Every menu item ends the picker the same way and returns the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", mAdapter.getSelected());
        finishWithOptions(FinishOptions.FORWARD_RESULT(intent));
        return true;
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        if (requestCode == 200) {
            // 刷新到相册
            Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Uses the path recorded in takePhoto, so this depends on ongoing having been set or
            // restored.
            media.setData(SdkUtil.getFileUri(this, new File(ongoing)));
            sendBroadcast(media);
        }
    }

    /**
     * Called with the directories found by the query in init. The grid starts with the photos of
     * the first entry, and the full list becomes the directory fragment's "dirs" argument before
     * that fragment is ever added.
     */
    @Override
    public void onResultCallback(List<Photo> photos) {
        System.out.println("onResultCallback");
        mPhotos = photos;
        mAdapter.refresh(photos.get(0).getPhotos());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dirs", new ArrayList<Parcelable>(photos));
        mImageDirFragment.setArguments(bundle);
    }

    @OnClick({R.id.picker, R.id.preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.picker:
                // 切换
                transact(getSupportFragmentManager().findFragmentByTag("dirs") == null);
                break;
            case R.id.preview:
                // 如果未选择数据，则不启动预览
                if (DataUtil.isEmpty(mAdapter.getSelected())) {
                    showMessage("请先选择图片");
                    return;
                }
                Bundle bundle = new Bundle();
                // The preview receives the selected paths as a String array under "datas".
                bundle.putStringArray("datas", Collections.convert(mAdapter.getSelected()));
                toActivity(ImagePreviewActivity.class, bundle, null);
                break;
        }
    }

    /**
     * Adds or removes the directory fragment under the tag "dirs", which the picker and back
     * handling look up, and drops calls that arrive while the flag is set.
     */
    private void transact(boolean show) {
        if (transacting) {
            // 避免重复事务
            return;
        }
        transacting = true;
        if (show) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.switch_in, R.anim.switch_out)
                    .add(R.id.container, mImageDirFragment, "dirs")
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .remove(mImageDirFragment)
                    .commit();
        }
        // The flag stays set until this queued message is handled, so repeated taps handled before
        // it are ignored.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onBackPressed() {
        // 转场期间禁止操作
        if (transacting) {
            return;
        }
        // Back closes an open directory list first. Only then does it leave the picker.
        if (getSupportFragmentManager().findFragmentByTag("dirs") != null) {
            transact(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Spreads the spacing so every column gives up the same total width and adjacent cells end up
     * exactly one spacing apart.
     */
    public static class GridSpace extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;

        public GridSpace(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 按列把间距分到左右两侧，首行以外加上边距
            int index = parent.getChildAdapterPosition(view);
            // With spanCount 4 and spacing 8, columns 0 to 3 get left/right offsets of 0/6, 2/4,
            // 4/2 and 6/0. That is 6 px per cell, and each inner gap adds up to 6 + 2 = 8.
            int column = index % spanCount;

            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - ((column + 1) * spacing / spanCount);

            // Only rows after the first get a top offset, so the grid starts flush with the top.
            if (index >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
