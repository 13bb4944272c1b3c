/*
 * Renders a grid of feature modules as icon-and-name cells and routes a tap on a cell to the
 * screen for its module type. Most types open FragmentWrapperActivity with the bundle for a
 * fragment class, two open their own activities directly, and ONLINE_CLASS is handed to the
 * presenter. Every cell is inflated with a fixed height given to the constructor, and each tap is
 * first gated on a logged-in user from DataManager.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.DetectionProcessActivity;
import com.solsanex.ndt.activity.FragmentWrapperActivity;
import com.solsanex.ndt.activity.OnlineLibraryActivity;
import com.solsanex.ndt.contract.ModuleContract;
import com.solsanex.ndt.fragment.EquipmentFragment;
import com.solsanex.ndt.fragment.InstituteFragment;
import com.solsanex.ndt.fragment.JobFragment;
import com.solsanex.ndt.fragment.NewsFragment;
import com.solsanex.ndt.fragment.StandardFragment;
import com.solsanex.ndt.model.Module;

import java.util.List;

public class ModuleAdapter extends BaseAdapter<Module> {

    private class ModuleViewHolder extends BaseViewHolder<Module> {

        /**
         * Looked up once in the constructor so binding does not search the view tree for every
         * item.
         */
        private ImageView iv;
        private TextView tv;

        ModuleViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.image);
            tv = itemView.findViewById(R.id.text);
        }

        @Override
        protected void setDataInternal(Module data) {
            // MORE is hidden with INVISIBLE rather than GONE, so it still takes its cell and
            // keeps the grid aligned.
            itemView.setVisibility(data.getType() == ModuleContract.MORE ? View.INVISIBLE : View.VISIBLE);
            // getImage() is a drawable resource id; it is set even on the hidden MORE cell.
            iv.setImageResource(data.getImage());
            tv.setText(data.getName());
        }

        @Override
        public void onClickItem(View v) {
            // The login check comes before dispatch, so no module opens without a user, including
            // ONLINE_CLASS which goes through the presenter.
            if (DataManager.getDataManager().getUser() == null) {
                // The message asks the user to log in before continuing; the return stops any
                // navigation.
                showMessage("请登录之后在进行操作");
                return;
            }
            // Types outside STANDARD_QUERY to OFFER, including the hidden MORE, fall through and do
            // nothing.
            switch (getData().getType()) {
                // STANDARD_QUERY, EQUIPMENT, EXAMINATION_INSTITUTION, NEWS and OFFER share this
                // pattern: FragmentWrapperActivity.getBundle builds the extras naming the fragment
                // class to host.
                case ModuleContract.STANDARD_QUERY: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(StandardFragment.class), null);
                    break;
                }
                case ModuleContract.DETECTION_PROCESS: {
                    toActivity(DetectionProcessActivity.class, null, null);
                    break;
                }
                case ModuleContract.EQUIPMENT: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(EquipmentFragment.class), null);
                    break;
                }
                case ModuleContract.ONLINE_LIBRARY: {
                    toActivity(OnlineLibraryActivity.class, null, null);
                    break;
                }
                case ModuleContract.ONLINE_CLASS: {
                    // This type is not started here; the presenter decides how to open it.
                    mPresenter.toOnlineClass();
                    break;
                }
                case ModuleContract.EXAMINATION_INSTITUTION: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(InstituteFragment.class), null);
                    break;
                }
                case ModuleContract.NEWS: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(NewsFragment.class), null);
                    break;
                }
                case ModuleContract.OFFER: {
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity
                            .getBundle(JobFragment.class), null);
                    break;
                }
            }
        }
    }


    private ModuleContract.Presenter mPresenter;
    /**
     * Pixel height applied to every inflated cell; 400 when the three-argument constructor is
     * used.
     */
    private int height;

    public ModuleAdapter(Context context, List<Module> data, ModuleContract.Presenter presenter) {
        this(context, data, presenter, 400);
    }

    public ModuleAdapter(Context context, List<Module> data, ModuleContract.Presenter presenter, int height) {
        super(context, data);
        mPresenter = presenter;
        this.height = height;
    }

    @Override
    protected BaseViewHolder<Module> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_module, parent, false);
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // parent, so getLayoutParams() is non-null here; the XML height is replaced, e.g. height
        // 400 makes every cell 400 px tall.
        view.getLayoutParams().height = height;
        return new ModuleViewHolder(view);
    }
}
