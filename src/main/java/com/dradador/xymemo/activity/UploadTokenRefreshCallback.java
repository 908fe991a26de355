/*
 * When the token refresh reports it is done, this reloads the data of the activity held by the
 * given SilentMainCallback.
 */
package com.dradador.xymemo.activity;

import com.dradador.xymemo.tool.OnDoneCallback;

class UploadTokenRefreshCallback implements OnDoneCallback {
    final SilentMainCallback host;

    UploadTokenRefreshCallback(SilentMainCallback host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        host.activity.fetchData();
    }
}
