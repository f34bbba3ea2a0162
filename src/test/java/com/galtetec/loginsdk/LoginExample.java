/*
 * A runnable walkthrough under Robolectric that asserts nothing and only prints each callback. It
 * sets the game Activity and adds a Google account to the device. It then signs in as a guest,
 * binds Google to that guest, opens the login-way dialog and clicks log-out. GameConfig must hold
 * the Activity before any login call, because the token lookups read the device accounts through
 * it.
 */
package com.galtetec.loginsdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.callback.LoginMangerInterface;
import com.galtetec.loginsdk.dialog.LoginWayDialog;
import com.galtetec.loginsdk.loginutils.LoginManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginExample implements LoginMangerInterface {

    @Override
    public void onError(int code, String errormag) {
        System.out.println("error " + code + ": " + errormag);
    }

    @Override
    public void onfull(String playerToken) {
        System.out.println("player: " + playerToken);
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.setActivity(activity);
        // Without this account the Google token lookup throws, and googleBing reports error code
        // 1.
        AccountManager.get(activity).addAccountExplicitly(new Account("player@gmail.com", "com.google"), null, null);

        LoginManger.getInstance().guestLoginExcuse(this);
        LoginManger.getInstance().googleBing(this);

        LoginWayDialog dialog = new LoginWayDialog(activity.getFragmentManager(), msg -> System.out.println("dialog: " + msg));
        dialog.show(activity.getFragmentManager(), "way");
        // Runs the pending show transaction so that getDialog() is non-null before the click.
        activity.getFragmentManager().executePendingTransactions();
        dialog.getDialog().findViewById(R.id.loginmode_out).performClick();
    }
}
