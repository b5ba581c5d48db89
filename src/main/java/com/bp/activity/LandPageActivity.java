/*
 * Landing page opened with a JSON string in the "content" extra. onCreate reads barTitle and gpUrl
 * from it, each defaulting to "", and only logs them. Tapping the icon opens a fixed package name
 * through FileUtil.openPackage.
 */
package com.bp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bp.R;
import com.bp.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LandPageActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_icon) {
            FileUtil.openPackage(this, "com.launcher.theme.t211805661");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_landpage_layout);
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        try {
            JSONObject obj = new JSONObject(content);
            // optString returns the default when the key is missing, so a valid JSON object
            // without these keys still succeeds.
            String bar = obj.optString("barTitle", "");
            String gpUrl = obj.optString("gpUrl", "");
            Log.d("LandPageActivity", "barTitle = " + bar + ", gpUrl = " + gpUrl);
        } catch (JSONException e) {
            // Malformed content is only logged, and the page stays open.
            Log.e("LandPageActivity", "e = " + e.toString());
        }
    }
}
