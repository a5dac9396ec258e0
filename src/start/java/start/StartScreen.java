/*
 * Drives one activity through its lifecycle under Robolectric and polls it. Each pass drains the
 * main looper, prints new toasts, a changed view tree and any started intent, then sleeps. Once
 * output goes quiet, what the band got is printed.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches one activity under Robolectric with the web API and band stand-ins
 * running, then prints what its screen shows and every toast while its asynchronous work settles.
 *
 * mvn -q test -Dtest=StartScreen [-Dstart.activity=CLASS] [-Dstart.extra.NAME=VALUE ...]
 * A VALUE of digits alone is passed as an int extra, any other as a string.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    @Test
    public void start() throws Exception {
        StandIns.start();
        // Without start.activity the main screen opens. asSubclass throws if the named class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(System.getProperty("start.activity",
                "com.Melreza.AngryBalls.activities.MainActivity")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            if (key.startsWith("start.extra.")) {
                String value = property.getValue().toString();
                if (value.matches("\\d+")) {
                    // substring(12) removes the "start.extra." prefix. For example,
                    // start.extra.LEVEL_ID=42 becomes the int extra LEVEL_ID = 42. Digits too
                    // large for an int make parseInt throw.
                    intent.putExtra(key.substring(12), Integer.parseInt(value));
                } else {
                    intent.putExtra(key.substring(12), value);
                }
            }
        }
        // setup() takes the activity through create, start and resume and makes it visible before
        // polling begins.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        String last = "";
        int toasts = 0;
        long quietSince = System.currentTimeMillis();
        // Keeps going until the screen and the toasts have not changed for 3 s (20 s at most).
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            // Runs the Runnables that background threads have posted to the main looper, such as
            // network results, so their effects show up in this pass.
            shadowOf(Looper.getMainLooper()).idle();
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // toasts counts the toasts already printed, so each one is printed once; a new toast
            // restarts the quiet period.
            for (; toasts < shown.size(); toasts++) {
                System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
                quietSince = System.currentTimeMillis();
            }
            // The whole tree is rendered to text and printed only when that text differs from the
            // last print.
            String screen = describe(activity.getWindow().getDecorView(), "");
            if (!screen.equals(last)) {
                System.out.println("[screen " + type.getSimpleName() + (activity.isFinishing() ? ", finishing" : "") + "]\n" + screen);
                last = screen;
                quietSince = System.currentTimeMillis();
            }
            // Each started intent is taken off the queue here, so it is printed once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("[started] " + next);
            }
            if (System.currentTimeMillis() - quietSince > 3000) {
                break;
            }
            // The sleep gives background threads time to finish and post their results.
            Thread.sleep(100);
        }
        StandIns.report();
    }

    private static String describe(View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Buttons are TextViews too, so their labels appear here.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        // Spinner comes before AdapterView because a Spinner is itself an AdapterView; only its
        // selected item is shown.
        if (view instanceof Spinner) {
            out.append(indent).append("Spinner: ").append(((Spinner) view).getSelectedItem()).append('\n');
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Each item is built fresh from the adapter, with no view to reuse, and its lines
                // are joined by " | " into a single line.
                out.append(indent).append("- ").append(describe(adapter.getView(i, null, (ViewGroup) view), "").trim().replaceAll("\\s*\n\\s*", " | ")).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented two more spaces than their parent.
                out.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }
}
