/*
 * Feeds a ListView with level rows in one of two modes fixed by the constructor. Mode 0 shows
 * community LevelInfo entries, and mode 1 shows workshop Level entries with counts of birds, pigs
 * and obstacles. Each BaseAdapter method switches on mode, and items must hold the element type
 * that mode casts to, or getItem and getView throw ClassCastException. Row views are recycled
 * through a holder kept in the view's tag, so view lookups run once per inflated row.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.Melreza.AngryBalls.activities.WorkshopActivity;
import com.jaldezo.watch.arcaneArray.CommunityActivity;

import base.ActivityHost;

import workshop.WorkshopItemClickListener;
import workshop.WorkshopViewHolder;

import app.level.Level;

import app.level.LevelInfo;

public final class LevelListAdapter extends android.widget.BaseAdapter {
    /**
     * Set to 0 by the CommunityActivity constructor and to 1 by the WorkshopActivity one. Every
     * switch treats any value other than 0 as workshop mode.
     */
    public final int mode;
    public final ActivityHost context;
    public final java.util.ArrayList items;
    /**
     * In mode 0 this is a LayoutInflater, which getView casts back to use it. In mode 1 it is the
     * third constructor argument.
     */
    public final Object viewSource;

    public LevelListAdapter(CommunityActivity activity, java.util.ArrayList arrayList) {
        this.mode = 0;
        this.context = activity;
        this.items = arrayList;
        this.viewSource = android.view.LayoutInflater.from(activity);
    }

    /**
     * getIdentifier returns 0 when the named id does not exist. Any exception also yields 0,
     * including a context that is not a CommunityActivity. Callers treat 0 as "not found".
     */
    public int findResourceId(String resourceName, String packageName) {
        try {
            int resourceId = ((CommunityActivity) context).getResources().getIdentifier(resourceName, "id", packageName);
            return resourceId;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Workshop mode stores the third argument as viewSource. Its getView inflates through the
     * activity instead.
     */
    public LevelListAdapter(WorkshopActivity activity, java.util.ArrayList arrayList, WorkshopActivity workshopActivity) {
        this.mode = 1;
        this.context = activity;
        this.items = arrayList;
        this.viewSource = workshopActivity;
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (mode) {
            case 0:
                return (LevelInfo) items.get(i);
            default:
                return (Level) items.get(i);
        }
    }

    /**
     * Community rows use the level's own levelId as a stable id. Workshop rows fall back to the
     * row position.
     */
    @Override
    public final long getItemId(int i) {
        switch (mode) {
            case 0:
                return ((LevelInfo) items.get(i)).levelId;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (mode) {
            case 0:
                LevelViewHolder viewHolder = null;
                // Only a freshly inflated row does the lookups. Its holder goes into the tag so
                // recycled rows skip them.
                if (view == null) {
                    view = ((android.view.LayoutInflater) viewSource).inflate(2131492914, viewGroup, false);
                    viewHolder = new LevelViewHolder();
                    view.findViewById(2131296496);
                    viewHolder.background = (android.widget.FrameLayout) view.findViewById(2131296721);
                    CommunityActivity activity = (CommunityActivity) context;
                    // The text views are resolved by name at runtime, not by fixed ids. Any name
                    // that stays unresolved leaves its holder field to be skipped by the null
                    // checks below.
                    int resourceId = findResourceId("levelName", activity.getPackageName());
                    int resourceId2 = findResourceId("levelDifficulty", activity.getPackageName());
                    int resourceId3 = findResourceId("levelPublisher", activity.getPackageName());
                    int resourceId4 = findResourceId("levelDownloads", activity.getPackageName());
                    // Fall back to the alternative view ids when the layout lacks the primary ones
                    if (resourceId == 0) {
                        resourceId = findResourceId("tvLevelName", activity.getPackageName());
                    }
                    if (resourceId2 == 0) {
                        resourceId2 = findResourceId("tvLevelDescription", activity.getPackageName());
                    }
                    if (resourceId3 == 0) {
                        resourceId3 = findResourceId("tvAuthor", activity.getPackageName());
                    }
                    if (resourceId4 == 0) {
                        resourceId4 = findResourceId("tvStats", activity.getPackageName());
                    }
                    viewHolder.nameView = (android.widget.TextView) view.findViewById(resourceId);
                    viewHolder.difficultyView = (android.widget.TextView) view.findViewById(resourceId2);
                    viewHolder.authorView = (android.widget.TextView) view.findViewById(resourceId3);
                    viewHolder.statsView = (android.widget.TextView) view.findViewById(resourceId4);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (LevelViewHolder) view.getTag();
                }
                LevelInfo levelInfo = (LevelInfo) items.get(i);
                String string = levelInfo.background;
                // Color.parseColor throws on an unparsable or null string. The catch then applies
                // the fixed fallback color, so one bad value never breaks the row.
                try {
                    viewHolder.background.setBackgroundColor(android.graphics.Color.parseColor(string));
                } catch (Exception e) {
                    viewHolder.background.setBackgroundColor(android.graphics.Color.parseColor("#2d5a27"));
                }
                if (viewHolder.nameView != null) {
                    viewHolder.nameView.setText(levelInfo.levelName);
                }
                if (viewHolder.difficultyView != null) {
                    StringBuilder sb = new StringBuilder();
                    // Prints one star per difficulty point. For example, difficulty 3 gives three
                    // stars, and zero or a negative value gives empty text.
                    for (int i2 = 0; i2 < levelInfo.difficulty; i2++) {
                        sb.append("★");
                    }
                    viewHolder.difficultyView.setText(sb.toString());
                }
                if (viewHolder.authorView != null) {
                    // The publisher name and download count are each shown after a fixed label
                    // prefix.
                    viewHolder.authorView.setText("作者: " + levelInfo.publisherName);
                }
                if (viewHolder.statsView != null) {
                    viewHolder.statsView.setText("下载: " + levelInfo.downloads);
                }
                return view;
            default:
                WorkshopViewHolder workshopViewHolder = null;
                WorkshopActivity activityHost = (WorkshopActivity) context;
                if (view == null) {
                    // Workshop rows look up all six views by fixed ids. Apart from downloadsView,
                    // each is used without a null check.
                    view = android.view.LayoutInflater.from(activityHost).inflate(2131492914, viewGroup, false);
                    workshopViewHolder = new WorkshopViewHolder();
                    workshopViewHolder.card = (CardView) view.findViewById(2131296351);
                    workshopViewHolder.nameView = (android.widget.TextView) view.findViewById(2131296742);
                    workshopViewHolder.descriptionView = (android.widget.TextView) view.findViewById(2131296740);
                    workshopViewHolder.authorView = (android.widget.TextView) view.findViewById(2131296738);
                    workshopViewHolder.statsView = (android.widget.TextView) view.findViewById(2131296741);
                    workshopViewHolder.downloadsView = (android.widget.TextView) view.findViewById(2131296744);
                    view.setTag(workshopViewHolder);
                } else {
                    workshopViewHolder = (WorkshopViewHolder) view.getTag();
                }
                java.util.ArrayList arrayList = items;
                Level level = (Level) arrayList.get(i);
                workshopViewHolder.nameView.setText(level.name);
                workshopViewHolder.descriptionView.setText(level.description);
                // Author and stats come from formatted string resources. For example, 3 birds, 2
                // pigs and 5 obstacles produce three formatted pieces joined by " | ".
                workshopViewHolder.authorView.setText(activityHost.getString(2131755072, level.user));
                StringBuilder sb2 = new StringBuilder();
                sb2.append(activityHost.getString(2131755042, level.birds.size()));
                sb2.append(" | ");
                sb2.append(activityHost.getString(2131755189, level.pigs.size()));
                sb2.append(" | ");
                sb2.append(activityHost.getString(2131755182, level.obstacles.size()));
                workshopViewHolder.statsView.setText(sb2.toString());
                // The downloads view is optional. When present, it receives the formatted count
                // and is made visible.
                if (workshopViewHolder.downloadsView != null) {
                    workshopViewHolder.downloadsView.setText(activityHost.getString(2131755060, Integer.valueOf(level.downloads)));
                    workshopViewHolder.downloadsView.setVisibility(View.VISIBLE);
                }
                // The listener is rebuilt on every bind, so a recycled card always refers to the
                // level it now shows.
                workshopViewHolder.card.setOnClickListener(new WorkshopItemClickListener(this, level));
                return view;
        }
    }
}
