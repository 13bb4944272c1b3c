/*
 * Runs the about screen: it shows the size of the image disk cache, clears that cache, checks for
 * a newer app version and opens the cooperation page. Cache work is handed to mPoster.work, and
 * results go back to the view through mPoster.postUI. The cooperation text is fetched once and
 * kept in cooperate for later calls. stop() stops the poster.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.activity.WebActivity;
import com.solsanex.ndt.contract.AboutContract;
import com.solsanex.ndt.model.Version;
import com.solsanex.ndt.util.Poster;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.request.callback.IgnoreErrorCallback;
import com.solsanex.net.request.callback.SimpleCallback;

import java.io.File;

public class AboutPresenter extends NdtBasePresenter<AboutContract.View> implements AboutContract.Presenter {

    /**
     * Cooperation text from the server. It is null until the first successful toCooperate request
     * and is reused after that.
     */
    private String cooperate;

    private Poster mPoster = new Poster();

    public AboutPresenter(AboutContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        mPoster.work(()->{
            File imageFile=new File(getView().getCacheDir(),"image_manager_disk_cache");
            if(imageFile.exists()){
                //计算文件的总大小
                File[] files=imageFile.listFiles();
                // Sums the lengths of the folder's direct entries only.
                long result=0L;
                for(File file:files){
                    result+=file.length();
                }
                String cache;
                // The 1f factor makes the division float so fractions survive. For example,
                // 3,145,728 bytes divides to 3.0 and shows in M, and 2048 bytes shows in KB from
                // 2.0. Exactly 1024 bytes fails the KB test and shows as 1024B.
                if(result> 1024L * 1024L){
                    cache= NumberUtil.format2f(1f * result/ 1024L / 1024L)+"M";
                }else if(result> 1024L){
                    cache= NumberUtil.format2f(1f * result/ 1024L)+"KB";
                }else if(result>0L){
                    cache= result+"B";
                }else {
                    // An existing but empty folder shows as 0M. If the folder does not exist,
                    // showCache is never called.
                    cache= "0M";
                }
                mPoster.postUI(()->{
                    getView().showCache(cache);
                });
            }
        });

    }

    @Override
    public void checkVersion() {
        NdtBuilder builder=new NdtBuilder("/version/appInfo.htm");
        request(builder.param("types","1").post(),new IgnoreErrorCallback<Version>(getView()){

            @Override
            public void onSuccess(Version data) {
                if(data.isNewer()){
                    getView().showNewVersion(data.getAppVersion(),data.getAppUrl());
                }else {
                    // An up-to-date result goes through the view's error path as a param error
                    // that carries the message.
                    getView().handleError(ErrorFactory.paramError("已是最新版本"));
                }
            }
        });
    }

    @Override
    public void toCooperate() {
        // The cached branch skips the request. Both branches pass the text to WebActivity under
        // the key data.
        if(cooperate==null){
            simplePost("/company/companyInfo.htm",new SimpleCallback<String>(getView()){

                @Override
                public void onSuccess(String data) {
                    cooperate=data;
                    Bundle bundle=new Bundle();
                    bundle.putString("data",cooperate);
                    getView().toActivity(WebActivity.class,bundle,null);
                }
            });
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("data",cooperate);
            getView().toActivity(WebActivity.class,bundle,null);
        }
    }

    @Override
    public void clear() {
        mPoster.work(()->{
            File imageFile=new File(getView().getCacheDir(),"image_manager_disk_cache");
            if(imageFile.exists()){
                File[] files=imageFile.listFiles();
                for(File file:files){
                    // Only the folder's direct entries are deleted. Calling start() afterwards
                    // measures again so the view shows the new size.
                    file.delete();
                }
                mPoster.postUI(()->{
                    start();
                });
            }
        });
    }

    @Override
    public void stop() {
        mPoster.stop();
    }
}
