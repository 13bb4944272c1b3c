/*
 * Shows a news article by the id the view supplies and keeps track of whether the user has
 * collected it. collect() calls either the collect or the cancel endpoint depending on the current
 * state, and flips that state only when the call succeeds. The share getters read from the loaded
 * article and return null until start()'s request has succeeded.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.NewsContract;
import com.solsanex.ndt.model.News;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.request.callback.SimpleCallback;

@SuppressWarnings("ConstantConditions")
public class NewsPresenter extends NdtBasePresenter<NewsContract.View> implements NewsContract.Presenter {

    private News mNews;
    /**
     * Defaults to false, so collect() before the article has loaded calls the collect endpoint.
     */
    private boolean collected;

    public NewsPresenter(NewsContract.View newsView) {
        super(newsView);
    }

    @Override public void start() {
        RequestParams.Builder builder = new NdtBuilder("/news/newsInfo.htm")
                .param("newsId", getView().getNewsId())
                .tag(getView().hashCode());
        request(builder.get(), new SimpleCallback<News>(getView()) {
            @Override public void onSuccess(News data) {
                mNews = data;
                collected = data.isCollected();
                getView().showNewsTitle(data.getNewsName());
                getView().showNews(data.getNewsUrl());
                int icon = collected ? R.drawable.ic_collected_star_blue : R.drawable.ic_collect_star_border_blue;
                getView().updateCollectionIcon(icon);
            }
        });
    }

    @Override public void collect() {
        if(!Validator.isNotNull(DataManager.getDataManager().getUser(), getView(), "请登录后再进行操作") ||
           !Validator.isNotNull(getView().getNewsId(), getView(), "状态错误")) {
            return;
        }
        // The endpoint follows the current state: when collected is false it posts collectInfo,
        // and on success collected becomes true and the filled star is shown.
        RequestParams.Builder builder = new NdtBuilder(collected ? "/collect/cancelCollect.htm" : "/collect/collectInfo.htm")
                .param("types", "3")
                .param("id", getView().getNewsId());
        request(builder.post(), new SimpleCallback<Response>(getView()) {
            @Override public void onSuccess(Response data) {
                // Flipped only on success, so a failed call leaves the icon and state unchanged.
                collected = !collected;
                int icon = collected ? R.drawable.ic_collected_star_blue : R.drawable.ic_collect_star_border_blue;
                getView().updateCollectionIcon(icon);
            }
        });
    }

    @Override public String getShareUrl() {
        return mNews == null ? null : mNews.getShareUrl();
    }

    @Override public String getShareTitle() {
        return mNews == null ? null : mNews.getNewsName();
    }

    @Override public String getShareMessage() {
        return mNews == null ? null : mNews.getNewsContent();
    }
}
