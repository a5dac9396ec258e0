package workshop;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds the views of one workshop card, kept in the card's tag so recycled cards skip the lookups.
 */
public final class WorkshopViewHolder {
    public CardView card;
    public TextView nameView;
    public TextView descriptionView;
    public TextView authorView;
    public TextView statsView;
    public TextView downloadsView;
}
