/*
 * An AsyncTaskLoader for collection results that is also its own LoaderCallbacks: onCreateLoader
 * returns this instance, and subclasses supply loadInBackground. The inited flag, set in
 * onLoadFinished, makes onStartLoading reload only on the first start or after a content change.
 */
package com.obvinor.common;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;

import java.util.Collection;

public abstract class BaseLoader<T extends Collection>
        extends AsyncTaskLoader<T> implements LoaderManager.LoaderCallbacks<T> {
    protected boolean inited = false;

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public BaseLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        // Results that arrive while the loader is stopped are dropped rather than delivered.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (takeContentChanged() || (!inited)) {
            forceLoad();
        }
    }

    @Override
    public void onCanceled(T main) {
        // A cancelled result is emptied; a collection that refuses clear, such as an unmodifiable
        // one, only gets its exception printed.
        if (main != null) {
            try {
                main.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return this;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T main) {
        inited = true;
    }

    @Override
    public void onLoaderReset(Loader<T> tLoader) {

    }
}
