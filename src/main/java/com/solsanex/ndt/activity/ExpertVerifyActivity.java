/*
 * Shows the expert verification form and lets an ExpertVerifyPresenter, created here, read what
 * the user entered and fill the views with stored values, the nickname, the progress text, the
 * avatar and the button label. Submitting first uploads the gallery images behind a cover view.
 * The cover is hidden and the presenter's submit runs only when the gallery reports every image
 * uploaded. Tapping the cover offers to cancel the upload. The avatar is picked through
 * ImageChooserActivity and uploaded through the presenter, and disableAll turns the whole form
 * into a read-only view.
 */
package com.solsanex.ndt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ExpertContract;
import com.solsanex.ndt.presenter.ExpertVerifyPresenter;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.Gallery;

import java.util.List;

public class ExpertVerifyActivity extends NdtBaseActivity<ExpertContract.VerifyPresenter> implements ExpertContract.VerifyView {
    /**
     * These fields carry no annotations. ButterKnife.bind fills them through
     * ExpertVerifyActivity_ViewBinding, which also routes taps on submit, avatar, progress and
     * cover to onViewClicked.
     */
    CommonInputView mName;
    CommonInputView mCertificate;
    CommonInputView mPosition;
    Gallery mGallery;
    EditText mIntro;
    Button mSubmit;
    ImageView mAvatar;
    CommonInputView mNick;
    TextView mProgress;
    TextView mCover;

    @Override
    protected ExpertContract.VerifyPresenter createPresenter() {
        return new ExpertVerifyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_expert);
        // Binding must follow setContentView, because the lookups search the inflated layout, and
        // must precede the listener setup below, which would otherwise dereference a null
        // mGallery.
        ButterKnife.bind(this);
        // Submit only fires when both counts match. With 3 images it fires after the third report
        // (3 of 3); after 2 of 3 the cover stays up and keeps blocking the form.
        mGallery.setUploadListener((uploaded, total) -> {
            if (uploaded == total) {
                mCover.setVisibility(View.GONE);
                getPresenter().submit();
            }
        });
        // Started only after the views are bound and the listener is set, so the presenter can
        // call the show methods right away.
        getPresenter().start();
    }

    @Override
    public String getName() {
        return mName.getInputValue();
    }

    @Override
    public String getCertificate() {
        return mCertificate.getInputValue();
    }

    @Override
    public String getIntro() {
        // Unlike the CommonInputView getters, the intro is read straight from the EditText and
        // trimmed here.
        return mIntro.getText().toString().trim();
    }

    @Override
    public String getPosition() {
        return mPosition.getInputValue();
    }

    @Override
    public List<String> getImages() {
        return mGallery.getImageIds();
    }

    @Override
    public void showNickname(String nick) {
        mNick.setText(nick);
    }

    @Override
    public void showProgress(String progress) {
        mProgress.setText(progress);
    }

    /**
     * Besides locking the inputs, this hides the progress text, so it can no longer be tapped to
     * retry, and hides the submit button, so no upload can start.
     */
    @Override
    public void disableAll() {
        mName.setMode(CommonInputView.MODE_READ_ONLY);
        mCertificate.setMode(CommonInputView.MODE_READ_ONLY);
        mPosition.setMode(CommonInputView.MODE_READ_ONLY);
        mIntro.setEnabled(false);
        mGallery.onlyView();
        mProgress.setVisibility(View.GONE);
        mAvatar.setEnabled(false);
        mSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showName(String name) {
        mName.setText(name);
    }

    @Override
    public void showCertificate(String certificate) {
        mCertificate.setText(certificate);
    }

    @Override
    public void showPosition(String position) {
        mPosition.setText(position);
    }

    @Override
    public void showImage(List<String> images, List<String> imageIds) {
        mGallery.update(images, imageIds);
    }

    @Override
    public void showIntro(String intro) {
        mIntro.setText(intro);
    }

    @Override
    public void showAvatar(String avatar) {
        // The placeholder shows while the image loads, and the circle crop matches the local
        // preview drawn after picking.
        Glide.with(this)
                .load(avatar)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_upload_avatar))
                .apply(RequestOptions.circleCropTransform())
                .into(mAvatar);
    }

    @Override
    public void showButton(String text) {
        mSubmit.setText(text);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // 图库回调
        if (requestCode == 111) {
            // Request code 111 returns a list of paths under "data", which is handed straight to
            // the gallery.
            mGallery.update(data.getStringArrayListExtra("data"));
        } else if (requestCode == 112) {
            // 头像回调
            List<String> result = data.getStringArrayListExtra("data");
            // Only the first path is used, since the chooser was opened with "max" set to 1.
            String avatar = result.get(0);
            // The picked image is shown before the upload finishes, without the placeholder used
            // by showAvatar.
            Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform()).into(mAvatar);
            // 上传头像
            getPresenter().upload(avatar);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The cover goes up before the upload starts, so later taps hit the cover and
                // offer cancellation instead of reaching the form.
                mCover.setVisibility(View.VISIBLE);
                mGallery.upload();
                break;
            case R.id.progress:
                // A tap on the progress text asks the presenter to retry. disableAll hides this
                // view, which ends that path.
                getPresenter().retry();
                break;
            case R.id.avatar:
                // 发起单图选择
                Bundle bundle = new Bundle();
                bundle.putInt("max", 1);
                // Request code 112 is the one onActivityResultOk treats as the avatar result.
                toActivity(ImageChooserActivity.class, bundle, 112, null);
                break;
            case R.id.cover:
                new AlertDialog.Builder(this)
                        .setTitle("文件上传")
                        .setMessage("确定要取消上传吗？")
                        .setPositiveButton("确定", (d, i) -> {
                            d.dismiss();
                            // The upload is cancelled first, then the gallery is reset and the
                            // cover removed. Submit is not called on this path.
                            mGallery.cancel();
                            mGallery.defaultState();
                            mCover.setVisibility(View.GONE);
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }
}
