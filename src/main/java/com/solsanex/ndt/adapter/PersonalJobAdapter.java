/*
 * Lists jobs in the personal job layout, showing name, company, address, salary and creation time,
 * and opens JobDetailsActivity for a tapped job.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.JobDetailsActivity;
import com.solsanex.ndt.model.Job;

public class PersonalJobAdapter extends BaseAdapter<Job> {

    private class ViewHolder extends BaseViewHolder<Job> {
        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Job data) {
            // Binds the same fields as JobAdapter's posting row but into
            // recycler_item_personal_job, so those five view ids must exist in that layout.
            setText(R.id.name, data.getJobName());
            setText(R.id.company, data.getCompany());
            setText(R.id.address, data.getAddress());
            setText(R.id.salary, data.getSalary());
            setText(R.id.time, data.getCreated());
        }

        @Override
        public void onClickItem(View v) {
            Bundle bundle = new Bundle();
            // The job id goes under the key job, the same key JobAdapter uses when opening
            // JobDetailsActivity.
            bundle.putString("job", getData().getJobId());
            toActivity(JobDetailsActivity.class, bundle, null);
        }
    }


    public PersonalJobAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<Job> customCreateViewHolder(LayoutInflater inflater,
                                                         ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_personal_job, parent, false));
    }
}
