/*
 * Narrows loopj's text handler to two callbacks. A successful answer reaches onResponse with its
 * body as text. Every failure, whether an error status or no answer, reaches onFailResponse
 * without status, body or cause.
 */
package cn.jalvalix.driver.common.api;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class MyTextHttpResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onResponse(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailResponse();
    }

    public abstract void onResponse(int statusCode, Header[] headers, String response);

    public abstract void onFailResponse();
}
