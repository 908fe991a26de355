/*
 * Handles server replies for ActivityMain without passing any data on: a true status ends parsing
 * with nothing more done. A false status with msg "token_invalid" requests a new token through
 * UploadTokenRefreshCallback, and any other false status shows msg. Network errors show a network
 * toast, and JSON errors are only logged.
 */
package com.dradador.xymemo.activity;

import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class SilentMainCallback extends StringCallback {

    final ActivityMain activity;

    SilentMainCallback(ActivityMain activity) {
        super();
        this.activity = activity;
    }

    public void parseResponse(String response, int id) {
        try {
            JSONObject jo = new JSONObject(response);
            // The checks run in the same order as in MainCallback, but a successful reply is never
            // handed to syncData.
            if (!jo.getBoolean("status") && jo.getString("msg").equals("token_invalid")) {
                /** Token invalid */
                activity.app.requestToken(new UploadTokenRefreshCallback(this));
                return;
            } else if (!jo.getBoolean("status")) {
                /** post fail */
                ToastUtil.showErrorMessage(activity.getApplicationContext(), jo.getString("msg"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtil.showToast(activity, activity.getString(R.string.err_network));
    }

    @Override
    public void onResponse(String response, int id) {
        parseResponse(response, id);
    }
}
