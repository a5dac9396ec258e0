/*
 * Holds one obstacle's position, size and type, as read from level JSON.
 */
package app.level;

public final class Obstacle {
    public int height;
    public int width;
    public int x;
    public int y;
    public String type;
}
