package app.activity;

import android.content.Intent;
import android.os.Bundle;

import app.ui.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityResultRegistry {

    public ActivityResultRegistry() {
        this.requestCodeToKey = new HashMap<>();
        this.keyToRequestCode = new HashMap<>();
        this.keyToLastResult = new HashMap<>();
        this.launchedKeys = new ArrayList<>();
        this.keyToCallbacks = new HashMap<>();
        this.pendingResults = new HashMap<>();
        this.pendingResultsBundle = new Bundle();
    }

    /**
     * Returns false only for request codes this registry never handed out. A launched key with a
     * callback is delivered at once. Otherwise the raw code and intent are stored for register to
     * replay.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String key = this.requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        c.b_2 entry = this.keyToCallbacks.get(key);
        if (entry != null) {
            Y.x_2 callback = entry.a;
            if (this.launchedKeys.contains(key)) {
                callback.a(entry.b.b0(resultCode, data));
                this.launchedKeys.remove(key);
                return true;
            }
        }
        // Any older parsed pending result is dropped, so only the newest raw result remains.
        this.pendingResults.remove(key);
        c.a_2 result = new c.a_2(resultCode, data);
        this.pendingResultsBundle.putParcelable(key, result);
        return true;
    }

    public final ResponseCallback register(
            String key,
            E1.d contract,
            Y.x_2 callback) {
        HashMap<String, Integer> keyToRequestCode = this.keyToRequestCode;

        // A key that registers again keeps its first request code.
        if (keyToRequestCode.get(key) == null) {
            // Pick a random request code, offset by 65536, that is not in use yet
            int randomValue = n1.a_2.a.b();
            int intentRequestCode;
            while (true) {
                // For a non-negative random value, the code is at least 65536, above the 16-bit
                // range. The loop retries until the code is unused.
                intentRequestCode = randomValue + 65536;
                if (!this.requestCodeToKey.containsKey(intentRequestCode)) {
                    break;
                }
                randomValue = n1.a_2.a.b();
            }
            this.requestCodeToKey.put(intentRequestCode, key);
            keyToRequestCode.put(key, intentRequestCode);
        }

        // A new registration replaces the callback and contract. A parsed pending result is
        // delivered first, then a raw one through the new contract. Each is removed before
        // delivery, so it fires only once.
        this.keyToCallbacks.put(key, new c.b_2(callback, contract));
        if (this.pendingResults.containsKey(key)) {
            Object pendingResult = this.pendingResults.get(key);
            this.pendingResults.remove(key);
            callback.a(pendingResult);
        }

        c.a_2 pendingParcel = (c.a_2) this.pendingResultsBundle.getParcelable(key);
        if (pendingParcel != null) {
            this.pendingResultsBundle.remove(key);
            callback.a(contract.b0(pendingParcel.a, pendingParcel.b));
        }

        return new ResponseCallback(this, key, 13, false);
    }

    public final HashMap<Integer, String> requestCodeToKey;
    public final HashMap<String, Integer> keyToRequestCode;
    public final HashMap<String, Integer> keyToLastResult;
    public ArrayList<String> launchedKeys;
    public final transient HashMap<String, c.b_2> keyToCallbacks;
    public final HashMap<String, Object> pendingResults;
    public final Bundle pendingResultsBundle;
}
