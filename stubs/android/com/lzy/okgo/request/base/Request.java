// Stand-in for OkGo (not served by any registry): runs a request on OkHttp and reports on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    /** A later value replaces an earlier one of the same key; a null value is left out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /** onStart, then onSuccess or onError, then onFinish, all on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    deliver(main, callback, callback.convertResponse(r), null);
                } catch (Throwable t) {
                    deliver(main, callback, null, t);
                }
            }
        });
    }

    private void deliver(Handler main, final AbsCallback<T> callback, T body, final Throwable error) {
        final Response<T> response = new Response<>(body, error);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
