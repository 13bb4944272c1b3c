/*
 * Shows one job posting and toggles whether the user has collected it. start loads the job, keeps
 * it in mJob for the share getters and seeds the collected flag. collect chooses the cancel or
 * collect endpoint from that flag and flips it only after the server succeeds. The share getters
 * return null until the job has loaded.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.JobDetailsContract;
import com.solsanex.ndt.model.Job;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

public class JobDetailsPresenter extends NdtBasePresenter<JobDetailsContract.View> implements JobDetailsContract.Presenter {
    /**
     * Defaults to false, so collect called before start completes sends a collect request.
     */
    private boolean collected;

    private Job mJob;

    public JobDetailsPresenter(JobDetailsContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // The request is tagged with the view's hash code, tying it to this view instance.
        request(new NdtBuilder("/job/jobInfo.htm")
                .param("jobId", getView().getJobId())
                .tag(getView().hashCode())
                .get(), new SimpleCallback<Job>(getView()) {
            @Override
            public void onSuccess(Job result) {
                mJob = result;
                getView().showData(result);
                collected = result.isCollected();
                // The filled star is shown for collected jobs and the outline star otherwise.
                getView().updateCollectionIcon(collected ? R.drawable.ic_collected_star_white : R.drawable.ic_collect_star_white);
            }
        });
    }

    @Override
    public void collect() {
        if (Validator.isNotNull(getView().getJobId(), getView(), "状态错误")) {
            request(new NdtBuilder(collected ? "/collect/cancelCollect.htm" : "/collect/collectInfo.htm")
                    .param("types", "1").param("id", getView().getJobId()).post(),
                    new SimpleCallback<Response>(getView()) {
                        @Override
                        public void onSuccess(Response data) {
                            // The flag and icon change only on success, so a failed request leaves
                            // both as they were.
                            collected = !collected;
                            getView().updateCollectionIcon(collected ? R.drawable.ic_collected_star_white : R.drawable.ic_collect_star_white);
                        }
                    });
        }
    }

    @Override
    public String getShareUrl() {
        return mJob != null ? mJob.getShareUrl() : null;
    }

    @Override
    public String getShareTitle() {
        return mJob != null ? mJob.getJobName() : null;
    }

    @Override
    public String getShareMessage() {
        // No share message is supplied for jobs.
        return null;
    }
}
