/*
 * Binds rows of a friend cursor to together_video_item views. Each row shows the friend's name
 * (falling back to uin, then to an empty string), the signature or an empty string, and an avatar
 * from the app-wide QQAppInterface.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.BaseApplication;

public class TogetherVideoListAdapter extends ResourceCursorAdapter {
	
	private QQAppInterface appInterface;
	private Context context;
	private float density;
	
	public TogetherVideoListAdapter(Context context, Cursor cursor) {
		super(context, R.layout.together_video_item, cursor);
		appInterface = (QQAppInterface) ((BaseApplicationImpl) BaseApplication.getContext()).appInterface;
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int uinIdx = cursor.getColumnIndex("uin");
		int statusIdx = cursor.getColumnIndex("status");
		int gsIdx = cursor.getColumnIndex("faceid");
		int nameIdx = cursor.getColumnIndex("name");
		int signIdx = cursor.getColumnIndex("signature");		
		
		TextView nameView = (TextView) view.findViewById(R.id.firstline);
		// The signature goes into the item layout's view with id online_count.
		TextView signatureView = (TextView) view.findViewById(R.id.online_count);
		ImageView face = (ImageView) view.findViewById(R.id.face);
		
		String uin = cursor.getString(uinIdx);
		int status = cursor.getInt(statusIdx);
		int gs = cursor.getInt(gsIdx);
		String name = cursor.getString(nameIdx);
		String sign = cursor.getString(signIdx);
		
		if (name != null) {
			nameView.setText(name);
		} else if (uin != null) {
			nameView.setText(uin);
		} else {
			nameView.setText("");
		}
		
		if (sign != null) {
			signatureView.setText(sign);
		} else {
			signatureView.setText("");
		}
		
		// Without a uin the face is left unchanged, so a recycled view keeps its previous avatar.
		if (uin != null) {
			// Only status 10 or 11 draws the avatar without isFewer; any other status passes true.
			boolean isFewer = (status == 10 || status == 11) ? false : true;
	        face.setImageDrawable(appInterface.getFaceDrawable(gs, uin, isFewer));
		}
		
		// The tag is null when the row has no uin.
		view.setTag(uin);
	}

}
