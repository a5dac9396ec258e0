package com.xiaomi.xms.wearable;

import java.lang.reflect.Method;

/**
 * A service call made while the service was still binding; WearableServiceConnection replays it once connected.
 */
public final class PendingCall {
    public final Method method;
    public final Object[] args;

    public PendingCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }
}
