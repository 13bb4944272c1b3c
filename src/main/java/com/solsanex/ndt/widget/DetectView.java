package com.solsanex.ndt.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solsanex.lib.simple.SimpleTextWatcher;
import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.model.detect.IShowable;

import java.util.List;
import java.util.Locale;

/**
 * Calculator field: a typed value, passed on while it lies in the range, or a choice list in the
 * value and another in the suffix, both reported to the one item listener.
 */
public class DetectView extends CommonInputView {
    private ValueChanged mValueChanged;
    private OnItemSelectedListener mItemSelectedListener;
    /**
     * -Float.MAX_VALUE, not Float.MIN_VALUE, which is the smallest positive float. With both
     * defaults, every finite number is in range.
     */
    private float min = -Float.MAX_VALUE;
    private float max = Float.MAX_VALUE;

    public DetectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the EditText is watched. Choices go to the item listener instead.
        mInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                valueChanged(s.toString());
            }
        });
    }

    /**
     * Text that is no number is passed on as it is; a number outside the range is only marked.
     */
    private void valueChanged(String value) {
        try {
            float number = Float.parseFloat(value);
            if (number < min || number > max) {
                // While max is still Float.MAX_VALUE, the upper bound shows as empty after the
                // tilde.
                mInput.setError(String.format(Locale.getDefault(), "范围是%s～%s",
                        NumberUtil.formatAppendFraction(min, 2),
                        max == Float.MAX_VALUE ? "" : NumberUtil.formatAppendFraction(max, 2)));
                // An out-of-range number never reaches the value listener.
                return;
            }
        } catch (NumberFormatException ignored) {
        }
        mInput.setError(null);
        if (mValueChanged != null) {
            mValueChanged.onValueChanged(value);
        }
    }

    public void setValueChanged(ValueChanged valueChanged) {
        mValueChanged = valueChanged;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    public void setData(List<IShowable> data) {
        setData(data, 0);
    }

    /**
     * Shows the choices in the value view and selects the one at defaultIndex.
     */
    public void setData(List<IShowable> data, int defaultIndex) {
        setMode(MODE_TEXT);
        setChoices(mValue, data, defaultIndex);
    }

    /**
     * Shows the choices, such as units, in the suffix and selects the one at defaultIndex.
     */
    public void setSuffixData(List<IShowable> data, int defaultIndex) {
        mSuffix.setVisibility(VISIBLE);
        setChoices(mSuffix, data, defaultIndex);
    }

    private void setChoices(TextView view, List<IShowable> data, int defaultIndex) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        for (int i = 0; i < data.size(); i++) {
            // Each item's id is its list index, which the click handler uses to look it up.
            menu.getMenu().add(0, i, i, data.get(i).getName());
        }
        menu.setOnMenuItemClickListener(item -> {
            select(view, data.get(item.getItemId()));
            return true;
        });
        // Each call builds a new menu and replaces the click listener, so the latest data wins.
        view.setOnClickListener(v -> menu.show());
        // An index past the end selects nothing and fires no listener; a negative index throws.
        if (defaultIndex < data.size()) {
            select(view, data.get(defaultIndex));
        }
    }

    private void select(TextView view, IShowable item) {
        view.setText(item.getName());
        // Value and suffix choices share this one listener.
        if (mItemSelectedListener != null) {
            mItemSelectedListener.onItemSelected(item);
        }
    }

    public void setText(float value) {
        setText(NumberUtil.formatAppendFraction(value, 2));
    }

    public void setHint(String hint) {
        mInput.setHint(hint);
        mValue.setHint(hint);
    }

    /**
     * Text already typed is not rechecked; the range applies from the next change.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public void setLabel(CharSequence label) {
        mLabel.setText(label);
    }

    public interface ValueChanged {
        void onValueChanged(String value);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(IShowable selected);
    }
}
