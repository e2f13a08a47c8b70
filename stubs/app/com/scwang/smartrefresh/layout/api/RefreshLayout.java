// Part of the SmartRefreshLayout stand-in: the refresh layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    RefreshLayout setLoadmoreFinished(boolean finished);
}
