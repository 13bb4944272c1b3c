/*
 * Shows the about screen: the app version from DataManager, agreement and privacy links through
 * PrivacyUtil, and rows that pass cooperation, version checks and cache clearing to an
 * AboutPresenter. The presenter comes from createPresenter and is started at the end of onCreate,
 * after the views are bound, so its callbacks showCache and showNewVersion can write to bound
 * views. Accepting the update dialog starts DownloadService with the URL and version code that the
 * presenter reported.
 */
package com.solsanex.ndt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.Constants;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.PrivacyUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.AboutContract;
import com.solsanex.ndt.presenter.AboutPresenter;
import com.solsanex.ndt.service.DownloadService;
import com.solsanex.ndt.widget.CommonInputView;

public class AboutActivity extends NdtBaseActivity<AboutContract.Presenter>
        implements AboutContract.View {

    @BindView(R.id.clear)
    CommonInputView mClear;

    @BindView(R.id.local)
    TextView mLocal;

    @Override
    protected AboutContract.Presenter createPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before any use of mLocal or mClear, because both fields are null until
        // this call.
        ButterKnife.bind(this);

        // The version gets a "v" prefix, so a versionName of "1.2" shows as "v1.2".
        mLocal.setText("v" + DataManager.versionName);

        findViewById(R.id.agreement).setOnClickListener(view -> PrivacyUtil.agreement(this));
        findViewById(R.id.protocol).setOnClickListener(view -> PrivacyUtil.privacy(this));

        // Started last so that anything the presenter pushes back, such as the cache size, lands
        // on views that are already bound.
        getPresenter().start();
    }

    /**
     * Builds the full address by appending path to Constants.getDomain(), then opens WebActivity
     * with it under the "url" extra.
     */
    private void toWeb(String path){
        Bundle bundle = new Bundle();
        bundle.putString("url", Constants.getDomain() + path);
        toActivity(WebActivity.class, bundle, null);
    }

    @OnClick({R.id.about, R.id.version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about:
                getPresenter().toCooperate();
                break;
            case R.id.version:
                getPresenter().checkVersion();
                break;
        }
    }

    @Override
    public void showNewVersion(final int version, final String url) {
        new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage("发现了新版本，是否需要更新")
                .setPositiveButton("更新", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The download runs in DownloadService, which receives the URL and version
                    // code as the "url" and "version" extras.
                    Intent intent = new Intent(AboutActivity.this, DownloadService.class);
                    intent.putExtra("url", url);
                    intent.putExtra("version", version);
                    startService(intent);
                })
                .setNegativeButton("取消",null).show();
    }

    @OnClick(R.id.clear)
    public void onViewClicked() {
        getPresenter().clear();
    }

    @Override
    public void showCache(String cache) {
        // The presenter supplies the cache size as finished text, and it is shown as the suffix of
        // the clear row.
        mClear.setSuffixText(cache);
    }
}
