package com.obvinor.common.utils.network;

import android.content.Context;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.beans.pojo.PagedDataSet;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list adapter: one set of callbacks serves every load, and the more flag decides whether a
 * response replaces the items or is appended to them; each load hands its own flag to them.
 */
public abstract class RecyclerApiAdapter<T> extends UltimateViewAdapter {
    private LoadListener loadListener;
    private boolean more;
    protected List<T> items;
    private BaseObserver<PagedDataSet<T>> observer;
    private Context context;

    public RecyclerApiAdapter(Context context) {
        loadListener=null;
        more=false;
        items=new ArrayList<>();
        this.context = context;
        observer=new BaseObserver<PagedDataSet<T>>(context) {
            @Override
            public void onStart() {
                if (loadListener!=null)
                    loadListener.onLoadStart();
            }

            @Override
            public void onSuccess(PagedDataSet<T> s) {
                // A fresh load clears the old items first; an empty or null page then refreshes the
                // list and reports onEmpty.
                if (!more) {
                    items.clear();
                    if (s.getRows()==null||s.getRows().isEmpty()){
                        notifyDataSetChanged();
                        if (loadListener!=null)
                            loadListener.onEmpty();
                    }
                    else {
                        items.addAll(s.getRows());
                        notifyDataSetChanged();
                    }
                } else {
                    // Appended rows are announced as a range that starts at the old size, past the
                    // header row when one is shown; a null page adds nothing.
                    int start=items.size()+(hasHeaderView()?1:0);
                    if (s.getRows()!=null) {
                        items.addAll(s.getRows());
                        notifyItemRangeInserted(start, s.getRows().size());
                    }
                }
            }

            @Override
            public void onErrorServer(ErrorCode.Error response) {
                // A null server error is dropped before the base handling runs.
                if (response == null)
                    return;
                super.onErrorServer(response);
            }

            @Override
            public void onEnd(boolean success) {
                if (loadListener!=null) {
                    loadListener.onLoadEnd(success);
                    // A failed fresh load also reports onEmpty, so onEmpty can follow an empty
                    // page or a failure.
                    if (!more){
                        if (!success) {
                            loadListener.onEmpty();
                        }
                    }
                }
            }
        };
    }

    public Context getContext() {
        return context;
    }

    public void load(Observable<HttpResult<PagedDataSet<T>>> o){
        load(o,false);
    }

    public void load(Observable<HttpResult<PagedDataSet<T>>> o,final boolean more){
        // Each load has its own observer that sets its own mode just before the shared callbacks
        // read it, so overlapping loads neither swap modes nor share a success flag.
        ApiTool.apply(o,new BaseObserver<PagedDataSet<T>>(context) {
            @Override
            public void onStart() {
                observer.onStart();
            }

            @Override
            public void onSuccess(PagedDataSet<T> s) {
                RecyclerApiAdapter.this.more=more;
                observer.onSuccess(s);
            }

            @Override
            public void onEnd(boolean success) {
                RecyclerApiAdapter.this.more=more;
                observer.onEnd(success);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    public T getItem(int position){
        // Positions count the header row, so one is subtracted when a header is shown;
        // out-of-range positions give null.
        if (hasHeaderView())
            position--;
        if (position>=0&&position<items.size())
            return items.get(position);
        else
            return null;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener{
        void onEmpty();

        void onLoadStart();

        void onLoadEnd(boolean success);
    }
}
