/*
 * Runs sign-up, login, the account screen and logout end to end, through the real screens reached
 * from the drawer. Some tests first start a local server from Driver, and others leave it
 * unreachable. Checks cover field errors, toasts, button states, the fields handed between
 * screens, and what the shared AccountStore holds afterwards. Driver points every test at no
 * server first, so the tests that need one call startServer or signedIn before launching.
 */
package com.dradador.xymemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dradador.xymemo.activity.ActivityAccount;
import com.dradador.xymemo.activity.ActivityLogin;
import com.dradador.xymemo.activity.ActivityMain;
import com.dradador.xymemo.activity.ActivityRegister;
import com.dradador.xymemo.model.ModelAccount;
import com.dradador.xymemo.tool.Crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Driver {

    @Test
    public void registerCreatesAccountsAndHandsThemToLogin() throws Exception {
        // Registration talks to the server, so this test starts one before the first screen opens.
        startServer();
        ActivityMain main = launch();
        drawer(main, R.id.action_account);
        ActivityLogin login = next(main, ActivityLogin.class);

        ActivityRegister register = openRegister(login);
        // The test expects all three values to fail: a malformed address, the password "12345" and
        // an empty nickname. Each field must carry its own error text, one toast must appear, and
        // the screen must stay open.
        fill(register, "not-an-email", "12345", "");
        click(register, R.id.rlyt_btnRegister);
        assertEquals(text(R.string.err_account_format), error(register, R.id.edt_account));
        assertEquals(text(R.string.err_password_format), error(register, R.id.edt_password));
        assertEquals(text(R.string.err_nick_name_format), error(register, R.id.edt_nickName));
        assertEquals(text(R.string.toast_err_info), toast());
        assertFalse(register.isFinishing());

        // Registers two different addresses in turn. After each one, the register screen's result
        // must prefill the login screen with that address and password.
        for (String account : new String[] {"xiaoming@example.com", "xiaohong@example.com"}) {
            register = openRegister(login);
            fill(register, account, "secret1", "小明");
            click(register, R.id.rlyt_btnRegister);
            // Registration finishes only after the server answers on another thread, so the test
            // polls instead of asserting at once.
            waitUntil(register::isFinishing);
            // This passes the register screen's result to the login screen, which is what fills
            // its two fields.
            back(register, login);
            assertEquals(account, field(login, R.id.login_editAccountName));
            assertEquals("secret1", field(login, R.id.login_editPassword));
        }

        // The first address is reused with another password and nickname. The expected outcome is
        // an account-exists toast, with the screen still open and the register button enabled
        // again for another try.
        register = openRegister(login);
        fill(register, "xiaoming@example.com", "other12", "小刚");
        click(register, R.id.rlyt_btnRegister);
        waitUntil(() -> text(R.string.err_account_exist).equals(toast()));
        assertFalse(register.isFinishing());
        assertTrue(register.findViewById(R.id.rlyt_btnRegister).isEnabled());
    }

    @Test
    public void loginStoresTokenAndEncryptedAccountThenSyncs() throws Exception {
        // signedIn starts a server, creates the account for 小明, and logs in through the screens.
        ActivityMain main = signedIn();

        ModelAccount account = store().getAccount();
        assertEquals("xiaoming@example.com", account.getAccount());
        // The stored password must not be the plain text, yet must decrypt back to it through
        // Crypto.
        assertNotEquals("secret1", account.getPassword());
        assertEquals("secret1", Crypto.decrypt("xymemo", account.getPassword()));
        assertFalse(store().getToken().getValue().isEmpty());
        // The token's account ID must lead to a stored user with the same ID. This shows the first
        // sync saved that user.
        assertEquals(store().getToken().getAccountID(), store().getUserByAccountId(store().getToken().getAccountID()).getAccountID());
    }

    @Test
    public void loginRefusesWrongPasswordAndReportsNoServer() throws Exception {
        // The account is created through the server API first, so the only fault in the first
        // attempt is the wrong password.
        startServer();
        createAccount("xiaoming@example.com", "secret1", "小明");
        ActivityMain main = launch();
        drawer(main, R.id.action_account);
        ActivityLogin login = next(main, ActivityLogin.class);
        type(login, R.id.login_editAccountName, "xiaoming@example.com");
        type(login, R.id.login_editPassword, "wrong12");
        click(login, R.id.rlyt_btnLogin);
        waitUntil(() -> text(R.string.err_password).equals(toast()));

        // Points the app back at the unreachable address in the middle of the test. The correct
        // password must now fail with a network error, save nothing, and leave both buttons
        // enabled.
        noServer();
        type(login, R.id.login_editPassword, "secret1");
        click(login, R.id.rlyt_btnLogin);
        waitUntil(() -> text(R.string.err_network).equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(store().hasAccount());
        assertTrue(login.findViewById(R.id.rlyt_btnRegister).isEnabled());
        assertTrue(login.findViewById(R.id.rlyt_btnLogin).isEnabled());
    }

    @Test
    public void accountShowsNickNameAndLogoutClearsEverything() throws Exception {
        ActivityMain main = signedIn();
        // An offline memo added before logout lets the test check that logout also empties local
        // memos.
        store().insertMemo(memo("本机便签", "yellow", 1000, "offline"));

        drawer(main, R.id.action_account);
        ActivityAccount account = next(main, ActivityAccount.class);
        assertEquals("小明", ((android.widget.TextView) account.findViewById(R.id.tv_account)).getText().toString());
        click(account, R.id.rlyt_btnLogout);
        // Logout asks first. confirm(-1) makes no list choice and presses the positive button.
        confirm(-1);
        back(account, main);

        assertFalse(store().hasAccount());
        assertEquals("", store().getToken().getValue());
        assertTrue(store().getAllMemos().isEmpty());
        assertTrue(listed(main).isEmpty());
    }

    /**
     * Each call taps register on the login screen and opens the newly started register screen.
     */
    private static ActivityRegister openRegister(ActivityLogin login) throws Exception {
        click(login, R.id.rlyt_btnRegister);
        return next(login, ActivityRegister.class);
    }

    /**
     * Fills all three fields in the order account, password, nickname. An empty string clears a
     * field.
     */
    private static void fill(ActivityRegister register, String account, String password, String nickName) {
        type(register, R.id.edt_account, account);
        type(register, R.id.edt_password, password);
        type(register, R.id.edt_nickName, nickName);
    }

    /**
     * Reads what the login screen currently shows in the given field.
     */
    private static String field(ActivityLogin login, int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the field has no error, so it can be compared directly with an expected
     * text.
     */
    private static String error(ActivityRegister register, int id) {
        CharSequence error = ((EditText) register.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
