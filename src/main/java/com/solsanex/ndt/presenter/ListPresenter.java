/*
 * Loads a paged list into a list view, working out the next page from how many items the view
 * already holds. start() clears the view and loads from page 1. search() stores a keyword, cancels
 * pending list requests and restarts. Each page is posted with paging fields, the optional keyword
 * and any extra parameters from the view, and the results are passed to showList.
 */
package com.solsanex.ndt.presenter;

import android.text.TextUtils;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.ListContract;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.view.IErrorView;
import com.solsanex.net.view.IProgress;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ListPresenter<D> extends NdtBasePresenter<ListContract.View<D>> implements ListContract.Presenter {

    /**
     * Tag on every list request, so search() can cancel pending pages by this tag before
     * reloading.
     */
    protected final String LOADING_LIST = "ndt.loading_list";

    protected String url;
    protected Type type;
    protected String searchKey;
    protected String keyword;

    public ListPresenter(ListContract.View<D> listView, String url, Type type, String searchKey) {
        super(listView);
        this.url = url;
        this.type = type;
        this.searchKey = searchKey;
    }

    @Override public void start() {
        getView().clear();
        loadData(getView());
    }

    @Override public void loadData(IProgress progress) {
        int count = getView().getDataCount();
        int size = getView().getPageSize();
        // The page index is derived from items already shown: with pageSize 10, count 20 gives
        // pageNumber 2 and requests page 3, and count 0 requests page 1.
        int pageNumber = count / size;
        // A count that is not a multiple of the page size, such as 25 with size 10, means the last
        // response was short and is handled as the end of the list.
        boolean isBoundary =  count % size == 0;
        // a partially filled last page means everything has been loaded
        if (!isBoundary) {
            getView().showNoMore();
            return;
        }
        RequestParams.Builder builder = new NdtBuilder(url)
                .param("pageNumber", String.valueOf(pageNumber + 1))
                .param("pageSize", String.valueOf(size))
                .param(this.searchKey, this.searchKey == null ? null : keyword)
                .key("datas")
                .tag(LOADING_LIST)
                .setType(type);
        // Extra parameters from the view are added after the standard ones.
        Map<String, String> extra = getView().getExtraParams();
        if (extra != null) {
            builder.params(extra);
        }
        request(builder.post(), new SimpleCallback<List<D>>(getView(), progress) {
            @Override public void onSuccess(List<D> data) {
                getView().showList(data);
            }
        });
    }

    /**
     * Skips reloading only when there is no search key name and the new keyword is empty;
     * otherwise the keyword is kept for every later page request.
     */
    @Override public void search(String keyword) {
        if (isEmpty() && TextUtils.isEmpty(keyword)) {
            return;
        }
        this.keyword = keyword;
        // Pending page requests are cancelled before start() clears the view, so the reload begins
        // from page 1.
        DataRepository.cancel(LOADING_LIST);
        start();
    }

    private boolean isEmpty() {
        return searchKey == null || searchKey.length() == 0;
    }
}
