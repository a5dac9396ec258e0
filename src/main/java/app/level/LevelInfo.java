/*
 * Builds a published level's record from one JSON object and fills defaults for optional fields.
 * It then reads the nested level data string to count its paths, tower slots, enemy types and
 * waves.
 */
package app.level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Level information parsed from JSON, with summary counts taken from its level data.
 */
public final class LevelInfo {
    public final int levelId;
    public final String levelName;
    public final String description;
    public final String background;
    public final int startGold;
    public final int startLife;
    public final String publisherId;
    public final String publisherName;
    public final int difficulty;
    public final String publishDate;
    public int downloads;
    public final float rating;
    public final String data;
    /** Summary info (extracted from data if present) */
    public int enemyPathCount;
    public int towerSlotCount;
    public int enemyTypeCount;
    public int waveCount;

    public LevelInfo(JSONObject json) throws JSONException {
        // id and name are required: getInt and getString throw JSONException when they are
        // missing, and that exception escapes the constructor.
        this.levelId = json.getInt("id");
        this.levelName = json.getString("name");
        this.description = json.optString("description", "");
        this.background = json.optString("background", "#2d5a27");
        this.startGold = json.optInt("startGold", 100);
        this.startLife = json.optInt("startLife", 10);
        this.publisherId = json.optString("publisherId", "");
        this.publisherName = json.optString("publisherName", "");
        this.difficulty = json.optInt("difficulty", 1);
        this.publishDate = json.optString("publishDate", "");
        this.downloads = json.optInt("downloads", 0);
        this.rating = (float) json.optDouble("rating", 0.0);
        this.data = json.optString("data", "");

        // Try to parse summary from data JSON if available
        if (!data.isEmpty()) {
            // data is a JSON string nested inside the outer object; an empty one leaves all four
            // counts at 0.
            try {
                JSONObject levelData = new JSONObject(data);
                JSONArray pathArray = levelData.optJSONArray("enemyPath");
                JSONArray slotArray = levelData.optJSONArray("towerSlots");
                JSONArray enemyArray = levelData.optJSONArray("enemyTypes");
                JSONArray waveArray = levelData.optJSONArray("waves");

                // A missing array counts as 0; for data {"waves":[{},{}]}, waveCount is 2 and the
                // other three are 0.
                this.enemyPathCount = pathArray != null ? pathArray.length() : 0;
                this.towerSlotCount = slotArray != null ? slotArray.length() : 0;
                this.enemyTypeCount = enemyArray != null ? enemyArray.length() : 0;
                this.waveCount = waveArray != null ? waveArray.length() : 0;
            } catch (JSONException e) {
                this.enemyPathCount = 0;
                this.towerSlotCount = 0;
                this.enemyTypeCount = 0;
                this.waveCount = 0;
            }
        }
    }
}
