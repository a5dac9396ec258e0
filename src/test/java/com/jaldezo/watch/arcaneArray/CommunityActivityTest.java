/*
 * Exercises CommunityActivity's paged level list against WebApiServer, covering paging, difficulty
 * filtering, sorting, searching, opening a level and a refresh error. The shows helper waits until
 * the page label, the stopped refresh, the list size and the first id all match, then compares the
 * full id order. Page 1 holds 12 levels and page 2 holds 3, and next stops at the last page.
 * Choosing a difficulty or sort reloads from page 1, and a click on a grid item opens
 * LevelDetailActivity with that level's id.
 */
package com.jaldezo.watch.arcaneArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.level.LevelInfo;
import app.task.Settle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.web.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    private CommunityActivity a;

    /**
     * The size and first id are also waited for, because the label can change before the list is
     * replaced.
     */
    private void shows(String page, Integer... ids) throws Exception {
        Settle.until(() -> page.equals(a.pageText.getText().toString()) && !a.refreshLayout.isRefreshing()
                && a.levels.size() == ids.length && ((LevelInfo) a.levels.get(0)).levelId == ids[0]);
        List<Integer> shown = new ArrayList<>();
        for (Object level : a.levels) {
            shown.add(((LevelInfo) level).levelId);
        }
        // List.of on the Integer[] varargs gives a list of the ids themselves, in order.
        assertEquals(List.of(ids), shown);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesFiltersSortsSearchesAndOpensALevel() throws Exception {
        WebApiServer.start();
        a = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        shows("第 1 / 2 页", 7, 2, 14, 9, 4, 11, 6, 1, 13, 8, 15, 3);
        // The first row is level 7, with its difficulty shown as stars, its download count and its
        // background colour.
        View row = a.levelAdapter.getView(0, null, a.levelGrid);
        assertEquals("寒冰长廊", text(row, R.id.tvLevelName));
        assertEquals("★", text(row, R.id.tvLevelDescription));
        assertEquals("作者: Lily", text(row, R.id.tvAuthor));
        assertEquals("下载: 22", text(row, R.id.tvStats));
        assertEquals(Color.parseColor("#5a3b27"), ((ColorDrawable) row.findViewById(R.id.levelBackground).getBackground()).getColor());

        a.nextPageButton.performClick();
        shows("第 2 / 2 页", 10, 5, 12);
        // On the last page, next leaves the page at 2 without a reload.
        a.nextPageButton.performClick();
        assertEquals(2, a.levelQuery.page);
        a.prevPageButton.performClick();
        shows("第 1 / 2 页", 7, 2, 14, 9, 4, 11, 6, 1, 13, 8, 15, 3);

        a.nextPageButton.performClick();
        shows("第 2 / 2 页", 10, 5, 12);
        // Difficulty position 2 is chosen while on page 2, and the list returns to a single page
        // of four levels.
        a.difficultySpinner.getOnItemSelectedListener().onItemSelected(a.difficultySpinner, null, 2, 2);
        shows("第 1 / 1 页", 2, 3, 10, 5);
        // Sort position 1 reorders the same four levels.
        a.sortSpinner.getOnItemSelectedListener().onItemSelected(a.sortSpinner, null, 1, 1);
        shows("第 1 / 1 页", 5, 2, 3, 10);

        a.searchInput.setText("廊");
        a.searchButton.performClick();
        // The results include level 7, which the difficulty filter had left out, so the search is
        // not narrowed by that filter.
        shows("第 1 / 1 页", 7, 8);
        // Position 1 is level 8, which becomes the LEVEL_ID of the started intent.
        a.levelGrid.performItemClick(null, 1, 8);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(LevelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(8, detail.getIntExtra("LEVEL_ID", -1));

        WebApiServer.failNext(500);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.refreshLayout, "mListener")).onRefresh();
        Settle.toast("服务器响应错误，状态码: 500");
        assertFalse(a.refreshLayout.isRefreshing());
    }
}
