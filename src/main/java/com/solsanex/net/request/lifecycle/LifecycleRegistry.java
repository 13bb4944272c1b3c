/*
 * Binds a LifecycleListener to the lifecycle of an Activity or fragment. It finds or creates a
 * headless fragment tagged FRAGMENT_TAG in the host's fragment manager and registers the listener
 * with that fragment. Support activities and fragments use SupportFragment, while platform ones
 * use FrameworkFragment. Because the tag is looked up before anything is created, repeated calls
 * for one host reuse the same container fragment, which every listener bound to that host then
 * shares.
 */
package com.solsanex.net.request.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

public class LifecycleRegistry {

    /**
     * Used for both fragment kinds; the cast after lookup assumes any fragment under this tag was
     * added by this class.
     */
    private static final String FRAGMENT_TAG = "com.solsanex.net.request.manager.LifecycleRegistry";
    private static final String TAG = "LifecycleRegistry";

    /**
     * 实际上是。
     * activity/activity-fragment/fragment/fragment-child/view 与 LifecycleListener依赖。
     * view的生命周期没有，你可以考虑用requestManagerRetriever的特性去实现view的生命周期。
     * @param object
     * @param listener
     */
    public static void register(Object object, LifecycleListener listener) {
        if (object == null) {
            return;
        }
        System.out.println("register:" + object.getClass().getName());
        // FragmentActivity must be tested before Activity, its superclass, or it would get the
        // platform manager. Fragments use their child manager, so the listener follows that
        // fragment rather than its activity.
        if (object instanceof FragmentActivity) {
            addLifecycle(((FragmentActivity) object).getSupportFragmentManager(), listener);
        } else if (object instanceof Activity) {
            addLifecycle(((Activity) object).getFragmentManager(), listener);
        } else if (object instanceof Fragment) {
            addLifecycle(((Fragment) object).getChildFragmentManager(), listener);
        } else if (object instanceof android.app.Fragment) {
            // Platform child fragment managers exist only from API 17 (JELLY_BEAN_MR1); below that
            // the listener is not registered and only a log line is written.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                addLifecycle(((android.app.Fragment) object).getChildFragmentManager(), listener);
            }else{
                Log.d(TAG,"child fragment is not supported in api level "+ Build.VERSION.SDK_INT);
            }
        } else {
            // An object of any other type registers nothing, so its requests are not cancelled
            // automatically.
            Log.d(TAG,"register:context not supported, you should cancel requests bounded to the host manually when host is destroyed");
        }
    }

    /**
     * Uses the same dispatch as register, but a null object falls through to the log branch. If a
     * fragment manager throws IllegalStateException, the listener is sent onLifecycleDestroy
     * directly so it is still torn down.
     */
    public static void unregister(Object object, LifecycleListener listener){
        try{
            if (object instanceof FragmentActivity) {
                removeLifecycle(((FragmentActivity) object).getSupportFragmentManager(), listener);
            } else if (object instanceof Activity) {
                removeLifecycle(((Activity) object).getFragmentManager(), listener);
            } else if (object instanceof Fragment) {
                removeLifecycle(((Fragment) object).getChildFragmentManager(), listener);
            } else if (object instanceof android.app.Fragment) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                    removeLifecycle(((android.app.Fragment) object).getChildFragmentManager(), listener);
                }else{
                    Log.d(TAG,"child fragment is not supported in api level "+Build.VERSION.SDK_INT);
                }
            } else{
                Log.d(TAG,"unregister: context not supported, you should cancel requests bounded to the host manually when host is destroyed");
            }
        } catch(IllegalStateException e){
            listener.onLifecycleDestroy();
            e.printStackTrace();
        }
    }

    /**
     *
     * AppCompatActivity
     * 这个场景可以用来 监听 Activity 的生命周期
     */
    private static void addLifecycle(FragmentManager fragmentManager, LifecycleListener listener) {
        SupportFragment supportFragment = getSupportFragment(fragmentManager);
        supportFragment.addListener(listener);
    }

    private static void addLifecycle(android.app.FragmentManager fragmentManager, LifecycleListener listener){
        FrameworkFragment frameworkFragment = getFrameworkFragment(fragmentManager);
        frameworkFragment.addListener(listener);
    }

    /**
     * The lookup creates the container fragment if it is missing, so unregistering from a host
     * that was never registered adds an empty fragment.
     */
    private static void removeLifecycle(FragmentManager fragmentManager, LifecycleListener listener){
        SupportFragment supportFragment = getSupportFragment(fragmentManager);
        supportFragment.removeListener(listener);
    }

    private static void removeLifecycle(android.app.FragmentManager fragmentManager, LifecycleListener listener){
        FrameworkFragment frameworkFragment = getFrameworkFragment(fragmentManager);
        frameworkFragment.removeListener(listener);
    }


    private static SupportFragment getSupportFragment(FragmentManager fragmentManager){
        SupportFragment fragment = (SupportFragment)fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // The synchronous commit matters here: with a deferred commit, a second register before
        // the transaction ran would miss the tag and add a second fragment.
        if (fragment == null){
            System.out.println("create container support fragment");
            fragment = new SupportFragment();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    //立即提交，状态已保存时也不抛出异常
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Android原生Fragment需要考虑api版本。
     * @param fragmentManager
     * @return
     */
    private static FrameworkFragment getFrameworkFragment(android.app.FragmentManager fragmentManager){
        FrameworkFragment fragment = (FrameworkFragment)fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null){
            fragment = new FrameworkFragment();
            // commitNow exists on the platform FragmentTransaction only from API 24 (N). Older
            // versions commit asynchronously and then call executePendingTransactions to get the
            // same immediate add.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                fragmentManager
                        .beginTransaction()
                        .add(fragment,FRAGMENT_TAG)
                        //立即提交，状态已保存时也不抛出异常
                        .commitNowAllowingStateLoss();
            }else{
                fragmentManager
                        .beginTransaction()
                        .add(fragment,FRAGMENT_TAG)
                        .commitAllowingStateLoss();
                //立即执行挂起的事务
                fragmentManager.executePendingTransactions();
            }

        }
        return fragment;
    }
}
