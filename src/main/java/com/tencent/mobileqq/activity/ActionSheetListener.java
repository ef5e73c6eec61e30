package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.widget.ActionSheet;

/**
 * The menu of the picture preview, in the order showActionSheet adds its buttons: send to a
 * friend, add to favourites, save to the phone, (for a troop picture) keep in the troop's album,
 * and add as a custom emoticon.
 */
public class ActionSheetListener implements ActionSheet.OnButtonClickListener
{
	final ImagePreviewActivity activity;
	final ActionSheet sheet;
	final ImageInfo info;
	final URLDrawable drawable;

	public ActionSheetListener(ImagePreviewActivity activity, ActionSheet sheet, ImageInfo info, URLDrawable drawable)
	{
		this.activity = activity;
		this.sheet = sheet;
		this.info = info;
		this.drawable = drawable;
	}

	@Override
	public void OnClick(View view, int which)
	{
		// without the troop button the emoticon entry moves up one place
		if (which >= 3 && info.curType != 1) {
			which++;
		}
		switch (which) {
		case 0:
			activity.shareImage(drawable);
			break;
		case 1:
			activity.addToFavorites(drawable, info);
			break;
		case 2:
			activity.saveImage(drawable, "");
			break;
		case 3:
			activity.forwardToGroupAlbum(drawable, info);
			break;
		case 4:
			ImagePreviewActivity.addCustomEmotionFromDownLoad(activity, activity.app, drawable, info,
					activity.getResources().getDimensionPixelSize(com.tencent.mobileqq.R.dimen.title_bar_height));
			break;
		default:
			break;
		}
		sheet.dismiss();
	}
}
