/*
 * Checks the main screen and the screens opened from it. It covers how memos are listed, the
 * welcome pages on first start and their page indicator, the drawer's guide, contact and about
 * screens with their sub-screens, double back to quit, and the refusal of fast repeated taps.
 * Memos are seeded straight into the store before launch. Screens are reached through the Driver
 * helpers.
 */
package com.dradador.xymemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.xymemo.activity.ActivityAboutApp;
import com.dradador.xymemo.activity.ActivityAboutHello;
import com.dradador.xymemo.activity.ActivityAboutLicense;
import com.dradador.xymemo.activity.ActivityAboutThanks;
import com.dradador.xymemo.activity.ActivityContactUs;
import com.dradador.xymemo.activity.ActivityGuide;
import com.dradador.xymemo.activity.ActivityMain;
import com.dradador.xymemo.activity.ActivitySearch;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Driver {

    @Test
    public void startListsActiveMemosNewestEditFirstInTwoColumns() {
        // Memos are seeded with edit times 1000 to 4000. The one with status "delete" must stay
        // hidden, and the rest must list by edit time, newest first: 3000 "newest", 2000 "middle",
        // 1000 "older".
        store().insertMemo(memo("older", "yellow", 1000, "offline"));
        store().insertMemo(memo("newest", "red", 3000, "online"));
        store().insertMemo(memo("deleted", "blue", 4000, "delete"));
        store().insertMemo(memo("middle", "green", 2000, "online"));

        ActivityMain main = launch();

        assertEquals(text(R.string.activity_title_main), main.getTitle().toString());
        assertEquals(Arrays.asList("newest", "middle", "older"), listed(main));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list uses a staggered grid with 2 columns.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void welcomePagesShowOnFirstStartOnlyAndTheirDotFollowsThePage() {
        // No earlier start is recorded here, so launching must open the welcome screen, with its
        // first dot large on page 0.
        ActivityMain main = launch();
        ActivityController<ActivityAboutHello> shown = started(main, ActivityAboutHello.class);
        ActivityAboutHello hello = shown.get();
        ViewPager pager = hello.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(R.drawable.bg_circle_white_big, dot(hello, 0));

        // Moves to the last page and then recreates the screen. The indicator must follow page 3
        // and not reset to 0.
        pager.setCurrentItem(3);
        idle();
        hello = shown.recreate().get(); // as after a rotation: the pages come back without setMode
        idle();
        assertEquals(R.drawable.bg_circle_white_small, dot(hello, 0));
        assertEquals(R.drawable.bg_circle_white_big, dot(hello, 3));
        // Finds the last page by its first text, and tapping that page's background must close the
        // welcome screen.
        View lastPage = pageShowing(hello, text(R.string.hellostr_41));
        lastPage.findViewById(R.id.llyt_background).performClick();
        assertTrue(hello.isFinishing());

        // A second launch must start nothing, so the welcome pages show only once.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void drawerOpensGuideContactAndAboutWithItsThreeItems() throws Exception {
        ActivityMain main = launch();
        drawer(main, R.id.action_guide);
        // assertShows checks both the screen title and that the body text is on screen.
        assertShows(next(main, ActivityGuide.class), R.string.activity_title_guide, R.string.text_guide);
        drawer(main, R.id.action_contact_us);
        assertShows(next(main, ActivityContactUs.class), R.string.activity_title_contact_us, R.string.text_contact_us);
        drawer(main, R.id.action_about);
        ActivityAboutApp about = next(main, ActivityAboutApp.class);
        assertEquals(text(R.string.activity_title_about_app), about.getTitle().toString());

        // The about screen opens three screens of its own: license, thanks, and the welcome pager
        // through the logo.
        about.findViewById(R.id.about_license).performClick();
        assertShows(next(about, ActivityAboutLicense.class), R.string.activity_title_about_license, R.string.text_license);
        about.findViewById(R.id.about_thanks).performClick();
        assertShows(next(about, ActivityAboutThanks.class), R.string.activity_title_about_thanks, R.string.text_thanks);
        about.findViewById(R.id.about_logo).performClick();
        ViewPager pager = next(about, ActivityAboutHello.class).findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void backQuitsOnlyWhenPressedTwiceAndFastClicksAreRefused() throws Exception {
        ActivityMain main = launch();
        // The first back only shows the quit toast. The second one finishes the activity.
        main.onBackPressed();
        assertEquals(text(R.string.toast_quit), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Clears any intent already queued, so the next read sees only the search screen's intent.
        shadowOf(main).getNextStartedActivity();
        menu(main, R.id.action_search);
        assertEquals(ActivitySearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only 20 ms after the first tap, well inside the 500 ms guard, a second tap made through
        // the shadow must be refused with a warning and start nothing.
        Thread.sleep(20);
        shadowOf(main).clickMenuItem(R.id.action_search);
        assertEquals(text(R.string.warn_fast_click), toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Returns the drawable resource ID shown by the indicator dot for the given page.
     */
    private static int dot(ActivityAboutHello hello, int page) {
        LinearLayout dots = hello.findViewById(R.id.llyt_indicator);
        return shadowOf(((ImageButton) dots.getChildAt(page)).getDrawable()).getCreatedFromResId();
    }

    private static View pageShowing(Activity activity, String top) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, top, View.FIND_VIEWS_WITH_TEXT);
        // Treats the parent of the first view with that text as the page root that holds
        // llyt_background.
        return (View) found.get(0).getParent();
    }

    /**
     * Checks the screen title and then finds the first view showing the body text, which must
     * match it in full.
     */
    private static void assertShows(Activity screen, int title, int body) {
        assertEquals(text(title), screen.getTitle().toString());
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text(body), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text(body), ((TextView) found.get(0)).getText().toString());
    }
}
