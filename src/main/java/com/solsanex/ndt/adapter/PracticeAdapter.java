/*
 * Lists practice columns, each with a level selector, a question-type selector and random and
 * sequence start buttons. Tapping a selector opens one shared SelectorDialogFragment filled with
 * that column's cached option list; the choice comes back through onClick, which updates the
 * cached list, the matching Column and its row. A start button launches PracticeActivity only once
 * both level and type are chosen. Option lists are kept per column id in two maps, so each column
 * remembers its own selection.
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
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.PracticeActivity;
import com.solsanex.ndt.fragment.SelectorDialogFragment;
import com.solsanex.ndt.model.Column;
import com.solsanex.ndt.model.Pair;
import com.solsanex.ndt.util.TopicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PracticeAdapter extends BaseAdapter<Column> implements SelectorDialogFragment.OnItemClickListener {

    private class ViewHolder extends BaseViewHolder<Column> {

        public ViewHolder(View itemView) {
            super(itemView);
            // Removes the whole-row click so only the four child views below react; onClickItem
            // switches on their ids.
            itemView.setOnClickListener(null);
            getView(R.id.level).setOnClickListener(this);
            getView(R.id.type).setOnClickListener(this);
            getView(R.id.random).setOnClickListener(this);
            getView(R.id.sequence).setOnClickListener(this);
        }

        @Override
        protected void setDataInternal(Column data) {
            setText(R.id.title, data.getSplitTitle());
            setText(R.id.level, data.getLevel());
            setText(R.id.type, data.getType());
        }

        @Override
        public void onClickItem(View v) {
            switch (v.getId()) {
                case R.id.level: {
                    // LEVEL selects the level and TYPE the question type; onClick uses the same
                    // codes.
                    showDialog(getData().getColumnsId(), SelectorDialogFragment.LEVEL);
                    break;
                }
                case R.id.type: {
                    showDialog(getData().getColumnsId(), SelectorDialogFragment.TYPE);
                    break;
                }
                case R.id.random:
                case R.id.sequence: {
                    // Both values must be set before starting; each check carries the prompt for
                    // the missing choice, level first. parseInt then expects the selected values
                    // to be decimal strings.
                    if (isNotNull(getData().getLevelValue(), "请选择等级")
                            && isNotNull(getData().getTypeValue(), "请选择题型")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("column", getData().getColumnsId());
                        bundle.putString("columnName", getData().getTitle());
                        bundle.putInt("level", Integer.parseInt(getData().getLevelValue()));
                        bundle.putInt("question", Integer.parseInt(getData().getTypeValue()));
                        // Practice mode code sent to PracticeActivity: random sends 3, sequence
                        // sends 2.
                        bundle.putInt("practice",  v.getId() == R.id.random ? 3 : 2);
                        bundle.putString("title", "在线练习");
                        toActivity(PracticeActivity.class, bundle, null);
                    }
                    break;
                }
            }
        }
    }


    private FragmentManager mFragmentManager;
    /**
     * Option lists keyed by column id, created lazily in showDialog on the first open and then
     * reused, so the selected flags stay with their column.
     */
    private Map<String, ArrayList<Pair>> mTypePairs;
    private Map<String, ArrayList<Pair>> mLevelPairs;
    /**
     * One dialog instance serves every column; showDialog replaces its arguments before each show,
     * and onClick dismisses it.
     */
    private SelectorDialogFragment mFragment;

    public PracticeAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
        mLevelPairs = new HashMap<>();
        mTypePairs = new HashMap<>();
        mFragment = new SelectorDialogFragment();
        mFragment.setItemClickListener(this);
    }

    @Override
    protected BaseViewHolder<Column> customCreateViewHolder(LayoutInflater inflater,
                                                            ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_online_practice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(Pair pair, String columnId, int type) {
        // The map lookups below find a list because showDialog stores one for this column and type
        // before the dialog is shown for them.
        mFragment.dismiss();
        if (type == SelectorDialogFragment.LEVEL) {
            TopicUtil.changeSelect(mLevelPairs.get(columnId), pair);
        } else {
            TopicUtil.changeSelect(mTypePairs.get(columnId), pair);
        }
        // Only the first column with this id is updated; the row position adds getHeadSize() for
        // header rows, e.g. the third column with two headers is position 4.
        for (int i = 0; i < getData().size(); i++) {
            Column column = getData().get(i);
            if (column.getColumnsId().equals(columnId)) {
                if (type == SelectorDialogFragment.LEVEL) {
                    column.setLevel(pair);
                } else {
                    column.setType(pair);
                }
                notifyItemChanged(getHeadSize() + i);
                break;
            }
        }
    }

    /**
     * Builds or reuses the option list for this column and type and passes it to the dialog under
     * the key data; show receives the column id and type, the same values onClick takes to find
     * the list and the column.
     */
    private void showDialog(String columnId, int type) {
        ArrayList<Pair> pairs;
        if (type == SelectorDialogFragment.LEVEL) {
            pairs = mLevelPairs.get(columnId);
            if (pairs == null) {
                pairs = TopicUtil.getLevels();
                mLevelPairs.put(columnId, pairs);
            }
        } else {
            pairs = mTypePairs.get(columnId);
            if (pairs == null) {
                pairs = TopicUtil.getTypes();
                mTypePairs.put(columnId, pairs);
            }
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", pairs);
        mFragment.setArguments(args);
        mFragment.show(mFragmentManager, columnId, type);
    }
}
