/*
 * Signs the user in against a remote token endpoint and keeps the result locally. A login tap
 * trims and validates both fields, hides the keyboard and posts the credentials, with
 * LoginCallback receiving the reply. saveToken takes such a reply, stores the account with its
 * encrypted password, replaces all stored tokens with the one in the reply, and returns result
 * code 4, on which ActivityMain runs fetchData. The fields are pre-filled from a stored account in
 * onCreate, or from the register screen's result.
 */
package com.dradador.xymemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dradador.xymemo.R;
import com.dradador.xymemo.database.AccountStore;
import com.dradador.xymemo.model.ModelAccount;
import com.dradador.xymemo.model.ModelToken;
import com.dradador.xymemo.tool.AppNaxy;
import com.dradador.xymemo.tool.CommonUtils;
import com.dradador.xymemo.tool.Crypto;
import com.dradador.xymemo.tool.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    /**
     * This is the button that onClick disables and dims after a valid login tap sends its request.
     */
    RelativeLayout registerButton;
    /**
     * account and password hold the trimmed field text captured by onClick; requestToken and
     * saveToken both read them, and saveToken overwrites password with its encrypted form.
     */
    private String account;
    private EditText accountEdit;
    private String password;
    private EditText passwordEdit;
    private RelativeLayout loginButton;
    private AppNaxy app;

    final void saveToken(JSONObject response) {
        ModelAccount account = new ModelAccount();
        try {
            // If encryption throws, the exception is only printed, and the trimmed text is saved
            // as it stands.
            this.password = Crypto.encrypt("xymemo", this.password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        account.setAccount(this.account);
        account.setPassword(this.password);
        this.app.getStore().saveAccount(account);
        try {
            Gson gson = new Gson();
            AccountStore mStore = this.app.getStore();
            // Deleting first leaves the store holding only this reply's token; if the reply has no
            // token object, the JSONException is printed after the delete, and no token remains.
            mStore.deleteAllTokens();
            mStore.saveToken(gson.fromJson(response.getJSONObject("token").toString(), ModelToken.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is set before onBackPressed finishes the activity, so the caller receives
        // code 4.
        setResult(4, new Intent());
        onBackPressed();
    }

    /**
     * Returns true only when the account is a non-empty email and the password is 6 to 24
     * characters, both bounds inclusive. Both fields are checked, so both errors can show at once:
     * an empty account with a 4-character password sets both errors and returns false.
     */
    private boolean validateInput() {
        boolean passwordInvalid = false;
        boolean passwordTooShort = false;
        boolean accountValid = true;

        if (this.account.length() == 0) {
            this.accountEdit.setError(getString(R.string.err_account_none));
            accountValid = false;
        } else if (!CommonUtils.isEmail(this.account)) {
            this.accountEdit.setError(getString(R.string.err_account_format));
            accountValid = false;
        }
        if (this.password.length() < 6) {
            passwordTooShort = true;
        }
        if ((this.password.length() > 24) | passwordTooShort) {
            passwordInvalid = true;
        }
        if (passwordInvalid) {
            this.passwordEdit.setError(getString(R.string.err_password_format));
            return false;
        }
        return accountValid;
    }

    private void requestToken() {
        // The three values are sent as one JSON string in the form field params; the password here
        // is still the plain trimmed text, since only saveToken encrypts it.
        Map params = new HashMap();
        params.put("account", this.account);
        params.put("password", this.password);
        params.put("app", "xymemo");
        Gson gson = new Gson();
        OkHttpUtils.post().url(CommonUtils.serverUrl("http://203.0.113.1/") + "naxy/api/token/get/v1").addParams("params", gson.toJson(params)).build().execute(new LoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 2 is the register screen started from onClick; its result code 1 carries
        // the new credentials as the extras strAccount and strPassword.
        if (requestCode == 2 && resultCode == 1) {
            this.accountEdit.setText(intent.getCharSequenceExtra("strAccount"));
            this.passwordEdit.setText(intent.getCharSequenceExtra("strPassword"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.overrideTransition(this, 8);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isDoubleClick()) {
            ToastUtil.showToast(this, getString(R.string.warn_fast_click));
            return;
        }

        switch (v.getId()) {
            case R.id.rlyt_btnLogin:
                // Trimming happens before validation, so leading or trailing spaces never count
                // toward the length limits.
                this.account = this.accountEdit.getText().toString().trim();
                this.password = this.passwordEdit.getText().toString().trim();
                if (validateInput()) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    this.registerButton.setEnabled(false);
                    this.registerButton.setAlpha(0.6f);
                    requestToken();
                    return;
                }
                ToastUtil.showToast(this, getString(R.string.toast_err_info));
                return;
            case R.id.rlyt_btnRegister:
                // Started for a result so onActivityResult can copy the registered credentials
                // into the fields.
                startActivityForResult(new Intent(this, ActivityRegister.class), 2);
                CommonUtils.overrideTransition(this, 4);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getText(R.string.activity_title_login));
        }

        app = (AppNaxy) getApplication();

        this.registerButton = (RelativeLayout) findViewById(R.id.rlyt_btnRegister);
        this.loginButton = (RelativeLayout) findViewById(R.id.rlyt_btnLogin);
        this.accountEdit = (EditText) findViewById(R.id.login_editAccountName);
        this.passwordEdit = (EditText) findViewById(R.id.login_editPassword);
        this.registerButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        // Pre-fills from the stored account; if decryption throws, the stored text is put into the
        // password field unchanged.
        if (this.app.getStore().hasAccount()) {
            ModelAccount loadAccount = this.app.getStore().getAccount();

            String account = loadAccount.getAccount();
            String password = loadAccount.getPassword();
            try {
                password = Crypto.decrypt("xymemo", password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.accountEdit.setText(account);
            this.passwordEdit.setText(password);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
