// Stand-in for OkGo (not served by any registry): the request callback, called on the main thread except convertResponse.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Runs off the main thread; a throw ends the request in onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
