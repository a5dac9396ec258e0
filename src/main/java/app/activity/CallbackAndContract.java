package app.activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * What a key registered with ActivityResultRegistry answers with: the callback and the contract
 * that parses the raw result for it.
 */
public final class CallbackAndContract {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public CallbackAndContract(ActivityResultCallback callback, ActivityResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
