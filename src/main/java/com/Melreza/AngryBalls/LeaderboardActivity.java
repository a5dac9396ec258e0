/*
 * Styles the status and navigation bars for the current dark-mode setting, inflates a layout found
 * by name, and starts talking to a connected wearable through the Xiaomi node and message APIs.
 * onCreate asks for the connected nodes asynchronously and passes success or failure to
 * NodeConnectionListener, built with this activity and 0 or 1; it also wires the send button to
 * ModeClickListener. registerListener needs onCreate to have set messageApi, and it registers
 * under whatever messagePath holds at that moment. onDestroy removes that same path, but only when
 * messagePath is non-null.
 */
package com.Melreza.AngryBalls;

import compat.ViewTagHelper;

import handlers.ModeClickListener;
import handlers.ModeListener;

import app.activity.BackSpec;
import app.activity.DarkThemeChecker;
import systembar.SystemBarStyler;
import systembar.SystemBarStylerApi29;
import systembar.SystemBarStylerLegacy;
import systembar.SystemBarValues;
import callback.ValueProvider;
import app.wear.NodeConnectionListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.xiaomi.xms.wearable.Wearable;
import com.xiaomi.xms.wearable.message.MessageApi;
import com.xiaomi.xms.wearable.node.NodeApi;

import base.ActivityHost;

import org.json.JSONObject;

public class LeaderboardActivity extends ActivityHost {
    public static final int NONE = 0;

    public String messagePath;
    public NodeApi nodeApi;
    public MessageApi messageApi;
    public JSONObject levelData = null;

    // 注册消息监听器
    public static void registerListener(LeaderboardActivity activity) {
        // The listener gets the activity and the value 2. The registration task reports to
        // ModeListener, built with 2 on success and 3 on failure.
        NodeConnectionListener listener = new NodeConnectionListener(activity, 2);
        activity.messageApi.addListener(activity.messagePath, listener)
            .addOnSuccessListener(new ModeListener(2))
            .addOnFailureListener(new ModeListener(3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置系统栏样式
        ValueProvider darkModeDetector = DarkThemeChecker.INSTANCE;
        BackSpec statusBarStyle = new BackSpec(0, 0, darkModeDetector);
        BackSpec navigationBarStyle = new BackSpec(SystemBarValues.lightScrim, SystemBarValues.darkScrim, darkModeDetector);
        View decorView = getWindow().getDecorView();
        // Both flags come from the same detector and the same resources, so they are always equal.
        boolean statusDarkMode = (Boolean) darkModeDetector.provide(decorView.getResources());
        boolean navigationDarkMode = (Boolean) darkModeDetector.provide(decorView.getResources());
        // API 29 and later use SystemBarStylerApi29; older releases use the legacy styler.
        SystemBarStyler styler = Build.VERSION.SDK_INT >= 29 ? new SystemBarStylerApi29() : new SystemBarStylerLegacy();
        styler.style(statusBarStyle, navigationBarStyle, getWindow(), decorView, statusDarkMode, navigationDarkMode);
        
        // 获取识别后的布局资源 ID
        int layoutId = getResources().getIdentifier("activity_leaderboard", "layout", getPackageName());
        // The layout ID is looked up by name at run time; getIdentifier returns 0 when no such
        // resource exists.
        setContentView(layoutId);
        
        // 初始化小米穿戴API
        nodeApi = Wearable.getNodeApi(this);
        messageApi = Wearable.getMessageApi(this);
        
        // 设置边距调整
        int mainId = getResources().getIdentifier("main", "id", getPackageName());
        View mainView = findViewById(mainId);
        
        ViewTagHelper.applyInsetsListener(mainView, new ModeListener(1));
        
        // 检查可用的连接设备
        if (nodeApi == null) {
            nodeApi = Wearable.getNodeApi(this);
        }
        // The lookup is asynchronous, so onCreate returns before either listener runs.
        nodeApi.getConnectedNodes()
            .addOnSuccessListener(new NodeConnectionListener(this, 0))
            .addOnFailureListener(new NodeConnectionListener(this, 1));
        
        // 设置发送消息按钮点击事件
        int btnSendMessageId = getResources().getIdentifier("btn_send_message", "id", getPackageName());
        Button sendButton = findViewById(btnSendMessageId);
        sendButton.setOnClickListener(new ModeClickListener(4, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 移除消息监听器, 重建的页面才能再注册
        if (messagePath != null) {
            messageApi.removeListener(messagePath);
        }
    }
}
