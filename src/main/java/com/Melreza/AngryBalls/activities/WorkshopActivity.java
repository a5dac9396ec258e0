/*
 * Lists workshop levels in a two-column grid, with search, category and sort controls, previous
 * and next page buttons, and pull-to-refresh. loadLevels reads searchQuery, sortOrder and
 * paging.page at the moment it is called and sends one of two API requests for 12 levels; the
 * response goes through ResponseCallback to WorkshopCallbacks. The levels list is shared with
 * LevelListAdapter. The buttons, spinners and refresh gesture report to
 * WorkshopPagingClickListener, WorkshopSortListener and WorkshopCallbacks, each built with this
 * activity.
 */
package com.Melreza.AngryBalls.activities;

import paging.PagingState;

import handlers.ModeItemClickListener;

import app.adapter.LevelListAdapter;
import app.task.LevelRepository;
import app.ui.ResponseCallback;
import app.ui.listeners.WorkshopCallbacks;
import app.ui.listeners.WorkshopPagingClickListener;
import app.ui.listeners.WorkshopSortListener;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Melreza.AngryBalls.R;

import base.ActivityHost;

import java.util.ArrayList;

// 作品库界面
public class WorkshopActivity extends ActivityHost {
    
    public static final int NONE = 0;
    
    // 核心组件
    public GridView levelGrid;
    public SwipeRefreshLayout refreshLayout;
    
    // 数据管理
    public final ArrayList levels = new ArrayList<>();
    public LevelListAdapter levelAdapter;
    public LevelRepository repository;
    public PagingState paging;
    
    // 其他组件
    public EditText searchInput;
    public Button searchButton;
    public Spinner categorySpinner;
    public Spinner sortSpinner;
    public Button prevPageButton;
    public Button nextPageButton;
    public TextView pageLabel;
    
    // 查询参数
    public String searchQuery = "";
    /**
     * Sent as the sort parameter whenever no search query is set.
     */
    public String sortOrder = "newest";
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop);
        
        // 初始化UI组件 
        levelGrid = findViewById(R.id.gridview_levels);
        refreshLayout = findViewById(R.id.swipe_refresh);
        searchInput = findViewById(R.id.search_input);
        searchButton = findViewById(R.id.btn_search);
        categorySpinner = findViewById(R.id.category_spinner);
        sortSpinner = findViewById(R.id.sort_spinner);
        prevPageButton = findViewById(R.id.btn_prev_page);
        nextPageButton = findViewById(R.id.btn_next_page);
        pageLabel = findViewById(R.id.page_label);
        
        // 初始化下拉框
        initializeSpinners();
        
        // 配置网格布局
        levelGrid.setNumColumns(2); // 每行显示2个关卡
        levelGrid.setDrawingCacheEnabled(true);
        levelGrid.setDrawingCacheQuality(GridView.DRAWING_CACHE_QUALITY_HIGH);
        // These spacing and padding values are in pixels, not dp.
        levelGrid.setVerticalSpacing(24); // 垂直间距
        levelGrid.setHorizontalSpacing(24); // 水平间距
        levelGrid.setPadding(16, 16, 16, 16); // 添加内边距
        
        // 初始化适配器
        levelAdapter = new LevelListAdapter(this, levels, this);
        levelGrid.setAdapter(levelAdapter);
        
        // 初始化数据仓库
        repository = new LevelRepository(1);
        // paging must exist and refreshLayout must be bound before loadLevels runs, since it reads
        // paging.page and calls setRefreshing. The first request therefore asks for page 1.
        paging = new PagingState();
        paging.page = 1;
        paging.total = 0;
        
        // 首次加载数据
        loadLevels();
        
        // 设置事件监听器
        levelGrid.setOnItemClickListener(new ModeItemClickListener(4, this));
        
        searchButton.setOnClickListener(new WorkshopPagingClickListener(this, 0));
        
        // A Spinner usually reports its initial selection once it is laid out, so these listeners
        // can fire without the user touching them.
        categorySpinner.setOnItemSelectedListener(new WorkshopSortListener(this, 0));
        
        sortSpinner.setOnItemSelectedListener(new WorkshopSortListener(this, 1));
        
        prevPageButton.setOnClickListener(new WorkshopPagingClickListener(this, 1));
        
        nextPageButton.setOnClickListener(new WorkshopPagingClickListener(this, 2));
        
        // 下拉刷新逻辑
        refreshLayout.setOnRefreshListener(new WorkshopCallbacks(this, 0));
    }
    
    // 初始化下拉菜单
    private void initializeSpinners() {
        // 类别下拉框
        ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(
                this, R.array.category_options, android.R.layout.simple_spinner_item);
        // Both spinners take their entries from string-array resources.
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        
        // 排序下拉框
        ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(
                this, R.array.sort_options, android.R.layout.simple_spinner_item);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sortAdapter);
    }
    
    // 加载关卡数据
    public final void loadLevels() {
        // The refresh indicator is turned on before either request is sent.
        refreshLayout.setRefreshing(true);
        
        // 根据搜索条件决定查询方式
        if (!searchQuery.isEmpty()) {
            repository.request("http://app.workshop.example/angrybird/workshop/api.php?action=searchLevels&query="
                    + Uri.encode(searchQuery) + "&limit=12&page=" + paging.page,
                    new ResponseCallback(repository, new WorkshopCallbacks(this, 1), 21, false));
        } else {
            // sortOrder is appended without encoding. With the defaults this asks for
            // ...getRecentLevels&limit=12&sort=newest&page=1, and the callback is built with 20
            // instead of 21.
            repository.request("http://app.workshop.example/angrybird/workshop/api.php?action=getRecentLevels&limit=12&sort="
                    + sortOrder + "&page=" + paging.page,
                    new ResponseCallback(repository, new WorkshopCallbacks(this, 2), 20, false));
        }
    }
}
