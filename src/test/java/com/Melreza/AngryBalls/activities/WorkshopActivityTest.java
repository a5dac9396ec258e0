/*
 * Exercises WorkshopActivity's paged level list against WebApiServer; setup opens page 1 of 3, and
 * every wait checks the page label, the first level's id and that refreshing has stopped. The
 * first test covers card contents and the click to LevelDetailActivity, next and previous paging
 * that stops at the last page, search with surrounding spaces trimmed, an empty search that
 * restores the full list, and a sort choice that goes back to page 1. The second test fires the
 * swipe-refresh listener while a server error is queued, then sends a request to an unreachable
 * host to see the network failure toast.
 */
package com.Melreza.AngryBalls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.level.Level;
import app.task.Settle;
import app.ui.ResponseCallback;
import app.ui.listeners.WorkshopCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.web.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class WorkshopActivityTest {
    private WorkshopActivity a;

    @Before
    public void open() throws Exception {
        WebApiServer.start();
        a = Robolectric.buildActivity(WorkshopActivity.class).setup().get();
        onPage(1, 5);
    }

    /**
     * All three conditions are needed because the label can change before the list is replaced or
     * while the spinner still shows. The page and first-id pairs (1, 5), (2, 13) and (3, 14)
     * follow from the server's ordering.
     */
    private void onPage(int page, int firstId) throws Exception {
        Settle.until(() -> ("第 " + page + " / 3 页").equals(a.pageLabel.getText().toString())
                && ((Level) a.levels.get(0)).id == firstId && !a.refreshLayout.isRefreshing());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesSearchesSortsAndOpensALevel() throws Exception {
        // A full page holds 12 levels.
        assertEquals(12, a.levelAdapter.getCount());
        // Position 11 is the last card on page 1 and shows the level with id 1.
        View card = a.levelAdapter.getView(11, null, a.levelGrid);
        assertEquals("晨光草原", text(card, 2131296742));
        assertEquals("作者: 阿杰", text(card, 2131296738));
        assertEquals("小鸟: 2 | 小猪: 2 | 障碍物: 2", text(card, 2131296741));
        // A click on the view with this id inside the card opens the detail screen with that
        // level's id.
        card.findViewById(2131296351).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(LevelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("LEVEL_ID", -1));

        a.nextPageButton.performClick();
        onPage(2, 13);
        a.nextPageButton.performClick();
        // Pages of 12 + 12 + 6 make up the three pages.
        onPage(3, 14);
        assertEquals(6, a.levels.size());
        // At the last page, next stays on page 3; this is checked at once because no request
        // follows.
        a.nextPageButton.performClick();
        assertEquals(3, a.paging.page);
        a.prevPageButton.performClick();
        onPage(2, 13);

        // The spaces around the query are trimmed, and two levels match.
        a.searchInput.setText(" 火山 ");
        a.searchButton.performClick();
        Settle.until(() -> a.levels.size() == 2);
        assertEquals("火山堡垒", ((Level) a.levels.get(0)).name);
        assertEquals("火山之巅", ((Level) a.levels.get(1)).name);
        assertEquals("第 1 / 1 页", a.pageLabel.getText().toString());

        // An empty search drops the filter and reloads from page 1.
        a.searchInput.setText("");
        a.searchButton.performClick();
        onPage(1, 5);
        a.nextPageButton.performClick();
        onPage(2, 13);
        // Sort: positions 0-2 are newest, popular, rating; any other keeps the sort. Page back to 1.
        a.sortSpinner.getOnItemSelectedListener().onItemSelected(a.sortSpinner, null, 1, 1);
        a.sortSpinner.getOnItemSelectedListener().onItemSelected(a.sortSpinner, null, 7, 7);
        assertEquals("popular", a.sortOrder);
        Settle.until(() -> a.paging.page == 1 && !a.refreshLayout.isRefreshing());
        // Each neighbouring pair is compared, so the whole page must be in non-increasing order of
        // downloads.
        for (int i = 1; i < a.levels.size(); i++) {
            assertTrue(((Level) a.levels.get(i - 1)).downloads >= ((Level) a.levels.get(i)).downloads);
        }
    }

    @Test
    public void refreshShowsServerAndNetworkErrors() throws Exception {
        WebApiServer.failNext(500);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.refreshLayout, "mListener")).onRefresh();
        assertTrue(a.refreshLayout.isRefreshing());
        Settle.toast("服务器响应错误，状态码: 500");
        assertFalse(a.refreshLayout.isRefreshing());

        // A request built by hand to a host that cannot be reached makes the callback report a
        // network failure, apart from the activity's paging.
        a.repository.request("http://nowhere.example/api.php",
                new ResponseCallback(a.repository, new WorkshopCallbacks(a, 2), 20, false));
        Settle.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络请求失败: "));
    }
}
