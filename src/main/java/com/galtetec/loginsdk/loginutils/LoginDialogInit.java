/*
 * Holds one DialogCancelInterface in a lazily created process-wide instance, so one caller can
 * register it and dialog code can fetch it later. It is null until set, and each set replaces the
 * previous callback.
 */
package com.galtetec.loginsdk.loginutils;

import com.galtetec.loginsdk.callback.DialogCancelInterface;

public class LoginDialogInit {
    private static LoginDialogInit loginDialogInit;
    private DialogCancelInterface dialogCancelInterface;

    public static LoginDialogInit getInstance() {
        if (loginDialogInit == null) {
            loginDialogInit = new LoginDialogInit();
        }
        return loginDialogInit;
    }

    public void setDialogCancelInterface(DialogCancelInterface dialogCancelInterface) {
        this.dialogCancelInterface = dialogCancelInterface;
    }

    public DialogCancelInterface getDialogCancelInterface() {
        return dialogCancelInterface;
    }
}
