/*
 * Shows one community level's details, chosen by the integer LEVEL_ID intent extra. onCreate
 * rejects a missing id with a toast and closes the activity. Otherwise it binds the text fields
 * and buttons, builds a ChartView with four configured paints and adds it to the chart container.
 * It then wires the back, send and download buttons and finally requests the level by id, passing
 * the response to a LevelDownloadCallback with code 1. The fields are public, and the listeners
 * and callback all receive this activity.
 */
package com.jaldezo.watch.arcaneArray;

import app.ui.ResponseCallback;

import app.listener.LevelDetailClickListener;
import app.listener.LevelDownloadCallback;

import app.level.LevelInfo;

import app.task.LevelRepository;

import chart.ChartView;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.ActivityHost;

public class LevelDetailActivity extends ActivityHost {
    public RelativeLayout chartLayout;
    public ChartView chartView;
    public TextView dateText;
    public TextView difficultyText;
    public Button downloadButton;
    public TextView idText;
    public LevelRepository httpClient;
    public TextView likesText;
    public int levelId;
    public TextView playsText;
    public TextView ratingText;
    public TextView ratioText;
    public LevelInfo resultHolder;
    public TextView sizeText;
    public Button sendToWatchButton;
    public TextView authorText;
    public TextView timeText;
    public TextView titleText;
    public TextView dislikesText;
    public TextView tagsText;

    @Override // base.ActivityHost
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 加载布局
        setContentView(R.layout.activity_level_detail);
        
        // getIntExtra returns the -1 default when the extra is absent, so an id of -1 is rejected
        // even when it is passed explicitly.
        levelId = getIntent().getIntExtra("LEVEL_ID", -1);
        if (this.levelId == -1) {
            Toast.makeText(this, "无效的关卡ID", Toast.LENGTH_SHORT).show();
            // The return is required because finish only schedules closing; without it the rest of
            // onCreate would run for an invalid level.
            finish();
            return;
        }
        
        // The repository is created only after the id check, so a rejected launch makes no
        // request.
        httpClient = new LevelRepository(0);
        
        titleText = findViewById(R.id.level_name);
        authorText = findViewById(R.id.level_author);
        ratingText = findViewById(R.id.value_rating);
        playsText = findViewById(R.id.level_plays);
        likesText = findViewById(R.id.value_likes);
        dislikesText = findViewById(R.id.value_dislikes);
        sizeText = findViewById(R.id.value_size);
        dateText = findViewById(R.id.value_date);
        difficultyText = findViewById(R.id.value_difficulty);
        ratioText = findViewById(R.id.value_ratio);
        idText = findViewById(R.id.value_id);
        timeText = findViewById(R.id.level_time);
        tagsText = findViewById(R.id.value_tags);
        sendToWatchButton = findViewById(R.id.button_send_watch);
        downloadButton = findViewById(R.id.button_download);
        chartLayout = findViewById(R.id.chart_container);
        
        // Setting the label in code overrides whatever text the layout gives this button.
        sendToWatchButton.setText("发送到手表");
        
        // 创建图表视图并添加到图表容器
        chartView = new ChartView(this);
        // ChartView's paints are assigned directly here: the line and point paints use orange
        // shades, the highlight is white with 0x88 alpha, and the outline is a 2px white stroke.
        chartView.linePaint = new Paint();
        chartView.linePaint.setColor(Color.parseColor("#ff9933"));
        chartView.linePaint.setStrokeWidth(4.0F);
        chartView.linePaint.setStyle(Paint.Style.STROKE);
        chartView.linePaint.setAntiAlias(true);
        chartView.pointPaint = new Paint();
        chartView.pointPaint.setColor(Color.parseColor("#ff6600"));
        chartView.pointPaint.setStyle(Paint.Style.FILL);
        chartView.pointPaint.setAntiAlias(true);
        chartView.highlightPaint = new Paint();
        chartView.highlightPaint.setColor(Color.parseColor("#88ffffff"));
        chartView.highlightPaint.setStyle(Paint.Style.FILL);
        chartView.highlightPaint.setAntiAlias(true);
        chartView.outlinePaint = new Paint();
        chartView.outlinePaint.setColor(Color.WHITE);
        chartView.outlinePaint.setStyle(Paint.Style.STROKE);
        chartView.outlinePaint.setStrokeWidth(2.0F);
        chartView.outlinePaint.setAntiAlias(true);
        // The chart is added to the container with its paints ready, before any level data has
        // been requested.
        chartLayout.addView(chartView);
        
        // 设置按钮点击事件
        findViewById(R.id.back_button).setOnClickListener(new LevelDetailClickListener(this, 0));
        // LevelDetailClickListener codes are 0 for the back button, 1 for send-to-watch and 2 for
        // download.
        sendToWatchButton.setOnClickListener(new LevelDetailClickListener(this, 1));
        downloadButton.setOnClickListener(new LevelDetailClickListener(this, 2));
        
        // 加载关卡详情
        httpClient.fetch("https://app.levels.example/arcaneArray/workshop/api.php?action=getLevelById&id=" + levelId,
                new ResponseCallback(httpClient, new LevelDownloadCallback(this, 1), 11, false));
    }
}
