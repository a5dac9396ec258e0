package com.xiaomi.xms.wearable.exception;

import com.xiaomi.xms.wearable.Status;

public final class ExceptionUtil {
    private ExceptionUtil() {
    }

    /**
     * The failure a status reports, or null for a missing or successful status or one without a
     * message, where callers use their own message.
     */
    public static Exception convertStatusToException(Status status) {
        if (status == null || status.isSuccess() || status.getMessage() == null) {
            return null;
        }
        return new Exception(status.getMessage());
    }
}
