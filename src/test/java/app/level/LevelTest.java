/*
 * Builds Level and LevelInfo from JSON to pin their defaults, the inputs that make them throw, and
 * how Level writes itself back out. The fails helper builds one of the two types and passes only
 * when construction throws JSONException; success fails the test with the input as its message.
 * LevelInfo also reads counts from arrays inside a JSON string stored under data.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.task.LevelRepository;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * info picks LevelInfo; false picks Level.
     */
    private static void fails(String json, boolean info) {
        try {
            if (info) {
                new LevelInfo(new JSONObject(json));
            } else {
                new Level(new JSONObject(json));
            }
            // Reached only when parsing succeeded, which is the failure case here.
            fail(json);
        } catch (JSONException expected) {
        }
    }

    @Test
    public void levelDefaultsFailuresAndRoundTrip() throws Exception {
        Level bare = new Level(new JSONObject("{\"id\":3,\"name\":\"a\"}"));
        // Only id and name are given, so every other field shows its default.
        assertEquals("#87CEEB", bare.backgroundColor);
        assertEquals(550, bare.width);
        assertEquals("0", bare.publisherName);
        assertEquals(120, bare.slingshot.x);
        assertEquals(350, bare.slingshot.y);
        assertEquals(20, bare.slingshot.birdOffsetY);
        assertTrue(bare.birds.isEmpty() && bare.pigs.isEmpty() && bare.obstacles.isEmpty());

        fails("{\"id\":3}", false);
        // A bird object with no fields is rejected.
        fails("{\"id\":3,\"name\":\"a\",\"birds\":[{}]}", false);
        // The obstacle lacks height, so parsing throws.
        fails("{\"id\":3,\"name\":\"a\",\"obstacles\":[{\"x\":1,\"y\":1,\"width\":1,\"type\":\"ice\"}]}", false);
        // Slingshot may be omitted entirely, but once present without y it throws.
        fails("{\"id\":3,\"name\":\"a\",\"slingshot\":{\"x\":1}}", false);
        try {
            // The second entry lacks name, and that one bad entry makes the whole array parse
            // throw.
            LevelRepository.parseLevels(null, new JSONArray("[{\"id\":1,\"name\":\"a\"},{\"id\":2}]"));
            fail();
        } catch (JSONException expected) {
        }

        JSONObject full = new JSONObject("{\"id\":4,\"name\":\"b\",\"birds\":[{\"type\":\"red\"}],"
                + "\"obstacles\":[{\"x\":1,\"y\":2,\"width\":3,\"height\":4,\"type\":\"ice\"}],"
                + "\"slingshot\":{\"x\":5,\"y\":6},\"pigs\":[{\"x\":7,\"y\":8},{\"x\":9,\"y\":9,\"type\":\"king\"}]}");
        JSONObject out = new Level(full).toJson();
        // birdOffsetY was absent in the input yet is written out as its default 20.
        assertEquals(20, out.getJSONObject("slingshot").getInt("birdOffsetY"));
        // A pig with no type is written without the key, while an explicit "king" is kept.
        assertFalse(out.getJSONArray("pigs").getJSONObject(0).has("type"));
        assertEquals("king", out.getJSONArray("pigs").getJSONObject(1).getString("type"));
        // Parsing the output and writing it again gives an identical string.
        assertEquals(out.toString(), new Level(out).toJson().toString());
    }

    @Test
    public void levelInfoDefaultsFailuresAndCounts() throws Exception {
        LevelInfo bare = new LevelInfo(new JSONObject("{\"id\":1,\"name\":\"x\"}"));
        assertEquals("#2d5a27", bare.background);
        // Defaults for a bare LevelInfo: 100 gold, 10 life, difficulty 1, no waves.
        assertEquals(100, bare.startGold);
        assertEquals(10, bare.startLife);
        assertEquals(1, bare.difficulty);
        assertEquals(0, bare.waveCount);
        fails("{\"name\":\"x\"}", true);
        fails("{\"id\":1}", true);

        // data holds JSON as a string that is parsed on its own; each count is that array's
        // length, and a non-array value such as the "no" under enemyTypes counts 0.
        LevelInfo counted = new LevelInfo(new JSONObject().put("id", 2).put("name", "y")
                .put("data", "{\"enemyPath\":[1,2],\"towerSlots\":[1],\"enemyTypes\":\"no\",\"waves\":[1,2,3]}"));
        assertEquals(2, counted.enemyPathCount);
        assertEquals(1, counted.towerSlotCount);
        assertEquals(0, counted.enemyTypeCount);
        assertEquals(3, counted.waveCount);
        // Unparseable data does not throw; its counts stay at 0.
        assertEquals(0, new LevelInfo(new JSONObject("{\"id\":1,\"name\":\"x\",\"data\":\"{bad\"}")).enemyPathCount);
    }
}
