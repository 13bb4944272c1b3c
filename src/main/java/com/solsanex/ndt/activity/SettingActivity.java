/*
 * Runs the account settings screen. The presenter loads the profile and fills it in through the
 * show methods. Taps open an image picker for the avatar, dialog fragments for email and phone,
 * the password screen, or a bottom logout dialog. Results come back three ways: the picker and
 * password screens return through onActivityResultOk, keyed by request code. Dialog-fragment edits
 * arrive as the two actions registered in onCreate and are handled in onReceive. Logout goes
 * through the presenter. The dialogs are created on first use and reused after that.
 */
package com.solsanex.ndt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.SettingContract;
import com.solsanex.ndt.presenter.SettingPresenter;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.NToolbar;

import java.util.List;

public class SettingActivity extends NdtBaseActivity<SettingContract.Presenter>
        implements SettingContract.View, View.OnClickListener {

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.nickname)
    CommonInputView mNickname;
    @BindView(R.id.email)
    CommonInputView mEmail;
    @BindView(R.id.phone)
    CommonInputView mPhone;
    @BindView(R.id.modify)
    CommonInputView mModify;
    @BindView(R.id.progress)
    TextView mProgress;
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;

    /**
     * Built on the first logout tap and kept for reuse; its ok and cancel buttons route back into
     * onClick.
     */
    private Dialog mLogoutDialog;
    /**
     * Created once and reused; new arguments are set each time it is shown.
     */
    private ModifyPhoneDialogFragment mPhoneDialogFragment;
    private ModifyEmailDialogFragment mEmailDialogFragment;

    @Override
    protected SettingContract.Presenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mToolbar.changeStatusBar();

        getPresenter().start();
        // Subscribes to the two success actions so that edits made in the dialog fragments reach
        // onReceive.
        register(ModifyPhoneDialogFragment.MODIFY_PHONE_SUCCEED, ModifyEmailDialogFragment.MODIFY_EMAIL_SUCCEED);
    }

    @Override
    public void showAvatar(String avatar) {
        // The avatar is circle-cropped, with the divider color as a placeholder while it loads;
        // onActivityResultOk also uses this to show a freshly picked local path.
        Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.color.divider)).into(mAvatar);
    }

    @Override
    public void showDefaultAvatar() {
        Glide.with(this).load(R.drawable.ic_avatar).apply(RequestOptions.circleCropTransform())
                .into(mAvatar);
    }

    @Override
    public void showNickname(String nickname) {
        mNickname.setText(nickname);
    }

    @Override
    public void showEmail(String email) {
        mEmail.setText(email);
    }

    @Override
    public void showPhone(String phone) {
        mPhone.setText(phone);
    }

    @Override
    public void showProgress(String text) {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setText(text);
    }

    @Override
    public void hideProgressView() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void setResult(Intent data) {
        // Passes RESULT_OK and the data to the calling screen when this one finishes.
        setResult(RESULT_OK, data);
    }

    @Override
    public void deleteAlias() {
        JPushInterface.deleteAlias(this, Integer.MAX_VALUE);
    }

    @OnClick({R.id.avatar, R.id.nickname, R.id.email, R.id.phone, R.id.modify, R.id.logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                Bundle bundle = new Bundle();
                // Limits the chooser to one image; the result returns under request code 111.
                bundle.putInt("max", 1);
                toActivity(ImageChooserActivity.class, bundle, 111, null);
                break;
            case R.id.email:
                if (mEmailDialogFragment == null) {
                    mEmailDialogFragment = new ModifyEmailDialogFragment();
                }
                Bundle bundle2 = new Bundle();
                // The arguments are rebuilt on every show so the dialog receives the value
                // currently on screen, not the one from its first opening.
                bundle2.putString("email", mEmail.getInputValue());
                mEmailDialogFragment.setArguments(bundle2);
                // The fragment's class name serves as its tag.
                mEmailDialogFragment.show(getSupportFragmentManager(), mEmailDialogFragment.getClass().getName());
                break;
            case R.id.phone:
                if (mPhoneDialogFragment == null) {
                    mPhoneDialogFragment = new ModifyPhoneDialogFragment();
                }
                Bundle bundle3 = new Bundle();
                bundle3.putString("phone", mPhone.getInputValue());
                mPhoneDialogFragment.setArguments(bundle3);
                mPhoneDialogFragment.show(getSupportFragmentManager(), mPhoneDialogFragment.getClass().getName());
                break;
            case R.id.modify:
                // Request code 110; an OK result leads to logout in onActivityResultOk.
                toActivity(ModifyPasswordActivity.class, null, 110, null);
                break;
            case R.id.logout:
                if (mLogoutDialog == null) {
                    mLogoutDialog = new Dialog(this, R.style.DialogNoTitle);
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
                    mLogoutDialog.setContentView(view);
                    mLogoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mLogoutDialog.getWindow().setGravity(Gravity.BOTTOM);
                    // The dialog spans the full device width, sits at the bottom with a slide
                    // animation, and has a transparent window background so only the inflated
                    // layout shows.
                    mLogoutDialog.getWindow().setLayout(DataManager.deviceWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLogoutDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
                    view.findViewById(R.id.ok).setOnClickListener(this);
                    view.findViewById(R.id.cancel).setOnClickListener(this);
                }
                mLogoutDialog.show();
                break;
            // Only the logout dialog's buttons carry these ids, so mLogoutDialog already exists
            // when these cases run.
            case R.id.cancel:
                mLogoutDialog.dismiss();
                break;
            case R.id.ok:
                mLogoutDialog.dismiss();
                // The dialog is dismissed first so it does not stay on screen while the presenter
                // logs out.
                getPresenter().logout();
                break;
        }
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        if (requestCode == 111) {
            // The chooser returns paths under "data", and only the first is used; with the limit
            // of one image set above, that is the picked image.
            List<String> paths = data.getStringArrayListExtra("data");
            // The picked image is shown locally right away and then handed to the presenter for
            // upload.
            showAvatar(paths.get(0));
            getPresenter().upload(paths.get(0));
        } else if (requestCode == 110) {
            // An OK result from the password screen ends the session through the presenter's
            // logout.
            getPresenter().logout();
        }
    }

    @Override
    public void onReceive(Intent intent) {
        // Any action other than the email one is handled as the phone change; only those two
        // actions are registered in onCreate.
        if (intent.getAction().equals(ModifyEmailDialogFragment.MODIFY_EMAIL_SUCCEED)) {
            showEmail(intent.getStringExtra("email"));
        } else {
            showPhone(intent.getStringExtra("phone"));
        }
    }
}
