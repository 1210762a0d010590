/*
 * Vertical LinearLayout that shows every adapter item as a child view, with no scrolling or view
 * recycling. setAdapter builds the children right away on the calling thread. setAdapterAndLoad,
 * replaceAdapter and refresh instead run a LoadViewsTask, which calls getView for each item in
 * doInBackground and swaps the children in onPostExecute.
 */
package com.gx.dfttsdk.sdk.news.business.comment.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutListView extends LinearLayout {
    private BaseAdapter adapter;

    public LinearLayoutListView(Context context) {
        super(context);
        setOrientation(VERTICAL);

    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Each call starts a new task, which reads the adapter field when it runs rather than when it
     * is started.
     */
    public void loadViews() {
        LoadViewsTask task = new LoadViewsTask();
        task.execute();
    }

    public void setAdapterAndLoad(BaseAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null)
            loadViews();
    }

    public void refresh() {
        if (adapter != null)
            loadViews();
    }

    public void replaceAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

        if (this.adapter != null)
            loadViews();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

        if (this.adapter != null) {
            removeAllViews();

            final int count = this.adapter.getCount();
            // Each item gets a fresh view (null convertView and parent), inserted at index i so
            // adapter order is kept.
            for (int i = 0; i < count; i++)
                addView(this.adapter.getView(i, null, null), i);
        }
    }


    /**
     * inner private classes
     */
    private class LoadViewsTask extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Filled in doInBackground and read in onPostExecute; each task has its own list.
         */
        final List<View> views = new ArrayList<>();

        @Override
        protected Boolean doInBackground(Void... params) {
            if (adapter == null) {
                return false;
            }
            View v;
            for (int i = 0; i < adapter.getCount(); i++) {
                v = adapter.getView(i, null, null);
                views.add(v);
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {


            // Children are cleared even when no views were built, so a task that found the adapter
            // null leaves the layout empty.
            removeAllViews();
            if (views != null && views.size() > 0) {
                int size = views.size();
                for (int i = 0; i < size; i++)
                    addView(views.get(i), i);
            }
        }
    }
}
