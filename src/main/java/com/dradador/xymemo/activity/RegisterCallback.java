/*
 * Handles the HTTP reply to a registration request. A JSON body whose "status" is true finishes
 * the register screen with a result. A false status re-enables the register button at full opacity
 * and shows the server's "msg" as an error. A body that is not JSON, or lacks those keys, is
 * treated like a network failure: a generic network error toast, and the button is restored.
 */
package com.dradador.xymemo.activity;

import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends StringCallback {
    final ActivityRegister activity;

    RegisterCallback(ActivityRegister activity) {
        this.activity = activity;
    }

    public void handleResponse(String str, int i) {
        try {
            JSONObject response = new JSONObject(str);
            if (response.getBoolean("status")) {
                this.activity.finishWithResult();
                return;
            }
            this.activity.registerButton.setEnabled(true);
            this.activity.registerButton.setAlpha(1.0f);
            ToastUtil.showErrorMessage(this.activity.getApplicationContext(), response.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            // A null call is passed because onError uses only the activity, never the call.
            onError(null, e, i);
        }
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        ToastUtil.showToast(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(R.string.err_network));
        this.activity.registerButton.setEnabled(true);
        this.activity.registerButton.setAlpha(1.0f);
    }

    @Override
    public void onResponse(String str, int i) {
        handleResponse(str, i);
    }
}
