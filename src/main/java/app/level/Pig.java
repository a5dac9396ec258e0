/*
 * Holds one pig's position and type, as read and written by Level.
 */
package app.level;

public final class Pig {
    public int x;
    public int y;
    public String type;
}
