/*
 * Shows a fixed grid of six online-library entries, then fetches and shows the user's test count.
 * The grid appears at once, without waiting for the request.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.OnlineLibraryContract;
import com.solsanex.ndt.model.Module;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class OnlineTestPresenter extends NdtBasePresenter<OnlineLibraryContract.View> implements OnlineLibraryContract.Presenter {

    /**
     * Response body whose num string is passed straight to showTimes.
     */
    private class Bean { String num; }

    public OnlineTestPresenter(OnlineLibraryContract.View onlineTestView) {
        super(onlineTestView);
    }

    @Override public void start() {
        List<Module> modules = new ArrayList<>();
        modules.add(new Module("在线练习", R.drawable.ic_practice, OnlineLibraryContract.PRACTICE));
        modules.add(new Module("章节练习", R.drawable.ic_chapter_practice, OnlineLibraryContract.CHAPTER));
        modules.add(new Module("模拟考试", R.drawable.ic_mock_test, OnlineLibraryContract.TEST));
        modules.add(new Module("错题回顾", R.drawable.ic_history, OnlineLibraryContract.REVIEW));
        modules.add(new Module("提供题目", R.drawable.ic_offer_example, OnlineLibraryContract.SUPPORT));
        modules.add(new Module("我的收藏", R.drawable.ic_collections_star_border_yellow, OnlineLibraryContract.COLLECTION));
        getView().showModules(modules);
        // Runs on every start(), so the count is fetched again each time the view starts.
        simpleGet("/exam/userTestNumber.htm", new SimpleCallback<Bean>(getView(), true) {
            @Override public void onSuccess(Bean data) {
                getView().showTimes(data.num);
            }
        });
    }
}
