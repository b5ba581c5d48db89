/*
 * Handles the emoji type list response for EMOJListActivity. It reads code, msg and result from
 * the JSON, parses result into emoji types with Gson, and for each type adds an icon tab and an
 * EmojiFragment to the activity. Tabs are inserted from index 1 upward, so the tab layout must
 * already hold one tab, and selectedPosition uses the same one-based offset. Every failure path
 * ends in activity.onLoadFailed.
 */
package com.bp.launcher.activity;

import android.view.View;
import android.widget.ImageView;

import com.bp.R;
import com.bp.launcher.fragment.EmojiFragment;
import com.bp.launcher.model.ResponseModel;
import com.bp.model.EmojiType;
import com.bp.util.ImageLoader;
import com.bp.util.Logger;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EmojiListCallback extends com.bp.net.http.callback.ResponseCallback {
    final EMOJListActivity activity;

    EmojiListCallback(EMOJListActivity emojListActivity){
        activity = emojListActivity;
    }

    @Override
    public void onFailure() {
        activity.onLoadFailed();
    }

    @Override
    public void onSuccess(String response) {
        Logger.error("emoji :" + response);
        ResponseModel model = new ResponseModel();
        try {
            // If parsing fails part way, the fields not yet read keep their ResponseModel
            // defaults, and model.success() alone decides what happens next.
            JSONObject json = new JSONObject(response);
            model.code = json.getInt("code");
            model.msg = json.getString("msg");
            model.result = json.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (model.success()) {
            Gson gson = new Gson();
            // The token object supplies the generic list type that Gson needs to build EmojiType
            // elements.
            List<EmojiType> emojiTypes = gson.fromJson(model.result, new EmojiTypeListToken(this).getType());
            if (emojiTypes == null || emojiTypes.size() == 0) {
                //error
                activity.onLoadFailed();
                return;
            }
            for (int i=0 ; i < emojiTypes.size(); i++) {
                EmojiType emojiType = emojiTypes.get(i);
                //select item
                if (emojiType.id == activity.selectedTypeId) {
                    // Tab and page indices are one above the list index. With type ids 5, 7, 9 and
                    // selectedTypeId 7, selectedPosition becomes 2.
                    activity.selectedPosition = i + 1;
                }
                TabLayout.Tab tab = activity.tabLayout.newTab();
                View customTab = View.inflate(activity, R.layout.layout_tab_emoj, null);
                ImageView tabImage = customTab.findViewById(R.id.iv_tabIcon);
                ImageLoader.load(activity.getContext(), tabImage, emojiType.resourcePath, R.drawable.ic_icon_load_fail);

                EmojiFragment fragment = EmojiFragment.newInstance(emojiType.id);
                fragment.setListener(new EmojiFragmentListener(this));
                activity.fragments.add(fragment);

                tab.setCustomView(customTab);
                // Because selectedPosition is updated above in the same pass, the matching type's
                // tab is the one added as selected.
                if (i == activity.selectedPosition - 1) { // select item
                    activity.tabLayout.addTab(tab, activity.selectedPosition, true);
                } else {
                    activity.tabLayout.addTab(tab, i + 1, false);
                }
            }
            activity.pagerAdapter.notifyDataSetChanged();
            // The tab listener is added only after every tab exists, and the page listener only
            // after the pager is moved, so the setup steps do not reach them.
            activity.tabLayout.addOnTabSelectedListener(new EmojiTabSelectedListener(this));
            activity.viewPager.setCurrentItem(activity.selectedPosition);
            activity.viewPager.addOnPageChangeListener(new EmojiPageChangeListener(this, emojiTypes));

        } else {
            activity.onLoadFailed();
        }
    }
}
