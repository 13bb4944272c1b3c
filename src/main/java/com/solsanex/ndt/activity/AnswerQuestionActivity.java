/*
 * Lets the user answer a question with optional images and "@nick " mentions picked from a popup
 * list. Submit shows a cover and uploads the gallery. When the upload listener sees every image
 * done, it hides the cover and gives the image ids to an AnswerQuestionPresenter, which reads the
 * text and the question through getAnswer and getQa. The cover also acts as a cancel button that
 * stops the upload and resets the gallery. appendAt inserts mentions as colored spans, and a key
 * listener deletes a whole mention when backspace hits its trailing space.
 */
package com.solsanex.ndt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.lib.util.SystemVersionUtil;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.contract.AnswerQuestionContract;
import com.solsanex.ndt.model.QA;
import com.solsanex.ndt.presenter.AnswerQuestionPresenter;
import com.solsanex.ndt.widget.Gallery;
import com.solsanex.ndt.widget.NToolbar;

import java.util.List;

public class AnswerQuestionActivity extends NdtBaseActivity<AnswerQuestionContract.Presenter>
        implements AnswerQuestionContract.View {

    @BindView(R.id.cover)
    TextView mCover;

    @BindView(R.id.gallery)
    Gallery mGallery;

    @BindView(R.id.tool)
    NToolbar mToolbar;

    @BindView(R.id.answerDetail)
    EditText mAnswerDetail;
    /**
     * Built by setData and used as the popup's content. show needs setData to have run first,
     * which onCreate does.
     */
    private RecyclerView mRecyclerView;
    /**
     * Created on the first tap of the toolbar action and reused afterwards.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        ButterKnife.bind(this);
        mToolbar.setTitle(getIntent().getStringExtra("title"));
        // The toolbar action opens the popup list of nicks to mention.
        mToolbar.setActionClickListener(view -> show());

        mGallery.setUploadListener((uploaded, total) -> {
            if (uploaded == total) {
                mCover.setVisibility(View.GONE);
                // Passes the uploaded image ids to a presenter together with the answer.
                new AnswerQuestionPresenter(this).answer(mGallery.getImageIds());
            }
        });

        // Deleting the space after an "@name " mention removes the whole mention
        mAnswerDetail.setOnKeyListener((view, i, keyEvent) -> {
            // The check only looks at the text before the cursor, which must end in exactly one
            // trailing space after trimming and hold an '@' or full-width '＠'. It runs on the key
            // press alone, so that the release does not remove the mention before it too.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                CharSequence beforeCursor = mAnswerDetail.getText().subSequence(0, mAnswerDetail.getSelectionEnd());
                String string = beforeCursor.toString();
                // For "hi @bob " the length is 8 and the trimmed length is 7, so it passes. Two
                // trailing spaces, or leading whitespace such as " @bob " (length 6, trimmed 4),
                // fail because trim removes both ends.
                if (string.trim().length() + 1 == string.length() && string.endsWith(" ")) {
                    if (string.contains("@") || string.contains("＠")) {
                        int selectionEnd = mAnswerDetail.getSelectionEnd();
                        CharSequence afterCursor = mAnswerDetail.getText().subSequence(
                                mAnswerDetail.getSelectionEnd(),
                                mAnswerDetail.getText().length()
                        );
                        // Takes the later of the two signs, so in "@a ＠b " the '＠' at index 3 wins
                        // over the '@' at index 0.
                        int lastIndex = Math.max(string.lastIndexOf("@"), string.lastIndexOf("＠"));
                        // A mention ends at its first space, so with words after it the key
                        // deletes one character as usual.
                        if (string.indexOf(' ', lastIndex) != string.length() - 1) {
                            return false;
                        }
                        // Keeps only the text before the mention sign and drops the mention with
                        // its space, so "hi @bob " becomes "hi " followed by the text that was
                        // after the cursor.
                        mAnswerDetail.setText(beforeCursor.subSequence(0, lastIndex));
                        mAnswerDetail.append(afterCursor);
                        // With "hi @bob " and the cursor at 8, lastIndex is 3, so the cursor lands
                        // at 8 - 8 + 3 = 3, where the mention began.
                        mAnswerDetail.setSelection(selectionEnd - string.length() + lastIndex);
                        // Returning true consumes the key, so the editor does not also delete a
                        // character.
                        return true;
                    }
                }
            }
            return false;
        });

        // The "nicks" extra fills the popup's mention list.
        setData(getIntent().getStringArrayListExtra("nicks"));

        String selected = getIntent().getStringExtra("selected");
        if (selected != null) {
            // A preselected nick is inserted as a mention at the current cursor before the user
            // types.
            appendAt(selected);
        }
    }

    @OnClick({R.id.cover, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cover:
                // Tapping the cover during an upload asks for confirmation. Confirming stops the
                // upload, restores the gallery's default state and hides the cover, and nothing is
                // submitted.
                new AlertDialog.Builder(this)
                        .setTitle("文件上传")
                        .setMessage("确定要取消上传吗？")
                        .setPositiveButton("确定", (dialog, i) -> {
                            dialog.dismiss();
                            mGallery.cancel();
                            mGallery.defaultState();
                            mCover.setVisibility(View.GONE);
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.submit:
                // The cover stays visible while the upload runs. The upload listener or a
                // confirmed cancel hides it again.
                mCover.setVisibility(View.VISIBLE);
                mGallery.upload();
                break;
        }
    }

    @Override
    public String getAnswer() {
        return mAnswerDetail.getText().toString();
    }

    @Override
    public QA getQa() {
        // The question arrives as a Parcelable under the "qa" extra.
        return getIntent().getParcelableExtra("qa");
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        mGallery.update(data.getStringArrayListExtra("data"));
    }

    @Override
    protected AnswerQuestionContract.Presenter createPresenter() {
        return new AnswerQuestionPresenter(this);
    }

    private void show() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setContentView(mRecyclerView);
            // The popup is fixed at 100dp wide, and its height follows the list content.
            mPopupWindow.setWidth(DimensionUtil.dp2px(this, 100f));
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Elevation exists only from Lollipop on, so older systems show the popup without a
            // shadow.
            if (SystemVersionUtil.hasLollipop()) {
                mPopupWindow.setElevation(DimensionUtil.dp2px(this, 6f));
            }
            mPopupWindow.setTouchable(true);
            // Being focusable with a background set lets a tap outside the popup or the back key
            // dismiss it.
            mPopupWindow.setFocusable(true);
        }
        // Anchored below the toolbar and aligned to its right edge.
        PopupWindowCompat.showAsDropDown(mPopupWindow, mToolbar, 0, 0, Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * Creates the RecyclerView and adapter only on the first call, and every later call just
     * replaces the list in the existing adapter.
     */
    public void setData(List<String> list) {
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(new Adapter(this));
        }
        Adapter adapter = (Adapter) mRecyclerView.getAdapter();
        adapter.refresh(list);
    }

    private class Adapter extends BaseAdapter<String> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<String> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.recycler_item_popup, parent, false));
        }
    }

    private class ViewHolder extends BaseViewHolder<String> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(String data) {
            setText(R.id.text, data);
        }

        @Override
        public void onClickItem(View v) {
            // Picking a nick inserts it as a mention at the cursor and closes the popup.
            appendAt(getData());
            mPopupWindow.dismiss();
        }
    }

    private void appendAt(String content) {
        int selectionEnd = mAnswerDetail.getSelectionEnd();
        // The trailing space ends the mention, and the backspace handler relies on it to find
        // where the mention stops.
        SpannableString spannableString = new SpannableString("@" + content + " ");
        // Colors the whole mention including its space. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed
        // right before or after it uncolored.
        spannableString.setSpan(
                new ForegroundColorSpan(color(R.color.colorPrimary)),
                0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Inserted at the cursor rather than appended, so any text after the cursor stays after
        // the mention.
        mAnswerDetail.getText().insert(selectionEnd, spannableString);
    }
}
