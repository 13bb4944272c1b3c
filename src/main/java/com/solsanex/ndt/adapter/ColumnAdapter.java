/*
 * Shows practice columns, each with a chapter label and buttons for random and sequential
 * practice. One ChapterDialogFragment is built once and reused: showDialog writes the column id
 * into its arguments and shows it, and when a chapter is picked, itemSelected closes the dialog
 * and stores the chapter on each column with that id. Practice opens only once a chapter value is
 * present.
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
import com.solsanex.ndt.fragment.ChapterDialogFragment;
import com.solsanex.ndt.model.Chapter;
import com.solsanex.ndt.model.Column;

public class ColumnAdapter extends BaseAdapter<Column>
        implements ChapterDialogFragment.OnItemSelectedListener {

    private ChapterDialogFragment mDialogFragment;
    /**
     * This same Bundle object is set as the dialog's arguments, so writing the id into it before
     * show changes what the dialog reads.
     */
    private Bundle mBundle;
    private FragmentManager mFragmentManager;

    public ColumnAdapter(Context context, FragmentManager manager) {
        super(context);
        this.mFragmentManager = manager;
        this.mDialogFragment = new ChapterDialogFragment();
        this.mBundle = new Bundle();
        mDialogFragment.setArguments(mBundle);
        mDialogFragment.setListener(this);
    }

    public void showDialog(String coursesId) {
        // A fragment is added once, so a tap while the dialog is up changes nothing.
        if (mDialogFragment.isAdded()) {
            return;
        }
        mBundle.putString("id", coursesId);
        // The column id also serves as the fragment tag.
        mDialogFragment.show(mFragmentManager, coursesId);
    }

    @Override protected BaseViewHolder<Column> customCreateViewHolder(LayoutInflater inflater,
                                                                      ViewGroup parent,
                                                                      int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_chapter_practice, parent,
                false));
    }

    private class ViewHolder extends BaseViewHolder<Column> {

        ViewHolder(View itemView) {
            super(itemView);
            // Clears the whole-row click so that only the three buttons react.
            itemView.setOnClickListener(null);
            getView(R.id.chapter).setOnClickListener(this);
            getView(R.id.random).setOnClickListener(this);
            getView(R.id.sequence).setOnClickListener(this);
        }

        @Override protected void setDataInternal(Column data) {
            setText(R.id.title, data.getSplitTitle());
            setText(R.id.chapter, data.getChapter());
        }

        @Override public void onClickItem(View v) {

            switch (v.getId()) {
                case R.id.chapter:
                    // Tapping the chapter label opens the picker for this column.
                    showDialog(getData().getColumnsId());
                    break;
                case R.id.random:
                case R.id.sequence:
                    // check
                    if (isNotNull(getData().getChapterValue(), "请选择章节")) {
                        // go to practice page
                        Bundle arguments = new Bundle();
                        // Reached only when isNotNull accepts the chapter value; the practice
                        // screen gets the column id, name, chapter and a mode.
                        arguments.putString("column", getData().getColumnsId());
                        arguments.putString("columnName", getData().getTitle());
                        arguments.putString("chapter", getData().getChapterValue());
                        arguments
                                .putInt("practice", v.getId() == R.id.random ? 3 : 2);
                        arguments.putString("title", "章节练习");
                        toActivity(PracticeActivity.class, arguments, null);
                    }

                    break;
            }
        }
    }

    @Override public void itemSelected(Chapter chapter, String coursesId) {
        mDialogFragment.dismiss();
        // Every column is checked, so all columns sharing the id take the chapter.
        int len = getData().size();
        for (int i = 0; i < len; i++) {
            Column column = getData().get(i);
            if (column.getColumnsId().equals(coursesId)) {
                column.setChapter(chapter);
                // The data index is shifted by the header count to get the adapter position; with
                // one header, column 0 is position 1.
                notifyItemChanged(getHeadSize() + i);
            }
        }
    }
}
