/*
 * Application subclass that owns the app's AccountStore and fetches access tokens. onCreate must
 * run first: it creates the store and gives the shared OkHttpUtils client 10-second connect and
 * read timeouts. requestToken reads the saved account, decrypts its password with Crypto and posts
 * account, password and app name as one JSON "params" field. It hands the reply to
 * TokenResponseCallback, which calls back into saveToken on success. saveToken swaps any stored
 * tokens for the one in the reply, then runs the caller's OnDoneCallback.
 */
package com.dradador.xymemo.tool;

import android.app.Application;

import com.google.gson.Gson;
import com.dradador.xymemo.database.AccountStore;
import com.dradador.xymemo.model.ModelAccount;
import com.dradador.xymemo.model.ModelToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AppNaxy extends Application {
    private AccountStore store;

    final void saveToken(JSONObject data, OnDoneCallback callback) {
        try {
            Gson gson = new Gson();
            // Old tokens are removed before the new one is parsed; if the "token" key is missing,
            // the delete has already happened and the callback is not run.
            store.deleteAllTokens();
            store.saveToken(gson.fromJson(data.getJSONObject("token").toString(), ModelToken.class));
            if (callback != null) {
                callback.onDone();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public AccountStore getStore() {
        return store;
    }

    public void requestToken(final OnDoneCallback callback) {
        // Without a saved account nothing is sent and the callback never runs.
        if (store.hasAccount()) {
            /* 账号信息存在 */
            ModelAccount account = store.getAccount();
            String strAccount = account.getAccount();
            String strPassword = account.getPassword();
            try {
                // If decryption throws, the stack trace is printed and the stored value is sent
                // unchanged as the password.
                strPassword = Crypto.decrypt("xymemo", strPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("account", strAccount);
            params.put("password", strPassword);
            params.put("app", "xymemo");
            Gson gson = new Gson();

            // The base address comes from the xymemo.server system property when it is set; the
            // endpoint path is appended to it.
            OkHttpUtils
                    .post()
                    .url(CommonUtils.serverUrl("http://203.0.113.10/") + "service/api/token/get/v1")
                    .addParams("params", gson.toJson(params))
                    .build()
                    .execute(new TokenResponseCallback(this, callback));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        store = new AccountStore(this);
        /* 初始化OkHttpUtils，设置Get和Post的超时时间 */

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
