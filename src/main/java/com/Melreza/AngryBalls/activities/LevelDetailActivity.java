/*
 * Shows one workshop level. It reads the level ID from the launching intent, binds the detail
 * views and buttons, adds a drawing view to a container, attaches click handlers and requests the
 * level from the workshop API. onCreate runs its helpers in a fixed order: initializeViews must
 * come first, because setupLevelCanvas needs canvasContainer and setClickListeners needs
 * sendButton and actionButton. The response goes through ResponseCallback to a
 * LevelDetailPresenter built with this activity and 1.
 */
package com.Melreza.AngryBalls.activities;

import app.task.LevelRepository;
import app.ui.ResponseCallback;
import app.ui.listeners.LevelDetailClickListener;
import app.ui.listeners.LevelDetailPresenter;
import app.level.Level;

import canvas.LevelCanvasView;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.ActivityHost;

/**
 * 关卡详情页面
 */
public class LevelDetailActivity extends ActivityHost {
    
    public static final int NONE = 0;
    
    // UI组件
    public TextView titleText;
    public TextView authorText;
    public TextView difficultyText;
    public TextView scoreText;
    public TextView dateText;
    public TextView idText;
    public TextView ratingText;
    public TextView playsText;
    public TextView likesText;
    public TextView sizeText;
    public TextView createdText;
    public TextView descriptionText;
    public TextView tagsText;
    public Button sendButton;
    public Button actionButton;
    
    public FrameLayout canvasContainer;
    
    // 数据仓库
    public LevelRepository repository;
    public LevelCanvasView levelView;
    
    // 当前关卡数据
    public int levelId;
    public Level level;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout is given as a raw resource ID rather than an R constant.
        setContentView(2131492895);
        
        // 获取传递的关卡ID
        levelId = getIntent().getIntExtra("LEVEL_ID", -1);
        
        // -1 is the default when the LEVEL_ID extra is absent. Returning right after finish leaves
        // the repository, views and canvas unset.
        if (levelId == -1) {
            Toast.makeText(this, "无效的关卡ID", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        // 初始化数据仓库
        repository = new LevelRepository(1);
        
        // 初始化UI组件
        initializeViews();
        
        // 设置关卡画布
        setupLevelCanvas();
        
        // 添加点击事件
        setClickListeners();
        
        // 加载关卡数据
        loadLevelData();
    }

    /**
     * 初始化视图组件
     */
    private void initializeViews() {
        // All views are found by raw IDs, and findViewById returns null for an ID that is not in
        // the layout. Only sendButton, actionButton, canvasContainer and the back button are
        // null-checked afterwards.
        titleText = findViewById(2131296409);
        authorText = findViewById(2131296402);
        difficultyText = findViewById(2131296398);
        scoreText = findViewById(2131296407);
        dateText = findViewById(2131296397);
        idText = findViewById(2131296396);
        ratingText = findViewById(2131296399);
        playsText = findViewById(2131296394);
        likesText = findViewById(2131296406);
        sizeText = findViewById(2131296404);
        createdText = findViewById(2131296408);
        descriptionText = findViewById(2131296739);
        tagsText = findViewById(2131296743);
        sendButton = findViewById(2131296503);
        actionButton = findViewById(2131296615);
        
        // 画布容器
        canvasContainer = findViewById(2131296495);
        
        // 设置按钮文本
        if (sendButton != null) {
            // Replaces whatever text the layout gives the button.
            sendButton.setText("发送到手表");
        }
    }

    /**
     * 设置关卡画布
     */
    private void setupLevelCanvas() {
        // 创建画布视图
        LevelCanvasView view = new LevelCanvasView(this);
        
        // 初始化画笔
        view.redPaint = new Paint();
        // Each paint is assigned straight into a public field of the view before the view is added
        // to the container.
        view.redPaint.setColor(Color.RED);
        view.redPaint.setStyle(Paint.Style.FILL);
        view.redPaint.setAntiAlias(true);
        
        view.greenPaint = new Paint();
        view.greenPaint.setColor(Color.GREEN);
        view.greenPaint.setStyle(Paint.Style.FILL);
        view.greenPaint.setAntiAlias(true);
        
        view.brownPaint = new Paint();
        // rgb(139, 69, 19) is a saddle brown, reused by the stroke paint and the translucent paint
        // below.
        view.brownPaint.setColor(Color.rgb(139, 69, 19));
        view.brownPaint.setStyle(Paint.Style.FILL);
        view.brownPaint.setAntiAlias(true);
        
        view.grayPaint = new Paint();
        view.grayPaint.setColor(Color.GRAY);
        view.grayPaint.setStyle(Paint.Style.FILL);
        view.grayPaint.setAntiAlias(true);
        
        view.lightBluePaint = new Paint();
        view.lightBluePaint.setColor(Color.rgb(173, 216, 230));
        view.lightBluePaint.setStyle(Paint.Style.FILL);
        view.lightBluePaint.setAntiAlias(true);
        
        view.brownStrokePaint = new Paint();
        view.brownStrokePaint.setColor(Color.rgb(139, 69, 19));
        view.brownStrokePaint.setStyle(Paint.Style.FILL);
        view.brownStrokePaint.setStrokeWidth(5.0F);
        view.brownStrokePaint.setAntiAlias(true);
        
        view.transparentPaint = new Paint();
        // Fully transparent and not anti-aliased, so shapes drawn with it leave nothing visible.
        view.transparentPaint.setColor(Color.TRANSPARENT);
        view.transparentPaint.setStyle(Paint.Style.FILL);
        
        view.translucentBrownPaint = new Paint();
        view.translucentBrownPaint.setColor(Color.rgb(139, 69, 19));
        view.translucentBrownPaint.setStyle(Paint.Style.FILL);
        // setAlpha must follow setColor, because setColor replaces the alpha with the colour's
        // own, here 255. An alpha of 100 out of 255 gives about 39% opacity.
        view.translucentBrownPaint.setAlpha(100);
        
        // The view is kept in levelView even when there is no container to add it to.
        levelView = view;
        
        // 添加到容器
        if (canvasContainer != null) {
            canvasContainer.addView(view);
        }
    }
    
    /**
     * 设置点击监听器
     */
    private void setClickListeners() {
        // 返回按钮
        View btnBack = findViewById(2131296337);
        if (btnBack != null) {
            // The same listener class is built with 0, 1 or 2 for the back, send and action
            // buttons.
            btnBack.setOnClickListener(new LevelDetailClickListener(this, 0));
        }
        
        // 发送按钮 - 发送到手表
        if (sendButton != null) {
            sendButton.setOnClickListener(new LevelDetailClickListener(this, 1));
        }
        
        // 操作按钮
        if (actionButton != null) {
            actionButton.setOnClickListener(new LevelDetailClickListener(this, 2));
        }
    }

    /**
     * 加载关卡数据
     */
    private void loadLevelData() {
        LevelRepository repository = this.repository;
        int levelId = this.levelId;
        LevelDetailPresenter presenter = new LevelDetailPresenter(this, 1);
        // The level ID is appended as a plain integer; for example, 42 gives
        // ...getLevelById&id=42. The callback also receives the repository, 22 and false.
        repository.request("http://app.workshop.example/angrybird/workshop/api.php?action=getLevelById&id=" + levelId,
                new ResponseCallback(repository, presenter, 22, false));
    }
}
