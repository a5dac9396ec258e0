package com.xiaomi.xms.wearable;

import android.content.Context;

/**
 * Base of the public APIs: each works through the application's WearableClient.
 */
public class e_2 {
    public final WearableClient apiClient;

    public e_2(Context context) {
        apiClient = WearableClient.get(context);
    }
}
