/*
 * Collects a question title, body and images and submits them through AskQuestionPresenter. Submit
 * shows a cover and starts the gallery upload. The activity is itself the upload listener: only
 * when every image is uploaded does it hide the cover and pass the image ids to the presenter,
 * which reads the title and content through the view getters. Tapping the cover offers to cancel
 * the upload, and the back key asks for confirmation before the screen closes.
 */
package com.solsanex.ndt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.AskQuestionContract;
import com.solsanex.ndt.presenter.AskQuestionPresenter;
import com.solsanex.ndt.widget.Gallery;
import com.solsanex.ndt.widget.NToolbar;


public class AskQuestionActivity extends NdtBaseActivity<AskQuestionContract.Presenter>
        implements AskQuestionContract.View, Gallery.UploadListener {

    @BindView(R.id.tool)
    NToolbar mToolbar;

    @BindView(R.id.gallery)
    Gallery mGallery;

    @BindView(R.id.question_title)
    EditText mTitle;

    @BindView(R.id.question_content)
    EditText mContent;

    @BindView(R.id.cover)
    TextView mCover;

    @Override
    protected AskQuestionContract.Presenter createPresenter() {
        return new AskQuestionPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_ask_question);
        ButterKnife.bind(this);

        // Registers this activity so that uploadFinish drives the submission.
        mGallery.setUploadListener(this);
    }

    @Override
    public void uploadFinish(int uploaded, int total) {
        // Submits once uploaded equals total, e.g. at 2 of 2; partial counts do nothing.
        if (uploaded == total) {
            mCover.setVisibility(View.GONE);
            getPresenter().submit(mGallery.getImageIds());
        }
    }

    /**
     * Does not call super, so back leaves the screen only through the dialog's confirm button,
     * which calls finish.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("我要提问")
                .setMessage("确定要退出吗？")
                .setPositiveButton("确定", (dialogInterface, i) -> finish())
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public String getQuestionTitle() {
        // The value is trimmed, so whitespace-only input arrives as an empty string.
        return mTitle.getText().toString().trim();
    }

    @Override
    public String getQuestionContent() {
        return mContent.getText().toString().trim();
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        mGallery.update(data.getStringArrayListExtra("data"));
    }

    @OnClick({R.id.submit, R.id.cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The cover stays up until the upload completes or is cancelled.
                mCover.setVisibility(View.VISIBLE);
                mGallery.upload();
                break;
            case R.id.cover:
                new AlertDialog.Builder(this)
                        .setTitle("文件上传")
                        .setMessage("确定要取消上传吗？")
                        .setPositiveButton("确定", (dialog, i) -> {
                            // Cancelling stops the upload, resets the gallery and hides the cover
                            // without submitting anything.
                            dialog.dismiss();
                            mGallery.cancel();
                            mGallery.defaultState();
                            mCover.setVisibility(View.GONE);
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }
}
