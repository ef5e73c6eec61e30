/*
 * Binds discussion rows from a cursor into the given layout. Each row gets the discussion's face
 * icon and name, plus a QQServiceEntry.Tag with the uin and name that both the row and its avatar
 * carry.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.utils.ImageUtil;

import unnamed.ForwardDiscussionClickListener;

public class ForwardDiscussionListAdapter extends ResourceCursorAdapter{

	QQAppInterface qqAppInterface;
	Context context;
	private float density;
	
	View.OnClickListener avatarClickListener = new ForwardDiscussionClickListener(this);

	public ForwardDiscussionListAdapter(Context context, QQAppInterface app, int layout,
			Cursor cursor) {
		super(context, layout, cursor);

		this.context = context;
		qqAppInterface = app;
		density = context.getResources().getDisplayMetrics().density;
		// Avatar size in pixels for 72 at the screen density, e.g. density 1.5 gives 108 and 2.0
		// gives 144; the cast truncates any fraction.
		this.avatarSize = (int) (72.0f * density);
		this.avatarSizeCopy = this.avatarSize;
	}

	private int avatarSize;
	private int avatarSizeCopy;
	
	public void setQqAppInterface(QQAppInterface qqAppInterface) {
		this.qqAppInterface = qqAppInterface;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView name = (TextView) view.findViewById(2131296530);
		ImageView avatar = (ImageView) view.findViewById(2131296412);

		cursor.getString(cursor.getColumnIndex("faceUinSet"));
		String uin = cursor.getString(cursor.getColumnIndex("uin"));

		view.setBackgroundResource(2130838056);
		System.currentTimeMillis();
		DiscussionHandler handler = (DiscussionHandler)qqAppInterface.getBusinessHandler(6);
		// Uses the handler's face icon for the uin when it returns one, otherwise the default
		// discussion face.
		Drawable draw = handler.getDiscussionFaceIcon(uin, true);
		if (draw != null) {
			avatar.setBackgroundDrawable(draw);
		} else {
			avatar.setBackgroundDrawable(ImageUtil.getDefaultDiscusionFaceDrawable());
		}
		System.currentTimeMillis();

		// avatarClickable is read on every bind, so a change applies to rows bound afterwards.
		if (avatarClickable) {
			avatar.setOnClickListener(avatarClickListener);
		} else {
			avatar.setClickable(false);
		}
		
		String text = cursor.getString(cursor.getColumnIndex("discussionName"));
		// A null or empty name falls back to a string resource.
		if (text == null || text.length() == 0)
        	text = this.context.getResources().getString(2131496083);
		
		name.setText(text);
		// A recycled row keeps its Tag, so one object per view is reused and its uin and name are
		// overwritten on each bind. The avatar is given the same object.
		QQServiceEntry.Tag tag = (QQServiceEntry.Tag) view.getTag();

		if (tag == null) {
			tag = new QQServiceEntry.Tag();
		}

		tag.uin = uin;
		tag.name = text;
		avatar.setTag(tag);
		view.setTag(tag);
	}
	
	private boolean avatarClickable = true;
	public boolean isAvatarClickable() {
		return avatarClickable;
	}

	public void setAvatarClickable(boolean avatarClickable) {
		this.avatarClickable = avatarClickable;
	}
}
