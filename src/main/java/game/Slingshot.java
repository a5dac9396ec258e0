package game;

/**
 * Where a level's slingshot stands. Level reads x, y and birdOffsetY; the thumbnail lifts the bird
 * by dragLength, which no level sets, so it stays 0.
 */
public final class Slingshot {
    public int x;
    public int y;
    public int birdOffsetY;
    public int dragLength;
}
