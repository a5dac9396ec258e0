/*
 * Caches one community row's views in its tag. Text fields stay null when their ids were not
 * found.
 */
package app.adapter;

public final class LevelViewHolder {
    public android.widget.FrameLayout background;
    public android.widget.TextView nameView;
    public android.widget.TextView difficultyView;
    public android.widget.TextView authorView;
    public android.widget.TextView statsView;
}
