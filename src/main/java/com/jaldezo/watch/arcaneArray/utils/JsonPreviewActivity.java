/*
 * Shows a level's JSON, passed as an intent extra, pretty-printed under a title built from the
 * level name. A missing or empty JSON extra shows a placeholder message instead. Text that fails
 * to parse shows the parser's error message.
 */
package com.jaldezo.watch.arcaneArray.utils;

import listener.BackClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.ActivityHost;

import com.jaldezo.watch.arcaneArray.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPreviewActivity extends ActivityHost {
    public TextView previewView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_json_preview);

        previewView = findViewById(R.id.previewView);
        View btnBack = (Button) findViewById(R.id.btnBack);

        String json = getIntent().getStringExtra("LEVEL_JSON");
        String levelName = getIntent().getStringExtra("LEVEL_NAME");

        //设置标题
        TextView previewLabel = findViewById(R.id.previewLabel);
        // A missing name falls back to a generic preview title.
        previewLabel.setText(levelName != null ? levelName.concat(" 的JSON数据") : "JSON数据预览");

        try {
            // A null or empty string skips parsing, so the placeholder is shown.
            if (json != null && !json.isEmpty()) {
                JSONObject jsonObject = new JSONObject(json);
                // Re-serialises with a four-space indent per nesting level.
                String formattedJson = jsonObject.toString(4);
                previewView.setText(formattedJson);
            } else {
                previewView.setText("无JSON数据");
            }
        } catch (JSONException e) {
            // Text that is not a valid JSON object lands here.
            previewView.setText("JSON格式错误: " + e.getMessage());
        }

        btnBack.setOnClickListener(new BackClickListener(0, this));
    }
}
