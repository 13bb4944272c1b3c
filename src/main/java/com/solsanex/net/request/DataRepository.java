/*
 * Process-wide registry of data sources that runs each request on a three-thread pool through a
 * Worker. The Worker collects the sources that accept the request, sorts them by priority and
 * tries them one at a time; a source that answers null hands the request to the next. Each Worker
 * stays in mWorkingList from request() until onFinish(), so cancel() and cancelAll() can reach it.
 * Sources must be registered before a request runs, or the Worker throws.
 */
package com.solsanex.net.request;

import com.solsanex.net.NetworkClient;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.request.lifecycle.LifecycleDataSource;
import com.solsanex.net.request.lifecycle.LifecycleRegistry;
import com.solsanex.net.request.lifecycle.LifecycleRequestCallback;
import com.solsanex.net.util.TokenHelper;
import com.solsanex.net.view.IProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DataRepository
{
    /**
     * Single shared instance, created on the first get() call.
     */
    private static DataRepository mRepository;
    private final List<DataSource> mSources = new ArrayList<>();
    /**
     * Runs Worker.run; if three workers are busy dispatching, later requests queue here.
     */
    private final Executor mExecutor = Executors.newFixedThreadPool(3);
    /**
     * Holds workers from request() until their onFinish(); each access to it is guarded by its own
     * lock.
     */
    private final List<Worker> mWorkingList = new ArrayList<>();
    /**
     * Sorts by ascending priority, so a lower value is tried first: priorities 5 and 0 sort as 0,
     * 5.
     */
    private static Comparator<DataSource> mSourceComparator = new Comparator<DataSource>()
    {
        @Override
        public int compare(DataSource first, DataSource second)
        {
            return first.priority() - second.priority();
        }
    };

    public static DataRepository get()
    {
        if (mRepository == null)
        {
            mRepository = new DataRepository();
        }
        return mRepository;
    }

    /**
     * Wraps the client in a RemoteDataSource and registers it with no host.
     */
    public void register(NetworkClient client)
    {
        register(null, new RemoteDataSource(client));
    }

    /**
     * Only one source per class is kept: registering a second RemoteDataSource drops the first
     * before the new one is added.
     */
    public void register(Object host, DataSource dataSource)
    {
        removeIfExist(dataSource);
        LifecycleRegistry
                .register(host, new LifecycleDataSource(dataSource));
        synchronized (mSources)
        {
            mSources.add(dataSource);
        }
    }

    public boolean isRegistered(Class classz)
    {
        return isRegistered(classz.getName());
    }

    /**
     * Matches the exact class name, so a subclass of the named class does not count.
     */
    public boolean isRegistered(String name)
    {
        synchronized (mSources)
        {
            for (DataSource dataSource : mSources)
            {
                if (dataSource.getClass().getName().equals(name)) return true;
            }
            return false;
        }
    }

    private void removeIfExist(DataSource dataSource)
    {
        synchronized (mSources)
        {
            for (int i = 0; i < mSources.size(); i++)
            {
                if (mSources.get(i).getClass().getName().equals(dataSource.getClass().getName()))
                {
                    // Decrementing i re-checks the element that shifted into this slot after the
                    // removal.
                    mSources.remove(i--);
                }
            }
        }
    }

    /**
     * Matches by identity, unlike removeIfExist, and does not call destroy on the removed source.
     */
    public void unregister(DataSource dataSource)
    {
        synchronized (mSources)
        {
            for (int i = 0; i < mSources.size(); i++)
            {
                if (mSources.get(i) == dataSource)
                {
                    mSources.remove(i--);
                }
            }
        }
    }

    public <T> void request(Params params, RequestCallback<T> callback)
    {
        request(null, params, callback);
    }

    /**
     * The worker is listed before it is queued, so a cancel issued right after this call still
     * reaches it before run starts.
     */
    public <T> void request(Object host, Params params, RequestCallback<T> callback)
    {
        LifecycleRegistry.register(host, callback instanceof LifecycleRequestCallback ? (LifecycleRequestCallback) callback : null);
        Worker worker;
        synchronized (mWorkingList)
        {
            mWorkingList.add(worker = new Worker(callback, params, host));
        }
        mExecutor.execute(worker);
    }

    /**
     * Cancels workers whose Params tag equals group; group must be non-null because Worker.cancel
     * calls group.equals.
     */
    public static void cancel(Object group)
    {
        DataRepository repository = DataRepository.get();
        synchronized (repository.mWorkingList)
        {
            for (Worker worker : repository.mWorkingList)
            {
                worker.cancel(group, false);
            }
        }
    }

    public static void cancelAll()
    {
        DataRepository repository = DataRepository.get();
        synchronized (repository.mWorkingList)
        {
            for (Worker worker : repository.mWorkingList)
            {
                worker.cancel(null, true);
            }
        }
    }

    /**
     * Returns a copy filled under the lock, so the Worker can sort and consume it without holding
     * mSources.
     */
    private List<DataSource> getAcceptableDataSource(Params params)
    {
        List<DataSource> sources = new ArrayList<>();
        synchronized (mSources)
        {
            for (DataSource source : mSources)
            {
                if (source.accept(params))
                {
                    sources.add(source);
                }
            }
        }
        return sources;
    }

    public static void clearCookie()
    {
        get().clearCookieInternal();
    }

    /**
     * Clears cookies only on the first RemoteDataSource found.
     */
    private void clearCookieInternal()
    {
        for (DataSource source : mSources)
        {
            if (source instanceof RemoteDataSource)
            {
                ((RemoteDataSource) source).clearCookie();
                break;
            }
        }
    }

    /**
     * Acts both as the queued task and as the callback handed to each source, so source results
     * come back here before reaching the wrapped caller callback.
     */
    private static class Worker<T> implements Runnable, RequestCallback<Object>
    {
        private Object mHost;
        private Params mParams;
        private RequestCallback<T> mRealCallback;
        private RequestCallback<T> mWrapperCallback;
        /**
         * Set by cancel() from another thread; checked when run starts and again before falling
         * back to the next source.
         */
        private boolean cancelled;
        private DataSource mCurrentSource;
        /**
         * Sources not yet tried, in priority order.
         */
        private List<DataSource> mRemainDataSource;

        public Worker(RequestCallback<T> callback, Params params, Object host)
        {
            mRealCallback = callback;
            mParams = params;
            mHost = host;
            // Only a LifecycleRequestCallback supplies a progress view; any other callback gets
            // null.
            final IProgress progress = mRealCallback instanceof LifecycleRequestCallback ? ((LifecycleRequestCallback) mRealCallback).getProgress() : null;
            mWrapperCallback = new UIDataCallback<>(mRealCallback, progress, mHost);
        }

        @Override
        public void run()
        {
            // A request cancelled before it runs skips onStart and only finishes and leaves the
            // working list.
            if (cancelled)
            {
                mWrapperCallback.onFinish();
                onFinish();
                return;
            }
            onStart();
            // the parser type is resolved from the callback unless it was already set explicitly
            if (mParams.extras().remove(RequestParams.TYPE_SET) == null)
            {
                // Removing TYPE_SET from extras also consumes the marker; without it the result
                // type is taken from the callback class.
                mParams.parser().setType(TokenHelper.getType(mRealCallback.getClass()));
            }
            // Throws when nothing is registered at all; when sources exist but none accepts, the
            // caller gets a param error instead.
            assertNotEmpty(get());
            mRemainDataSource = get().getAcceptableDataSource(mParams);
            if (mRemainDataSource.size() == 0)
            {
                onError(ErrorFactory.paramError("no data source to handle this request: " + mParams.url()));
                return;
            }
            // With accepting priorities [5, 0], sorting gives [0, 5]; remove(0) takes the 0 source
            // and leaves [5] for fallback.
            Collections.sort(mRemainDataSource, mSourceComparator);
            mCurrentSource = mRemainDataSource.remove(0);
            // Passing this routes the source's answer into onSuccess or onError below.
            mCurrentSource.request(mParams, this);
        }

        @Override
        public void mark(boolean cancel)
        {
            mWrapperCallback.mark(cancel);
        }

        @Override
        public void onStart()
        {
            mWrapperCallback.onStart();
        }

        @Override
        public void onSuccess(Object o)
        {
            // A null result means the source could not serve the request, so the next remaining
            // source is tried.
            if (o == null)
            {
                if (mRemainDataSource.size() > 0)
                {
                    if (cancelled)
                    {
                        mWrapperCallback.onFinish();
                        onFinish();
                        return;
                    }
                    mCurrentSource = mRemainDataSource.remove(0);
                    mCurrentSource.request(mParams, this);
                } else
                {
                    // Every accepting source answered null.
                    onError(ErrorFactory.emptyDataError());
                }
            } else
            {
                mWrapperCallback.onSuccess((T) o);
                onFinish();
            }
        }

        @Override
        public void onError(BaseError error)
        {
            // An error ends the request at once; remaining sources are not tried.
            mWrapperCallback.onError(error);
            onFinish();
        }

        @Override
        public void onProgress(long count, long total, String msg)
        {
            mWrapperCallback.onProgress(count, total, msg);
        }

        @Override
        public void onFinish()
        {
            // Under the lock that cancel() holds, since a cancelled source may finish on its own
            // thread while cancel() walks the list.
            synchronized (get().mWorkingList)
            {
                get().mWorkingList.remove(this);
            }
        }

        void cancel(Object group, boolean force)
        {
            // With force the group is not used, so null is allowed only then. Another group's
            // cancel leaves an earlier cancellation in place.
            cancelled = cancelled || force || group.equals(mParams.tag());
            // Marks with the combined flag, so a worker of another group gets mark(false) unless
            // it was already cancelled.
            mark(cancelled);
            if (cancelled)
            {
                if (mCurrentSource != null)
                {
                    // Under force the group passed on is null.
                    mCurrentSource.cancel(group);
                }
            }
        }

        /**
         * Checks every registered source, not just the ones that accept this request.
         */
        void assertNotEmpty(DataRepository repository)
        {
            if (repository.mSources.size() == 0)
                throw new IllegalStateException("no data source attached");
        }
    }
}
