/*
 * Registration screen. The register button goes to RegisterClickListener, validateInput checks the
 * account, password and nick name, and submitRegistration posts them as one JSON string, with
 * RegisterCallback handling the reply. finishWithResult restores the button, sends the account and
 * password back to the caller with result code 1, and leaves the way a back press does. Taps on
 * the up arrow are throttled by CommonUtils.isDoubleClick.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.CommonUtils;
import com.dradador.xymemo.tool.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegister extends BaseActivity implements View.OnClickListener {

    EditText accountEdit;
    EditText passwordEdit;
    EditText nickNameEdit;
    RelativeLayout registerButton;
    /**
     * account, password and nickName hold the typed text; validateInput and submitRegistration
     * read them, so they must be filled before either one runs.
     */
    String account;
    String password;
    String nickName;

    @Override
    public void onClick(View v) {
        // A rapid repeat click is refused with a warning before any view id is checked.
        if (CommonUtils.isDoubleClick()) {
            ToastUtil.showToast(this, getString(R.string.warn_fast_click));
            return;
        }

        switch (v.getId()) {

        }
    }

    /** 输入格式合法性 */
    final boolean validateInput() {
        // Every check runs even after an earlier one fails, so all the bad fields show their
        // errors at once.
        boolean result = true;
        // An empty account gets its own message; otherwise the account must pass
        // CommonUtils.isEmail.
        if (account.length() == 0) {
            accountEdit.setError(getString(R.string.err_account_none));
            result = false;
        } else if (!CommonUtils.isEmail(account)) {
            accountEdit.setError(getString(R.string.err_account_format));
            result = false;
        }

        // Password length must be 6 to 24 inclusive: 5 or 25 characters fail, while 6 and 24 pass.
        if ((password.length() < 6) | (password.length() > 24)) {
            passwordEdit.setError(getString(R.string.err_password_format));
            result = false;
        }

        // Nick name length is read from the EditText itself rather than the nickName field, and it
        // must be 1 to 16.
        if ((nickNameEdit.length() == 0) | (nickNameEdit.length() > 16)) {
            nickNameEdit.setError(getString(R.string.err_nick_name_format));
            result = false;
        }
        return result;
    }

    /** 注册成功，向调用该活动的活动反馈结果，并调回前一个界面 */
    final void finishWithResult() {
        // Puts the button back to enabled and full opacity before the screen closes.
        registerButton.setEnabled(true);
        registerButton.setAlpha(1f);
        Intent intent = new Intent();
        intent.putExtra("strAccount", account);
        intent.putExtra("strPassword", password);
        // Result code 1 and the two credential extras go back to whichever activity started this
        // one for a result.
        setResult(1, intent);
        onBackPressed();
    }

    final void submitRegistration() {
        // The server base comes from CommonUtils.serverUrl, given a default, and the registration
        // API path is appended to it.
        String url = CommonUtils.serverUrl("http://203.0.113.10/") + "naxy/api/account/post/v1";
        Map<String, String> param = new HashMap<>();
        param.put("account", account);
        param.put("password", password);
        param.put("nick_name", nickName);

        // Gson turns the map into one JSON object with the keys account, password and nick_name,
        // and the whole object is sent as the single form field "params".
        Gson serializer = new Gson();
        String paramJSON = serializer.toJson(param);

        OkHttpUtils.post()
                .url(url)
                .addParams("params", paramJSON)
                .build()
                .execute(new RegisterCallback(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves with transition 5, both for the back key and for the up arrow below.
        CommonUtils.overrideTransition(this, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getText(R.string.activity_title_register));
        }

        accountEdit = (EditText) findViewById(R.id.edt_account);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
        nickNameEdit = (EditText) findViewById(R.id.edt_nickName);
        registerButton = (RelativeLayout) findViewById(R.id.rlyt_btnRegister);

        /** 事件监听 */
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // A fast second tap is swallowed and reported as handled, so the up arrow cannot run
        // twice.
        if (CommonUtils.isDoubleClick()) {
            ToastUtil.showToast(this, getString(R.string.warn_fast_click));
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
