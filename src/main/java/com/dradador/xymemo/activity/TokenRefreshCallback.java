/*
 * When the app reports the token request done, this runs ActivityMain's fetchData again through
 * the MainCallback that asked for the refresh.
 */
package com.dradador.xymemo.activity;

import com.dradador.xymemo.tool.OnDoneCallback;

class TokenRefreshCallback implements OnDoneCallback {

    final MainCallback callback;

    TokenRefreshCallback(MainCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDone() {
        callback.activity.fetchData();
    }
}
