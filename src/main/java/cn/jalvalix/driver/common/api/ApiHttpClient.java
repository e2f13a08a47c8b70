/*
 * One static AsyncHttpClient serves every API call. post builds the full address from a string
 * resource and hands the request to it, and the answer reaches the given handler.
 * newAsyncHttpRequest is overridden so that each request gets a fresh context layered on the
 * shared one.
 */
package cn.jalvalix.driver.common.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseApplication;

public class ApiHttpClient {

    /**
     * Each request runs in its own context over the client's shared one (which holds the cookie
     * store), so that requests running at once don't read each other's connection from it.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // A BasicHttpContext with a parent reads any attribute it lacks from the parent but
            // keeps its own writes. The cookie store is therefore still found, while per-request
            // state stays local.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    public static AsyncHttpClient getAsyncHttp() {
        return client;
    }

    /** Posts the params to the path under the server address that the string resource api_server gives. */
    public static void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        // The path is appended with no separator, so api_server must end with a slash for paths
        // such as driver/login. BaseApplication must already have been created.
        client.post(BaseApplication.context().getString(R.string.api_server) + path, params, handler);
    }
}
