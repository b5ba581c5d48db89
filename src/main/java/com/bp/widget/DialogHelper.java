/*
 * Builds a confirm-style AlertDialog from the dialog_confirm layout, showing the stored message
 * and passing clicks on its two buttons to an OnAlertDialogClickListener. setMsg must run before
 * getDialog, because the text is copied into the view when the dialog is built. The listener is
 * looked up at click time, so it may be set later.
 */
package com.bp.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bp.R;

/**
 * 自定义对话框
 * 
 */
public class DialogHelper {

	private String msg;
	private Context context;
	private OnAlertDialogClickListener listener;

	public DialogHelper(Context context) {
		this.context = context;
	}

	/**
	 * Each call inflates a fresh layout and returns a new dialog that is not yet shown. The
	 * buttons do not dismiss it themselves.
	 */
	public AlertDialog getDialog() {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		TextView message = layout.findViewById(R.id.message);
		message.setText(msg);
		View forbid = layout.findViewById(R.id.dialog_forbid);
		forbid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onForbidClick();
				}
			}
		});
		View confirm = layout.findViewById(R.id.dialog_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onConfirmClick();
				}
			}
		});
		builder.setView(layout);
		return builder.create();
	}

	public void setListener(OnAlertDialogClickListener listener) {
		this.listener = listener;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}

	public interface OnAlertDialogClickListener {
		void onConfirmClick();
		void onForbidClick();
	}
}
