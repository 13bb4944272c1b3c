/*
 * Profile screen fragment. It creates a UserPresenter bound to itself and starts it once the view
 * exists; the presenter then fills the header through the show* callbacks. On the first view it
 * creates, it adds a clickable suffix icon and a divider to the question, equipment and job rows.
 * onClick routes taps to other activities. SettingActivity is opened with request code 101 and
 * JobActivity with 100, and their OK results come back through onActivityResultOk, which reloads
 * the profile, signs the user out or swaps the avatar.
 */
package com.solsanex.ndt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.AboutActivity;
import com.solsanex.ndt.activity.AddComponentActivity;
import com.solsanex.ndt.activity.AskQuestionActivity;
import com.solsanex.ndt.activity.FragmentWrapperActivity;
import com.solsanex.ndt.activity.JobActivity;
import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.activity.PrivacyActivity;
import com.solsanex.ndt.activity.SettingActivity;
import com.solsanex.ndt.activity.StarActivity;
import com.solsanex.ndt.contract.UserContract;
import com.solsanex.ndt.presenter.UserPresenter;
import com.solsanex.ndt.widget.CommonInputView;

import butterknife.BindView;
import butterknife.OnClick;

public class UserFragment extends SaveStateFragment<UserContract.Presenter> implements UserContract.View, View.OnClickListener {
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.nickname)
    TextView  mNickname;
    @BindView(R.id.label)
    TextView  mLabel;
    @BindView(R.id.question)
    CommonInputView mQuestion;
    @BindView(R.id.equipment)
    CommonInputView mEquipment;
    @BindView(R.id.exam)
    CommonInputView mExam;
    @BindView(R.id.offer)
    CommonInputView mOffer;
    @BindView(R.id.vote)
    CommonInputView mVote;
    @BindView(R.id.privacy)
    CommonInputView mPrivacy;

    /**
     * Plain instance field, not saved state: it turns false after the first onViewCreated, so
     * updateSuffix runs only for the first view this fragment instance creates.
     */
    private boolean needDivider = true;

    @Override
    protected UserContract.Presenter createPresenter() { return new UserPresenter(this); }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needDivider) {
            needDivider = false;
            updateSuffix(mQuestion, R.drawable.ic_user_question);
            updateSuffix(mEquipment, R.drawable.ic_user_equipment);
            updateSuffix(mOffer, R.drawable.ic_user_job);
        }
        // The presenter starts after the rows are decorated and answers through showAvatar,
        // showNickname and the other show* methods; it is started again on request code 100 to
        // reload the profile.
        getPresenter().start();
    }

    /**
     * Loads the avatar URL cropped to a circle, showing the divider color until the image arrives.
     */
    @Override
    public void showAvatar(String avatar) {
        Glide.with(this).load(avatar)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.color.divider))
                .into(mAvatar);
    }

    /**
     * Falls back to the bundled avatar drawable, also cropped to a circle so it matches a loaded
     * avatar.
     */
    @Override
    public void showDefaultAvatar() {
        Glide.with(this).load(R.drawable.ic_avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(mAvatar);
    }

    @Override
    public void showNickname(String nickname) {
        mNickname.setText(nickname);
    }

    /**
     * Only reveals the label; its text comes from showJobTitle, and nothing in this class hides it
     * again.
     */
    @Override
    public void showExpert() {
        mLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showJobTitle(String career) {
        mLabel.setText(career);
    }

    @Override
    public void showStar(String s) {
        mVote.getValueView().setTextColor(color(R.color.colorPrimary));
        mVote.setText(s);
    }

    //---------------------------------------------------------------------------------

    @OnClick(R.id.avatar)
    public void onViewClicked() {
        // Avatar taps are passed to the presenter's setting() rather than opening an activity
        // here.
        getPresenter().setting();
    }

    //---------------------------------------------------------------------------------

    // 给后缀加图标、点击事件，并在其前面插入一条竖直分隔线
    private void updateSuffix(CommonInputView inputView, int res) {
        // Suffix taps reach onClick through this listener, not through the @OnClick list, and are
        // told apart there by the id of the suffix's parent row.
        inputView.getSuffix().setOnClickListener(this);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(inputView.getSuffix(), res, 0, 0, 0);
        inputView.getSuffix().setTextColor(color(R.color.colorAccent));
        // The 10 dp padding separates the icon drawn at the start of the suffix from its text.
        inputView.getSuffix().setCompoundDrawablePadding(DimensionUtil.dp2px(getContext(), 10));
        View line = new View(getContext());
        line.setBackgroundColor(color(R.color.divider));
        // The width of 1 is in raw pixels, giving a hairline; the height fills the row, less the
        // 10 dp top and bottom margins set next.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        int margin = DimensionUtil.dp2px(getContext(), 10);
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.rightMargin = margin;
        // Inserted at child index 4, so the row must already hold at least four children or
        // addView throws IndexOutOfBoundsException.
        inputView.addView(line, 4, params);
    }

    //---------------------------------------------------------------------------------

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // 100 is the code JobActivity is started with from the job row's suffix, so an OK result
        // from it reloads the whole profile through the presenter.
        if (requestCode == 100) {
            getPresenter().start();
        } else if (requestCode == 101) {
            // 101 comes back from SettingActivity; it carries either a logout flag or a new
            // avatar.
            // 退出登录
            if (data.getBooleanExtra("logout", false))  {
                // On logout the login screen is opened with FinishOptions.FINISH_ONLY(), and any
                // avatar extra is ignored.
                toActivity(LoginActivity.class, null, FinishOptions.FINISH_ONLY());
            }
            // 更新头像
            else {
                // A result without an avatar extra leaves the current image as it is.
                if (data.getStringExtra("avatar") != null)
                    showAvatar(data.getStringExtra("avatar"));
            }
        }
    }

    //---------------------------------------------------------------------------------

    @Override
    @OnClick({R.id.collection, R.id.exam, R.id.vote, R.id.question, R.id.equipment, R.id.offer, R.id.privacy, R.id.about, R.id.setting})
    public void onClick(View v) {
        // Handles both the @OnClick ids and the suffix views wired in updateSuffix; a click from
        // any id without a case does nothing.
        switch (v.getId()) {
            // 三大操作
            case R.id.collection:
                // FragmentWrapperActivity hosts the fragment class that getBundle packs into its
                // bundle; the exam, question, equipment and job rows reuse it for their screens.
                toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(CollectionFragment.class), null);
                break;
            case R.id.exam:
                toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(ReviewFragment.class), null);
                break;
            case R.id.vote:
                toActivity(StarActivity.class, null, null);
                break;
            // 我的
            case R.id.question:
                toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(PersonalQuestionAnswerFragment.class), null);
                break;
            case R.id.equipment:
                toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(PersonalEquipmentFragment.class), null);
                break;
            case R.id.offer:
                toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(PersonalJobFragment.class), null);
                break;
            // 隐私设置
            case R.id.privacy:
                toActivity(PrivacyActivity.class, null, null);
                break;
            // 关于
            case R.id.about:
                toActivity(AboutActivity.class, null, null);
                break;
            // 设置
            case R.id.setting:
                // Started with request code 101 so that a logout flag or a new avatar comes back
                // through onActivityResultOk.
                toActivity(SettingActivity.class, null, 101, null);
                break;
            // 添加
            case R.id.suffix:
                // Every decorated row has a view with the suffix id, so the parent's id shows
                // which row's add action was tapped.
                int id = ((View) v.getParent()).getId();
                if (id == R.id.question) {
                    toActivity(AskQuestionActivity.class, null, null);
                } else if (id == R.id.equipment) {
                    toActivity(AddComponentActivity.class, null, null);
                } else if (id == R.id.offer) {
                    toActivity(JobActivity.class, null, 100, null);
                }
                break;
        }
    }
}
