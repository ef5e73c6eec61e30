/*
 * Supplies the tab icons for a picture emoticon panel, tagged with panel type PIC_EMO. getTabIcon
 * builds a selected/normal state drawable from two cover images stored on disk for
 * emoticonPackage, and returns null when no package is set or either file is missing.
 * getDefaultDrawable builds a fallback pair from bundled resources once and keeps it in
 * stateDrawable for later calls.
 */
package com.tencent.mobileqq.emoticonview;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.EmosmUtils;

import java.io.File;

public class PicEmoticonPanelInfo extends EmoticonPanelInfo {
	public EmoticonPackage emoticonPackage;
	public StateListDrawable stateDrawable;

	public PicEmoticonPanelInfo() {
		this.panelType = "PIC_EMO";
	}

	public Drawable getDefaultDrawable(Context context) {
		if (stateDrawable == null) {
			Drawable delSelDrawable = context.getResources().getDrawable(
					R.drawable.apk_progressbar_loading_tiny);
			Drawable delNorDrawable = context.getResources().getDrawable(
					R.drawable.apk_progressbar_loading_mid);
			stateDrawable = new StateListDrawable();
			// The selected entry must go in before the empty state set, because StateListDrawable
			// uses the first entry that matches, and an empty set matches every state.
			stateDrawable.addState(new int[] { android.R.attr.state_selected },
					delSelDrawable);
			stateDrawable.addState(new int[] {}, delNorDrawable);
		}

		return stateDrawable;
	}

	@Override
	public Drawable getTabIcon(Context context) {
		if (emoticonPackage != null) {
			String picSelPath = EmosmUtils.getCoverPath(
					3, emoticonPackage.epId);
			String picNorPath = EmosmUtils.getCoverPath(
					4, emoticonPackage.epId);
			File selFile = new File(picSelPath);
			File norFile = new File(picNorPath);
			if (selFile.exists() && norFile.exists()) {
				BitmapDrawable picNorDrawable = new BitmapDrawable(context
						.getResources(), picNorPath);
				BitmapDrawable picSelDrawable = new BitmapDrawable(context
						.getResources(), picSelPath);
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_selected },
						picSelDrawable);
				drawable.addState(new int[] {}, picNorDrawable);
				return drawable;
			}
		}
		return null;
	}
}
