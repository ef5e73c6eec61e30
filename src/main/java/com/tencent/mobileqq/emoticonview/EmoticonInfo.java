package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.widget.EditText;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.text.TextUtils;

/**
 * One cell of an emoticon panel. The kind is told by type ("system", "emoji", "PIC_EMO", "fav";
 * the panels compare these literals by identity) and emoticonType; the "delete" cell has "delete"
 * as its action, code or desc. A plain info inserts its text (emoticonKey) into the input; the
 * subclasses insert a face or send a picture.
 */
public class EmoticonInfo
{
	public static final String TYPE_SYSTEM = "system";
	public static final String TYPE_EMOJI = "emoji";
	public static final String TYPE_PIC = "PIC_EMO";
	public static final String TYPE_FAVORITE = "fav";
	public static final String ACTION_DELETE = "delete";

	public String type;
	public String emoticonType;
	public String action;
	public String code;
	public String desc;
	/** Kind of the cell as some panels name it ("fav" for a favourite picture). */
	public String stRequested;
	public String emoticonKey;
	public int iconResId;

	/** The small image of the cell, sized to 28 dp, or null when it has none. */
	public Drawable getDrawable(Context context, float density)
	{
		if (iconResId == 0 || context == null)
		{
			return null;
		}
		Drawable drawable = context.getResources().getDrawable(iconResId);
		if (drawable != null)
		{
			int size = (int) (28 * density + 0.5F);
			drawable.setBounds(0, 0, size, size);
		}
		return drawable;
	}

	/** The image shown while the cell is held down. */
	public Drawable getPreviewDrawable(Context context, float density)
	{
		return getDrawable(context, density);
	}

	/** The image shown large when the cell is sent or viewed. */
	public Drawable getBigDrawable(Context context, float density)
	{
		return getPreviewDrawable(context, density);
	}

	/** Puts the cell's text at the input's cursor, replacing any selection. */
	public void insert(QQAppInterface app, Context context, EditText input, SessionInfo session)
	{
		if (input == null || emoticonKey == null)
		{
			return;
		}
		insertText(input, emoticonKey);
	}

	/** What a tap on the cell does; for a face or text that is inserting it into the input. */
	public void send(QQAppInterface app, Context context, EditText input, SessionInfo session)
	{
		insert(app, context, input, session);
	}

	/** The delete cell's action: removes the face or character before the cursor. */
	public static void delete(EditText input)
	{
		TextUtils.backspace(input);
	}

	protected static void insertText(EditText input, String text)
	{
		Editable editable = input.getEditableText();
		int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
		int end = Math.max(0, Math.max(input.getSelectionStart(), input.getSelectionEnd()));
		editable.replace(start, end, text);
		input.requestFocus();
	}
}
