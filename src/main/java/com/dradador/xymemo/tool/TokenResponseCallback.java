/*
 * Handles the reply to the token request sent by AppNaxy.requestToken. A network failure shows the
 * err_network toast. A reply whose "status" is false shows the message for its "msg" code, and a
 * true status passes the "data" object to AppNaxy.saveToken with the caller's callback.
 */
package com.dradador.xymemo.tool;

import com.dradador.xymemo.R;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class TokenResponseCallback extends StringCallback {
    final AppNaxy app;
    final OnDoneCallback callback;

    TokenResponseCallback(AppNaxy app, OnDoneCallback callback) {
        this.app = app;
        this.callback = callback;
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        // The caller's callback is not run on a network error.
        ToastUtil.showToast(app.getApplicationContext(),
                app.getApplicationContext().getString(R.string.err_network));
    }

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public void handleResponse(String response, int id) {
        // Malformed JSON or a missing key is only logged: no toast appears and the callback does
        // not run.
        try {
            JSONObject json = new JSONObject(response);
            Boolean bStatus = json.getBoolean("status");

            if (!bStatus) {
                String errStr = json.getString("msg");
                ToastUtil.showErrorMessage(app.getApplicationContext(), errStr);
            } else {
                app.saveToken(json.getJSONObject("data"), callback);
            }
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
    }
}
