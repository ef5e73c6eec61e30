package com.tencent.mobileqq.troop.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;

/** Helpers shared by the screens that post text with emoticons. */
public class TroopBarPublishUtils {
	/**
	 * Builds the system and emoji emoticon panel into container, filling it, and hides it: the
	 * caller shows it when its emoticon button is pressed. Picks and deletes go to callback, which
	 * edits editText itself.
	 */
	public static SystemAndEmojiEmoticonPanel createEmoticonPanel(Context context, ViewGroup container,
			EditText editText, EmoticonCallback callback) {
		SystemAndEmojiEmoticonPanel panel = new SystemAndEmojiEmoticonPanel(context, callback);
		panel.setVisibility(View.GONE);
		if (container != null) {
			container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return panel;
	}
}
