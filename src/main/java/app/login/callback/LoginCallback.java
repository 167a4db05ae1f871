package app.login.callback;

/**
 * 登录回调
 */
public interface LoginCallback {
    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 登录取消
     */
    void onLoginCancel();
}
