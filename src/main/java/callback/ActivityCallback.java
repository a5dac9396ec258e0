package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * A list screen's callbacks: pull to refresh reloads, and the web API's answers arrive as a
 * message or as a page of levels with the total.
 */
public interface ActivityCallback extends SwipeRefreshLayout.OnRefreshListener {
    void showMessage(String message);

    void showLevels(ArrayList levels, int total);
}
