/*
 * Shows a list of categories: onCreate builds the RecyclerView with its adapter, decoration and
 * item-click listener, and sends a network request whose result goes to ClassifyResponseCallback,
 * which holds this activity. The request is sent before the adapter exists, so the callback must
 * not run before onCreate returns. The close icon finishes the screen, and the back key goes to
 * handleBackKey.
 */
package com.bp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.common.act.BaseActivity;
import com.bp.model.ClassifyModel;
import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.bp.widget.VerticListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list, its backing models and the adapter are package-private, so the callback and listener
 * classes that get this activity can reach them.
 */
public class ActClassifyActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView classifyList;
    List<ClassifyModel> classifyModels = new ArrayList<>();
    ClassifyAdapter classifyAdapter;

    @Override
    public void onClick(View view) {
        // Clicks on rl_bar also come here but match no branch, so they are consumed and nothing
        // happens.
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_classify_layout);
        classifyList = findViewById(R.id.classify_list);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_bar).setOnClickListener(this);
        // For example, type 3 is sent as the string "3" together with this app's package name as
        // pkgName.
        sendTypeRequest(3,getPackageName());
        classifyAdapter = new ClassifyAdapter(this);
        // Posting to the list's message queue makes ClassifyLayoutRunnable run only after onCreate
        // has returned and the view has been attached.
        classifyList.post(new ClassifyLayoutRunnable(this));
        classifyList.setLayoutManager(new LinearLayoutManager(this));
        classifyList.addItemDecoration(new VerticListItemDecoration(this, 12));
        classifyList.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new ClassifyClickListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is not called for the back key, so Activity's default back handling
            // in that method is skipped and handleBackKey alone decides the outcome.
            handleBackKey();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call builds a new NetRequestImpl, so calls do not share parameters.
     */
    private void sendTypeRequest(int type,String pkgName) {
        NetRequest netRequest = new NetRequestImpl();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type+"");
        params.put("pkgName", pkgName);
        netRequest.setParams(params);
        netRequest.request(new ClassifyResponseCallback(this));
    }
}
