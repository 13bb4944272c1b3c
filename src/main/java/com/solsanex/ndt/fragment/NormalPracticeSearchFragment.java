/*
 * Practice search screen built on TopicSearchFragment, with results listed as topics showing their
 * question text. Its two view fields carry no annotations and are filled by
 * NormalPracticeSearchFragment_ViewBinding. The toolbar action closes the screen. Tapping a result
 * opens TopicActivity with the current search text and that topic's numbers.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.TopicActivity;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.widget.NToolbar;

public class NormalPracticeSearchFragment extends TopicSearchFragment {
    /**
     * Set by the _ViewBinding class from R.id.rootLayout and R.id.search, and cleared again by its
     * unbind.
     */
    NToolbar mToolbar;
    EditText mEditText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes the screen with the FINISH_ONLY option.
        mToolbar.setActionClickListener(v -> finishWithOptions(FinishOptions.FINISH_ONLY()));
    }

    @Override
    protected BaseAdapter<Topic> createAdapter(RecyclerView recycler) {
        return new BaseAdapter<Topic>(getContext()) {
            @Override
            protected BaseViewHolder<Topic> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.recycler_item_search_practice, parent, false));
            }
        };
    }

    /**
     * Declared as an inner class so its click handler can read mEditText and call the fragment's
     * toActivity.
     */
    private class ViewHolder extends BaseViewHolder<Topic> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Topic data) {
            this.setText(R.id.text, data.getQuestion());
        }

        @Override
        public void onClickItem(View view) {
            Bundle args = new Bundle();
            // The search text is read at click time, not when the row was bound. The numbers value
            // is sent as a string.
            args.putString("key", mEditText.getText().toString().trim());
            args.putString("numbers", String.valueOf(getData().getNumbers()));
            toActivity(TopicActivity.class, args, null);
        }
    }
}
