/*
 * Shows a titled dialog with a horizontal row of Pair choices and reports the tapped one to a
 * listener. Callers set the listener, put the choice list into the arguments under "data", and
 * then call show with an id and a type. The id and type are kept in fields and handed back
 * unchanged with each click, so one listener can serve several pickers. The adapter receives this
 * fragment as its click listener, and the Pair travels on the clicked view's tag.
 */
package com.solsanex.ndt.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solsanex.lib.ui.BaseDialogFragment;
import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.SelectorAdapter;
import com.solsanex.ndt.model.Pair;

import java.util.ArrayList;

public class SelectorDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These are values for the type passed to show; TYPE picks the first title text in
     * onViewCreated, and any other value, such as LEVEL, picks the second.
     */
    public static final int TYPE = 1;
    public static final int LEVEL = 2;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only valid
     * between those two calls.
     */
    Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    private int type;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_select, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecycler.addItemDecoration(new Space());
        // Arguments must be set before the dialog is shown, holding the choice list under the key
        // "data".
        ArrayList<Pair> list = getArguments().getParcelableArrayList("data");
        mRecycler.setAdapter(new SelectorAdapter(getContext(), list, this));
        mTitle.setText(type == TYPE ? "题型" : "等级");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The listener must be set before any item is tapped, since it is called without a null
        // check; the Pair is read from the tag of the tapped view.
        mItemClickListener.onClick((Pair) view.getTag(), id, type);
    }

    public void show(FragmentManager manager, String id, int type) {
        this.id = id;
        this.type = type;
        // The class name serves as the fragment tag.
        super.show(manager, SelectorDialogFragment.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The width is fixed at 300dp and the height wraps the content. This is done after
        // super.onCreateDialog so that the dialog's window already exists, and after its decor is
        // installed, which resets a floating window to wrap its content.
        window.getDecorView();
        window.setLayout(DimensionUtil.dp2px(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Adds a 12dp left gap before every item except the first, so items are spaced apart with no
     * gap at the start of the row.
     */
    private class Space extends RecyclerView.ItemDecoration {

        private int space;

        public Space() {
            space = DimensionUtil.dp2px(getContext(), 12);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 and NO_POSITION (-1), which a view being removed can report, both fall
            // through and get no offset.
            int position = parent.getChildViewHolder(view).getAdapterPosition();
            if (position > 0) {
                outRect.set(space, 0, 0, 0);
            }
        }
    }

    public interface OnItemClickListener {

        void onClick(Pair data, String id, int type);
    }
}
