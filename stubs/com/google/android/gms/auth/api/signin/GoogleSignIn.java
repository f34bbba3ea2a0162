package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** Stand-in for Google Sign-In: the device's first Google account's name is the token. */
public class GoogleSignIn {
    public static String getIdToken(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            throw new IllegalStateException("No Google account on this device");
        }
        return accounts[0].name;
    }
}
