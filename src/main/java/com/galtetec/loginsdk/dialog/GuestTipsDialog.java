/*
 * A DialogFragment that asks before deleting the signed-in account. Confirm makes LoginUtils
 * delete the user and then passes "Delete account" to the DialogInterface. Either button then
 * closes the dialog. The callback lives only in a field set by the three-argument constructor, so
 * onCreate must check it before any click can reach it.
 */
package com.galtetec.loginsdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.callback.DialogInterface;
import com.galtetec.loginsdk.loginutils.LoginUtils;

/** Type 2, the only one: confirm deletes the signed-in account, cancel only closes. */
public class GuestTipsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * This is the callback reached on confirm. It is null when the framework built the fragment
     * through the no-argument constructor.
     */
    private DialogInterface onDialogInterface;

    public GuestTipsDialog(FragmentManager fragmentManager, DialogInterface onDialogInterface, int type) {
        this.onDialogInterface = onDialogInterface;
    }

    /**
     * The framework uses this constructor to re-create the fragment, for example after the
     * activity is recreated, and it leaves the callback null.
     */
    public GuestTipsDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onDialogInterface == null) {//re-created: the caller's callback is lost
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guest_tips_layout, container, false);
        view.findViewById(R.id.tips_confirm).setOnClickListener(this);
        view.findViewById(R.id.tips_cancel).setOnClickListener(this);
        // This removes the title bar. It has to run before the view is put into the dialog window,
        // which DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tips_confirm) {
            // The user is deleted before the callback runs, so the callback already sees no
            // signed-in user.
            LoginUtils.getInstance().firebaseDeleteUser();
            onDialogInterface.onfull("Delete account");
        }
        // Every click reaches this line, so the dialog closes whether or not the account was
        // deleted.
        dismiss();
    }
}
