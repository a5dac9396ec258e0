package com.xiaomi.xms.wearable;

import android.content.Context;

/**
 * Base of the public APIs: each works through the application's WearableClient.
 */
public class BaseApi {
    public final WearableClient apiClient;

    public BaseApi(Context context) {
        apiClient = WearableClient.get(context);
    }
}
