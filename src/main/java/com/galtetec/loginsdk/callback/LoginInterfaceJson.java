/*
 * Result callback: onfull gets the step's string, onError a failure message.
 */
package com.galtetec.loginsdk.callback;

public interface LoginInterfaceJson {
    void onError(String errormag);

    void onfull(String playerToken);
}
