package com.tencent.mobileqq.vas.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.util.FaceDrawable;

/**
 * A frame that holds an avatar: the views bound to it by index (0 is the face image) get the
 * face that setFaceDrawable names.
 */
public class AvatarLayout extends FrameLayout {
	private final SparseArray<View> children = new SparseArray<View>();

	public AvatarLayout(Context context) {
		super(context);
	}

	public AvatarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Binds child at index; a pendant child (isPendant) stays hidden until it has a picture. */
	public void bindChildView(int index, View child, boolean isPendant) {
		children.put(index, child);
		if (isPendant && child != null)
			child.setVisibility(View.GONE);
	}

	public View getChildView(int index) {
		return children.get(index);
	}

	/** Shows the face of uin (of the given face type) in the face view bound at index 0. */
	public void setFaceDrawable(Object app, int type, String uin, int size, boolean highPriority, boolean round,
			boolean useCache, boolean showPendant, int shape) {
		View face = children.get(0);
		if (!(face instanceof ImageView) || uin == null)
			return;
		((ImageView) face).setImageDrawable(FaceDrawable.getFaceDrawable(app, type, uin, highPriority));
	}
}
