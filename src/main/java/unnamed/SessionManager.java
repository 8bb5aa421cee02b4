package unnamed;

import com.jaldezo.overseassdk.callback.UserLoginCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the callbacks of the logins in progress. The end of a login tells each of them once and
 * drops them, so a later login only reaches the callbacks added for it.
 */
public class SessionManager {
    public static volatile SessionManager instance;
    public final List<UserLoginCallBack> loginCallBacks = new ArrayList<>();

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void addLoginCallBack(UserLoginCallBack callBack) {
        loginCallBacks.add(callBack);
    }

    public void onLoginSuccess(String uid, String token) {
        for (UserLoginCallBack callBack : takeLoginCallBacks()) {
            callBack.loginSuccess(uid, token);
        }
    }

    /**
     * The name the auto login, quick register and register screens use for onLoginSuccess.
     */
    public void updateSession(String uid, String token) {
        onLoginSuccess(uid, token);
    }

    public void onLoginClosed() {
        for (UserLoginCallBack callBack : takeLoginCallBacks()) {
            callBack.loginCancle();
        }
    }

    private List<UserLoginCallBack> takeLoginCallBacks() {
        List<UserLoginCallBack> callBacks = new ArrayList<>(loginCallBacks);
        loginCallBacks.clear();
        return callBacks;
    }
}
