// Stand-in for SmartRefreshLayout, which no registry here serves: only the members the app calls.
// autoRefresh hands the refresh to the listener; finishRefresh ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    /** Starts a refresh unless one is running; false when none started. */
    public boolean autoRefresh() {
        if (refreshing || onRefreshListener == null) {
            return false;
        }
        refreshing = true;
        // Calls the listener at once, while the library first animates its header down.
        onRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    /** There is no load-more here, so nothing to mark. */
    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        // Ignores the flag, which the library keeps to stop load-more.
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
