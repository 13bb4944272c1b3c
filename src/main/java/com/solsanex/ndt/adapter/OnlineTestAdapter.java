/*
 * Shows the online library's entry tiles, each with a name and an image, and maps a tapped tile's
 * type among PRACTICE, CHAPTER, TEST, REVIEW, SUPPORT and COLLECTION to a screen. Five of these
 * six types open FragmentWrapperActivity hosting the matching fragment; SUPPORT opens
 * BrainStormActivity directly with no extras. The tile list is supplied whole through the
 * constructor.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.BrainStormActivity;
import com.solsanex.ndt.activity.FragmentWrapperActivity;
import com.solsanex.ndt.contract.OnlineLibraryContract;
import com.solsanex.ndt.fragment.ChapterFragment;
import com.solsanex.ndt.fragment.OnlinePracticeFragment;
import com.solsanex.ndt.fragment.ReviewFragment;
import com.solsanex.ndt.fragment.SimulateExamFragment;
import com.solsanex.ndt.fragment.TopicCollectionFragment;
import com.solsanex.ndt.model.Module;

import java.util.List;

public class OnlineTestAdapter extends BaseAdapter<Module>{

    private class ModuleHolder extends BaseViewHolder<Module> {

        public ModuleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Module data) {
            setText(R.id.text, data.getName());
            // getImage() holds a drawable resource id, the same field ModuleAdapter passes to
            // setImageResource.
            setImage(R.id.img, data.getImage());
        }

        @Override
        public void onClickItem(View v) {
            // Types other than PRACTICE to COLLECTION do nothing on click.
            switch (getData().getType()) {
                case OnlineLibraryContract.PRACTICE: {
                    // getBundle(fragmentClass) produces the extras that tell
                    // FragmentWrapperActivity which fragment to show; CHAPTER, TEST, REVIEW and
                    // COLLECTION repeat this call with their own fragment.
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(OnlinePracticeFragment.class), null);
                    break;
                }
                case OnlineLibraryContract.CHAPTER: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(ChapterFragment.class), null);
                    break;
                }
                case OnlineLibraryContract.TEST: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(SimulateExamFragment.class), null);
                    break;
                }
                case OnlineLibraryContract.REVIEW: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(ReviewFragment.class), null);
                    break;
                }
                case OnlineLibraryContract.SUPPORT: {
                    // BrainStormActivity is started with null extras, so it gets no arguments from
                    // this tile.
                    toActivity(BrainStormActivity.class, null, null);
                    break;
                }
                case OnlineLibraryContract.COLLECTION: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(TopicCollectionFragment.class), null);
                    break;
                }
            }
        }
    }

    public OnlineTestAdapter(Context context, List<Module> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder<Module> customCreateViewHolder(
            LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every tile uses one layout; viewType is ignored.
        return new ModuleHolder(inflater.inflate(R.layout.recycler_item_online_test, parent, false));
    }
}
