/*
 * Starts guest, Google or Facebook sign-in, or links a Google or Facebook account, through
 * LoginUtils and reports the result to a LoginMangerInterface. A sign-in request first checks for
 * an earlier session: if a provider tag is stored and LoginUtils still has user data, that data is
 * returned at once. Otherwise the matching provider flow runs. Binding first signs in with the
 * provider and then sends the token to bindLogin. Each success path writes a lowercase provider
 * tag under "loginsign", which later login checks and LoginWayDialog read. Failures reach onError
 * with code 1 for the provider step and code 2 for the bind step.
 */
package com.galtetec.loginsdk.loginutils;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.LoginMangerInterface;
import com.galtetec.loginsdk.callback.OnBindLoginInterface;

public class LoginManger {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LoginManger loginManger;
    /**
     * Error code for failures in the provider sign-in step, used by both the login and bind flows.
     */
    private final int LOGINERROR = 1;

    /**
     * Error code used only when the bindLogin call itself fails.
     */
    private final int BINDERROR = 2;


    public static LoginManger getInstance() {
        if (loginManger == null) {
            loginManger = new LoginManger();
        }
        return loginManger;
    }


    /**
     * 界面登录
     *
     * @param loginMangerInterface
     */
    public void guestLoginExcuse(LoginMangerInterface loginMangerInterface) {
        // The keys passed to login must match the case labels in loginType exactly: "guest",
        // "Google" and "Facebook".
        login("guest", loginMangerInterface);
    }

    public void googleLoginExcuse(LoginMangerInterface loginMangerInterface) {
        login("Google", loginMangerInterface);
    }

    public void facebookLoginExcuse(LoginMangerInterface loginMangerInterface) {
        login("Facebook", loginMangerInterface);
    }


    /**
     * Linking runs in two steps: provider sign-in first, then bindLogin with the token it returns.
     */
    public void googleBing(LoginMangerInterface loginMangerInterface) {
        bing("Google", loginMangerInterface);
    }

    public void facebookBing(LoginMangerInterface loginMangerInterface) {
        bing("Facebook", loginMangerInterface);
    }


    /**
     * 封装登陆
     *
     * @param login
     * @param loginMangerInterface
     */
    private void login(String login, LoginMangerInterface loginMangerInterface) {
        String loginType = SharedPreferencesUtils.getParam(GameConfig.getActivity(), "loginsign", "nul").toString();
        String loginData = LoginUtils.getInstance().getUser();
        // Example: if loginsign is "google" and getUser returns non-empty data, onfull gets that
        // data at once and no provider is contacted, whichever button was used. If the tag is
        // "nul" or empty, or the user data is null or empty, a fresh sign-in runs.
        if (!loginType.equals("nul") && !loginType.equals("") && loginData != null && !loginData.equals("")) {
            loginMangerInterface.onfull(loginData);
        } else {
            loginType(login, loginMangerInterface);
        }

    }

    /**
     * 根据 弹窗传参 判断 要登录什么
     *
     * @param login
     * @param loginMangerInterface
     */
    private void loginType(String login, LoginMangerInterface loginMangerInterface) {
        // A key with no matching case falls to default, and the callback is never called.
        switch (login) { //根据Login选择登录方式
            case "guest": //游客
                LoginUtils.getInstance().signInAnonymously(new LoginInterfaceJson() {
                    @Override
                    public void onError(String errormag) { //登录失败
                        loginMangerInterface.onError(LOGINERROR, errormag);
                    }

                    @Override
                    public void onfull(String playerToken) { //登录成功
                        // The tag is saved before the caller is told, so the stored tag is already
                        // in place when onfull runs.
                        setParms("guest");
                        loginMangerInterface.onfull(playerToken);
                    }
                });
                break;
            case "Google": //Google登录
                LoginUtils.getInstance().googleLogin(new LoginInterfaceJson() {
                    @Override
                    public void onError(String errormag) { //Google登录失败
                        loginMangerInterface.onError(LOGINERROR, errormag);
                    }

                    @Override
                    public void onfull(String playerToken) {  //Google登录成功
                        setParms("google");
                        loginMangerInterface.onfull(playerToken);
                    }
                });
                break;
            case "Facebook": //Facebook登录
                LoginUtils.getInstance().facebookBt(new LoginInterfaceJson() {
                    @Override
                    public void onError(String errormag) {  //Facebook登录失败
                        loginMangerInterface.onError(LOGINERROR, errormag);
                    }

                    @Override
                    public void onfull(String playerToken) {  //Facebook登录成功
                        setParms("facebook");
                        loginMangerInterface.onfull(playerToken);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 绑定
     */
    private void bing(String type, LoginMangerInterface loginMangerInterface) {
        // Any type other than "Facebook" takes the Google branch.
        if (type.equals("Facebook")) {
            LoginUtils.getInstance().bingFacebook(new LoginInterfaceJson() {
                @Override
                public void onError(String errormag) {
                    // A provider failure during binding uses LOGINERROR, not BINDERROR.
                    loginMangerInterface.onError(LOGINERROR, errormag);
                }  //登录失败

                @Override
                public void onfull(String playerToken) {
                    bingLogin("Facebook", playerToken, loginMangerInterface);
                }  //Facebook成功
            });
        } else {
            LoginUtils.getInstance().bingGoogle(new LoginInterfaceJson() {
                @Override
                public void onError(String errormag) { //Google登录失败
                    loginMangerInterface.onError(LOGINERROR, errormag);
                }

                @Override
                public void onfull(String playerToken) { //Google登录成功
                    bingLogin("Google", playerToken, loginMangerInterface);
                }
            });
        }
    }

    private void bingLogin(String type, String token, LoginMangerInterface loginMangerInterface) {
        Utils.log("开始绑定");
        // The loginsign tag is overwritten only when the bind succeeds; on failure the stored
        // value is left as it was.
        LoginUtils.getInstance().bindLogin(type, token, new OnBindLoginInterface() {
            @Override
            public void onError(String errormag) {//绑定失败
                loginMangerInterface.onError(BINDERROR, errormag);
            }

            @Override
            public void onfull(String playerToken) {//绑定成功
                // The capitalized provider name is mapped to the lowercase tag that
                // LoginWayDialog's switch expects.
                if (type.equals("Facebook")) {
                    setParms("facebook");
                } else {
                    setParms("google");
                }
                loginMangerInterface.onfull(playerToken);
            }
        });
    }


    /**
     * 保存数据到本地
     *
     * @param login
     */
    private void setParms(String login) {
        // This one preference key is shared by the session check in login and by LoginWayDialog.
        SharedPreferencesUtils.setParam(GameConfig.getActivity(), "loginsign", login);
    }


}
