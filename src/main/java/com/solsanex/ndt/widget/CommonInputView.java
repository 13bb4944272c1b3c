/*
 * Builds the whole row in code, then applies the XML attributes. The mode is applied last, so it
 * decides which of the input and the value view shows. The mode field is shared by getInputValue
 * and setText, so both work on the view the current mode shows. Changing the mode does not copy
 * text between the EditText and the value view.
 */
package com.solsanex.ndt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;

/**
 * One labelled form row. Its children, in this order: the label, the input EditText, the value
 * TextView, an arrow shown beside the value and the suffix (id R.id.suffix). Input mode shows the
 * EditText, text mode the value and its arrow, read-only mode the EditText locked.
 */
public class CommonInputView extends LinearLayout {
    /**
     * These values are what the inputMode XML attribute holds; input is the default when the
     * attribute is absent.
     */
    public static final int MODE_INPUT = 0;
    public static final int MODE_TEXT = 1;
    public static final int MODE_READ_ONLY = 2;

    protected TextView mLabel;
    protected EditText mInput;
    protected TextView mValue;
    private TextView mArrow;
    protected TextView mSuffix;
    /**
     * mode is 0, MODE_INPUT, until init calls setMode.
     */
    private int mode;

    public CommonInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DimensionUtil.dp2px(getContext(), 50));
        int base = DimensionUtil.dp2px(getContext(), 14);
        // The 14 dp side padding applies only when XML set neither side. If either side was set,
        // both stay as given.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(base, getPaddingTop(), base, getPaddingBottom());
        }

        mLabel = createText();
        // A 96 dp minimum label width makes inputs line up across stacked rows with short labels.
        mLabel.setMinWidth(DimensionUtil.dp2px(getContext(), 96));
        mLabel.setPadding(0, 0, base, 0);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mInput = new EditText(getContext());
        // A null background removes the EditText's default underline, and zero padding aligns its
        // text with the label.
        mInput.setBackground(null);
        mInput.setSingleLine();
        mInput.setPadding(0, 0, 0, 0);
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mInput.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
        // Width 0 with weight 1 lets the input take the space the label, arrow and suffix leave.
        // The value view is laid out the same way, and only one of the two shows at a time.
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mValue = createText();
        addView(mValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mArrow = createText();
        mArrow.setText("›");
        mArrow.setTextColor(ContextCompat.getColor(getContext(), R.color.textThird));
        // Half of the 14 dp base gives a 7 dp gap before the arrow.
        mArrow.setPadding(base / 2, 0, 0, 0);
        addView(mArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSuffix = createText();
        mSuffix.setId(R.id.suffix);
        mSuffix.setGravity(Gravity.CENTER);
        mSuffix.setPadding(base / 2, 0, 0, 0);
        addView(mSuffix, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CommonInputView);
        mLabel.setText(array.getString(R.styleable.CommonInputView_inputLabel));
        mInput.setHint(array.getString(R.styleable.CommonInputView_inputHint));
        // The value view copies the input's hint, so text mode shows the same placeholder.
        mValue.setHint(mInput.getHint());
        // With no android:inputType in XML, the input takes plain text.
        mInput.setInputType(array.getInt(R.styleable.CommonInputView_android_inputType, InputType.TYPE_CLASS_TEXT));
        // With no inputSuffix attribute, the text is null and the suffix starts hidden.
        setSuffixText(array.getString(R.styleable.CommonInputView_inputSuffix));
        // setMode needs the input, value and arrow views, so it must run after all of them exist.
        setMode(array.getInt(R.styleable.CommonInputView_inputMode, MODE_INPUT));
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle();
    }

    private TextView createText() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
        return textView;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Example: MODE_READ_ONLY (2) keeps the input visible but disabled and hides the value and
        // the arrow. MODE_TEXT (1) does the reverse.
        mInput.setVisibility(mode == MODE_TEXT ? GONE : VISIBLE);
        // Only input mode enables the EditText; read-only shows it locked.
        mInput.setEnabled(mode == MODE_INPUT);
        mValue.setVisibility(mode == MODE_TEXT ? VISIBLE : GONE);
        mArrow.setVisibility(mode == MODE_TEXT ? VISIBLE : GONE);
    }

    /**
     * @return the trimmed text of the view the mode shows
     */
    public String getInputValue() {
        // The view read is chosen by the current mode, so text set before a mode change is not
        // found afterwards.
        TextView view = mode == MODE_TEXT ? mValue : mInput;
        return view.getText().toString().trim();
    }

    public void setText(String text) {
        // Text goes only to the view the current mode shows; the other view keeps its old text.
        if (mode == MODE_TEXT) {
            mValue.setText(text);
        } else {
            mInput.setText(text);
        }
    }

    /**
     * An empty suffix hides the suffix view.
     */
    public void setSuffixText(String text) {
        mSuffix.setText(text);
        // Both null and "" hide the suffix.
        mSuffix.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public TextView getSuffix() {
        return mSuffix;
    }

    public EditText getInput() {
        return mInput;
    }

    public TextView getValueView() {
        return mValue;
    }
}
