/*
 * Maps string keys to unique request codes and routes returned activity results to the callback
 * and contract registered under each key. onActivityResult turns a code back into a key and
 * delivers at once when the key has a callback and is marked launched. Otherwise it parks the raw
 * result, which the next register call for that key parses and delivers.
 */
package app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import app.random.RandomSource;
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
     * Returns false only for a code that register never assigned, leaving that code to other
     * handling.
     */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        String key = this.requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackAndContract entry = this.keyToCallbacks.get(key);
        if (entry != null) {
            ActivityResultCallback callback = entry.callback;
            if (this.launchedKeys.contains(key)) {
                callback.onActivityResult(entry.contract.parseResult(resultCode, data));
                this.launchedKeys.remove(key);
                return true;
            }
        }
        // Any earlier parsed pending result for this key is dropped, so a later register sees only
        // this newer raw one.
        this.pendingResults.remove(key);
        ActivityResult result = new ActivityResult(resultCode, data);
        this.pendingResultsBundle.putParcelable(key, result);
        return true;
    }

    public final ResponseCallback register(
            String key,
            ActivityResultContract contract,
            ActivityResultCallback callback) {
        HashMap<String, Integer> keyToRequestCode = this.keyToRequestCode;

        // A key keeps its first code, so registering again only swaps the callback and contract.
        if (keyToRequestCode.get(key) == null) {
            // Pick a random request code, offset by 65536, that is not in use yet
            int randomValue = RandomSource.shared.nextBelowLimit();
            int intentRequestCode;
            while (true) {
                // If the source yields 5, the code is 65541; while that code already belongs to a
                // key, a new value is drawn.
                intentRequestCode = randomValue + 65536;
                if (!this.requestCodeToKey.containsKey(intentRequestCode)) {
                    break;
                }
                randomValue = RandomSource.shared.nextBelowLimit();
            }
            this.requestCodeToKey.put(intentRequestCode, key);
            keyToRequestCode.put(key, intentRequestCode);
        }

        this.keyToCallbacks.put(key, new CallbackAndContract(callback, contract));
        // Each stored result is removed before its callback runs, so it is delivered once; raw
        // ones are parsed with the contract passed in now.
        if (this.pendingResults.containsKey(key)) {
            Object pendingResult = this.pendingResults.get(key);
            this.pendingResults.remove(key);
            callback.onActivityResult(pendingResult);
        }

        ActivityResult pendingParcel = (ActivityResult) this.pendingResultsBundle.getParcelable(key);
        if (pendingParcel != null) {
            this.pendingResultsBundle.remove(key);
            callback.onActivityResult(contract.parseResult(pendingParcel.getResultCode(), pendingParcel.getData()));
        }

        return new ResponseCallback(this, key, 13, false);
    }

    /**
     * Inverse of keyToRequestCode; register fills both maps together.
     */
    public final HashMap<Integer, String> requestCodeToKey;
    public final HashMap<String, Integer> keyToRequestCode;
    public final HashMap<String, Integer> keyToLastResult;
    public ArrayList<String> launchedKeys;
    public final transient HashMap<String, CallbackAndContract> keyToCallbacks;
    public final HashMap<String, Object> pendingResults;
    public final Bundle pendingResultsBundle;
}
