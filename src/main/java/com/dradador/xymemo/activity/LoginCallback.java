/*
 * Handles the reply to ActivityLogin's request. A JSON reply with a true status passes its "data"
 * object to saveToken. A false status re-enables the button and shows the server's "msg". Network
 * failures and replies that cannot be parsed both end in onError, which shows the network error
 * toast and restores the button to enabled and full opacity.
 */
package com.dradador.xymemo.activity;

import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends StringCallback {

    final ActivityLogin login;

    LoginCallback(ActivityLogin activity) {
        super();
        login = activity;
    }

    public void parseLoginResponse(String response, int id) {
        try {
            JSONObject jo = new JSONObject(response);
            if (!jo.getBoolean("status")) {
                /** post fail */
                login.registerButton.setEnabled(true);
                login.registerButton.setAlpha(1f);
                ToastUtil.showErrorMessage(login.getApplicationContext(), jo.getString("msg"));
                return;
            }

            login.saveToken(jo.getJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error reuses onError with a null Call, so the user sees the same network
            // message as for a failed request.
            onError(null, e, id);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.showToast(login.getApplicationContext(),
                login.getApplicationContext().getString(R.string.err_network));
        login.registerButton.setEnabled(true);
        login.registerButton.setAlpha(1f);
    }

    @Override
    public void onResponse(String response, int id) {
        parseLoginResponse(response, id);
    }
}
