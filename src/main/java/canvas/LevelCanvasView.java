package canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.level.Level;
import app.level.Obstacle;
import app.level.Pig;

/**
 * Draws a level on the detail screen, scaled so the level's width fills the view. The activity
 * hands it all eight paints before the first draw.
 */
public class LevelCanvasView extends View {
    public Level level;

    public Paint redPaint;
    public Paint greenPaint;
    public Paint brownPaint;
    public Paint grayPaint;
    public Paint lightBluePaint;
    public Paint brownStrokePaint;
    public Paint transparentPaint;
    public Paint translucentBrownPaint;

    public LevelCanvasView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (level != null) {
            // Level units to pixels, e.g. a 550 wide level in a 1100 px view doubles every size.
            float scale = getWidth() / (float) level.width;
            canvas.drawRect(0, 0, getWidth(), getHeight(), transparentPaint);

            if (level.slingshot != null) {
                // The post rises 40 level units from its base; the band circle marks where the
                // bird sits, birdOffsetY above the base.
                float x = level.slingshot.x * scale;
                float y = level.slingshot.y * scale;
                canvas.drawLine(x, y, x, y - 40 * scale, brownStrokePaint);
                canvas.drawCircle(x, (level.slingshot.y - level.slingshot.birdOffsetY) * scale, 25 * scale, translucentBrownPaint);
            }

            for (Obstacle obs : level.obstacles) {
                Paint paint;
                // Unknown types draw as wood, as in the thumbnail.
                switch (obs.type) {
                    case "stone": paint = grayPaint; break;
                    case "glass": paint = lightBluePaint; break;
                    case "wood": default: paint = brownPaint; break;
                }
                canvas.drawRect(obs.x * scale, obs.y * scale,
                        (obs.x + obs.width) * scale, (obs.y + obs.height) * scale, paint);
            }

            for (Pig pig : level.pigs) {
                canvas.drawCircle(pig.x * scale, pig.y * scale, 20 * scale, greenPaint);
            }

            // Only the first bird waits in the slingshot.
            if (level.slingshot != null && !level.birds.isEmpty()) {
                canvas.drawCircle(level.slingshot.x * scale,
                        (level.slingshot.y - level.slingshot.birdOffsetY) * scale, 15 * scale, redPaint);
            }
        }
    }

    public void setLevel(Level level) {
        this.level = level;
        invalidate();
    }
}
