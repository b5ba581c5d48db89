/*
 * Shows a full-screen recommendation popup built from a RecommdModel, with emoji_fire prefixes on
 * the title and description. The icon and picture come from the supplied bitmaps or, when those
 * are null, from the model's paths through ImageLoader. showPopWindow rebuilds the PopupWindow on
 * every call and centres it over parentView. dismiss and isShow act on the most recently built
 * one.
 */
package com.bp.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.R;
import com.bp.model.RecommdModel;
import com.bp.util.ImageLoader;

/**
 * Full-screen recommendation popup. Its buttons only report clicks to the PopListener, which
 * decides whether to call dismiss().
 */
public class ExitRecomDialog {
	private PopupWindow popupWindow;
	private final PopListener mpopListener;

	private String emoji_fire = "\uD83D\uDD25";


	public ExitRecomDialog(final PopListener mpopListener) {
		this.mpopListener = mpopListener;
	}

	private void initPopupWindow(Activity context, View parentView, RecommdModel recommdModelChoose, Bitmap mbmIcon,Bitmap mbmRes) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exit_recom, null, false);
		popupWindow = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView mIvIcon = contentView.findViewById(R.id.exit_recom_icon);
		ImageView mIvRes = contentView.findViewById(R.id.exit_recom_picture);

		TextView mTvTitle = contentView.findViewById(R.id.exit_recom_title);
		TextView mTvDesc = contentView.findViewById(R.id.exit_recom_desc);

		// This default is used when the model title is null or empty, so the title line always
		// carries two emoji_fire prefixes.
		String defaultTitle = emoji_fire+emoji_fire+"Simple but Stylish!";

		if (TextUtils.isEmpty(recommdModelChoose.title)){
			mTvTitle.setText(defaultTitle);
		}else {
			mTvTitle.setText(emoji_fire+emoji_fire+recommdModelChoose.title);
		}

		mTvDesc.setText(emoji_fire+recommdModelChoose.desc);

		//图片显示相关
		if(mbmIcon != null){
			mIvIcon.setImageBitmap(mbmIcon);
		}else{
			ImageLoader.load(mIvIcon, recommdModelChoose.iconPath);
		}

		if(mbmRes != null){
			mIvRes.setImageBitmap(mbmRes);
		}else{
			ImageLoader.load(mIvRes, recommdModelChoose.recomPath);
		}


		contentView.findViewById(R.id.exit_recom_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mpopListener.onCancelClick();
			}
		});
		contentView.findViewById(R.id.exit_recom_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mpopListener.onDownloadClick();
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Touches outside the content do not dismiss the popup.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.popup_animation);  //设置动画
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow.dismiss();
			}
		});
	}

	public void dismiss(){
		// Does nothing before the first showPopWindow, when no PopupWindow exists yet.
		if (popupWindow != null){
			popupWindow.dismiss();
		}
	}

	public boolean isShow(){

		// Returns false both before the first show and after a dismiss.
		if (popupWindow != null && popupWindow.isShowing()){
			return true;
		}else {
			return false;
		}

	}

	public void showPopWindow(Activity context, View parentView, RecommdModel recommdModelChoose, Bitmap mbmIcon,Bitmap mbmRes){
		// initPopupWindow must run first because it creates the PopupWindow shown here. parentView
		// supplies the window to attach to, and Gravity.CENTER with zero offsets centres the
		// popup.
		initPopupWindow(context,parentView,recommdModelChoose,mbmIcon,mbmRes);
		popupWindow.showAtLocation(parentView, Gravity.CENTER,0,0);
	}

	public interface PopListener{

		void onCancelClick();
		void onDownloadClick();
	}

}
