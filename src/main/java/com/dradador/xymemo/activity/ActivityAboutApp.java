/*
 * Shows the about screen and opens the license, thanks or intro screen when the matching view is
 * tapped. Every screen change is followed by CommonUtils.overrideTransition with a numeric code,
 * and the toolbar's up arrow is routed to onBackPressed.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.CommonUtils;

/**
 * 关于本软件界面
 */
public class ActivityAboutApp extends BaseActivity implements View.OnClickListener {

    /**
     * Kept only so onCreate can attach this activity as their click listener; onClick tells them
     * apart by view id.
     */
    private TextView mLicense, mThanks;
    private ImageView mLogo;

    @Override
    public void onBackPressed() {
        // The transition override comes right after the finish started by super, because Android
        // applies a pending transition only when it is set straight after finishing or starting an
        // activity.
        super.onBackPressed();
        CommonUtils.overrideTransition(this, 3);
    }

    @Override
    public void onClick(View v) {
        // A view id not listed here falls through with no action; the logo uses a different
        // transition code from the two text links.
        switch (v.getId()) {
            case R.id.about_license:
                startActivity(new Intent(this, ActivityAboutLicense.class));
                CommonUtils.overrideTransition(this, 2);
                break;
            case R.id.about_thanks:
                startActivity(new Intent(this, ActivityAboutThanks.class));
                CommonUtils.overrideTransition(this, 2);
                break;
            case R.id.about_logo:
                startActivity(new Intent(this, ActivityAboutHello.class));
                CommonUtils.overrideTransition(this, 6);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_app);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getText(R.string.activity_title_about_app));
        }

        //将引用资源的代码返回给相应的View
        mLicense = (TextView) findViewById(R.id.about_license);
        mThanks = (TextView) findViewById(R.id.about_thanks);
        mLogo = (ImageView) findViewById(R.id.about_logo);

        //设置点击事件
        mLicense.setOnClickListener(this);
        mThanks.setOnClickListener(this);
        mLogo.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Sending up to onBackPressed gives the up arrow the same exit transition as the back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
