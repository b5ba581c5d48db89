/*
 * Builds a full-screen share popup for one emoji: a preview image, a close button and a horizontal
 * row of target apps read from the share app configuration. Construction loads the preview and
 * also downloads the same resource on a background task, which stores the file path in imagePath.
 * Tapping an app does nothing until that path exists. After that the file is turned into a Uri and
 * sent through the system chooser for the More entry, or through ShareHelper for a configured app.
 */
package com.bp.launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.IconLoader;
import com.bp.launcher.model.App;
import com.bp.model.EmojiType;
import com.bp.util.ImageLoader;
import com.bp.util.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.share.core.ShareHelper;

import com.bp.R;

public class SharePopup {

    PopupWindow popupWindow;
    Context context;
    private View rootView;
    private ImageView iconView;
    private ImageView closeButton;
    private RecyclerView appList;
    EmojiType emojiType;
    /**
     * Local path of the downloaded image, set by ImageDownloadTask.onPostExecute; it stays null
     * while the download runs or after it fails.
     */
    String imagePath;
    /**
     * Share targets shown in the list; init() replaces a null or empty result with a single
     * placeholder, so the list normally has at least one row.
     */
    private List<App> apps;

    public SharePopup(Context context, EmojiType emojiType) {
        this.context = context;
        this.emojiType = emojiType;
        init();
    }

    public void init() {
        try {
            apps  = IconLoader.loadApps(AppConfigHolder.getInstance().getShareAppConfig());
            if(apps==null||apps.size()==0){
                apps = new ArrayList<App>();
                App app = new App();
                // No icon or package is set; only the label matters, because rows labelled More
                // draw a fixed icon and open the chooser.
                app._label="More";
                apps.add(app);
            }
            rootView = LayoutInflater.from(context).inflate(R.layout.pop_share, null, false);

            iconView = rootView.findViewById(R.id.share_icon);

            // The preview loads separately from the download started next, so the image can appear
            // before any shareable file exists.
            ImageLoader.load(context, iconView, emojiType.resourcePath, R.drawable.share_emoji_placeholder);

            // 下载图片
            new ImageDownloadTask(context).execute(emojiType.resourcePath);

            closeButton = rootView.findViewById(R.id.share_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            appList = rootView.findViewById(R.id.share_app_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            AppAdapter appAdapter = new AppAdapter();

            DividerVerticalLeft divider = new DividerVerticalLeft(23.0F);
            appList.setLayoutManager(linearLayoutManager);
            appList.setAdapter(appAdapter);
            appList.addItemDecoration(divider);

            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popup_animation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        } catch (Exception e) {
            // A failure here leaves the remaining fields unset, including popupWindow, which
            // show() checks before use.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        if (popupWindow != null)
            return popupWindow.isShowing();
        return false;
    }

    public void show(View parentView) {

        try {
            Logger.info("show  pop start");
            if (context == null || parentView == null || popupWindow == null) {
                Logger.info("show loading pop check params context=" + context + "| parentview=" + parentView);
                return;
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                Logger.info("show loading pop is showing");
                return;
            }

            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            Logger.debug("show loading pop end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void dismiss() {
        try {
            // Dismisses when context is not an Activity, or when the Activity is neither finishing
            // nor destroyed.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void shareToApp(Context context, Uri uri, App app) {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        ShareHelper.Builder builder = new ShareHelper.Builder(context);
        builder.setShareType(getAppShareType(app));
        builder.setUris(uris);
        builder.build().share();
    }

    private int getAppShareType(App app) {
        // A switch on a String throws NullPointerException for a null value; the More placeholder
        // never reaches this point because its rows take the chooser path.
        String packageName = app._packageName;
        switch (packageName) {
            case "com.facebook.katana":
                return 8;
            case "com.whatsapp":
                return 9;
        }
        return -1;
    }

    final void shareImage(Context context, Uri imageUrl) {
        // Uses the standard send action with a generic image type and a stream extra, wrapped in a
        // chooser titled with the app name so the user picks the target.
        Intent relayIntent = new Intent();
        relayIntent.setAction("android.intent.action.SEND");
        relayIntent.setType("image/*");
        relayIntent.putExtra("android.intent.extra.STREAM", imageUrl);
        context.startActivity(Intent.createChooser(relayIntent, context.getResources().getString(R.string.app_name)));
    }

    private Uri getFileUri(File imageFile){
        Uri resultUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultUri = FileProvider.getUriForFile(context, "com.launcher.new.theme3d.t650000155.fileprovider", imageFile);
        } else {
            resultUri = Uri.fromFile(imageFile);
        }
        return resultUri;
    }

    class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

        private AppAdapter() {}

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

            App app = apps.get(position);
            // Type 100 marks the More entry, which gets a fixed icon and label instead of the
            // app's own.
            if(this.getItemViewType(position) == 100){
                holder.icon.setImageResource(R.drawable.share_more);
                holder.label.setText("More");
            } else{
                holder.icon.setImageDrawable(app.getIcon());
                holder.label.setText(app._label);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the background download succeeds there is no file, so the tap is
                    // dropped without feedback.
                    if (imagePath == null) {
                        return;
                    }
                    Uri uri = getFileUri(new File(imagePath));
                    if (getItemViewType(position) == 100) {
                        shareImage(context, uri);
                    } else {
                        shareToApp(context, uri, app);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 if init() failed before apps was assigned.
            return apps == null ? 0 : apps.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The match is on the label alone, so any configured app labelled exactly More is also
            // drawn and shared as the chooser entry.
            if("More".equals(apps.get(position)._label)){
                return 100;
            }
            return 101;
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_app, parent, false);
            return new AppViewHolder(itemView);
        }

        class AppViewHolder extends RecyclerView.ViewHolder {

            ImageView icon ;
            TextView label ;

            public AppViewHolder(@NonNull View itemView) {
                super(itemView);
                    icon = itemView.findViewById(R.id.share_item_icon);
                    label = itemView.findViewById(R.id.share_item_label);
            }
        }
    }




    private class ImageDownloadTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public ImageDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            Log.d("imgUrl", imgUrl);
            try {
                // This runs off the main thread, where Glide's blocking get() is allowed.
                // SIZE_ORIGINAL keeps the file unresized, and any failure returns null instead of
                // propagating.
                return Glide.with(context)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File resultFile) {
            // onPostExecute runs on the main thread, the same thread the click handlers read
            // imagePath from; a null result leaves the path unset, so sharing stays disabled.
            if (resultFile == null) {
                return;
            }
            imagePath = resultFile.getPath();
            Logger.debug("glide path = " + imagePath);
        }
    }
}
