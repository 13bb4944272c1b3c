package com.solsanex.net.request.lifecycle;

/**
 * A lifecycle listener that can be used to receive callbacks about the lifecycle of a particular
 * class.
 */
public interface LifecycleListener {

    /**
     * 容器-开始，这里需要的是容器，而不是容器所在的页面。为什么呢？
     * 这里先举个例子：当你在跳转页面到容器中进行网络请求，这时返回键。这个时候，容器并没有销毁，所以从用户的角度，你就觉得这个网络请求没有被取消，但实际上这个网络请求也被取消了（单从容器的角度）
     *
     * 用户要返回，那容器里面的逻辑需要的从UI这层取消。
     * 当你再进来，那容器对应的网络请求又可以重新请求。
     *
     * 在框架中，如果是activity,通过fragment的特性。进行监听。get.register(activity,target)
     */
    void onLifecycleStart();

    /**
     * 容器-停止，这里需要的是容器，而不是容器所在的页面。为什么呢？
     * 这里先举个例子：当你在跳转页面到容器中进行网络请求，这时弹屏的home键。这个时候，容器并没有销毁，所以当你回到容器，你就觉得这个网络请求没有被取消，但实际上这个网络请求也被取消了（单从容器的角度）
     *
     * 用户要返回，那容器里面的逻辑需要的从UI这层取消。
     * 当你再进来，那容器对应的网络请求又可以重新请求。
     */
    void onLifecycleStop();

    /**
     * 如果底层容器销毁，意味着网络请求取消。
     * gc流程（查找引用关系）：请求从底层到UI层的引用关系是：request -> viewContainer -> 容器
     * 因此，应该请求需要被销毁。
     *
     * 在框架中，如果是activity,通过fragment的特性。进行监听。get.register(activity-fragment,target)
     */
    void onLifecycleDestroy();
}
