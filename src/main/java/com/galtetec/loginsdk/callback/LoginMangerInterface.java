package com.galtetec.loginsdk.callback;

/** Result of a LoginManger call: code 1 for a failed provider sign-in, 2 for a failed binding. */
public interface LoginMangerInterface {
    void onError(int code, String errormag);

    void onfull(String playerToken);
}
