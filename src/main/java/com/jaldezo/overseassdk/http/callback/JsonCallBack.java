/*
 * Adapts OkGo callbacks to a two-method contract. convertResponse parses each body into a
 * BaseResultBean of the subclass's type argument and throws CallBackException when the result is
 * not successful. Success then reaches onCallBackSuccess, and errors reach onCallBackError. Cached
 * and network results are handled alike.
 */
package com.jaldezo.overseassdk.http.callback;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class JsonCallBack<T> extends AbsCallback<BaseResultBean<T>> {

    @Override
    public void onCacheSuccess(Response<BaseResultBean<T>> response) {
        super.onCacheSuccess(response);
        BaseResultBean<T> body = response.body();
        if (body != null) {
            onCallBackSuccess(body);
        }
    }

    @Override
    public void onError(Response<BaseResultBean<T>> response) {
        super.onError(response);
        Throwable throwable = response.getException();
        if (throwable != null) {
            onCallBackError(checkFail(throwable));
        }
    }

    /**
     * Messages from CallBackException pass through to the caller; any other throwable is printed
     * and replaced by a generic text.
     */
    public static String checkFail(Throwable throwable) {
        if (throwable == null) return "Request error";
        if (throwable instanceof CallBackException) {
            return throwable.getMessage();
        } else {
            throwable.printStackTrace();
            return "Request error";
        }
    }

    @Override
    public void onSuccess(Response<BaseResultBean<T>> response) {
        BaseResultBean<T> body = response.body();
        if (body != null) {
            onCallBackSuccess(body);
        }
    }

    @Override
    public BaseResultBean<T> convertResponse(okhttp3.Response response) throws Throwable {

        BaseResultBean<T> requestData = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // The element type comes from the direct superclass's type argument, so subclasses must
        // bind T to a plain class, as in new JsonCallBack<UserBean>(){}; a parameterized argument
        // fails the cast to Class.
        Type genType = getClass().getGenericSuperclass();
        Class<?> type = (Class<?>) ((ParameterizedType) genType).getActualTypeArguments()[0];
        requestData = GsonUtils.fromJson(body.string(), GsonUtils.getType(BaseResultBean.class, new Type[]{type}));
        // An empty server message falls back to a fixed text.
        if (!requestData.isSuccess()) {
            throw new CallBackException(TextUtils.isEmpty(requestData.getMsg()) ? "请求异常" : requestData.getMsg());
        }
        return requestData;
    }

    public abstract void onCallBackSuccess(BaseResultBean<T> resultBean);

    public abstract void onCallBackError(String error);
}
