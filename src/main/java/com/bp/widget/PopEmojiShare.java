/*
 * Presents a full-screen popup for sharing one EmojiType image, with a preview, a close button and
 * a horizontal list of share targets. The constructor builds everything at once: it collects
 * package names from the share-app config, appends a More entry, and starts an ImageDownloadTask
 * whose result sets path on the main thread. List taps do nothing until path is set; after that,
 * they share a URI for that file through ShareHelper for a listed package, or through the system
 * chooser for More. Build failures are caught and printed.
 */
package com.bp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.share.core.ShareHelper;

import com.bp.data.apps.AppConfigHolder;
import com.bp.data.prefs.IconLoader;
import com.bp.launcher.model.App;
import com.bp.launcher.widget.DividerVerticalLeft;
import com.bp.model.EmojiType;
import com.bp.util.FileUtil;
import com.bp.util.Analytics;
import com.bp.util.ImageLoader;
import com.bp.util.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bp.R;

public class PopEmojiShare {

	private View contentView;
	private PopupWindow popupWindow;

	private RecyclerView rvShare;
	private Context context;

	/**
	 * File path of the downloaded image. It stays null until ImageDownloadTask succeeds, and every
	 * share tap is ignored while it is empty.
	 */
	private String path;
	private ImageView iv_close;
	/**
	 * Package names in config order, with the literal More always appended last as the chooser
	 * entry.
	 */
	private List<String> shareApps = new ArrayList<>();
	private ImageView iv_emoji;
	private EmojiType emojiType;

	public PopEmojiShare(Context context, EmojiType emojiType) {
		this.context = context;
		this.emojiType = emojiType;
		initPopupWindow();
	}

	private int getSharePlatform(String packageName) {
		// Maps the two recognised package names to the share type codes passed to ShareHelper; any
		// other package yields -1.
		int platForm = -1;
		switch (packageName) {
			case "com.whatsapp":
				platForm = 9;
				break;
			case "com.facebook.katana":
				platForm = 8;
				break;
			default:break;
		}
		return platForm;
	}

	private Uri getUri(File file) {
		// From API 24, returns a FileProvider content URI built with a fixed authority, which must
		// match a declared provider or getUriForFile throws IllegalArgumentException. Older
		// versions use a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context,  "com.launcher.new.theme3d.t650000155.fileprovider", file);
		} else {
			return Uri.fromFile(file);
		}
	}

	private void shareImage(Context context, Uri imgUri) {
		// A generic ACTION_SEND with an image MIME type, wrapped in a chooser titled with
		// app_name, so any app that accepts images can be picked.
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
		context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.app_name)));
	}

	private void shareImageUseApp(Context context, Uri imgUri, String packageName) {
		// ShareHelper takes a list, so the single URI is wrapped; the share type comes from
		// getSharePlatform for the chosen package.
		ArrayList<Uri> dataList = new ArrayList<>();
		dataList.add(imgUri);
		ShareHelper.Builder builder = new ShareHelper.Builder(context);
		builder.setShareType(getSharePlatform(packageName));
		builder.setUris(dataList);
		builder.build().share();
	}

	public void dismiss(){
		try {
			// Returns without dismissing when the Activity is finishing or destroyed; any other
			// failure is only printed.
			if (context != null && context instanceof Activity) {
				if (((Activity)context).isFinishing()|| ((Activity)context).isDestroyed()){
					return;
				}
			}
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initPopupWindow(){
		try {
			List<App> apps =  IconLoader.loadApps(AppConfigHolder.getInstance().getShareAppConfig());
			// A null or empty config list still leaves the More entry, so the list always has at
			// least one item.
			if (apps != null && apps.size() > 0) {
				for (App app : apps) {
					shareApps.add(app._packageName);
				}
			}
			shareApps.add("More");

			contentView = LayoutInflater.from(context).inflate(R.layout.pop_emoji_share, null, false);

			iv_emoji = contentView.findViewById(R.id.share_icon);
			// The preview loads with a placeholder, while a separate download fetches the same
			// resourcePath as a file for sharing.
			ImageLoader.load(context, iv_emoji, emojiType.resourcePath, R.drawable.share_emoji_placeholder);
			new ImageDownloadTask(context).execute(emojiType.resourcePath);

			iv_close = contentView.findViewById(R.id.share_close);
			iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (popupWindow != null)
						popupWindow.dismiss();
				}
			});

			rvShare = contentView.findViewById(R.id.share_app_list);

			LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

			ShareAdapter shareAdapter = new ShareAdapter();
			DividerVerticalLeft DividerVertical = new DividerVerticalLeft(23);
			rvShare.setLayoutManager(layoutManager);
			rvShare.setAdapter(shareAdapter);
			rvShare.addItemDecoration(DividerVertical);

			// The popup is created near the end, so an exception in any earlier step leaves
			// popupWindow null and showPopWindow returns early.
			popupWindow = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popup_animation);  //设置动画
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public boolean isPopShowing(){
		if (popupWindow != null){
			return popupWindow.isShowing();
		}else {
			return false;
		}
	}

	public void showPopWindow(View parentView){
		try {
			Logger.debug("show  pop start");
			// Returns without showing when the build step did not create a popup; a popup already
			// on screen is not shown again.
			if (context == null || parentView == null|| popupWindow==null) {
				Logger.debug("show loading pop check params context="+context+"| parentview="+parentView);
				return;
			}

			if (popupWindow != null && popupWindow.isShowing()) {
				Logger.debug("show loading pop is showing");
				return;
			}
			popupWindow.showAtLocation(parentView, Gravity.CENTER,0,0);

			Logger.info("show loading pop end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {

		private static final int TYPE_MORE = 100;
		private static final int TYPE_COMMON = 101;

		@Override
		public int getItemCount() {
			return shareApps == null ? 0 : shareApps.size();
		}

		@Override
		public int getItemViewType(int position) {
			String pName = shareApps.get(position);
			// The item type is chosen by matching the More marker string, not by position.
			if ("More".equals(pName)) {
				return TYPE_MORE;
			} else {
				return TYPE_COMMON;
			}
		}

		@Override
		public void onBindViewHolder(@NonNull ShareHolder holder, int position) {
			String packageName = shareApps.get(position);

			if (getItemViewType(position) == TYPE_MORE) {
				holder.ivIcon.setImageResource(R.drawable.share_more);
				holder.tvLabel.setText("More");
			} else {
				holder.ivIcon.setImageDrawable(FileUtil.getAppIcon(packageName));
				holder.tvLabel.setText(FileUtil.getAppLabel(packageName));
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// path stays empty until the download finishes, so early taps return without
					// sharing or logging.
					if (TextUtils.isEmpty(path)){
						return;
					}
					Analytics.logEvent("Emoji_MainPage", "Emoji_Share_Click", String.valueOf(emojiType.title), 0L);

					// The More item opens the system chooser; every other item targets its own
					// package through ShareHelper.
					if (getItemViewType(position) == TYPE_MORE) {
						shareImage(context, getUri(new File(path)));
					} else {
						shareImageUseApp(context, getUri(new File(path)),packageName);
					}
				}
			});
		}

		@NonNull
		@Override
		public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_app, parent, false);
			return new ShareHolder(itemView);
		}

		class ShareHolder extends RecyclerView.ViewHolder {
			ImageView ivIcon;
			TextView tvLabel;
			public ShareHolder(@NonNull View itemView) {
				super(itemView);
				ivIcon = itemView.findViewById(R.id.share_item_icon);
				tvLabel = itemView.findViewById(R.id.share_item_label);
			}
		}
	}

	private class ImageDownloadTask extends AsyncTask<String, Void, File> {
		/**
		 * Shadows the outer context field; both come from the same constructor argument.
		 */
		private final Context context;

		public ImageDownloadTask(Context context) {
			this.context = context;
		}

		@Override
		protected File doInBackground(String... strings) {
			// Only the first argument is used, and initPopupWindow passes resourcePath.
			String imgUrl = strings[0];
			Log.d("imgUrl", imgUrl);
			try {
				// downloadOnly followed by get blocks this background thread until Glide has the
				// original-size file; any failure returns null.
				return Glide.with(context)
						.load(imgUrl)
						.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
						.get();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(File imgUrl) {
			// Runs on the main thread, so later click handlers see the path written here. A null
			// result leaves path unset, and sharing stays disabled.
			if (imgUrl == null) {
				return;
			}
			path = imgUrl.getPath();
			Logger.info("glide path = "+path);
		}
	}

}
