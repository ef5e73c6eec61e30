package com.tencent.biz.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.SharePreviewDialogButtonListener;
import unnamed.SharePreviewDialogClickListener;

/**
 * The share screen's preview of what is about to be sent: the content view it is given, a comment
 * field (shown for a share with details, the QZone share) and a positive and a negative button, each
 * of which tells its listener and closes the dialog.
 */
public class SharePreviewDialog extends Dialog {
	/** A preview whose content view shows the whole message, so the title line stays hidden. */
	public static final int PREVIEW_TYPE_STRUCT = 2;

	protected final TextView titleView;
	protected final LinearLayout contentLayout;
	protected final EditText commentEdit;
	protected final TextView positiveButton;
	protected final TextView negativeButton;

	public SharePreviewDialog(Context context, String title, String comment) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_preview_dialog);
		titleView = (TextView) findViewById(R.id.share_preview_title);
		contentLayout = (LinearLayout) findViewById(R.id.share_preview_content);
		commentEdit = (EditText) findViewById(R.id.share_preview_comment);
		positiveButton = (TextView) findViewById(R.id.share_preview_positive);
		negativeButton = (TextView) findViewById(R.id.share_preview_negative);
		if (title != null) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		if (comment != null) {
			commentEdit.setText(comment);
			commentEdit.setSelection(comment.length());
		}
	}

	/** Shows or hides the comment field. */
	public void setDetailVisible(boolean visible) {
		commentEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setPreviewType(int type) {
		if (type == PREVIEW_TYPE_STRUCT) {
			titleView.setVisibility(View.GONE);
		}
	}

	/** Puts view in place of the previous preview content. */
	public void setPreviewContent(View view) {
		contentLayout.removeAllViews();
		if (view != null) {
			contentLayout.addView(view);
		}
	}

	public String getComment() {
		return commentEdit.getText().toString();
	}

	public SharePreviewDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setOnClickListener(new SharePreviewDialogClickListener(this, listener));
		return this;
	}

	public SharePreviewDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(new SharePreviewDialogButtonListener(this, listener));
		return this;
	}
}
