/*
 * Turns ApiClient account requests into results on one shared MutableLiveData. Each public method
 * starts a request with a JsonCallBack that shows the shared LoadingDialog when the request starts
 * and closes it when it finishes. On completion it posts a KeyValuePair whose key is a SUCCESS or
 * FAIL constant from ModleControlConstant and whose value is the response data or the error text.
 * Because every request writes the same LiveData, an observer sees only the latest result and must
 * switch on the key, and since setValue throws off the main thread these callbacks have to arrive
 * there.
 */
package com.jaldezo.overseassdk.engine;

import androidx.lifecycle.MutableLiveData;

import com.lzy.okgo.request.base.Request;
import com.jaldezo.overseassdk.constant.ModleControlConstant;
import com.jaldezo.overseassdk.engine.user.AutoLoginBean;
import com.jaldezo.overseassdk.engine.user.BindOtherBean;
import com.jaldezo.overseassdk.engine.user.CreatUserBean;
import com.jaldezo.overseassdk.engine.user.QuickRegiestBean;
import com.jaldezo.overseassdk.engine.user.UserBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.http.callback.JsonCallBack;
import com.jaldezo.overseassdk.view.loadingdialog.view.LoadingDialog;

import unnamed.ApiClient;
import unnamed.KeyValuePair;

/**
 * view 基础viewmodle
 */

public class BaseViewModle implements ModleControlConstant {
    /**
     * Single channel for every request's outcome.
     */
    public MutableLiveData<KeyValuePair> mutableLiveData;
    /**
     * Supplied by the caller and shared by every request here; each callback only shows and closes
     * it.
     */
    public LoadingDialog loadingDialog;

    /**
     * The LiveData starts with no value, so observers attached before any request receive nothing.
     */
    public BaseViewModle(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        mutableLiveData = new MutableLiveData<>();
    }

    /**
     * Uses the uid passed in, whereas the bind, account, auto-login and password methods below
     * read the stored uid from UserUtils.
     */
    public void bindEmail(String uid, String email, String code) {
        ApiClient.getInstance().bindEmail(uid, email, code, new JsonCallBack<Object>() {
            @Override
            public void onStart(Request<BaseResultBean<Object>, ? extends Request> request) {
                super.onStart(request);
                // The dialog is shown with no text here, unlike the login request, which passes a
                // message.
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish is OkGo's end-of-request hook, called after the success or error path,
                // so the dialog closes in both cases.
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<Object> response) {
                // Observers get response.getData() as the value, typed Object here, and must cast
                // it by key.
                mutableLiveData.setValue(new KeyValuePair(BIND_EMAIL_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(BIND_EMAIL_FAIL, errorInfo));
            }
        });
    }

    public void bindOtherAccount(String bindType, String openId, String email) {

        // The uid is read from UserUtils when the request is built, so it reflects whichever user
        // was stored last.
        ApiClient.getInstance().bindOtherAccount(UserUtils.getInstance().getUserUid(), bindType, openId, email, new JsonCallBack<BindOtherBean>() {
            @Override
            public void onStart(Request<BaseResultBean<BindOtherBean>, ? extends Request> request) {
                super.onStart(request);
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<BindOtherBean> response) {
                mutableLiveData.setValue(new KeyValuePair(BIND_ACOUNT_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(BIND_ACOUNT_FAIL, errorInfo));
            }
        });
    }

    public void forgetPwd(String email, String code, String password, String confirmPassword) {
        // Sends no uid; only the email, the code and both password fields go to
        // ApiClient.forgetPassword.
        ApiClient.getInstance().forgetPassword(email, code, password, confirmPassword, new JsonCallBack<Object>() {
            @Override
            public void onStart(Request<BaseResultBean<Object>, ? extends Request> request) {
                super.onStart(request);
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<Object> response) {
                mutableLiveData.setValue(new KeyValuePair(FORGET_PWD_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(FORGET_PWD_FAIL, errorInfo));
            }
        });
    }


    /**
     * Returns the same instance as the public field, so observing either gives identical results.
     */
    public MutableLiveData<KeyValuePair> getMutableLiveData() {
        return mutableLiveData;
    }

    public void sendEmailCode(String email, int type) {

        // type is forwarded to ApiClient.sendEmailCode unchanged.
        ApiClient.getInstance().sendEmailCode(email, type, new JsonCallBack<Object>() {
            @Override
            public void onStart(Request<BaseResultBean<Object>, ? extends Request> request) {
                super.onStart(request);
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<Object> response) {
                mutableLiveData.setValue(new KeyValuePair(SEND_EMAIL_CODE_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(SEND_EMAIL_CODE_FAIL, errorInfo));
            }
        });
    }


    public void setAccount(String account, String password, String confirmPassword) {

        ApiClient.getInstance().setAccount(UserUtils.getInstance().getUserUid(), account, password, confirmPassword, new JsonCallBack<CreatUserBean>() {
            @Override
            public void onStart(Request<BaseResultBean<CreatUserBean>, ? extends Request> request) {
                super.onStart(request);
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<CreatUserBean> response) {
                // The value is the CreatUserBean from the response, so observers of
                // ADD_ACOUNT_SUCCESS cast to that type.
                mutableLiveData.setValue(new KeyValuePair(ADD_ACOUNT_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(ADD_ACOUNT_FAIL, errorInfo));
            }
        });
    }


    public void setAutoLogin() {

        // Takes no arguments and sends the stored uid and account, so the request always targets
        // the user UserUtils currently holds.
        ApiClient.getInstance().setAutoLogin(UserUtils.getInstance().getUserUid(), UserUtils.getInstance().getUserAccount(), new JsonCallBack<AutoLoginBean>() {
            @Override
            public void onStart(Request<BaseResultBean<AutoLoginBean>, ? extends Request> request) {
                super.onStart(request);
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<AutoLoginBean> response) {
                // The new auto_login flag is stored in UserUtils before the post, so observers
                // reading UserUtils see it; null data skips the store but still posts
                // CHANGE_AUTOLOGIN_SUCCESS with a null value.
                if (response.getData() != null) {
                    UserUtils.getInstance().setUserAutoLogin(response.getData().getAuto_login());
                }
                mutableLiveData.setValue(new KeyValuePair(CHANGE_AUTOLOGIN_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(CHANGE_AUTOLOGI_FAIL, errorInfo));
            }
        });
    }

    /**
     * mothodType, token, openId and email go to ApiClient.login unchanged, and mothodType is also
     * read locally to decide whether to save credentials.
     */
    public void startLogin(int mothodType, String account, String pwd, String token, String openId, String email) {
        ApiClient.getInstance().login(mothodType, account, pwd, token, openId, email, new JsonCallBack<UserBean>() {
            @Override
            public void onStart(Request<BaseResultBean<UserBean>, ? extends Request> request) {
                super.onStart(request);
                // The dialog text depends on isFristLogin: true gives the waiting message, false
                // passes an empty string.
                loadingDialog.show(UserUtils.getInstance().isFristLogin() ? "Logging in...Please wait" : "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<UserBean> response) {
                // setValue notifies active observers synchronously, so they run before the
                // credentials below are saved.
                mutableLiveData.setValue(new KeyValuePair(LOGIN_SUCCESS, response.getData()));
                // With mothodType 1 the account and password are saved as the last user, while any
                // other value, such as 2, saves nothing even on success.
                if (mothodType == 1) {
                    UserUtils.getInstance().saveLastUserAccount(account, pwd);
                }

            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(LOGIN_FAIL, errorInfo));
            }
        });
    }

    public void startModifPwd(String account, String oldPassword, String newPassword, String confirmPassword) {
        // Sends the stored uid along with the account and the three password fields.
        ApiClient.getInstance().updatePassword(UserUtils.getInstance().getUserUid(), account, oldPassword, newPassword, confirmPassword, new JsonCallBack<Object>() {
            @Override
            public void onStart(Request<BaseResultBean<Object>, ? extends Request> request) {
                super.onStart(request);
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<Object> response) {
                // Unlike the other success paths, the value is the whole BaseResultBean rather
                // than response.getData(), so observers of MODIF_PWD_SUCCESS receive the wrapper.
                mutableLiveData.setValue(new KeyValuePair(MODIF_PWD_SUCCESS, response));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(MODIF_PWD_FAIL, errorInfo));
            }
        });
    }

    public void startQuickRegiest() {
        // No onStart or onFinish override here, so no loading dialog is shown for this request and
        // only the default JsonCallBack hooks run.
        ApiClient.getInstance().getRandomAccount(new JsonCallBack<QuickRegiestBean>() {

            @Override
            public void onCallBackSuccess(BaseResultBean<QuickRegiestBean> response) {
                mutableLiveData.setValue(new KeyValuePair(QUICK_REGIEST_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(QUICK_REGIEST_FAIL, errorInfo));
            }
        });

    }

    public void startRegiest(String account, String pwd, String confirmPwd) {
        // Posts the UserBean from the response under REGIEST_SUCCESS, the same payload type a
        // login posts.
        ApiClient.getInstance().register(account, pwd, confirmPwd, new JsonCallBack<UserBean>() {
            @Override
            public void onStart(Request<BaseResultBean<UserBean>, ? extends Request> request) {
                super.onStart(request);
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.close();
            }

            @Override
            public void onCallBackSuccess(BaseResultBean<UserBean> response) {
                mutableLiveData.setValue(new KeyValuePair(REGIEST_SUCCESS, response.getData()));
            }

            @Override
            public void onCallBackError(String errorInfo) {
                mutableLiveData.setValue(new KeyValuePair(REGIEST_FAIL, errorInfo));
            }
        });
    }
}
