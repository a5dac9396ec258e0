package alert;

import android.view.View;

/**
 * What a DialogBuilder puts into its dialog: the title, the content view and the text of its
 * single closing button.
 */
public final class DialogParams {
    public CharSequence title;
    public View view;
    public CharSequence buttonText;
}
