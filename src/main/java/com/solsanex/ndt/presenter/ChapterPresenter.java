/*
 * Shows the chapter list for the view's chapter id. Each fetched list is kept in a map keyed by
 * that id, so showing the same id again skips the request.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.lib.util.DataUtil;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.ChapterContract;
import com.solsanex.ndt.model.Chapter;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterPresenter extends NdtBasePresenter<ChapterContract.View> implements ChapterContract.Presenter {

    /**
     * Lives as long as the presenter. An empty or missing entry fails the isEmpty check, so it is
     * fetched again.
     */
    private Map<String,List<Chapter>> cache=new HashMap<String, List<Chapter>>();

    public ChapterPresenter(ChapterContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        List<Chapter> data=cache.get(getView().getChapterId());
        if(!DataUtil.isEmpty(data)){
            getView().showChapter(data);
            return ;
        }
        NdtBuilder builder=new NdtBuilder("/exam/chapterList.htm");
        request(builder.param("columnsId",getView().getChapterId()).get(),new SimpleCallback<List<Chapter>>(getView()) {
            @Override
            public void onSuccess(List<Chapter> data) {
                // Stored before showing, so a later start with the same id is served from the map.
                cache.put(getView().getChapterId(),data);
                getView().showChapter(data);
            }
        });
    }
}
