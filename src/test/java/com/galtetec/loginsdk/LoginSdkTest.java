/*
 * Robolectric tests for LoginManger sign-in and binding, the provider stored under "loginsign",
 * LoginWayDialog and the "tips2" delete dialog. The class is its own LoginMangerInterface, so
 * results receives a token on success and "error" plus the code on failure. Dialog messages and
 * the registered cancel callback's "cancel" also land in results. Provider sign-in works only
 * after adding a device account of type com.google or com.facebook.auth.login. setUp signs out so
 * that each test starts with no current user.
 */
package com.galtetec.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.loginsdk.callback.LoginMangerInterface;
import com.galtetec.loginsdk.dialog.LoginWayDialog;
import com.galtetec.loginsdk.loginutils.LoginDialogInit;
import com.galtetec.loginsdk.loginutils.LoginManger;
import com.galtetec.loginsdk.loginutils.LoginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest implements LoginMangerInterface {
    private final LoginManger manger = LoginManger.getInstance();
    private final List<String> results = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        fm = activity.getFragmentManager();
        GameConfig.setActivity(activity);
        // Registered before each test. dialogCloseLogOutAndBackKey expects "cancel" only when the
        // back key closes the dialog.
        LoginDialogInit.getInstance().setDialogCancelInterface(() -> results.add("cancel"));
        LoginUtils.getInstance().firebaseSignOut();
    }

    private void addAccount(String type) {
        // System.nanoTime makes each account name unique, and that name is the provider token the
        // sign-in stubs return.
        AccountManager.get(activity).addAccountExplicitly(new Account(type + System.nanoTime(), type), null, null);
    }

    private String stored() {
        // The "nul" default is what the tests compare against to mean no provider was stored.
        return SharedPreferencesUtils.getParam(activity, "loginsign", "nul").toString();
    }

    private String user() {
        return LoginUtils.getInstance().getUser();
    }

    @Override
    public void onError(int code, String errormag) {
        results.add("error" + code);
    }

    @Override
    public void onfull(String playerToken) {
        results.add(playerToken);
    }

    /**
     * Returns the last entry appended, which assumes the job reports synchronously and exactly
     * once. Removing it leaves only dialog output in results for the later list checks.
     */
    private String call(Consumer<LoginMangerInterface> job) {
        job.accept(this);
        return results.remove(results.size() - 1);
    }

    @Test
    public void guestLoginStoresGuestAndLaterCallsSignInNoNewUser() {
        String guest = call(manger::guestLoginExcuse);
        assertEquals(user(), guest);
        assertEquals("guest", stored());
        // With "guest" stored, facebookLoginExcuse is expected to return the guest uid even though
        // no Facebook account exists.
        assertEquals(guest, call(manger::facebookLoginExcuse));
    }

    @Test
    public void providerLoginNeedsTheDevicesAccount() {
        // With no device account the token lookup throws, which is reported as code 1. Nothing is
        // stored, so the key keeps its "nul" default.
        assertEquals("error1", call(manger::googleLoginExcuse));
        assertEquals("error1", call(manger::facebookLoginExcuse));
        assertEquals("nul", stored());
        addAccount("com.google");
        assertEquals(call(manger::googleLoginExcuse), user());
        assertEquals("google", stored());
        // Signs out between the two provider sign-ins so the Facebook one runs with no current
        // user.
        LoginUtils.getInstance().firebaseSignOut();
        addAccount("com.facebook.auth.login");
        call(manger::facebookLoginExcuse);
        assertEquals("facebook", stored());
    }

    @Test
    public void bindLinksTheAccountToTheGuestAndSwitchesTheProvider() {
        addAccount("com.google");
        addAccount("com.facebook.auth.login");
        String guest = call(manger::guestLoginExcuse);
        // Binding returns the guest's own uid, because the token is linked to that user. That is
        // why Google sign-in after signing out gets the guest back.
        assertEquals(guest, call(manger::googleBing));
        assertEquals("google", stored());
        assertEquals(guest, call(manger::facebookBing));
        assertEquals("facebook", stored());
        LoginUtils.getInstance().firebaseSignOut();
        assertEquals(guest, call(manger::googleLoginExcuse));
    }

    @Test
    public void failedBindReportsItsCodeAndKeepsTheProvider() {
        // With no Google account the token step fails first, giving code 1 even for a bind. With a
        // Facebook account present, the token succeeds but linking throws because no user is
        // signed in, giving code 2.
        assertEquals("error1", call(manger::googleBing));
        addAccount("com.facebook.auth.login");
        assertEquals("error2", call(manger::facebookBing));
        assertEquals("nul", stored());
    }

    private Dialog show() {
        new LoginWayDialog(fm, results::add).show(fm, "way");
        return shown("way");
    }

    private Dialog shown(String tag) {
        fm.executePendingTransactions();
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        // Returns null when the fragment is gone or its dialog is not showing, so
        // assertNull(shown(tag)) checks that a dialog closed.
        return fragment != null && fragment.getDialog().isShowing() ? fragment.getDialog() : null;
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void dialogShowsTheStoredProvidersImage() {
        String[] logins = {"google", "facebook", "guest", "nul"};
        // Here 0 means no drawable, which is expected when the stored value is "nul".
        int[] images = {R.mipmap.google, R.mipmap.fb, R.mipmap.tourist, 0};
        for (int i = 0; i < logins.length; i++) {
            SharedPreferencesUtils.setParam(activity, "loginsign", logins[i]);
            Dialog dialog = show();
            ImageView image = dialog.findViewById(R.id.loginmode_left_img);
            assertEquals(images[i], image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId());
            dialog.dismiss();
        }
    }

    @Test
    public void dialogCloseLogOutAndBackKey() {
        String guest = call(manger::guestLoginExcuse);
        // The close button dismisses the dialog without any callback or sign-out, so results stays
        // empty and the guest stays signed in.
        click(show(), R.id.loginmode_close);
        assertNull(shown("way"));
        assertEquals(guest, user());
        assertEquals(List.of(), results);

        click(show(), R.id.loginmode_out);
        assertNull(shown("way"));
        assertNull(user());
        assertEquals(List.of("Login out"), results);

        // The back key reaches the registered cancel callback, not the dialog's own message
        // callback.
        show().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shown("way"));
        assertEquals(List.of("Login out", "cancel"), results);
    }

    @Test
    public void accountButtonOpensTheTipThatDeletesTheUser() {
        addAccount("com.google");
        String guest = call(manger::guestLoginExcuse);
        call(manger::googleBing);
        // The account button closes the way dialog and opens the delete dialog under the tag
        // "tips2".
        click(show(), R.id.loginmode_dele);
        assertNull(shown("way"));
        click(shown("tips2"), R.id.tips_cancel);
        assertNull(shown("tips2"));
        assertEquals(guest, user());

        click(show(), R.id.loginmode_dele);
        click(shown("tips2"), R.id.tips_confirm);
        assertNull(shown("tips2"));
        assertNull(user());
        // Only "Delete account" was added. The deletion also dropped the Google link, so the next
        // Google sign-in creates a new uid.
        assertEquals(1, results.size());
        assertNotEquals(guest, call(manger::googleLoginExcuse));

        click(show(), R.id.loginmode_dele);
        show();
        // GuestTipsDialog, re-created without its callback, dismisses itself in onCreate. The test
        // expects the way dialog to be closed as well.
        controller.recreate();
        // The recreated activity has a new FragmentManager, so shown() must look there.
        fm = controller.get().getFragmentManager();
        assertNull(shown("way"));
        assertNull(shown("tips2"));
    }
}
