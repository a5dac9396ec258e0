/*
 * Renders levels into a Recorder canvas that logs each draw call as its kind, its coordinates to
 * one decimal and its paint colour in hex, so drawing order and geometry can be compared as lists
 * of strings. LevelThumbnailView and LevelCanvasView draw the same level, with a slingshot, three
 * obstacles of different types, one pig and one bird, scaled to their own size. ChartView draws a
 * path level taken from LevelInfo's data string and draws nothing for data that is malformed. The
 * detail views have their paints replaced with the colours 1 to 8, so each entry shows which paint
 * drew it.
 */
package com.Melreza.AngryBalls.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.level.LevelInfo;
import app.level.Level;
import canvas.LevelCanvasView;
import chart.ChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelDrawingTest {
    /**
     * Keys are unquoted, which org.json's lenient parser accepts. In the 100 px thumbnail every
     * coordinate is multiplied by 0.15, so the obstacle at x 20 becomes 3.0 and the slingshot at
     * (400, 600) becomes (60, 90).
     */
    static final String LEVEL = "{id:1,name:a,slingshot:{x:400,y:600},birds:[{type:red}],pigs:[{x:200,y:300}],obstacles:["
            + "{x:0,y:100,width:20,height:20,type:stone},{x:20,y:100,width:20,height:20,type:glass},{x:40,y:100,width:20,height:20,type:ice}]}";
    final Context context = RuntimeEnvironment.getApplication();

    /** Records each shape as its kind, rounded coordinates and paint colour. */
    static class Recorder extends Canvas {
        final List<String> calls = new ArrayList<>();
        /**
         * Locale.ROOT keeps the decimal point a dot in any default locale. toHexString prints no
         * leading zeros, so colour 0 appears as #0 and opaque colours begin with ff.
         */
        void add(String kind, Paint paint, float... v) {
            StringBuilder s = new StringBuilder(kind);
            for (float f : v) s.append(String.format(Locale.ROOT, " %.1f", f));
            calls.add(s.append(" #").append(Integer.toHexString(paint.getColor())).toString());
        }
        @Override public void drawRect(float l, float t, float r, float b, Paint p) { add("rect", p, l, t, r, b); }
        @Override public void drawCircle(float x, float y, float r, Paint p) { add("circle", p, x, y, r); }
        @Override public void drawLine(float x, float y, float x2, float y2, Paint p) { add("line", p, x, y, x2, y2); }
        /**
         * Path geometry is not recorded, only that a path was drawn and its paint.
         */
        @Override public void drawPath(Path path, Paint p) { add("path", p); }
    }

    static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    @Test
    public void thumbnailDrawsSlingshotObstaclesByTypePigsAndBird() throws Exception {
        LevelThumbnailView view = new LevelThumbnailView(context, null);
        // layout alone gives the view its 100 by 100 size, which onDraw scales to without a
        // measure pass.
        view.layout(0, 0, 100, 100);
        view.setLevel(new Level(new JSONObject(LEVEL)));
        Recorder canvas = new Recorder();
        view.onDraw(canvas);
        // The background rect has colour 0, each obstacle type has its own colour in stone, glass,
        // ice order, the pig is a green circle of radius 10 and the bird is a red circle of radius
        // 8 at the slingshot.
        assertEquals(List.of("rect 0.0 0.0 100.0 100.0 #0", "line 60.0 90.0 60.0 70.0 #ff8b4513",
                "rect 0.0 15.0 3.0 18.0 #ff888888", "rect 3.0 15.0 6.0 18.0 #ffadd8e6", "rect 6.0 15.0 9.0 18.0 #ff8b4513",
                "circle 30.0 45.0 10.0 #ff00ff00", "circle 60.0 90.0 8.0 #ffff0000"), canvas.calls);
    }

    @Test
    public void detailViewsDrawTheirLevelScaledToTheView() throws Exception {
        LevelCanvasView levelView = new LevelCanvasView(context);
        // Distinct colour ints stand for each paint, so the recorded colour shows which field drew
        // each shape.
        levelView.transparentPaint = paint(1);
        levelView.brownStrokePaint = paint(2);
        levelView.translucentBrownPaint = paint(3);
        levelView.grayPaint = paint(4);
        levelView.lightBluePaint = paint(5);
        levelView.brownPaint = paint(6);
        levelView.greenPaint = paint(7);
        levelView.redPaint = paint(8);
        levelView.layout(0, 0, 1100, 800);
        // At scale 2 the slingshot at (400, 600) lands at (800, 1200), and the bird at 1200 − 2 ×
        // 20 = 1160.
        levelView.setLevel(new Level(new JSONObject(LEVEL)));
        Recorder canvas = new Recorder();
        levelView.onDraw(canvas);
        // Width 550 in 1100 px: scale 2; the bird sits birdOffsetY (20) above the slingshot.
        assertEquals(List.of("rect 0.0 0.0 1100.0 800.0 #1", "line 800.0 1200.0 800.0 1120.0 #2",
                "circle 800.0 1160.0 50.0 #3", "rect 0.0 200.0 40.0 240.0 #4", "rect 40.0 200.0 80.0 240.0 #5",
                "rect 80.0 200.0 120.0 240.0 #6", "circle 400.0 600.0 40.0 #7", "circle 800.0 1160.0 30.0 #8"), canvas.calls);

        ChartView chart = new ChartView(context);
        chart.linePaint = paint(1);
        chart.pointPaint = paint(2);
        chart.highlightPaint = paint(3);
        chart.outlinePaint = paint(4);
        chart.layout(0, 0, 220, 220);
        // The three cases are a valid path level, text that is not JSON, and a path point with no
        // y.
        String[] data = {"{enemyPath:[{x:0,y:50},{x:100,y:50}],towerSlots:[{x:50,y:100}],waves:[{},{}]}",
                "not json", "{enemyPath:[{x:0,y:50},{x:100}]}"};
        List<List<String>> drawn = new ArrayList<>();
        for (String d : data) {
            // The chart reads its geometry from LevelInfo's data string, which is parsed again on
            // each setLevel.
            chart.setLevel(new LevelInfo(new JSONObject().put("id", 2).put("name", "b").put("data", d)));
            canvas = new Recorder();
            chart.onDraw(canvas);
            drawn.add(canvas.calls);
        }
        // Farthest point 100 plus a tenth of margin fills 220 px: scale 2. Bad data draws nothing.
        assertEquals(List.of(List.of("path #1", "circle 0.0 100.0 6.0 #2", "circle 200.0 100.0 6.0 #2",
                "rect 88.0 188.0 112.0 212.0 #3", "rect 88.0 188.0 112.0 212.0 #4",
                "circle 16.0 204.0 5.0 #4", "circle 32.0 204.0 5.0 #4"), List.of(), List.of()), drawn);
    }
}
