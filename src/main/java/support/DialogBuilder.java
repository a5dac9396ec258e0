package support;

import alert.DialogParams;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds an AlertDialog from the params that callers fill in.
 */
public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The button has no listener of its own: pressing it just closes the dialog.
     */
    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setView(params.view)
                .setPositiveButton(params.buttonText, null)
                .create();
    }
}
