package com.dradador.xymemo.activity;

import com.dradador.xymemo.tool.OnDoneCallback;

class ActivityCallbackHolder implements OnDoneCallback {
    final SilentMainCallback host;

    ActivityCallbackHolder(SilentMainCallback host) {
        this.host = host;
    }

    @Override
    public void onDone() {
        host.activity.fetchData();
    }
}
