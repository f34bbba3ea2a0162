package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** Stand-in for Facebook Login: the device's first Facebook account's name is the token. */
public class AccessToken {
    public static String getCurrentAccessToken(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.facebook.auth.login");
        if (accounts.length == 0) {
            throw new IllegalStateException("No Facebook account on this device");
        }
        return accounts[0].name;
    }
}
