/*
 * Robolectric tests that drive the memo screens through Driver's helpers and check each result
 * twice: in what the list shows (card text, colour, order) and in the rows of the local store
 * (status, colour, times). Each test either seeds the store with memo(...) before launching or
 * adds memos through the add screen. It then follows the flow from the main list into the add,
 * edit or search screen and back.
 */
package com.dradador.xymemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.dradador.xymemo.activity.ActivityMain;
import com.dradador.xymemo.activity.ActivityMemoAdd;
import com.dradador.xymemo.activity.ActivityMemoEdit;
import com.dradador.xymemo.activity.ActivitySearch;
import com.dradador.xymemo.model.ModelAccount;
import com.dradador.xymemo.model.ModelMemo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoTest extends Driver {

    @Test
    public void addStoresOfflineMemosInTheirColoursAndRefusesEmptyText() throws Exception {
        ActivityMain main = launch();
        // Seconds, the unit the stored times use; the check below accepts create times from now to
        // a minute later, e.g. before = 1000 allows 1000 to 1060.
        long before = System.currentTimeMillis() / 1000;
        // The last argument picks the colour: going by the assertions below, 1 gives red and 2
        // gives green.
        add(main, "买牛奶", 1);
        add(main, "开会", 2);

        // Compared as sets, so this check does not depend on list order.
        assertEquals(new HashSet<>(Arrays.asList("买牛奶", "开会")), new HashSet<>(listed(main)));
        for (View card : cards(main)) {
            // Fails with ClassCastException if a card's background is not a ColorDrawable.
            int colour = ((ColorDrawable) card.getBackground()).getColor();
            boolean red = ((android.widget.TextView) card).getText().toString().equals("买牛奶");
            assertEquals(color(red ? R.color.PURE_RED_500 : R.color.PURE_GREEN_500), colour);
        }
        List<ModelMemo> stored = store().getAllMemos();
        assertEquals(2, stored.size());
        for (ModelMemo memo : stored) {
            assertEquals("offline", memo.getStatus());
            assertTrue(memo.getCreateTime() >= before && memo.getCreateTime() <= before + 60);
            assertEquals(memo.getCreateTime(), memo.getEditTime());
        }

        main.findViewById(R.id.fab).performClick();
        ActivityMemoAdd empty = next(main, ActivityMemoAdd.class);
        // Whitespace only counts as empty: the field shows the error, the screen stays open and no
        // third row is stored.
        type(empty, R.id.edt_content, "   ");
        empty.findViewById(R.id.rlyt_btnAction).performClick();
        assertEquals(text(R.string.err_content_none), ((EditText) empty.findViewById(R.id.edt_content)).getError().toString());
        assertFalse(empty.isFinishing());
        assertEquals(2, store().getAllMemos().size());
    }

    @Test
    public void editSavesTextAndColourAndRefusesEmptyText() throws Exception {
        // Time 1000 lies far in the past, so the later check can see that saving moved the edit
        // time forward.
        store().insertMemo(memo("旧内容", "yellow", 1000, "offline"));
        ActivityMain main = launch();
        cards(main).get(0).performClick();
        ActivityMemoEdit edit = next(main, ActivityMemoEdit.class);
        assertEquals("旧内容", ((EditText) edit.findViewById(R.id.edt_content)).getText().toString());

        type(edit, R.id.edt_content, "");
        edit.findViewById(R.id.rlyt_btnAction).performClick();
        assertEquals(text(R.string.err_content_none), ((EditText) edit.findViewById(R.id.edt_content)).getError().toString());
        assertFalse(edit.isFinishing());

        type(edit, R.id.edt_content, "新内容");
        menu(edit, R.id.action_palette);
        // Going by the saved colour asserted below, palette choice 3 is blue.
        confirm(3);
        edit.findViewById(R.id.rlyt_btnAction).performClick();
        back(edit, main);

        assertEquals(Arrays.asList("新内容"), listed(main));
        ModelMemo saved = (ModelMemo) store().getAllMemos().get(0);
        assertEquals("blue", saved.getColor());
        assertTrue(saved.getEditTime() > 1000);
        assertEquals(color(R.color.PURE_BLUE_500), ((ColorDrawable) cards(main).get(0).getBackground()).getColor());
    }

    @Test
    public void deleteSignedOutRemovesTheRow() throws Exception {
        // Signed out, even a memo with status online loses its row rather than being kept.
        store().insertMemo(memo("删掉我", "yellow", 1000, "online"));
        ActivityMain main = launch();
        delete(main, 0);
        assertTrue(store().getAllMemos().isEmpty());
        assertTrue(listed(main).isEmpty());
    }

    @Test
    public void deleteSignedInRemovesAnOfflineMemoAndMarksASyncedOne() throws Exception {
        ModelAccount account = new ModelAccount();
        account.setAccount("a@b.cn");
        store().saveAccount(account);
        // The later time lists the offline memo first, so the first delete hits it and the second
        // hits the synced one.
        store().insertMemo(memo("未同步", "yellow", 2000, "offline"));
        store().insertMemo(memo("已同步", "red", 1000, "online"));
        ActivityMain main = launch();

        delete(main, 0);
        delete(main, 0);

        List<ModelMemo> left = store().getAllMemos();
        assertEquals(1, left.size());
        assertEquals("已同步", left.get(0).getContent());
        // The synced memo stays stored, only re-marked, and is hidden from the list.
        assertEquals("delete", left.get(0).getStatus());
        assertTrue(listed(main).isEmpty());
    }

    @Test
    public void searchListsMatchingMemosAndAnEditRefreshesBothLists() throws Exception {
        store().insertMemo(memo("买牛奶", "yellow", 3000, "offline"));
        store().insertMemo(memo("开会", "red", 2000, "offline"));
        store().insertMemo(memo("买面包", "green", 1000, "online"));
        // Matches the query but carries status delete, so neither list may show it.
        store().insertMemo(memo("买菜", "blue", 4000, "delete"));
        ActivityMain main = launch();
        menu(main, R.id.action_search);
        ActivitySearch search = next(main, ActivitySearch.class);

        type(search, R.id.editString, "买");
        // Newest first: time 3000 before 1000, with 开会 left out as it lacks the query.
        assertEquals(Arrays.asList("买牛奶", "买面包"), listed(search));

        cards(search).get(1).performClick();
        ActivityMemoEdit edit = next(search, ActivityMemoEdit.class);
        type(edit, R.id.edt_content, "买全麦面包");
        edit.findViewById(R.id.rlyt_btnAction).performClick();
        back(edit, search);
        // The edited memo now has the newest edit time and moves to the top.
        assertEquals(Arrays.asList("买全麦面包", "买牛奶"), listed(search));

        search.onBackPressed();
        back(search, main);
        assertEquals(Arrays.asList("买全麦面包", "买牛奶", "开会"), listed(main));
    }

    /**
     * Opens the card, deletes from the menu, confirms and waits to be back on the main screen; the
     * -1 equals DialogInterface.BUTTON_POSITIVE.
     */
    private static void delete(ActivityMain main, int card) throws Exception {
        cards(main).get(card).performClick();
        ActivityMemoEdit edit = next(main, ActivityMemoEdit.class);
        menu(edit, R.id.action_delete);
        confirm(-1);
        back(edit, main);
    }

    /**
     * Resolves a colour resource to the ARGB value that ColorDrawable.getColor() returns.
     */
    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
