/*
 * Generic AsyncTaskLoader base; subclasses supply the data and the URI to watch. It caches the
 * last result and hands it out again on restart. It loads again when its content observer fires or
 * when nothing is cached. The observer is registered on the first start and dropped in onReset.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loads loadData() off the main thread and keeps the result. While started it observes
 * getContentUri(), so a notifyChanged on that URI loads again.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {
    private T data;
    private ForceLoadContentObserver observer;

    public BaseLoader(Context ctx) {
        super(ctx);
    }

    protected abstract Uri getContentUri();

    protected abstract T loadData();

    @Override
    public T loadInBackground()
    {
        return loadData();
    }

    @Override
    public void deliverResult(T data)
    {
        // Cached even while stopped, so the next onStartLoading can deliver it right away.
        this.data = data;
        if (isStarted())
            super.deliverResult(data);
    }

    @Override
    protected void onStartLoading()
    {
        if (observer == null) {
            observer = new ForceLoadContentObserver();
            getContext().getContentResolver().registerContentObserver(getContentUri(), false, observer);
        }
        if (data != null)
            deliverResult(data);
        // takeContentChanged is true when a change arrived while stopped: the stale cache is shown
        // first and then replaced by a fresh load. A null result from loadData also triggers a new
        // load on every start.
        if (takeContentChanged() || data == null)
            forceLoad();
    }

    @Override
    protected void onStopLoading()
    {
        cancelLoad();
    }

    @Override
    protected void onReset()
    {
        onStopLoading();
        // Clearing the cache makes the next start load from scratch.
        data = null;
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
