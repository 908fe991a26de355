/*
 * Routes taps on drawer menu items from ActivityMain. The guide, contact and about items open
 * their screens with transition 2 and expect no result back. The account item opens
 * ActivityAccount when the store has an account and ActivityLogin when it does not; both open with
 * request code 1, so ActivityMain gets the outcome back, and both use transition 7.
 */
package com.dradador.xymemo.activity;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.dradador.xymemo.R;
import com.dradador.xymemo.tool.CommonUtils;

class MainNavigationListener
  implements NavigationView.OnNavigationItemSelectedListener {

    final ActivityMain activity;

    MainNavigationListener(ActivityMain activity) {
        this.activity = activity;
    }

    // Handle navigation view item clicks here.
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean result;
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_guide:
                intent = new Intent(activity, ActivityGuide.class);
                activity.startActivity(intent);
                CommonUtils.overrideTransition(activity, 2);
                result = true;
                break;
            case R.id.action_contact_us:
                intent = new Intent(activity, ActivityContactUs.class);
                activity.startActivity(intent);
                CommonUtils.overrideTransition(activity, 2);
                result = true;
                break;
            case R.id.action_about:
                intent = new Intent(activity, ActivityAboutApp.class);
                activity.startActivity(intent);
                CommonUtils.overrideTransition(activity, 2);
                result = true;
                break;
            case R.id.action_account:
                result = true;
                // The store's hasAccount alone decides between the account screen and the login
                // screen.
                if (activity.app.getStore().hasAccount()) {
                    /** 已登录 */
                    intent = new Intent(activity, ActivityAccount.class);
                } else {
                    /** 未登录 */
                    intent = new Intent(activity, ActivityLogin.class);
                }
                activity.startActivityForResult(intent, 1);
                CommonUtils.overrideTransition(activity, 7);
                break;
            default:
                // Returning false for any other item tells NavigationView not to mark it as
                // selected.
                result = false;
                break;
        }
        return result;
    }
}
