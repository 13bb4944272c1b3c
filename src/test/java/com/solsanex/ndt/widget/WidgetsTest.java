/*
 * Tests the custom widgets and adapters by building them directly in the application context, with
 * no activity. Grid cases attach the adapter through layout, a linear manager for one column and a
 * grid otherwise, then relayout measures and lays out at 1080×4000 so view holders exist before
 * click or textColor look them up. Callbacks are collected into plain lists, and the TOFD
 * presenter is a dynamic proxy that records only valueChanged calls.
 */
package com.solsanex.ndt.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.CellAdapter;
import com.solsanex.ndt.adapter.TopicAnswersAdapter;
import com.solsanex.ndt.contract.TOFDContract;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.model.detect.tofd.Cell;
import com.solsanex.ndt.model.detect.tofd.TOFDConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The form rows, the calculator fields and the answer and TOFD grids that the screens fill.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * The application context, not an activity, so widgets get the application's theme.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formRowKeepsTheSuffixWhereTheUserTabInsertsBeforeItAndReadsTheShownValue() {
        // With null attributes the row is built from its defaults.
        CommonInputView row = new CommonInputView(context, null);
        // UserFragment puts its divider at index 4, in front of the suffix
        assertSame(row.getSuffix(), row.getChildAt(4));
        assertEquals(R.id.suffix, row.getSuffix().getId());

        row.setMode(CommonInputView.MODE_TEXT);
        // In text mode the value read back is trimmed: " 男 " reads as 男.
        row.setText(" 男 ");
        assertEquals("男", row.getInputValue());
        // Read-only mode keeps the value readable but disables the input.
        row.setMode(CommonInputView.MODE_READ_ONLY);
        row.setText("张三");
        assertEquals("张三", row.getInputValue());
        assertFalse(row.getInput().isEnabled());
    }

    @Test
    public void toolbarTakesEachOfItsAttributesFromALayout() {
        // buildAttributeSet supplies the attributes as a layout would; the colour is a hex string
        // and the navigation arrow is turned off.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ntTitle, "设置")
                .addAttribute(R.attr.ntAction, "保存")
                .addAttribute(R.attr.ntColor, "#333333")
                .addAttribute(R.attr.ntNavigation, "false")
                .build();
        NToolbar toolbar = new NToolbar(context, attrs);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // no navigation arrow, so every child is a text
            TextView text = (TextView) toolbar.getChildAt(i);
            // 0xff333333 is #333333 made fully opaque.
            assertEquals(0xff333333, text.getCurrentTextColor());
            texts.add(text.getText().toString());
        }
        assertEquals(Arrays.asList("设置", "保存"), texts);
    }

    @Test
    public void toolbarLaysOutALoneSubActionAndKeepsTheTitleAndACustomViewWithinItsWidth() {
        // The toolbar is 80 px wide and the label is longer than half of that; the sub-action has
        // an icon and no text.
        NToolbar toolbar = new NToolbar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ntNavigation, "false")
                .addAttribute(R.attr.ntLabel, "一个比工具栏的一半还要宽的标签")
                .addAttribute(R.attr.ntTitle, "设置")
                .addAttribute(R.attr.ntSubActionIcon, "@drawable/ic_back_white")
                .build());
        View custom = new View(context);
        toolbar.addView(custom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Exact specs of 80×48 force the widths the assertions compare against.
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 80, 48);
        // With navigation off, children come in the order label, title, sub-action, and the custom
        // view is added after them.
        View label = toolbar.getChildAt(0), title = toolbar.getChildAt(1), subAction = toolbar.getChildAt(2);
        assertTrue(label.getWidth() > 40);
        // the label takes more than half, so no room is left for the title
        assertEquals(0, title.getWidth());
        assertTrue(subAction.getWidth() > 0);
        // The sub-action sits flush with the right edge.
        assertEquals(80, subAction.getRight());
        // The MATCH_PARENT custom view gets the toolbar's full width.
        assertEquals(80, custom.getWidth());
    }

    @Test
    public void calculatorFieldPassesValuesInItsRangeAndReportsTheDefaultChoice() {
        DetectView field = new DetectView(context, null);
        List<String> values = new ArrayList<>();
        field.setValueChanged(values::add);
        // With the range 0 to 200, 50.5 is reported and 300 is dropped, while 1.2.3 is still
        // reported, as the asserted list shows.
        field.setRange(0, 200);
        // values set by the presenter reach it too, as TOFD counts on
        field.setText(50.5F);
        field.setText("300");
        field.setText("1.2.3");
        assertEquals(Arrays.asList("50.5", "1.2.3"), values);

        List<IShowable> selected = new ArrayList<>();
        field.setOnItemSelectedListener(selected::add);
        List<IShowable> grades = Arrays.asList(new RayString("A"), new RayString("B"));
        // Setting the data with index 1 selects B, fires the listener once with it and shows it as
        // the value.
        field.setData(grades, 1);
        assertEquals(Arrays.asList(grades.get(1)), selected);
        assertEquals("B", field.getInputValue());
    }

    @Test
    public void practiceAnswersLockAfterTheFirstTapWhileExamAnswersMayChange() {
        List<String> clicks = new ArrayList<>();
        // Each click hands the tapped answer's text to the callback.
        TopicAnswersAdapter adapter = new TopicAnswersAdapter(context, clicks::add);
        RecyclerView answers = layout(adapter, 1);
        Gson gson = new Gson();
        // Gson's lenient reading accepts the unquoted keys and single-quoted values.
        adapter.refresh(Arrays.asList(gson.fromJson("{answer:'钢',isTrue:'F'}", TopicAnswer.class),
                gson.fromJson("{answer:'铝',isTrue:'T'}", TopicAnswer.class)));
        // No answer is held before any tap.
        assertNull(adapter.getAnswer());

        // In the default practice mode only the first tap counts; the second is ignored.
        click(answers, 0);
        click(answers, 1);
        assertEquals(Arrays.asList("钢"), clicks);
        assertEquals("钢", adapter.getAnswer());
        // The tapped answer, marked F, turns red and the answer marked T takes the accent colour.
        assertEquals(context.getColor(R.color.red), textColor(answers, 0));
        assertEquals(context.getColor(R.color.colorAccent), textColor(answers, 1));

        adapter.setMode(TopicAnswersAdapter.MODE_EXAM);
        // Refreshing with a copy of the data rebinds every row in exam mode.
        adapter.refresh(new ArrayList<>(adapter.getData()));
        click(answers, 0);
        click(answers, 1);
        // In exam mode the answer follows the last tap, and the earlier one goes back to black
        // text.
        assertEquals("铝", adapter.getAnswer());
        assertEquals(context.getColor(R.color.textBlack), textColor(answers, 0));
    }

    @Test
    public void tofdGridOpensTheSectorsInUseAndPassesTypedValuesWithTheirCell() {
        List<Object[]> changes = new ArrayList<>();
        // The proxy returns null for every method; a presenter method returning a primitive would
        // throw NullPointerException on unboxing.
        TOFDContract.Presenter presenter = (TOFDContract.Presenter) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{TOFDContract.Presenter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("valueChanged")) changes.add(args);
                    return null;
                });
        CellAdapter adapter = new CellAdapter(context, presenter);
        // Six columns, so each grid row holds six cells.
        RecyclerView grid = layout(adapter, 6);
        List<Cell> cells = new TOFDConstants().getCells();
        adapter.refresh(cells);
        // Only sector 1 is in use.
        adapter.setSector(1);
        // There is no click here to lay the grid out, so it is done directly.
        relayout(grid);

        // row 1: sector 1 takes input, sector 2 is not in use
        TextView open = (TextView) grid.findViewHolderForAdapterPosition(7).itemView;
        // With six columns, position 7 is row 1, column 1 and position 8 is row 1, column 2.
        TextView closed = (TextView) grid.findViewHolderForAdapterPosition(8).itemView;
        assertTrue(open.isEnabled());
        assertEquals("请输入", open.getHint().toString());
        assertFalse(closed.isEnabled());
        assertEquals("-", closed.getText().toString());
        // Binding the cells reports no change.
        assertTrue(changes.isEmpty());

        open.setText("5");
        assertEquals(1, changes.size());
        // Typing reports the cell object itself together with the typed text.
        assertSame(cells.get(7), changes.get(0)[0]);
        assertEquals("5", changes.get(0)[1]);
    }

    /**
     * The adapter is only attached here; holders appear on the first relayout.
     */
    private RecyclerView layout(RecyclerView.Adapter adapter, int column) {
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(column == 1 ? new LinearLayoutManager(context)
                : new GridLayoutManager(context, column));
        recycler.setAdapter(adapter);
        return recycler;
    }

    private void relayout(RecyclerView recycler) {
        // 4000 px of height keeps the rows the tests look at on screen.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
    }

    private void click(RecyclerView recycler, int position) {
        // Relaid out first so holders reflect any refresh since the last layout; assertNotNull
        // fails clearly when the position is off screen.
        relayout(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
    }

    private int textColor(RecyclerView recycler, int position) {
        // Relaid out for the same reason before the colour is read.
        relayout(recycler);
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView).getCurrentTextColor();
    }
}
