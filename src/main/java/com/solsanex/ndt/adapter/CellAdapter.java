/*
 * Shows the TOFD table cells, each as a plain TextView or, for input cells, an EditText. setSector
 * decides which cells are active: header cells always are, and other cells only up to that sector.
 * Typed text goes into mInputs by adapter position and to the presenter. The binding flag keeps
 * text set during bind from being taken as typing.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.lib.simple.SimpleTextWatcher;
import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.TOFDContract;
import com.solsanex.ndt.model.detect.tofd.Cell;

/**
 * Cells of the TOFD table. Columns past the current sector show "-"; an input cell shows its value
 * as the hint and passes what is typed to the presenter.
 */
public class CellAdapter extends BaseAdapter<Cell> {
    private final TOFDContract.Presenter mPresenter;
    /**
     * What was typed into each input cell, by position, so recycled cells show it again.
     */
    private final SparseArray<String> mInputs = new SparseArray<>();
    /**
     * Highest sector whose cells are active; changing it redraws every cell.
     */
    private int sector;

    public CellAdapter(Context context, TOFDContract.Presenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    public void setSector(int sector) {
        this.sector = sector;
        notifyDataSetChanged();
    }

    @Override
    public int getCustomViewType(int position) {
        return getData(position).getType();
    }

    @Override
    protected BaseViewHolder<Cell> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Only INPUT cells are editable; the type fixes the view class for the holder's whole
        // life.
        TextView view = viewType == Cell.INPUT ? new EditText(context) : new TextView(context);
        // Every cell has the same fixed height of 40dp so the rows of the grid line up.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dp2px(context, 40)));
        view.setGravity(Gravity.CENTER);
        view.setBackground(null);
        view.setPadding(2, 0, 2, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(ContextCompat.getColor(context, R.color.textBlack));
        if (viewType == Cell.HEAD) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new CellHolder(view);
    }

    @Override
    protected void customBindViewHolder(BaseViewHolder<Cell> holder, Cell data, int position) {
        ((CellHolder) holder).bind(data, position);
    }

    private class CellHolder extends BaseViewHolder<Cell> {
        private final TextView mText;
        private int position;
        /**
         * True only inside bind, so setText there does not reach mInputs or the presenter.
         */
        private boolean binding;

        CellHolder(TextView view) {
            super(view);
            mText = view;
            if (view instanceof EditText) {
                view.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!binding) {
                            // Saved under the position from the last bind, so the text follows the
                            // cell, not the recycled view.
                            mInputs.put(position, s.toString());
                            mPresenter.valueChanged(getData(), s.toString());
                        }
                    }
                });
            }
        }

        void bind(Cell cell, int position) {
            setData(cell);
            this.position = position;
            binding = true;
            // Example: with sector 2, a cell of sector 3 shows "-" and is disabled, while a cell
            // of sector 2 is active.
            boolean active = cell.getType() == Cell.HEAD || cell.getSector() <= sector;
            if (cell.getType() == Cell.INPUT) {
                // The cell's value shows as the hint, so it appears whenever nothing has been
                // typed and mInputs holds null for the position.
                mText.setHint(cell.getValue());
                // The "-" is set while binding is true, so it never overwrites the saved input;
                // the typed text comes back when the sector widens.
                mText.setText(active ? mInputs.get(position) : "-");
                // Enabled is set both ways because a recycled holder may have been disabled for an
                // earlier cell.
                mText.setEnabled(active);
            } else {
                mText.setText(active ? cell.getValue() : "-");
            }
            binding = false;
        }
    }
}
