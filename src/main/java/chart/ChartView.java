package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.View;

import app.level.LevelInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Draws a level's map from its data string: the enemy path with its points, the tower slots and a
 * marker per wave. Points are {"x", "y"} objects in map units, scaled so the farthest one still
 * fits in the view. The activity hands it the four paints before the first draw.
 */
public class ChartView extends View {
    public LevelInfo level;

    public Paint linePaint;
    public Paint pointPaint;
    public Paint highlightPaint;
    public Paint outlinePaint;

    public ChartView(Context context) {
        super(context);
    }

    public void setLevel(LevelInfo level) {
        this.level = level;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (level == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(level.data);
            JSONArray path = data.optJSONArray("enemyPath");
            JSONArray slots = data.optJSONArray("towerSlots");
            JSONArray waves = data.optJSONArray("waves");
            // Every point is read here first, so a bad one throws before anything is drawn.
            float maxX = 1, maxY = 1;
            for (JSONArray points : new JSONArray[] {path, slots}) {
                for (int i = 0; points != null && i < points.length(); i++) {
                    maxX = Math.max(maxX, (float) points.getJSONObject(i).getDouble("x"));
                    maxY = Math.max(maxY, (float) points.getJSONObject(i).getDouble("y"));
                }
            }
            // A tenth of margin keeps points on the far edges inside the view.
            float scale = Math.min(getWidth() / (maxX * 1.1f), getHeight() / (maxY * 1.1f));

            if (path != null && path.length() > 0) {
                Path line = new Path();
                for (int i = 0; i < path.length(); i++) {
                    JSONObject point = path.getJSONObject(i);
                    float x = (float) point.getDouble("x") * scale;
                    float y = (float) point.getDouble("y") * scale;
                    if (i == 0) {
                        line.moveTo(x, y);
                    } else {
                        line.lineTo(x, y);
                    }
                }
                canvas.drawPath(line, linePaint);
                for (int i = 0; i < path.length(); i++) {
                    JSONObject point = path.getJSONObject(i);
                    canvas.drawCircle((float) point.getDouble("x") * scale, (float) point.getDouble("y") * scale, 6, pointPaint);
                }
            }

            // Slots are 24 px squares centred on their point, filled and outlined.
            for (int i = 0; slots != null && i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                float x = (float) slot.getDouble("x") * scale;
                float y = (float) slot.getDouble("y") * scale;
                canvas.drawRect(x - 12, y - 12, x + 12, y + 12, highlightPaint);
                canvas.drawRect(x - 12, y - 12, x + 12, y + 12, outlinePaint);
            }

            // One ring per wave along the bottom left, in wave order.
            for (int i = 0; waves != null && i < waves.length(); i++) {
                canvas.drawCircle(16 + i * 16, getHeight() - 16, 5, outlinePaint);
            }
        } catch (JSONException e) {
            // Data that is not valid JSON, or a point without x or y, draws nothing.
            Log.w("ChartView", "关卡数据无效: " + e.getMessage());
        }
    }
}
