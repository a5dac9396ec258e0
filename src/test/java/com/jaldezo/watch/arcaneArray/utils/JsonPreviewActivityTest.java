/*
 * Covers JsonPreviewActivity, which shows LEVEL_NAME in its label and LEVEL_JSON printed with a
 * four-space indent. A missing name gives a generic label, missing or empty JSON gives a
 * placeholder, and unparseable JSON shows the parser's message after a fixed prefix.
 */
package com.jaldezo.watch.arcaneArray.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jaldezo.watch.arcaneArray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonPreviewActivityTest {
    /**
     * A null argument leaves its extra out entirely.
     */
    private JsonPreviewActivity open(String json, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsonPreviewActivity.class);
        if (json != null) intent.putExtra("LEVEL_JSON", json);
        if (name != null) intent.putExtra("LEVEL_NAME", name);
        return Robolectric.buildActivity(JsonPreviewActivity.class, intent).setup().get();
    }

    private static String text(JsonPreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleAndIndentedJsonAndGoesBack() {
        JsonPreviewActivity activity = open("{\"name\":\"L1\",\"waves\":[1]}", "L1");
        assertEquals("L1 的JSON数据", text(activity, R.id.previewLabel));
        // Each nesting level adds four spaces, and each array element goes on its own line.
        assertEquals("{\n    \"name\": \"L1\",\n    \"waves\": [\n        1\n    ]\n}", text(activity, R.id.previewView));
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placeholderAndParserError() {
        JsonPreviewActivity none = open(null, null);
        assertEquals("JSON数据预览", text(none, R.id.previewLabel));
        assertEquals("无JSON数据", text(none, R.id.previewView));
        // An empty string gets the same placeholder as a missing extra.
        assertEquals("无JSON数据", text(open("", "x"), R.id.previewView));
        // The parser's error text follows the prefix.
        assertTrue(text(open("{oops", null), R.id.previewView).startsWith("JSON格式错误: "));
    }
}
