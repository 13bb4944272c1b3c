/*
 * Lists exam Columns and lets the user choose a level for each through one shared
 * SelectorDialogFragment, then start, restart or resume a simulated exam. Level lists are cached
 * per column id in mPairs. showDialog creates a column's list once from TopicUtil.getLevels and
 * passes it to the dialog. onClick, the dialog's callback, updates that cached list, stores the
 * pair on the matching column and refreshes only that row. Start and restart need a chosen level
 * value and open ExamEntryActivity; resume needs the column's exam id and opens ExamActivity.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.ExamActivity;
import com.solsanex.ndt.activity.ExamEntryActivity;
import com.solsanex.ndt.fragment.SelectorDialogFragment;
import com.solsanex.ndt.model.Column;
import com.solsanex.ndt.model.Pair;
import com.solsanex.ndt.util.TopicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimulateExamAdapter extends BaseAdapter<Column> implements SelectorDialogFragment.OnItemClickListener {
    private ITransactionView mTransactionView;
    private FragmentManager mFragmentManager;
    /**
     * One dialog instance serves every column; its arguments are replaced before each show.
     */
    private SelectorDialogFragment mFragment;
    /**
     * Keyed by column id, so each column keeps its own selection state across dialog openings.
     */
    private Map<String, ArrayList<Pair>> mPairs;

    public SimulateExamAdapter(Context context, FragmentManager fm, ITransactionView transactionView) {
        super(context);
        mTransactionView = transactionView;
        mFragmentManager = fm;
        mPairs = new HashMap<>();
        mFragment = new SelectorDialogFragment();
        mFragment.setItemClickListener(this);
    }

    @Override
    protected BaseViewHolder<Column> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_simulate_exam, parent, false), mTransactionView);
    }

    @Override
    public void onClick(Pair pair, String columnId, int type) {
        mFragment.dismiss();
        // Updating the cached list makes the next dialog for this column show the new selection.
        // columnId is the value that showDialog passed to show.
        TopicUtil.changeSelect(mPairs.get(columnId), pair);
        for (int i = 0; i < getData().size(); i++) {
            Column column = getData().get(i);
            if (column.getColumnsId().equals(columnId)) {
                column.setLevel(pair);
                // The head count is added because data index i sits after any head rows. For
                // example, with 1 head row, data index 2 is adapter position 3.
                notifyItemChanged(getHeadSize() + i);
                break;
            }
        }
    }

    private void showDialog(String columnId) {
        ArrayList<Pair> pairs = mPairs.get(columnId);
        // The first opening for a column builds a fresh level list; later openings reuse the
        // cached list with its current selection.
        if (null == pairs) {
            pairs = TopicUtil.getLevels();
            mPairs.put(columnId, pairs);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", pairs);
        mFragment.setArguments(bundle);

        mFragment.show(mFragmentManager, columnId, SelectorDialogFragment.LEVEL);
    }

    private class ViewHolder extends BaseViewHolder<Column> {
        public ViewHolder(View itemView, ITransactionView transactionView) {
            super(itemView, transactionView);
            itemView.setOnClickListener(null);
            getView(R.id.level).setOnClickListener(this);
            getView(R.id.start).setOnClickListener(this);
            getView(R.id.restart).setOnClickListener(this);
            getView(R.id.resume).setOnClickListener(this);
        }

        @Override
        protected void setDataInternal(Column data) {
            setText(R.id.title, data.getSplitTitle());
            // The placeholder level label contains a line break, and here it is shown as the same
            // text without the break.
            setText(R.id.level, data.getLevel().equals("选择\n级别") ? "选择级别" : data.getLevel());
            // A column already in progress shows resume and restart; otherwise it shows only
            // start.
            setVisibility(R.id.start, !data.isTesting());
            setVisibility(R.id.resume, data.isTesting());
            setVisibility(R.id.restart, data.isTesting());
        }

        @Override
        public void onClickItem(View v) {
            switch (v.getId()) {
                case R.id.level:
                    showDialog(getData().getColumnsId());
                    break;
                case R.id.start:
                // Restart shares start's path, so it begins a new entry with whatever level is
                // currently chosen.
                case R.id.restart:
                    // isNotNull from the base holder gates the launch, and the string is the
                    // message that goes with a missing value.
                    if (isNotNull(getData().getLevelValue(), "请选择等级")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("columnsId", getData().getColumnsId());
                        bundle.putString("level", getData().getLevelValue());
                        toActivity(ExamEntryActivity.class, bundle, 0x6e, null);
                    }
                    break;
                case R.id.resume:
                    if (isNotNull(getData().getNumId(), "参数出错")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "模拟考试");
                        bundle.putString("exam", getData().getNumId());
                        toActivity(ExamActivity.class, bundle, 0x6e, null);
                    }
                    break;
            }
        }
    }
}
