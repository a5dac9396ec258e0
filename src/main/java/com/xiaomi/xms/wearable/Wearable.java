/*
 * Hands out the node, message and auth APIs. Each call makes a new API object, but all of them
 * reach the service through WearableClient.get, which keeps one client per application context.
 */
package com.xiaomi.xms.wearable;

import android.content.Context;

import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.message.MessageApi;
import com.xiaomi.xms.wearable.node.NodeApi;

/**
 * Entry point of the SDK. Every API shares the application's one WearableClient.
 */
public final class Wearable {
    private Wearable() {
    }

    public static NodeApi getNodeApi(Context context) {
        return new NodeApi(context);
    }

    public static MessageApi getMessageApi(Context context) {
        return new MessageApi(context);
    }

    public static AuthApi getAuthApi(Context context) {
        return new AuthApi(context);
    }
}
