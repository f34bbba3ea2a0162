/*
 * Shows a dialog with the current sign-in provider's icon and lets the user close it, sign out, or
 * move on to a tips dialog. The icon comes from the "loginsign" preference that LoginManger writes
 * after a successful sign-in. Sign-out is reported through the caller's callback. The back key
 * reports through the cancel callback held by LoginDialogInit instead. The dialog has no title, no
 * dim, a transparent background and is centered, and touches outside it do not close it.
 */
package com.galtetec.loginsdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.R;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginUtils;

public class LoginWayDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private View view;
    private FragmentManager fragmentManager;
    /**
     * Passed on to GuestTipsDialog and told about sign-out; it is null when the framework rebuilds
     * the fragment through the no-arg constructor.
     */
    private com.galtetec.loginsdk.callback.DialogInterface onDialogInterface;
    private ImageView loginmode_left_img, loginmode_dele, loginmode_close;
    private TextView loginmode_tx, loginmode_out;

    public LoginWayDialog(FragmentManager fragmentManager, com.galtetec.loginsdk.callback.DialogInterface onDialogInterface) {
        this.fragmentManager = fragmentManager;
        this.onDialogInterface = onDialogInterface;
    }

    /**
     * Used when the framework re-creates the fragment; both fields stay null, which onCreate
     * checks for.
     */
    public LoginWayDialog() {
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
        view = inflater.inflate(R.layout.loginmode_layout, container, false);
        loginmode_left_img = view.findViewById(R.id.loginmode_left_img);
        loginmode_dele = view.findViewById(R.id.loginmode_dele);
        loginmode_close = view.findViewById(R.id.loginmode_close);
        loginmode_tx = view.findViewById(R.id.loginmode_tx);
        loginmode_out = view.findViewById(R.id.loginmode_out);
        loginmode_close.setOnClickListener(this);
        loginmode_out.setOnClickListener(this);
        loginmode_dele.setOnClickListener(this);
        // Must run after the views are looked up, because init sets the image on
        // loginmode_left_img.
        init();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//隐藏title
        return view;

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.loginmode_close) {
            dismiss();
        } else if (id == R.id.loginmode_out) {
            LoginUtils.getInstance().firebaseSignOut();
            // Sign-out is reported as success through onfull with the fixed text "Login out", not
            // through onError.
            onDialogInterface.onfull("Login out");
            dismiss();
        } else if (id == R.id.loginmode_dele) {
            // The same fragment manager and callback are handed on so the tips dialog can report
            // to the original caller; this dialog closes once the new one is shown.
            new GuestTipsDialog(fragmentManager, onDialogInterface, 2).show(fragmentManager, "tips2");
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window settings are applied here, once the dialog and its window exist.
        initWindow();
    }

    public void initWindow() {
        Window window = getDialog().getWindow();
        // Outside touches do nothing, so only the buttons and the back key can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0f;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            dismiss();
            // Unlike the close button, the back key also notifies the cancel callback; returning
            // true consumes the event so the default cancel handling does not run as well.
            LoginDialogInit.getInstance().getDialogCancelInterface().cancel();
            return true;
        }
        return false;
    }


    public void init() {
        // LoginManger stores "guest", "google" or "facebook" here, and "nul" means nothing is
        // stored; for any unmatched value the layout's own image stays.
        String login = SharedPreferencesUtils.getParam(GameConfig.getActivity(), "loginsign", "nul").toString();
        switch (login) {
            case "google":
                loginmode_left_img.setImageResource(R.mipmap.google);
                break;
            case "facebook":
                loginmode_left_img.setImageResource(R.mipmap.fb);
                break;
            case "guest":
                loginmode_left_img.setImageResource(R.mipmap.tourist);
            default:
                break;


        }
    }

}
