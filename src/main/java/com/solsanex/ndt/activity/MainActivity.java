/*
 * Hosts the app's four main tabs in a FragmentTabHost, each with an inflated icon-and-label
 * indicator, and checks for a newer app version through UpgradePresenter. showNewVersion hands the
 * download to DownloadService once the user agrees. If no user is logged in when the activity is
 * created, every tab indicator's click goes to onClick, which only shows a login prompt. Pressing
 * back asks for confirmation before finishing.
 */
package com.solsanex.ndt.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.lib.permission.Permissions;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.UpgradeContract;
import com.solsanex.ndt.fragment.ModuleFragment;
import com.solsanex.ndt.fragment.QuestionFragment;
import com.solsanex.ndt.fragment.ShareFragment;
import com.solsanex.ndt.fragment.UserFragment;
import com.solsanex.ndt.presenter.UpgradePresenter;
import com.solsanex.ndt.service.DownloadService;

public class MainActivity extends NdtBaseActivity<UpgradeContract.Presenter> implements UpgradeContract.View, View.OnClickListener {

    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;

    @BindView(android.R.id.tabs)
    TabWidget mTabs;

    /**
     * Flat table of pairs in tab order, each a label string followed by an icon selector.
     * getView(i) reads entries 2i and 2i+1, so the array must hold exactly two entries for each
     * tab added in addAllTabs.
     */
    private final int[] res = {
            R.string.main, R.drawable.ic_home_selector,
            R.string.answer, R.drawable.ic_answer_selector,
            R.string.share, R.drawable.ic_share_selector,
            R.string.mine, R.drawable.ic_mine_selector
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // setup must run before any addTab call; it binds the host to the fragment manager and to
        // the container that receives each tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        //初始化所有的tab
        addAllTabs();

        //切换tab时修改对应的view的状态
        mTabHost.setOnTabChangedListener(tabId -> {
            // Only the current indicator is marked selected and all others are cleared, so the
            // icon selectors switch state.
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                View view = mTabs.getChildAt(i);
                if (mTabHost.getCurrentTabView() == view){
                    view.setSelected(true);
                }else{
                    view.setSelected(false);
                }
            }
        });

        // Checked once, at creation. Setting a click listener replaces the one TabWidget installs
        // on each indicator, so for the life of this activity a tap shows the login prompt instead
        // of switching tabs.
        if (DataManager.getDataManager().getUser() == null){
            for (int i = 0; i < mTabs.getChildCount(); i++) {
                mTabs.getChildAt(i).setOnClickListener(this);
            }
        }

        getPresenter().start();
        // Write storage permission is requested on every creation; the rationale tells the user
        // that refusing it breaks the standard lookup feature.
        Permissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationaleMessage("拒绝此权限会导致标准查询功能无法使用")
                .autoRationalDialog()
                .request();
    }

    /**
     * Tab tags come from class simple names, and each indicator index must match its tab's
     * position in res.
     */
    private void addAllTabs(){
        mTabHost.addTab(mTabHost.newTabSpec(ModuleFragment.class.getSimpleName()).setIndicator(getView(0)), ModuleFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(AnswerQuestionActivity.class.getSimpleName()).setIndicator(getView(1)), QuestionFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(ShareFragment.class.getSimpleName()).setIndicator(getView(2)), ShareFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(UserFragment.class.getSimpleName()).setIndicator(getView(3)), UserFragment.class, null);
    }

    @Override
    protected UpgradeContract.Presenter createPresenter() {
        return new UpgradePresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the back behaviour entirely without calling super, so the activity closes only
        // through the positive button.
        new AlertDialog.Builder(this)
                .setTitle("退出程序")
                .setMessage("确定要退出无损检测吗？")
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Example: i = 2 takes res[5] as the icon and res[4] as the label, which is the share tab. The
     * view is inflated without a parent because the tab widget attaches it later.
     */
    private View getView(int i){
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main_tab, null);
        ((ImageView)view.findViewById(R.id.image)).setImageResource(res[i * 2 + 1]);
        ((TextView)view.findViewById(R.id.text)).setText(res[i * 2]);
        return view;
    }

    @Override
    public void showNewVersion(int code, String url) {
        new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage("发现了新版本，是否需要更新")
                .setPositiveButton("更新", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The download URL and the version code are passed as extras under the keys
                    // url and version.
                    Intent intent = new Intent(MainActivity.this, DownloadService.class);
                    intent.putExtra("url", url);
                    intent.putExtra("version", code);
                    startService(intent);
                }).setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(View view) {
        // Receives clicks only from tab indicators, and only when no user existed at creation.
        showMessage("请登录后再进行操作");
    }
}
