package com.Melreza.AngryBalls.views;

import game.Slingshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import app.level.Level;
import app.level.Obstacle;
import app.level.Pig;

/**
 * Custom view to draw a thumbnail preview of a level.
 * It draws obstacles, pigs, the slingshot, and the current bird
 * based on the data in a Level object.
 */
public class LevelThumbnailView extends View {
    /**
     * Set through setLevel so the view redraws; assigning this field directly does not trigger a
     * redraw.
     */
    public Level level; // Holds the data for the level to draw

    // Paints for different objects, initialized once
    public final Paint redPaint;
    public final Paint greenPaint;
    public final Paint woodPaint;
    public final Paint stonePaint;
    public final Paint glassPaint;
    public final Paint linePaint;
    public final Paint clearPaint;

    public LevelThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize all paints
        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Style.FILL);
        redPaint.setAntiAlias(true);

        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Style.FILL);
        greenPaint.setAntiAlias(true);

        woodPaint = new Paint();
        woodPaint.setColor(Color.rgb(139, 69, 19)); // Brown
        woodPaint.setStyle(Style.FILL);
        woodPaint.setAntiAlias(true);

        stonePaint = new Paint();
        stonePaint.setColor(Color.GRAY);
        stonePaint.setStyle(Style.FILL);
        stonePaint.setAntiAlias(true);

        glassPaint = new Paint();
        glassPaint.setColor(Color.rgb(173, 216, 230)); // Light blue
        glassPaint.setStyle(Style.FILL);
        glassPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(Color.rgb(139, 69, 19)); // Brown
        linePaint.setStyle(Style.FILL);
        linePaint.setStrokeWidth(5f);
        linePaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no level only the superclass draws. Once a level is set, its obstacles, pigs and
        // birds must be non-null, since they are used without checks.
        if (level != null) {
            // Draw the transparent background
            canvas.drawRect(0, 0, getWidth(), getHeight(), clearPaint);

            // Draw the actual level scaled to preview size
            if (this.level.slingshot != null) {
                // Level coordinates are scaled by 0.15 for the preview, e.g. a slingshot at (400,
                // 600) lands at (60, 90). The 20 px post height is not scaled.
                float slingshotX = this.level.slingshot.x * 0.15f;
                float slingshotY = this.level.slingshot.y * 0.15f;
                float slingshotHeight = 20.0f;  // Height above the start point
                // Canvas y grows downward, so subtracting the height draws the post upward from
                // its base.
                canvas.drawLine(slingshotX, slingshotY, slingshotX, slingshotY - slingshotHeight, this.linePaint);
            }

            for (Obstacle obs : this.level.obstacles) {
                Paint paint;
                // A switch on a null String throws, so every obstacle needs a type; unknown names
                // fall back to wood.
                switch (obs.type) {
                    case "stone": paint = stonePaint; break;
                    case "glass": paint = glassPaint; break;
                    case "wood": default: paint = woodPaint; break;
                }
                canvas.drawRect(
                    obs.x * 0.15f,
                    obs.y * 0.15f,
                    obs.x * 0.15f + obs.width * 0.15f,
                    obs.y * 0.15f + obs.height * 0.15f,
                    paint
                );
            }

            for (Pig pig : this.level.pigs) {
                // Only the centre is scaled; the radius stays 10 px whatever the level size.
                canvas.drawCircle(pig.x * 0.15f, pig.y * 0.15f, 10, greenPaint);
            }

            // Draw the bird in the slingshot using this.level.slingshot
            if (this.level.slingshot != null && !this.level.birds.isEmpty()) {
                float birdX = this.level.slingshot.x;
                // The drag offset is applied in level units before scaling, e.g. y 600 with
                // dragLength 50 draws at 82.5.
                float birdY = this.level.slingshot.y - this.level.slingshot.dragLength; // Move up by dragLength

                canvas.drawCircle(
                    birdX * 0.15f,
                    birdY * 0.15f,
                    8.0f,
                    redPaint
                );
            }
        }
    }

    public void setLevel(Level level) {
        this.level = level;
        invalidate();
    }
}
