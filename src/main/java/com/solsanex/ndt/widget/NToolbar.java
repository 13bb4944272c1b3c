/*
 * Lays out a toolbar row with an optional navigation icon and a label packed from the left, up to
 * two action text views packed from the right, and a title plus one extra child both centered. The
 * setters create each built-in view lazily, once, through getTextView or enableNavigation, and add
 * it as a child. init reads the XML attributes and feeds them to those same setters, so the views
 * can also be configured later in code. onMeasure sizes the side views first so it can limit the
 * title width, and onLayout then places every view from the measured sizes.
 */
package com.solsanex.ndt.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.lib.util.SystemVersionUtil;
import com.solsanex.ndt.R;

public class NToolbar extends ViewGroup {
    private TextView titleView;
    private ImageView navigationView;
    private TextView actionView;
    private TextView subActionView;
    private TextView labelView;
    /**
     * Text color given to each TextView that getTextView creates. It is read from ntColor, white
     * by default, before any setter runs in init.
     */
    private int color;

    /**
     * Horizontal padding unit: 14dp converted to pixels, applied on both sides of the built-in
     * views.
     */
    private int BASE;

    public NToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        // BASE and color must be set before the setters below, because getTextView and
        // enableNavigation read them when they create views.
        BASE = DimensionUtil.dp2px(getContext(), 14);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.NToolbar);
        color = array.getColor(R.styleable.NToolbar_ntColor, Color.WHITE);

        // Navigation is on unless ntNavigation is false. It is enabled before setLabel so the
        // label can see navigationView and drop its left padding.
        if(array.getBoolean(R.styleable.NToolbar_ntNavigation, true))
            enableNavigation(array.getResourceId(R.styleable.NToolbar_ntNavigationIcon, R.drawable.ic_back_white));

        setLabel(array.getString(R.styleable.NToolbar_ntLabel));
        setLabelIcon(array.getResourceId(R.styleable.NToolbar_ntLabelIcon, 0));

        setTitle(array.getString(R.styleable.NToolbar_ntTitle));

        setAction(array.getString(R.styleable.NToolbar_ntAction));
        setActionIcon(array.getResourceId(R.styleable.NToolbar_ntActionIcon, 0));

        setSubActionIcon(array.getResourceId(R.styleable.NToolbar_ntSubActionIcon, 0));

        array.recycle();
    }

    /**
     * Casts the context to Activity, so the toolbar must be hosted directly by one. On Lollipop
     * and later the window's status bar turns white. On Marshmallow and later the light-status-bar
     * flag draws dark status icons on that white. setSystemUiVisibility replaces this view's other
     * UI flags.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void changeStatusBar(){
        Activity context = (Activity)getContext();
        if(SystemVersionUtil.hasLollipop()) {
            context.getWindow().setStatusBarColor(Color.WHITE);
        }

        if(SystemVersionUtil.hasMarshmallow()) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Creates the icon only once, so resId takes effect only on the first call. Later calls just
     * re-add the view if it has been removed. The default click finishes the hosting Activity,
     * which requires the context to be one.
     */
    public void enableNavigation(int resId){
        if(navigationView == null){
            navigationView = new ImageView(getContext());
            navigationView.setImageResource(resId);
            navigationView.setPadding(BASE, 0, BASE, 0);

            navigationView.setOnClickListener((v)->{
                ((Activity)getContext()).finish();
            });
        }

        if(navigationView.getParent() == null){
            addView(navigationView);
        }
    }

    /**
     * Replaces the default finish-on-click; enableNavigation must have created the view first.
     */
    public void setNavigationClickListener(OnClickListener listener){
        navigationView.setOnClickListener(listener);
    }

    public void setLabel(String label){
        if(label == null)
            return;
        // getTextView returns either the existing view or a new child already added, so the result
        // must be stored back into the field or repeated calls would add duplicates.
        labelView = getTextView(labelView);
        // The navigation icon already carries BASE padding on its right, so the label drops its
        // own left padding to avoid a double gap.
        if(navigationView != null) {
            labelView.setPadding(0, 0, BASE, 0);
        }
        labelView.setText(label);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setLabelIcon(int resId){
        // 0 means no icon, matching the attribute default used in init.
        if(resId == 0)
            return;
        labelView = getTextView(labelView);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(labelView, resId, 0, 0, 0);
    }

    public void setLabelClickListener(OnClickListener listener){
        labelView.setOnClickListener(listener);
    }

    public void setAction(String action){
        if(action == null)
            return;
        actionView = getTextView(actionView);
        actionView.setText(action);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setActionIcon(int resId){
        if(resId == 0)
            return;
        actionView = getTextView(actionView);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(actionView, resId, 0, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setSubActionIcon(int resId){
        if(resId == 0)
            return;
        subActionView = getTextView(subActionView);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(subActionView, resId, 0, 0, 0);
    }

    public void setActionClickListener(OnClickListener listener){
        if(actionView != null)
            actionView.setOnClickListener(listener);
    }

    public void setSubActionClickListener(OnClickListener listener){
        if(subActionView != null)
            subActionView.setOnClickListener(listener);
    }

    public void setTitle(String title){
        if(title == null)
            return;
        titleView = getTextView(titleView);
        // Size is in scaled pixels, the unit setTextSize(float) uses.
        titleView.setTextSize(16);
        titleView.setText(title);
    }

    /**
     * Has no effect until setTitle has created the title view.
     */
    public void setTitleBlack() {
        if(titleView != null)
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
    }

    /**
     * Creates a built-in text view with the toolbar color, BASE padding on both sides, centered
     * text, and a single line ellipsized at the end. It gets wrap-content width and full toolbar
     * height. An existing view is returned unchanged.
     */
    private TextView getTextView(TextView textView) {
        if(textView != null)
            return textView;
        textView = new TextView(getContext());
        textView.setTextColor(color);
        textView.setPadding(BASE, 0, BASE, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void hideAction() {
        if(actionView != null)
            actionView.setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Left views are stacked from x = 0 in the fixed order navigation then label. Left padding
        // is not applied, and each view is placed at the top with its measured height.
        int left = 0;
        View[] leftViews = new View[]{navigationView, labelView};
        for (View leftView : leftViews) {
            if (leftView == null)
                continue;
            leftView.layout(left, 0, left + leftView.getMeasuredWidth(), leftView.getMeasuredHeight());
            left += leftView.getMeasuredWidth();
        }
        if(actionView != null) {
            // Right edge in local coordinates. The sub-action takes the far right and the action
            // sits just to its left. E.g. width 1080 with no padding, sub-action 120 and action
            // 200 put the sub-action at 960..1080 and the action at 760..960.
            int right = r - l - getPaddingRight();
            if(subActionView != null){
                subActionView.layout(right - subActionView.getMeasuredWidth(), 0, right, subActionView.getMeasuredHeight());
                right -= subActionView.getMeasuredWidth();
                actionView.layout(right - actionView.getMeasuredWidth(), 0, right, actionView.getMeasuredHeight());
            } else {
                actionView.layout(right - actionView.getMeasuredWidth(), 0, right, actionView.getMeasuredHeight());
            }
        } else if(subActionView != null) {
            int right = r - l - getPaddingRight();
            subActionView.layout(right - subActionView.getMeasuredWidth(), 0, right, subActionView.getMeasuredHeight());
        }
        if(titleView != null) {
            // The title is centered on the whole toolbar, not on the gap between the side stacks;
            // e.g. width 1080 and title 300 give tl = 390. The max with 0 pins a title wider than
            // the toolbar to the left edge.
            int tl = Math.max(r - l - titleView.getMeasuredWidth(), 0) / 2;
            int tt = Math.max(b - t - titleView.getMeasuredHeight(), 0) / 2;
            titleView.layout(tl, tt, tl + titleView.getMeasuredWidth(), tt + titleView.getMeasuredHeight());
        }

        // A child that is not one of the built-in views is centered in the same way.
        View customView = getCustomView();
        if(customView != null) {
            int cl = Math.max(r - l - customView.getMeasuredWidth(), 0) / 2;
            int ct = Math.max(b - t - customView.getMeasuredHeight(), 0) / 2;
            customView.layout(cl, ct, cl + customView.getMeasuredWidth(), ct + customView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes the toolbar's own size from the specs, and the children are then
        // measured against that width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        View[] leftViews = new View[]{navigationView, labelView};
        int leftWidth = 0;
        for (View leftView : leftViews) {
            if (leftView == null)
                continue;
            leftView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
            leftWidth += leftView.getMeasuredWidth();
        }

        // Right views are summed the same way so the title can be limited by the wider side. E.g.
        // width 1080, left 200 and right 150 leave the title at most 1080 − 2×200 = 680. A
        // centered title of that width then starts at x = 200 and does not overlap the left stack.
        View[] rightViews = new View[]{subActionView, actionView};
        int rightWidth = 0;
        for (View rightView : rightViews) {
            if (rightView == null)
                continue;
            rightView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
            rightWidth += rightView.getMeasuredWidth();
        }

        // keep the title centered by reserving the wider side on both sides
        if(titleView != null)
            titleView.measure(MeasureSpec.makeMeasureSpec(Math.max(width - Math.max(leftWidth, rightWidth) * 2, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));

        View customView = getCustomView();
        if(customView != null){
            // A wrap-content height lets the custom view be at most the toolbar's height; any
            // other height is measured against the exact toolbar height. The full toolbar width is
            // passed as the parent spec, so measureChild still applies the child's own layout
            // params and the toolbar padding.
            if(customView.getLayoutParams().height == LayoutParams.WRAP_CONTENT)
                measureChild(customView, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            else
                measureChild(customView, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params, as in enableNavigation's addView:
        // wrap-content width, full height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    // first child that is not one of the toolbar's own views
    private View getCustomView() {
        // Null fields never equal a child, so missing built-in views are harmless. sum becomes 1
        // when the child is identical to any built-in view. Only the first non-matching child is
        // returned, so only that child is measured and laid out here.
        View[] views = new View[]{navigationView, labelView, titleView, actionView, subActionView};
        for(int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);
            int sum = 0;
            for (View view : views) {
                sum = sum | (child == view ? 1 : 0);
            }
            if(sum == 0)
                return child;
        }
        return null;
    }
}
