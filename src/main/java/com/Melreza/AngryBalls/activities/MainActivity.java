/*
 * Phone-side entry screen that forwards a level to a connected watch as a message; the level
 * arrives as a JSON string in the LEVEL_JSON intent extra. handleIntent runs for the launch intent
 * and, via onNewIntent, for each later one. It skips a level identical to the last one kept in
 * lastLevelJson, and sends only when nodeId is non-empty; otherwise it looks for the watch again.
 * Node lookup, send results and incoming messages all go to WearCallback, built with this activity
 * and a different number each time. nodeId is the connection marker read by handleIntent,
 * onResume, onDestroy, sendLevel, verifyDevicePermission and registerMessageListener.
 */
package com.Melreza.AngryBalls.activities;

import handlers.ModeListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.Melreza.AngryBalls.R;
import com.xiaomi.xms.wearable.Wearable;
import com.xiaomi.xms.wearable.WearableClient;
import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.message.MessageApi;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.node.NodeApi;

import base.ActivityHost;

import app.ui.listeners.MainActivityClickListener;
import app.ui.listeners.WearCallback;
import app.ui.listeners.WearPermissionChecker;

import callbacks.TaskCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActivityHost {
    
    public NodeApi nodeApi;
    public MessageApi messageApi;
    /**
     * handleIntent treats null or empty as not connected, while sendLevel and onResume test only
     * for null.
     */
    public String nodeId;
    public Node connectedNode;
    public JSONObject lastLevelJson = null; // 缓存上一次接收的关卡数据

    public static final int NONE = 0;

    // 防止重复处理标志
    public boolean isProcessing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // 初始化小米穿戴API
        nodeApi = Wearable.getNodeApi(this);
        messageApi = Wearable.getMessageApi(this);
        
        // 检查设备连接
        findConnectedNode();
        
        // 设置按钮点击事件
        Button btnWorkshop = findViewById(R.id.btn_workshop);
        btnWorkshop.setOnClickListener(new MainActivityClickListener(this, 0));
        
        Button btnGallery = findViewById(R.id.btn_gallery);
        btnGallery.setOnClickListener(new MainActivityClickListener(this, 1));
        
        // 添加排行榜按钮点击事件
        Button btnLeaderboard = findViewById(R.id.btn_leaderboard);
        // Only the leaderboard button is null-checked; the workshop and gallery buttons must exist
        // in the layout.
        if (btnLeaderboard != null) {
            btnLeaderboard.setOnClickListener(new MainActivityClickListener(this, 2));
        }
        
        // 处理传入的关卡数据
        handleIntent(getIntent());
    }
    
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }
    
    public final void handleIntent(Intent intent) {
        // isProcessing blocks re-entry and is cleared in finally, so it is also reset after the
        // duplicate return or a parse error.
        if (intent != null && !isProcessing) {
            isProcessing = true;
            
            try {
                if (intent.hasExtra("LEVEL_JSON")) {
                    String levelJsonStr = intent.getStringExtra("LEVEL_JSON");
                    // A malformed string throws JSONException, which the catch turns into a log
                    // entry and a toast.
                    JSONObject levelJson = new JSONObject(levelJsonStr);
                    Log.d("MainActivity", "收到关卡数据: " + levelJson.toString());
                    
                    // 防止重复发送相同数据
                    if (lastLevelJson != null && levelJson.toString().equals(lastLevelJson.toString())) {
                        Log.d("MainActivity", "收到重复数据，忽略");
                        return;
                    }
                    
                    // 保存新数据
                    lastLevelJson = levelJson;
                    
                    // 如果已经连接到设备，直接发送；否则重新查找设备
                    if (nodeId != null && !nodeId.isEmpty()) {
                        sendLevel(lastLevelJson);
                    } else {
                        Toast.makeText(this, "设备未连接，请先连接手表", Toast.LENGTH_SHORT).show();
                        // The lookup is asynchronous, so this call returns without sending the
                        // level.
                        findConnectedNode(); // 尝试重新查找设备
                    }
                }
            } catch (JSONException e) {
                Log.e("MainActivity", "解析JSON数据失败: " + e.getMessage());
                Toast.makeText(this, "数据格式错误", Toast.LENGTH_SHORT).show();
            } finally {
                isProcessing = false;
            }
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        
        // 重新检查设备连接
        if (nodeId == null) {
            findConnectedNode();
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 移除主页面仍注册着的消息监听器 (排行榜的除外), 重建的页面才能再注册
        if (nodeId != null && WearableClient.get(this).messageListener instanceof WearCallback) {
            messageApi.removeListener(nodeId).addOnSuccessListener(new TaskCallback(8)).addOnFailureListener(new TaskCallback(4));
        }
    }
    
    // 查找已连接的手表
    public final void findConnectedNode() {
        if (nodeApi == null) {
            nodeApi = Wearable.getNodeApi(MainActivity.this);
        }
        
        // Success goes to WearCallback built with 3, and failure to one built with 4.
        nodeApi.getConnectedNodes().addOnSuccessListener(new WearCallback(this, 3)).addOnFailureListener(new WearCallback(this, 4));
    }
    
    public final void sendLevel(JSONObject level) {
        // An empty nodeId passes this check.
        if (nodeId == null || level == null) {
            Toast.makeText(this, "设备未连接或关卡数据为空", Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = level.toString().getBytes();
            
            // 发送数据到手表
            messageApi.sendMessage(nodeId, data)
                .addOnSuccessListener(new WearCallback(this, 5))
                .addOnFailureListener(new WearCallback(this, 6));
                
        } catch (Exception e) {
            Log.e("MainActivity", "准备数据时出错: " + e.getMessage());
            Toast.makeText(this, "准备数据时出错: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    
    // 权限回调处理
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // Only results for request code 1001 are handled here.
        if (requestCode == 1001) {
            // An empty result array, as when the request is cancelled, counts as denied; only the
            // first permission is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，验证设备权限
                verifyDevicePermission();
            } else {
                // 权限被拒绝
                Toast.makeText(this, "需要蓝牙权限来连接手表", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    // 验证设备权限
    public final void verifyDevicePermission() {
        if (nodeId != null && !nodeId.isEmpty()) {
            AuthApi authApi = Wearable.getAuthApi(this);
            // On success, WearPermissionChecker receives this activity, the same AuthApi and
            // nodeId; failures go to ModeListener built with 7.
            authApi.checkPermission(nodeId, Permission.DEVICE_MANAGER)
                .addOnSuccessListener(new WearPermissionChecker(this, authApi, nodeId))
                .addOnFailureListener(new ModeListener(7));
        }
    }
    
    // 消息监听器
    public WearCallback messageListener;
    
    // 注册消息监听器
    public final void registerMessageListener() {
        // The listener is kept in a field and registered under nodeId, so nodeId must be set
        // before this is called.
        messageListener = new WearCallback(this, 2);
        
        messageApi.addListener(nodeId, messageListener)
            .addOnSuccessListener(new ModeListener(5))
            .addOnFailureListener(new ModeListener(6));
    }
}
