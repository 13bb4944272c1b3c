/*
 * Drives the home screen. On the first start() it shows a fixed grid of module entries. It loads
 * hot news headlines and company logos once and uses a single shared Timer to rotate the headline
 * and to advance the logo image. It also opens the online class page, fetching and caching its URL
 * on first use, and opens the current headline's article.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.NewsActivity;
import com.solsanex.ndt.activity.WebActivity;
import com.solsanex.ndt.contract.ModuleContract;
import com.solsanex.ndt.model.Banner;
import com.solsanex.ndt.model.Module;
import com.solsanex.ndt.model.News;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ConstantConditions")
public class ModulePresenter extends NdtBasePresenter<ModuleContract.View> implements ModuleContract.Presenter {

    /**
     * Response body that holds only the online class page URL.
     */
    private class OnlineClass { String url; }
    private class Logo { List<Banner> logo; }

    /**
     * Delay in milliseconds, 2000, both between headline changes and before the next logo image.
     */
    private final long INTERVAL = 2 * 1000;
    /**
     * Makes sure the module grid is built only on the first start().
     */
    private boolean initialed;

    private Timer mTimer = new Timer();
    /**
     * The one pending logo task. getTimerTask() replaces it so that at most one is scheduled.
     */
    private TimerTask mTimerTask;

    private String onlineClass;
    private List<Banner> mLogo;
    private List<News> mNews;
    /**
     * Index into mNews of the headline now shown, which viewNews() opens.
     */
    private int cNews;

    public ModulePresenter(ModuleContract.View moduleView) {
        super(moduleView);
        initialed = false;
    }

    @Override public void start() {
        if (!initialed) {
            List<Module> modules = new ArrayList<>();
            modules.add(new Module("在线题库", R.drawable.ic_online_library, ModuleContract.ONLINE_LIBRARY));
            modules.add(new Module("在线课堂", R.drawable.ic_online_class, ModuleContract.ONLINE_CLASS));
            modules.add(new Module("考试机构", R.drawable.ic_examination_institute, ModuleContract.EXAMINATION_INSTITUTION));
            modules.add(new Module("行业信息", R.drawable.ic_news, ModuleContract.NEWS));
            modules.add(new Module("人才需求", R.drawable.ic_offers, ModuleContract.OFFER));
            modules.add(new Module("设备器材", R.drawable.ic_equipment, ModuleContract.EQUIPMENT));
            modules.add(new Module("标准查询", R.drawable.ic_standard_query, ModuleContract.STANDARD_QUERY));
            modules.add(new Module("检测工艺", R.drawable.ic_detection_process, ModuleContract.DETECTION_PROCESS));
            modules.add(new Module("敬请期待", R.drawable.ic_more, ModuleContract.MORE));
            getView().showModules(modules);
            initialed = true;
        }
        // Headlines are fetched only while mNews is null, so later start() calls reuse the loaded
        // list and do not start a second rotation.
        if (mNews == null) {
            request(new NdtBuilder("/news/oneHot.htm").key("datas").get(), new SimpleCallback<List<News>>(null) {
                @Override public void onSuccess(List<News> data) {
                    mNews = data;
                    cNews = 0;
                    getView().showHotSpot(data.get(cNews).getNewsName(), true);
                    // rotate through the hot news headlines
                    mTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override public void run() {
                            // Runs on the Timer's background thread. With 3 headlines, cNews 2
                            // becomes 3 % 3 = 0, wrapping to the first.
                            cNews = ++cNews % mNews.size();
                            getView().showHotSpot(mNews.get(cNews).getNewsName(), false);
                        }
                    }, INTERVAL, INTERVAL);
                }
            });
        }
        if (mLogo == null) {
            simpleGet("/company/logo.htm", new SimpleCallback<Logo>(null) {
                @Override public void onSuccess(Logo data) {
                    mLogo = data.logo;
                    // showLogo tells whether logos were shown. If not, mLogo is reset so the next
                    // start() fetches the logos again.
                    if (getView().showLogo(mLogo)) {
                        // A one-shot task: it calls nextImage once after INTERVAL and does not
                        // repeat.
                        mTimer.schedule(getTimerTask(), INTERVAL);
                    } else {
                        mLogo = null;
                    }
                }
            });
        }
    }

    @Override public void stop() {
        // Cancels the shared Timer, which stops both headline rotation and any pending logo task.
        mTimer.cancel();
    }

    @Override public void toOnlineClass() {
        // The URL is fetched once, then reused from onlineClass on later calls.
        if (onlineClass == null) {
            simplePost("/user/kuozhilogin.htm", new SimpleCallback<OnlineClass>(getView()) {
                @Override public void onSuccess(OnlineClass data) {
                    onlineClass = data.url;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", onlineClass);
                    getView().toActivity(WebActivity.class, bundle, null);
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", onlineClass);
            getView().toActivity(WebActivity.class, bundle, null);
        }
    }

    @Override public void viewNews() {
        if (!Validator.isNotNull(DataManager.getDataManager().getUser(), getView(), "请登录后再进行操作") ||
            !Validator.isNotNull(mNews, getView(), "状态出错")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("newsId", mNews.get(cNews).getNewsId());
        getView().toActivity(NewsActivity.class, bundle, null);
    }

    @Override public void schedule() {
        // Each call schedules one nextImage after INTERVAL and replaces any logo task still
        // pending.
        mTimer.schedule(getTimerTask(), INTERVAL);
    }

    private TimerTask getTimerTask() {
        if (mTimerTask != null) {
            // Cancels the earlier task, so repeated schedule() calls never leave two logo tasks
            // pending.
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override public void run() {
                getView().nextImage();
            }
        };
        return mTimerTask;
    }
}
