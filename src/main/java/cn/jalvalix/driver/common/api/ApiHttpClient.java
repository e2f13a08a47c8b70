package cn.jalvalix.driver.common.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseApplication;

public class ApiHttpClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static AsyncHttpClient getAsyncHttp() {
        return client;
    }

    /** Posts the params to the path under the server address that the string resource api_server gives. */
    public static void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(BaseApplication.context().getString(R.string.api_server) + path, params, handler);
    }
}
