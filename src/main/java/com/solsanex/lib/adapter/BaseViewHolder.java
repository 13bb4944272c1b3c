/*
 * Binds one item to a RecyclerView row: it stores the item, caches child views by id, offers
 * setters for text, colour, visibility and images, and passes navigation and messages on to other
 * views. Navigation calls go to the transaction view given at construction, otherwise to the
 * item's Context if that implements ITransactionView, and otherwise do nothing. Messages always go
 * to the item's Context as an IMessageView. A click anywhere on the row reaches onClickItem.
 */
package com.solsanex.lib.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.lib.view.IMessageView;
import com.solsanex.lib.view.ITransactionView;

public class BaseViewHolder<D> extends RecyclerView.ViewHolder implements ITransactionView, IMessageView, View.OnClickListener {

    private D mData;
    private ITransactionView mTransactionView;

    /**
     * Child views cached by resource id, filled lazily by getView.
     */
    private SparseArray<View> mViews;

    /**
     * With no transaction view, navigation falls back to the item's Context.
     */
    public BaseViewHolder(View itemView) {
        this(itemView, null);
    }

    public BaseViewHolder(View itemView, ITransactionView transaction) {
        super(itemView);
        mTransactionView = transaction;
        // The whole item is clickable. Subclasses react by overriding onClickItem.
        itemView.setOnClickListener(this);
        mViews = new SparseArray<>();
    }


    /**
     * The item is stored before the hook runs, so setDataInternal overrides can already read it
     * through getData.
     */
    public final void setData(D d) {
        mData = d;
        setDataInternal(d);
    }

    protected void setDataInternal(D d) {

    }

    public D getData() {
        return mData;
    }


    /**
     * The first request for an id runs findViewById and caches the result. A null result is cached
     * too, but the null check repeats the search on the next call. The cast is unchecked, so a
     * wrong type fails where the caller uses the view.
     */
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setTextColor(int id, int colorRes) {
        ((TextView) getView(id)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    public void setVisibility(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImage(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
    }

    /**
     * Shows the message when the value is null or an empty text.
     *
     * @return whether the value is present
     */
    public boolean isNotNull(Object value, String msg) {
        // && binds tighter than ||, so this is true for null or an empty CharSequence. For
        // example, "" shows the message and returns false, while an Integer 0 passes.
        if (value == null || value instanceof CharSequence && TextUtils.isEmpty((CharSequence) value)) {
            showMessage(msg);
            return false;
        }
        return true;
    }

    @Override
    public void finishWithOptions(FinishOptions options) {
        // Unlike toActivity, there is no fallback to the Context here; without a transaction view
        // this does nothing.
        if (mTransactionView != null) {
            mTransactionView.finishWithOptions(options);
        }
    }

    @Override
    public void toActivity(Class c, Bundle bundle, FinishOptions options) {
        if (mTransactionView != null) {
            mTransactionView.toActivity(c, bundle, options);
        } else {
            if (itemView.getContext() instanceof ITransactionView) {
                ((ITransactionView) itemView.getContext()).toActivity(c, bundle, options);
            }
        }
    }

    @Override
    public void toActivity(Intent intent, FinishOptions options) {
        if (mTransactionView != null) {
            mTransactionView.toActivity(intent, options);
        } else {
            if (itemView.getContext() instanceof ITransactionView) {
                ((ITransactionView) itemView.getContext()).toActivity(intent, options);
            }
        }
    }

    @Override
    public void toActivity(Class c, Bundle bundle, int requestCode, FinishOptions options) {
        if (mTransactionView != null) {
            mTransactionView.toActivity(c, bundle, requestCode, options);
        } else {
            if (itemView.getContext() instanceof ITransactionView) {
                ((ITransactionView) itemView.getContext()).toActivity(c, bundle, requestCode, options);
            }
        }
    }

    @Override
    public void toActivity(Intent intent, int requestCode, FinishOptions options) {
        if (mTransactionView != null) {
            mTransactionView.toActivity(intent, requestCode, options);
        } else {
            if (itemView.getContext() instanceof ITransactionView) {
                ((ITransactionView) itemView.getContext()).toActivity(intent, requestCode, options);
            }
        }
    }

    /**
     * Requires the item's Context to implement IMessageView; any other Context makes the cast
     * throw ClassCastException.
     */
    @Override
    public void showMessage(int resId) {
        ((IMessageView) itemView.getContext()).showMessage(resId);
    }

    @Override
    public void showMessage(String msg) {
        ((IMessageView) itemView.getContext()).showMessage(msg);
    }

    @Override
    public void onClick(View v) {
        onClickItem(v);
    }

    /**
     * Empty by default; subclasses override it to handle row clicks.
     */
    public void onClickItem(View v) {

    }
}
