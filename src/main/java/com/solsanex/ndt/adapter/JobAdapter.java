/*
 * Shows job rows in one of two layouts, chosen once by the give flag passed to the constructor:
 * give true uses the posting row and ViewHolder, give false uses the seeker row and
 * SeekerViewHolder, which adds the person's name and certificates. Both holders open a screen on
 * tap, passing the job id under the key job.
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
import com.solsanex.ndt.activity.ResumeActivity;
import com.solsanex.ndt.model.Job;

public class JobAdapter extends BaseAdapter<Job> {

    private class ViewHolder extends BaseViewHolder<Job> {
        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Job data) {
            setText(R.id.name, data.getJobName());
            setText(R.id.company, data.getCompany());
            setText(R.id.address, data.getAddress());
            setText(R.id.salary, data.getSalary());
            setText(R.id.time, data.getCreated());
        }

        @Override
        public void onClickItem(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("job", getData().getJobId());
            toActivity(JobDetailsActivity.class, bundle, null);
        }
    }

    private class SeekerViewHolder extends BaseViewHolder<Job> {
        SeekerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Job data) {
            setText(R.id.name, data.getTrueName());
            setText(R.id.position, data.getJobName());
            setText(R.id.address, data.getAddress());
            setText(R.id.salary, data.getSalary());
            setText(R.id.time, data.getCreated());
            // The certificate text is shown after a fixed label meaning certificates held.
            setText(R.id.certificates, "持证：" + data.getCertificate());
        }

        @Override
        public void onClickItem(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("job", getData().getJobId());
            // This holder is only created when give is false, and give is only set in the
            // constructor, so a tap here opens ResumeActivity.
            toActivity(give ? JobDetailsActivity.class : ResumeActivity.class, bundle, null);
        }
    }

    /**
     * Decides the row layout and holder for every row of this adapter; viewType is not consulted.
     */
    private boolean give;

    public JobAdapter(Context context, boolean give) {
        super(context);
        this.give = give;
    }

    @Override
    protected BaseViewHolder<Job> customCreateViewHolder(LayoutInflater inflater,
                                                         ViewGroup parent, int viewType) {
        if (give) {
            View view = inflater.inflate(R.layout.recycler_item_job, parent, false);
            return new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.recycler_item_job_get, parent, false);
            return new SeekerViewHolder(view);
        }
    }
}
