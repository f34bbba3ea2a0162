/*
 * Wraps Firebase, Google and Facebook sign-in calls, running each one as a step through answer.
 * answer reports the step's string through onfull, or any thrown exception's message through
 * onError, before the method returns. The sign-in methods yield the Firebase uid. bingGoogle and
 * bingFacebook yield only the provider token, which a caller then passes with a provider type to
 * bindLogin to link it to the current user. The FirebaseAuth instance is shared, so every method
 * acts on the same current user.
 */
package com.galtetec.loginsdk.loginutils;

import com.facebook.AccessToken;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.OnBindLoginInterface;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Callable;

public class LoginUtils {
    private static LoginUtils loginUtils;
    /**
     * Because LoginUtils is a singleton, every call here shares one authentication state.
     */
    private final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

    public static LoginUtils getInstance() {
        if (loginUtils == null) {
            loginUtils = new LoginUtils();
        }
        return loginUtils;
    }

    /**
     * Returns null when no user is signed in, such as after firebaseSignOut or firebaseDeleteUser.
     */
    public String getUser() {
        return firebaseAuth.getUid();
    }

    public void signInAnonymously(LoginInterfaceJson loginInterfaceJson) {
        answer(firebaseAuth::signInAnonymously, loginInterfaceJson);
    }

    public void googleLogin(LoginInterfaceJson loginInterfaceJson) {
        answer(() -> firebaseAuth.signInWithCredential("Google", GoogleSignIn.getIdToken(GameConfig.getActivity())), loginInterfaceJson);
    }

    public void facebookBt(LoginInterfaceJson loginInterfaceJson) {
        answer(() -> firebaseAuth.signInWithCredential("Facebook", AccessToken.getCurrentAccessToken(GameConfig.getActivity())), loginInterfaceJson);
    }

    public void bingGoogle(LoginInterfaceJson loginInterfaceJson) {
        answer(() -> GoogleSignIn.getIdToken(GameConfig.getActivity()), loginInterfaceJson);
    }

    public void bingFacebook(LoginInterfaceJson loginInterfaceJson) {
        answer(() -> AccessToken.getCurrentAccessToken(GameConfig.getActivity()), loginInterfaceJson);
    }

    public void bindLogin(String type, String token, OnBindLoginInterface onBindLoginInterface) {
        answer(() -> firebaseAuth.linkWithCredential(type, token), onBindLoginInterface);
    }

    public void firebaseSignOut() {
        firebaseAuth.signOut();
    }

    public void firebaseDeleteUser() {
        firebaseAuth.delete();
    }

    /**
     * The result is taken inside the try but onfull runs outside it, so an exception thrown by the
     * callback itself is not turned into onError.
     */
    private void answer(Callable<String> step, LoginInterfaceJson loginInterfaceJson) {
        String result;
        try {
            result = step.call();
        } catch (Exception e) {
            // e.getMessage() can be null for an exception created without a message.
            loginInterfaceJson.onError(e.getMessage());
            return;
        }
        loginInterfaceJson.onfull(result);
    }
}
