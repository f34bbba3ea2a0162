/*
 * Callback receiving a dialog's message, such as "Delete account" from GuestTipsDialog.
 */
package com.galtetec.loginsdk.callback;

public interface DialogInterface {
    void onfull(String msg);
}
