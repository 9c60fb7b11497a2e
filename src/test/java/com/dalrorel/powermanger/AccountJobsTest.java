/*
 * Robolectric tests that drive the account screens against the test server held in the inherited
 * server field. They cover login, registration with a code the server issued, password reset and
 * change, and logout. Each test starts an activity, sets fields with type and presses buttons with
 * click. It then waits for the activity to finish or a toast to appear, and checks the stored
 * SignInfo row. The register helper also logs in, leaving a saved account for the tests that need
 * one.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dalrorel.powermanger.data.SignInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-8: log in, register, reset a forgotten password, change the password, log out. */
public class AccountJobsTest extends AppTestSupport {

    @Test
    public void mineTabLeadsToLoginWhichSavesTheAccount() {
        MainActivity main = start(MainActivity.class);
        // Opening the Mine tab and its settings entry without a saved account must lead to the
        // login screen.
        click(main, R.id.btn_mine);
        click(main, R.id.tv_my_set);
        LoginActivity login = next(LoginActivity.class);
        // The assertions below expect this account to come back with mu_id 1 and agency status.
        submitLogin(login, "13800000001", "123456");
        // Login answers asynchronously; the activity finishing shows that the account was saved.
        waitUntil(login::isFinishing);
        SignInfo saved = SignInfo.findFirst(SignInfo.class);
        assertEquals("1", saved.getMu_id());
        assertEquals("13800000001", saved.getMobile());
        assertTrue(saved.isAgency());
    }

    @Test
    public void loginRefusesMissingOrShortFields() {
        LoginActivity login = start(LoginActivity.class);
        // These toasts are read at once, with no waitUntil, so each check must run before any
        // request is sent; the ten-digit mobile trips the length check.
        submitLogin(login, "", "123456");
        assertEquals("请输入手机号", toast());
        submitLogin(login, "1380000000", "123456");
        assertEquals("请输入正确的11位手机号", toast());
        submitLogin(login, "13800000001", "");
        assertEquals("请输入密码", toast());
        assertFalse(login.isFinishing());
        // Every attempt was refused, so no account row exists.
        assertNull(SignInfo.findFirst(SignInfo.class));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = start(LoginActivity.class);
        // A wrong password only fails at the server, so its toast arrives later and is polled.
        submitLogin(login, "13800000001", "654321");
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(SignInfo.findFirst(SignInfo.class));
    }

    @Test
    public void registerFromLoginThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edt_mobile, "13900000001");
        // Asking for a code makes the server issue one for this mobile; the test waits for it and
        // types it back.
        click(register, R.id.tv_auth_code);
        waitUntil(() -> server.issuedCode("13900000001") != null);
        type(register, R.id.edt_auth_code, server.issuedCode("13900000001"));
        type(register, R.id.edt_password, "pass01");
        click(register, R.id.btn_sure);
        waitUntil(register::isFinishing);
        assertEquals("13900000001", SignInfo.findFirst(SignInfo.class).getMobile());
        // Removes the row saved by registration, so the login below has to save one itself.
        SignInfo.deleteAll(SignInfo.class);
        login("13900000001", "pass01");
        assertNotNull(SignInfo.findFirst(SignInfo.class).getMu_id());
    }

    @Test
    public void registerRefusesMissingFieldsAndWrongCode() {
        RegisterActivity register = start(RegisterActivity.class);
        // A code request with an empty mobile is refused before anything else is checked.
        click(register, R.id.tv_auth_code);
        assertEquals("请输入手机号", toast());
        type(register, R.id.edt_mobile, "1390000001");
        click(register, R.id.btn_sure);
        assertEquals("请输入正确的11位手机号", toast());
        type(register, R.id.edt_mobile, "13900000010");
        click(register, R.id.btn_sure);
        assertEquals("请输入验证码", toast());
        // Any non-empty code passes the local check; the wrong code is only caught by the server,
        // further down.
        type(register, R.id.edt_auth_code, "1");
        click(register, R.id.btn_sure);
        assertEquals("请输入密码", toast());
        type(register, R.id.edt_password, "pass10");
        click(register, R.id.btn_sure);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        assertNull(SignInfo.findFirst(SignInfo.class));
    }

    @Test
    public void refusedCodeRequestEnablesTheCodeButtonAgain() {
        RegisterActivity register = start(RegisterActivity.class);
        // This number has 11 digits, so it passes the local check, but the server refuses its
        // format. The button must then be enabled again and show its original label.
        type(register, R.id.edt_mobile, "23900000011");
        click(register, R.id.tv_auth_code);
        waitUntil(() -> "手机号码格式不正确".equals(toast()));
        assertTrue(register.findViewById(R.id.tv_auth_code).isEnabled());
        assertEquals("获取验证码", text(register, R.id.tv_auth_code));
    }

    @Test
    public void resetPasswordThenLogInAndAutoLoginAtStart() {
        register("13900000002", "old002");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        type(find, R.id.edt_mobile, "13900000002");
        click(find, R.id.tv_auth_code);
        waitUntil(() -> "获取验证码成功".equals(toast()));
        type(find, R.id.edt_auth_code, server.issuedCode("13900000002"));
        type(find, R.id.edt_password, "new002");
        click(find, R.id.btn_sure);
        waitUntil(find::isFinishing);

        SignInfo saved = SignInfo.findFirst(SignInfo.class);
        // Clearing type before the splash screen runs shows that start-up restores it: after the
        // splash, type must read "0".
        saved.setType(null);
        saved.save();
        start(SplashActivity.class);
        waitForNext(MainActivity.class);
        assertEquals("0", SignInfo.findFirst(SignInfo.class).getType());
        // The new password must work for a fresh login after the reset.
        login("13900000002", "new002");
    }

    @Test
    public void resetRefusesEmptyPasswordAndWrongCode() {
        FindPasswordActivity find = start(FindPasswordActivity.class);
        type(find, R.id.edt_mobile, "13900000012");
        // A code is given but the password is empty, so the local password check fires first.
        type(find, R.id.edt_auth_code, "000000");
        click(find, R.id.btn_sure);
        assertEquals("请输入新密码", toast());
        type(find, R.id.edt_password, "new012");
        click(find, R.id.btn_sure);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(find.isFinishing());
    }

    @Test
    public void changePasswordFromSettingsClearsAccountAndOpensLogin() {
        register("13900000003", "old003");
        SetActivity settings = start(SetActivity.class);
        click(settings, R.id.tv_change_password);
        // The settings screen closes itself as it opens the change-password screen.
        assertTrue(settings.isFinishing());
        ChangPassActivity change = next(ChangPassActivity.class);
        changePassword(change, "old003", "new003", "new003");
        waitUntil(change::isFinishing);
        // A successful change deletes the saved account and opens login, so the next login must
        // use the new password.
        assertNull(SignInfo.findFirst(SignInfo.class));
        next(LoginActivity.class);
        login("13900000003", "new003");
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        register("13900000004", "old004");
        ChangPassActivity change = start(ChangPassActivity.class);
        // A mismatch is caught locally and its toast is read at once; the wrong old password needs
        // the server, so that toast is polled.
        changePassword(change, "old004", "new004", "new005");
        assertEquals("两次输入的新密码不一致", toast());
        changePassword(change, "bad004", "new004", "new004");
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        assertNotNull(SignInfo.findFirst(SignInfo.class));
        // Both refusals must leave the old password working.
        login("13900000004", "old004");
    }

    @Test
    public void logOutAfterConfirmDeletesAccountAndOpensLogin() {
        login("13800000001", "123456");
        SetActivity settings = start(SetActivity.class);
        click(settings, R.id.btn_logout);
        // Presses the logout dialog's confirm button.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertNull(SignInfo.findFirst(SignInfo.class));
        assertTrue(settings.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void cancelledLogOutKeepsAccount() {
        login("13800000001", "123456");
        SetActivity settings = start(SetActivity.class);
        click(settings, R.id.btn_logout);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(SignInfo.findFirst(SignInfo.class));
        assertFalse(settings.isFinishing());
        // Cancelling must not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Registers with a server-issued code and then logs in, leaving a saved SignInfo for the
     * caller.
     */
    private static void register(String mobile, String password) {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.edt_mobile, mobile);
        click(register, R.id.tv_auth_code);
        waitUntil(() -> server.issuedCode(mobile) != null);
        type(register, R.id.edt_auth_code, server.issuedCode(mobile));
        type(register, R.id.edt_password, password);
        click(register, R.id.btn_sure);
        waitUntil(register::isFinishing);
        login(mobile, password);
    }

    private static void submitLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.edt_usrname, mobile);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
    }

    private static void changePassword(ChangPassActivity change, String old, String password, String again) {
        type(change, R.id.edt_old_password, old);
        type(change, R.id.edt_new_password, password);
        type(change, R.id.edt_new_repassword, again);
        click(change, R.id.btn_sure);
    }

    private static void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // performClick runs the button's listener; waiting until the dialog is gone lets its
        // dismissal finish before the caller checks state.
        dialog.getButton(button).performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    /**
     * Sets the text directly, so text watchers fire but no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
