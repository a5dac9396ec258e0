/*
 * Shows community levels in a two-column grid, filtered by a search keyword, sort order,
 * difficulty and page number held in this activity's fields. onCreate binds the views and fills
 * both spinners from array resources. It creates the adapter over the shared levels list, starts
 * paging at page 1 and requests the first page, and only then attaches the listeners. The search,
 * sort, difficulty, paging and refresh listeners each receive this activity plus an integer code
 * that selects their role. reloadLevels turns the current fields into one of two request URLs and
 * hands the response to a CommunityActivityCallback with its own code.
 */
package com.jaldezo.watch.arcaneArray;

import app.ui.ResponseCallback;

import paging.PagingState;

import grid.GridItemClickListener;

import app.listener.CommunityActivityCallback;
import app.listener.CommunityItemSelectListener;
import app.listener.CommunityPagerListener;

import app.adapter.LevelListAdapter;

import app.task.LevelRepository;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.ActivityHost;

import java.util.ArrayList;

public class CommunityActivity extends ActivityHost {
    public static final int DEFAULT_VALUE;
    public Spinner difficultySpinner;
    public LevelListAdapter levelAdapter;
    public GridView levelGrid;
    public PagingState levelQuery;
    public LevelRepository httpClient;
    public SwipeRefreshLayout refreshLayout;
    public EditText searchInput;
    public Button searchButton;
    public Spinner sortSpinner;
    public Button prevPageButton;
    public Button nextPageButton;
    public TextView pageText;
    /**
     * Passed to LevelListAdapter in onCreate and declared final, so this one list instance stays
     * the one the adapter was built over.
     */
    public final ArrayList levels = new ArrayList<>();
    /**
     * Empty means browse mode; any non-empty keyword makes reloadLevels send a search request that
     * ignores sortOrder, difficulty and page.
     */
    public String searchKeyword = "";
    /**
     * Sent as the difficulty query parameter on browse requests only.
     */
    public int difficulty = 0;
    /**
     * Appended to the URL without encoding, unlike the search keyword, so any value stored here
     * must already be URL-safe.
     */
    public String sortOrder = "newest";

    static {
        DEFAULT_VALUE = 0;
    }

    @Override // base.ActivityHost
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        this.levelGrid = (GridView) findViewById(R.id.level_grid);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        EditText searchInput = (EditText) findViewById(R.id.search_input);
        this.searchInput = searchInput;
        this.searchButton = (Button) findViewById(R.id.search_button);
        this.sortSpinner = (Spinner) findViewById(R.id.sort_spinner);
        this.difficultySpinner = (Spinner) findViewById(R.id.difficulty_spinner);
        this.prevPageButton = (Button) findViewById(R.id.prev_page_button);
        this.nextPageButton = (Button) findViewById(R.id.next_page_button);
        this.pageText = (TextView) findViewById(R.id.page_text);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.sort_options, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.sortSpinner.setAdapter(adapter);
        ArrayAdapter<CharSequence> from = ArrayAdapter.createFromResource(this, R.array.difficulty_options, android.R.layout.simple_spinner_item);
        from.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.difficultySpinner.setAdapter(from);
        // The spacing and padding below are raw pixel values, not dp, so they look smaller on
        // denser screens.
        this.levelGrid.setNumColumns(2);
        this.levelGrid.setDrawingCacheEnabled(true);
        this.levelGrid.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        
        // 设置网格项之间的间距
        this.levelGrid.setVerticalSpacing(24);
        this.levelGrid.setHorizontalSpacing(24);
        
        // 设置GridView的内边距
        this.levelGrid.setPadding(16, 16, 16, 16);
        
        // The adapter is set before the first reloadLevels call, so a response already has a grid
        // and adapter to fill.
        this.levelAdapter = new LevelListAdapter(this, this.levels);
        this.levelGrid.setAdapter(this.levelAdapter);
        LevelRepository repository = new LevelRepository(0);
        this.httpClient = repository;
        PagingState initialState = new PagingState();
        // Pages are 1-based here, and total starts at 0.
        initialState.page = 1;
        initialState.total = 0;
        this.levelQuery = initialState;
        // The first load runs before any listener is attached, and it shows the refresh indicator
        // at once.
        reloadLevels();
        this.levelGrid.setOnItemClickListener(new GridItemClickListener(1, this));
        // CommunityPagerListener codes are 0 for search, 1 for the previous page and 2 for the
        // next page. CommunityItemSelectListener uses 1 for sort and 0 for difficulty.
        this.searchButton.setOnClickListener(new CommunityPagerListener(this, 0));
        this.sortSpinner.setOnItemSelectedListener(new CommunityItemSelectListener(this, 1));
        this.difficultySpinner.setOnItemSelectedListener(new CommunityItemSelectListener(this, 0));
        this.prevPageButton.setOnClickListener(new CommunityPagerListener(this, 1));
        this.nextPageButton.setOnClickListener(new CommunityPagerListener(this, 2));
        this.refreshLayout.setOnRefreshListener(new CommunityActivityCallback(this, 0));
    }

    /**
     * Turns on the refresh indicator, then issues exactly one request: a keyword search when
     * searchKeyword is non-empty, otherwise a browse page of 12 levels. This method never turns
     * the indicator off.
     */
    public final void reloadLevels() {
        this.refreshLayout.setRefreshing(true);
        if (!this.searchKeyword.isEmpty()) {
            LevelRepository repository = this.httpClient;
            // The keyword is percent-encoded by Uri.encode, so "red blue" is sent as "red%20blue".
            // The return below keeps the browse request from also firing.
            repository.fetch("https://app.levels.example/arcaneArray/workshop/api.php?action=searchLevels&keyword="
                    + Uri.encode(this.searchKeyword),
                    new ResponseCallback(repository, new CommunityActivityCallback(this, 1), 10, false));
            return;
        }
        LevelRepository repository = this.httpClient;
        String str = this.sortOrder;
        int i = this.difficulty;
        int page = this.levelQuery.page;
        // With sortOrder "newest", difficulty 0 and page 1, the query ends in
        // limit=12&sort=newest&difficulty=0&page=1.
        repository.fetch("https://app.levels.example/arcaneArray/workshop/api.php?action=getRecentLevels&limit=12&sort=" + str
                + "&difficulty=" + i + "&page=" + page,
                new ResponseCallback(repository, new CommunityActivityCallback(this, 2), 9, false));
    }
}
