/*
 * Holds one level's settings, birds, obstacles, slingshot and pigs, built from a JSONObject and
 * written back to one by toJson. The constructor requires id and name and fills other missing
 * top-level fields from defaults. toJson writes every field, defaulted ones included, except a pig
 * type equal to normal, which the constructor restores on the next read.
 */
package app.level;

import game.Slingshot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Level {
    public final String backgroundColor;
    public final String description;
    public final ArrayList<Bird> birds;
    /**
     * downloads is the only non-final field, so it alone can be reassigned after construction; the
     * lists are final references, but their contents can still change.
     */
    public int downloads;
    public final int id;
    public final String name;
    public final ArrayList<Obstacle> obstacles;
    public final ArrayList<Pig> pigs;
    public final String publishDate;
    public final String publisherId;
    public final String publisherName;
    public final float rating;
    public final Slingshot slingshot;
    public final String user;
    public final int width;

    /**
     * Throws JSONException when id or name is missing or of the wrong type. Inside each bird,
     * obstacle, pig or present slingshot entry, the keys read with get are required, so one
     * malformed entry fails the whole level.
     */
    public Level(JSONObject json) throws JSONException {
        this.id = json.getInt("id");
        this.name = json.getString("name");
        this.description = json.optString("description", "");
        this.user = json.optString("user", "");
        this.backgroundColor = json.optString("backgroundColor", "#87CEEB");
        this.width = json.optInt("width", 550);
        this.publisherId = json.optString("publisherId", "0");
        this.publisherName = json.optString("publisherName", "0");
        this.publishDate = json.optString("publishDate", "0");
        this.downloads = json.optInt("downloads", 0);
        // The rating is narrowed from double to float, so a value such as 4.7 comes back from
        // toJson only as close as float precision allows.
        this.rating = (float) json.optDouble("rating", 0.0d);
        this.birds = new ArrayList();
        // A missing birds key leaves an empty list, while a present value that is not an array
        // throws.
        if (json.has("birds")) {
            JSONArray birdArray = json.getJSONArray("birds");
            for (int i = 0; i < birdArray.length(); i++) {
                JSONObject birdJson = birdArray.getJSONObject(i);
                Bird bird = new Bird();
                bird.type = birdJson.getString("type");
                this.birds.add(bird);
            }
        }
        this.obstacles = new ArrayList();
        if (json.has("obstacles")) {
            JSONArray obstacleArray = json.getJSONArray("obstacles");
            for (int i = 0; i < obstacleArray.length(); i++) {
                JSONObject obstacleJson = obstacleArray.getJSONObject(i);
                Obstacle obstacle = new Obstacle();
                obstacle.x = obstacleJson.getInt("x");
                obstacle.y = obstacleJson.getInt("y");
                obstacle.width = obstacleJson.getInt("width");
                obstacle.height = obstacleJson.getInt("height");
                obstacle.type = obstacleJson.getString("type");
                this.obstacles.add(obstacle);
            }
        }
        // Without a slingshot key the level uses x 120, y 350 and birdOffsetY 20; with one, x and
        // y are required and only birdOffsetY falls back to 20.
        if (json.has("slingshot")) {
            JSONObject slingshotJson = json.getJSONObject("slingshot");
            Slingshot parsedSlingshot = new Slingshot();
            parsedSlingshot.x = slingshotJson.getInt("x");
            parsedSlingshot.y = slingshotJson.getInt("y");
            parsedSlingshot.birdOffsetY = slingshotJson.optInt("birdOffsetY", 20);
            this.slingshot = parsedSlingshot;
        } else {
            Slingshot defaultSlingshot = new Slingshot();
            defaultSlingshot.x = 120;
            defaultSlingshot.y = 350;
            defaultSlingshot.birdOffsetY = 20;
            this.slingshot = defaultSlingshot;
        }
        this.pigs = new ArrayList();
        if (json.has("pigs")) {
            JSONArray pigArray = json.getJSONArray("pigs");
            for (int i = 0; i < pigArray.length(); i++) {
                JSONObject pigJson = pigArray.getJSONObject(i);
                Pig pig = new Pig();
                pig.x = pigJson.getInt("x");
                pig.y = pigJson.getInt("y");
                // A pig with no type becomes normal, which toJson then leaves out.
                pig.type = pigJson.optString("type", "normal");
                this.pigs.add(pig);
            }
        }
        json.toString();
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.id);
        json.put("name", this.name);
        json.put("description", this.description);
        json.put("user", this.user);
        json.put("backgroundColor", this.backgroundColor);
        json.put("width", this.width);
        JSONArray birdArray = new JSONArray();
        // Birds are written with their type only, matching the one key the constructor reads.
        for (Bird bird : (ArrayList<Bird>) this.birds) {
            JSONObject birdJson = new JSONObject();
            birdJson.put("type", bird.type);
            birdArray.put(birdJson);
        }
        json.put("birds", birdArray);
        JSONArray obstacleArray = new JSONArray();
        for (Obstacle obstacle : (ArrayList<Obstacle>) this.obstacles) {
            JSONObject obstacleJson = new JSONObject();
            obstacleJson.put("x", obstacle.x);
            obstacleJson.put("y", obstacle.y);
            obstacleJson.put("width", obstacle.width);
            obstacleJson.put("height", obstacle.height);
            obstacleJson.put("type", obstacle.type);
            obstacleArray.put(obstacleJson);
        }
        json.put("obstacles", obstacleArray);
        // slingshot is never null here, since both constructor branches assign it.
        Slingshot slingshot = this.slingshot;
        JSONObject slingshotJson = new JSONObject();
        slingshotJson.put("x", slingshot.x);
        slingshotJson.put("y", slingshot.y);
        slingshotJson.put("birdOffsetY", slingshot.birdOffsetY);
        json.put("slingshot", slingshotJson);
        JSONArray pigArray = new JSONArray();
        for (Pig pig : (ArrayList<Pig>) this.pigs) {
            JSONObject pigJson = new JSONObject();
            pigJson.put("x", pig.x);
            pigJson.put("y", pig.y);
            String type = pig.type;
            // The default pig type is left out of the output
            if (!"normal".equals(type)) {
                pigJson.put("type", type);
            }
            pigArray.put(pigJson);
        }
        json.put("pigs", pigArray);
        // The publisher fields are written even when they still hold the constructor's fallback
        // string "0".
        json.put("publisherId", this.publisherId);
        json.put("publisherName", this.publisherName);
        json.put("publishDate", this.publishDate);
        json.put("downloads", this.downloads);
        json.put("rating", this.rating);
        return json;
    }
}
