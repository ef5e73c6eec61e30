/*
 * Handles clicks on the popup menu of a data-line message. The copy item fetches the record for
 * msgId from the activity's dataline manager and puts its text on the clipboard. The delete item
 * opens a dialog with cancel and delete buttons.
 */
package com.welveno.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.utils.DialogUtil;

public class DataLineMessageClickListener implements View.OnClickListener {
	
	final LiteActivity activity;
	final long msgId;
	final Context context;
	
	public DataLineMessageClickListener(LiteActivity activity, long msgId, final Context context) {
		this.activity = activity;
		this.msgId = msgId;
		this.context = context;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(R.id.popup_copy == v.getId()) {
			// The record is found again by id at click time rather than held by the listener.
			DataLineMsgRecord msgRecord = activity.m_datalineManager.getMessageProxy().findMessage(msgId);

            ClipboardManager clip = (ClipboardManager) activity.contentView.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);//得到粘贴板服务
            // Emoticon codes stored in the message are turned into their symbols first, so the
            // pasted text shows symbols instead of raw codes.
            clip.setText(EmoWindow.EmoCode2Symbol(msgRecord.msg));

		} else if(R.id.popup_delete == v.getId()) {
			// Both dialog listeners are given this listener, so they can reach its activity and
			// msgId.
			DialogPositiveListener qcancel = new DialogPositiveListener(this);
			DialogNegativeListener qok = new DialogNegativeListener(this);
			
			Dialog dialog = DialogUtil.createCustomDialog(context, 230, context.getString(R.string.dataline_delete_title), 
					context.getString(R.string.dataline_delete_content), R.string.cancel, R.string.dataline_delete, qcancel, qok);
			dialog.show();
		}
	}
}
