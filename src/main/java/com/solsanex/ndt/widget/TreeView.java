/*
 * Shows a DetectItem tree as a three-column table: the root name on the left, the root's direct
 * children in the middle, and each child's value strings on the right, with divider lines drawn
 * between cells. setDetectItem flattens the tree into Node objects via convert and creates one
 * TextView per named node or per value, reusing cached views. onMeasure then fits each middle cell
 * to its values and the root cell to all rows, onLayout stacks the cells, and onDraw draws the
 * grid. setDetectItem must run before the first measure, layout or draw, since all three read
 * rootView.
 */
package com.solsanex.ndt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.DetectItem;

import java.util.ArrayList;
import java.util.List;

public class TreeView extends ViewGroup {

    /**
     * TextViews detached by setDetectItem, handed out again by getView before any new view is
     * created.
     */
    private List<TextView> mCache;
    /**
     * Flattened tree in depth-first order; index 0 is the root node, the only one with a null
     * parent.
     */
    private List<Node> mNodes;
    private List<View> mMiddleViews;
    /**
     * One view per value string, tagged with its leaf Node and with its index under R.id.leaf.
     */
    private List<View> mDataViews;
    private DetectItem mDetectItem;
    private Paint mPaint;
    private View rootView;
    private boolean drawTop;

    public TreeView(Context context) {
        this(context, null);
    }

    public TreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TreeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default, so without this no grid lines would appear.
        setWillNotDraw(false);
        mCache = new ArrayList<>();
        mNodes = new ArrayList<>();
        mDataViews = new ArrayList<>();
        mMiddleViews = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.divider));
    }

    /**
     * Refreshes value texts in place; only leaf views have a non-null item, so name cells are left
     * alone.
     */
    public void update() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            Node node = (Node) textView.getTag();
            if (node.item != null) {
                int leaf = (int) textView.getTag(R.id.leaf);
                // Once the value count differs from the array captured in convert, the stored leaf
                // indexes no longer match, so the whole view is rebuilt.
                if (node.item.getValue().length != node.data.length) {
                    setDetectItem(mDetectItem);
                    // setDetectItem has replaced every child, so the loop must stop.
                    break;
                }
                textView.setText(node.item.getValue()[leaf]);
            }
        }
    }

    public void setDetectItem(DetectItem detectItem) {
        mDetectItem = detectItem;
        for (int i = 0; i < getChildCount(); i++)
            mCache.add((TextView) getChildAt(i));
        removeAllViews();
        mNodes.clear();
        mNodes.add(new Node(null, detectItem.getName()));
        convert(detectItem, mNodes.get(0));
        mDataViews.clear();
        mMiddleViews.clear();
        // Example: root with children A (values "1","2") and B (value "3") gives nodes root, A,
        // A-leaf, B, B-leaf, so the views are root, A, "1", "2", B, "3"; the middle list is A, B
        // and the data list is "1", "2", "3".
        for (Node node : mNodes) {
            // Only leaf nodes carry data, so this splits value cells from name cells.
            if (node.data != null)
                for (int i = 0; i < node.data.length; i++) {
                    TextView textView = getView();
                    textView.setTag(node);
                    textView.setTag(R.id.leaf, i);
                    textView.setText(node.data[i]);
                    addView(textView);
                    mDataViews.add(textView);
                }
            else {
                TextView textView = getView();
                textView.setTag(node);
                textView.setText(node.name);
                addView(textView);
                if (node.parent == null)
                    rootView = textView;
                else mMiddleViews.add(textView);
            }
        }
    }

    public void setDrawTop(boolean drawTop) {
        this.drawTop = drawTop;
    }

    /**
     * Takes the oldest cached view first; a reused view keeps its padding and gravity, and its
     * tags and text are overwritten by the caller.
     */
    private TextView getView() {
        if (mCache.size() > 0)
            return mCache.remove(0);
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        final int padding = DimensionUtil.dp2px(getContext(), 4);
        // Gives 8dp of horizontal and 4dp of vertical padding.
        textView.setPadding(2 * padding, padding, 2 * padding, padding);
        return textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawTop)
            canvas.drawLine(getPaddingLeft(), getPaddingTop(), getRight() - getPaddingRight(), getPaddingTop(), mPaint);
        // Drawn one pixel above the root's bottom edge so it stays inside the view; it also serves
        // as the bottom line of the last middle and data cells.
        canvas.drawLine(0, rootView.getBottom() - 1, getRight(), rootView.getBottom() - 1, mPaint);

        canvas.drawLine(rootView.getLeft(), rootView.getTop(), rootView.getLeft(), rootView.getBottom(), mPaint);
        // The first middle and data views give the x positions of the column borders.
        View middleChild = mMiddleViews.get(0);
        canvas.drawLine(middleChild.getLeft(), rootView.getTop(), middleChild.getLeft(), rootView.getBottom(), mPaint);
        View dataChild = mDataViews.get(0);
        canvas.drawLine(dataChild.getLeft(), rootView.getTop(), dataChild.getLeft(), rootView.getBottom(), mPaint);
        canvas.drawLine(dataChild.getRight() - 1, rootView.getTop(), dataChild.getRight() - 1, rootView.getBottom(), mPaint);

        // Every cell but the last gets a bottom separator, since the line under the root already
        // covers the last.
        for (int i = 0; i < mMiddleViews.size() - 1; i++) {
            middleChild = mMiddleViews.get(i);
            canvas.drawLine(middleChild.getLeft(), middleChild.getBottom(), middleChild.getRight(), middleChild.getBottom(), mPaint);
        }
        for (int i = 0; i < mDataViews.size() - 1; i++) {
            dataChild = mDataViews.get(i);
            canvas.drawLine(dataChild.getLeft(), dataChild.getBottom(), dataChild.getRight(), dataChild.getBottom(), mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rootView.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + rootView.getMeasuredWidth(), getPaddingTop() + rootView.getMeasuredHeight());
        // Columns are as wide as the root cell, matching the one-third width given to every cell
        // in onMeasure.
        int middleLeft = getPaddingLeft() + rootView.getMeasuredWidth();
        int dataLeft = getPaddingLeft() + rootView.getMeasuredWidth() * 2;
        int top = getPaddingTop();
        // Middle and data columns track their own running tops, because each middle cell's height
        // matches the sum of its values.
        int childBottom = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Node node = (Node) child.getTag();
            // Only nodes whose parent is the root node are placed in the middle column.
            if (node.parent == rootView.getTag()) {
                child.layout(middleLeft, top, middleLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
                // Example: A at 60px tall with values of 30px each puts A at 0 to 60, "1" at 0 to
                // 30, "2" at 30 to 60, and B then starts at 60 in both columns.
                for (View dataChild : mDataViews) {
                    node = (Node) dataChild.getTag();
                    if (node.parent == child.getTag()) {
                        dataChild.layout(dataLeft, childBottom, dataLeft + dataChild.getMeasuredWidth(), childBottom + dataChild.getMeasuredHeight());
                        childBottom = childBottom + dataChild.getMeasuredHeight();
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Each of the three columns gets a third of the inner width.
        int maxWidth = (measuredWidth - getPaddingLeft() - getPaddingRight()) / 3;
        int rootMeasureHeight = 0;
        for (int i = 0; i < mDataViews.size(); i++) {
            View child = mDataViews.get(i);
            Node node = (Node) child.getTag();
            // The 9999 cap lets text take its natural height.
            measureAtMost(child, maxWidth, 9999);
            int height = child.getMeasuredHeight();
            // two values of the same node are measured together as one row pair
            if (i < mDataViews.size() - 1 && child.getTag() == mDataViews.get(i + 1).getTag()) {
                child = mDataViews.get(i + 1);
                measureAtMost(child, maxWidth, 9999);
                height = height + child.getMeasuredHeight();
                i++;
            }
            TextView parent = findParentView(child);
            measureAtMost(parent, maxWidth, 9999);
            // When the name cell is taller, its values are stretched to match; a pair splits the
            // height, so 61px gives 30px each.
            if (parent.getMeasuredHeight() > height) {
                if (node.data.length == 2) {
                    measureExactly(child, maxWidth, parent.getMeasuredHeight() / 2);
                    // i was advanced past the pair, so i - 1 is its first value.
                    measureExactly(mDataViews.get(i - 1), maxWidth, parent.getMeasuredHeight() / 2);
                } else
                    measureExactly(child, maxWidth, parent.getMeasuredHeight());
            } else if (parent.getMeasuredHeight() < height) {
                measureExactly(parent, maxWidth, height);
            }
            // Sums the middle cells to get the height the root must cover.
            rootMeasureHeight += parent.getMeasuredHeight();
        }
        measureAtMost(rootView, maxWidth, 9999);
        // If the root text is taller instead, every middle and data cell gets an equal share of
        // its height, for example 120px over two middle and three data cells gives 60px and 40px.
        if (rootView.getMeasuredHeight() < rootMeasureHeight)
            measureExactly(rootView, maxWidth, rootMeasureHeight);
        else {
            rootMeasureHeight = rootView.getMeasuredHeight();
            for (int i = 0; i < mMiddleViews.size(); i++)
                measureExactly(mMiddleViews.get(i), maxWidth, rootMeasureHeight / mMiddleViews.size());
            for (int i = 0; i < mDataViews.size(); i++)
                measureExactly(mDataViews.get(i), maxWidth, rootMeasureHeight / mDataViews.size());
        }
        // Width is taken from the spec size whatever its mode; height is the root column's total.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rootMeasureHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Both helpers fix the width; they differ only in height mode.
     */
    private void measureAtMost(View child, int width, int height) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    private void measureExactly(View child, int width, int height) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Each named node is added before its descendants, so it precedes them in mNodes; an item
     * without children becomes a leaf node holding the item and its values.
     */
    private void convert(DetectItem detectItem, Node parent) {
        List<DetectItem> children = detectItem.getChildren();
        if (children != null) {
            for (DetectItem child : children) {
                final Node node = new Node(parent, child.getName());
                mNodes.add(node);
                convert(child, node);
            }
        } else {
            mNodes.add(new Node(parent, detectItem, detectItem.getValue()));
        }
    }

    /**
     * Finds the child whose tag is the same Node object as this node's parent; returns null when
     * none matches.
     */
    private TextView findParentView(View view) {
        Node node = (Node) view.getTag();
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i).getTag() == node.parent)
                return (TextView) getChildAt(i);
        return null;
    }

    /**
     * Nodes made with a name keep data null, which is how setDetectItem tells them from leaf nodes
     * holding an item and its values.
     */
    private class Node {
        private Node parent;
        private String name;
        private DetectItem item;
        private String[] data;

        private Node(Node parent, String name) {
            this.parent = parent;
            this.name = name;
            this.data = data;
        }

        private Node(Node parent, DetectItem item, String[] data) {
            this.parent = parent;
            this.item = item;
            this.data = data;
        }
    }
}
