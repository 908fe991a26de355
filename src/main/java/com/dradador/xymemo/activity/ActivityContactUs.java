/*
 * Shows a fixed contact screen under a toolbar whose home arrow behaves like the back key. Both
 * ways out call the shared transition helper after the activity starts finishing, so the up arrow
 * and the hardware back key animate the same way.
 */
package com.dradador.xymemo.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.CommonUtils;

/**
 * 联系我们界面
 */
public class ActivityContactUs extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed() has started finishing the activity, so the exit
        // animation set by the helper takes effect.
        CommonUtils.overrideTransition(this, 3);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar, the whole block is skipped and the title is not set
        // either.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getText(R.string.activity_title_contact_us));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home. It goes through onBackPressed
            // so it gets the same transition as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
