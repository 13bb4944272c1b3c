/*
 * Lists standards fetched page by page from the server, searched by name, and records downloads as
 * the download service finishes them. Storage write permission is requested on create; without it,
 * loading clears the list and the empty view explains why. It keeps two presenters: the list
 * presenter from the base class and a StandardPresenter in mPresenter, which is shared with the
 * adapter, records downloaded files and clears old data once permission is granted. Tapping the
 * downloaded badge opens the downloaded list, and a RESULT_OK from it restarts both presenters.
 */
package com.solsanex.ndt.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsanex.lib.permission.Permissions;
import com.solsanex.lib.permission.annotation.Forbidden;
import com.solsanex.lib.permission.annotation.Refuse;
import com.solsanex.lib.permission.annotation.Success;
import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.FragmentWrapperActivity;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.StandardAdapter;
import com.solsanex.ndt.contract.StandardContract;
import com.solsanex.ndt.database.FileDB;
import com.solsanex.ndt.model.Standards;
import com.solsanex.ndt.presenter.StandardPresenter;
import com.solsanex.ndt.service.StandardDownloadService;
import com.solsanex.ndt.util.Share;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.DownloadedImageView;
import com.solsanex.ndt.widget.NToolbar;
import com.solsanex.net.request.DataRepository;

import butterknife.BindView;
import butterknife.OnClick;

public class StandardFragment extends BaseRefreshFragment<Standards> implements StandardContract.View {

    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.downloaded)
    DownloadedImageView mImageView;
    private StandardContract.Presenter mPresenter;
    private Share mShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with a FileDB in the shared data repository before any loading
        // begins.
        DataRepository.get().register(this, new FileDB(getContext()));
        // Subscribes to the download service's success broadcast, which is delivered to onReceive.
        register(StandardDownloadService.DOWNLOAD_STANDARDS_SUCCESS);
        // Created here, before the view and adapter exist, because createAdapter passes it to
        // StandardAdapter.
        mPresenter = new StandardPresenter(this);
        Permissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationaleMessage("拒绝此权限会导致标准查询功能无法使用")
                .autoRationalDialog()
                .request();
    }

    @Override
    public void onReceive(Intent intent) {
        String tag = intent.getStringExtra("tag");
        String path = intent.getStringExtra("path");
        // The broadcast's tag identifies the standard; a tag not found in the current adapter is
        // ignored.
        Standards standards = ((StandardAdapter) mRecyclerView.getAdapter()).findStandard(tag);
        if (standards != null) {
            standards.setLocalFile(path);
            mPresenter.record(standards);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mShare = new Share((BaseActivity) context);
    }

    @Success
    public void handleSuccess() {
        // Runs only after the storage permission is granted.
        mPresenter.deleteOldData();
    }

    /**
     * The empty view must be a TextView, since it is cast here; a plain refusal and a permanent
     * refusal show different hints.
     */
    @Refuse
    public void handleRefuse() {
        ((TextView) emptyView).setText("无法获取存储权限，无法使用本功能");
    }

    @Forbidden
    public void handleForbidden() {
        ((TextView) emptyView).setText("无法获取存储权限，请在 设置->应用->无损检测->权限 中开启存储权限");
    }

    @Override
    protected void loadFirstPage() {
        // Each load checks the permission again, since it can be revoked at any time; without it
        // the list is cleared instead of requested.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            super.loadFirstPage();
        } else {
            clear();
        }
    }

    @Override
    protected void loadNextPage() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            super.loadNextPage();
        } else {
            clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mShare.unregister();
    }

    @Override
    protected BaseAdapter<Standards> createAdapter(RecyclerView recyclerView) {
        return new StandardAdapter(getContext(), mShare, mPresenter, false);
    }

    @Override
    protected String getSearchKey() {
        return "standardNameLike";
    }

    @Override
    protected Class getEntity() {
        return Standards.class;
    }

    @Override
    protected String getUrl() {
        return "/standard/standardList.htm";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_standard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.start();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(getContext());
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Restarts the list presenter and then the StandardPresenter, so both catch up with
        // changes made in the downloaded screen.
        getPresenter().start();
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        // Tells the download service to stop before this fragment goes away.
        broadcast(new Intent(StandardDownloadService.STOP_DOWNLOAD_STANDARDS));
        super.onDestroy();
    }

    @Override
    public void showTotal(String total) {
        mImageView.setText(total);
    }

    @Override
    public void refresh() {
        loadFirstPage();
    }

    @OnClick(R.id.downloaded)
    public void onViewClicked() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Opened for a result with request code 110; StandardDownloadedFragment.refresh sets
            // RESULT_OK so this screen reloads on return.
            toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(StandardDownloadedFragment.class), 110, null);
        } else {
            showMessage("请授予存储权限之后再执行该操作");
        }
    }
}
