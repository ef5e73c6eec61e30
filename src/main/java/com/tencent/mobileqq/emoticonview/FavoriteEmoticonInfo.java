package com.tencent.mobileqq.emoticonview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.widget.ActionSheet;

import unnamed.FavoriteEmoticonActionSheetListener;

/**
 * A cell of the favourites: a picture the user saved (a CustomEmotionData row, told by emoId),
 * kept at path. Held down it shows a sheet to delete or send it.
 */
public class FavoriteEmoticonInfo extends EmoticonInfo
{
	/** Told when the list of favourites changed. */
	public interface FavoriteEmoticonChangedListener
	{
		void onFavoriteEmoticonChanged();
	}

	/** Told when the preview image of a favourite has loaded. */
	public interface PreviewCallback
	{
		void onPreviewReady(FavoriteEmoticonInfo info, Drawable drawable);
	}

	/** Size of the cell's image in a panel, in dp. */
	private static final int CELL_SIZE = 60;
	/** Size of the preview image, in dp. */
	private static final int PREVIEW_SIZE = 120;

	public int emoId;
	public String path;

	public FavoriteEmoticonInfo()
	{
		type = TYPE_FAVORITE;
		emoticonType = TYPE_FAVORITE;
		stRequested = TYPE_FAVORITE;
	}

	public FavoriteEmoticonInfo(int emoId, String path)
	{
		this();
		this.emoId = emoId;
		this.path = path;
	}

	@Override
	public Drawable getDrawable(Context context, float density)
	{
		return makeDrawable(density, CELL_SIZE);
	}

	@Override
	public Drawable getPreviewDrawable(Context context, float density)
	{
		return makeDrawable(density, PREVIEW_SIZE);
	}

	private URLDrawable makeDrawable(float density, int sizeDp)
	{
		int size = (int) (sizeDp * density + 0.5F);
		URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
		ColorDrawable empty = new ColorDrawable(0);
		empty.setBounds(0, 0, size, size);
		options.mLoadingDrawable = empty;
		options.mFailedDrawable = empty;
		options.mRequestWidth = size;
		options.mRequestHeight = size;
		options.mPlayGifImage = true;
		URLDrawable drawable = URLDrawable.getFileDrawable(path == null ? "" : path, options);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}

	/** Loads the preview image and gives it to callback once it is there; a failed load gives nothing. */
	public void requestPreview(BaseActivity activity, final PreviewCallback callback)
	{
		float density = activity.getResources().getDisplayMetrics().density;
		final URLDrawable drawable = makeDrawable(density, PREVIEW_SIZE);
		if (drawable.getStatus() == URLDrawable.SUCCESSED) {
			callback.onPreviewReady(this, drawable);
			return;
		}
		drawable.setURLDrawableListener(new URLDrawable.URLDrawableListener()
		{
			@Override
			public void onLoadSuccessed(URLDrawable d)
			{
				callback.onPreviewReady(FavoriteEmoticonInfo.this, d);
			}

			@Override
			public void onLoadFialed(URLDrawable d, Throwable cause)
			{
			}

			@Override
			public void onLoadCanceled(URLDrawable d)
			{
			}

			@Override
			public void onLoadProgressed(URLDrawable d, int progress)
			{
			}
		});
	}

	/** Removes the picture from the favourites (its file stays) and tells listener. */
	public void removeFromFavorites(BaseActivity activity, FavoriteEmoticonChangedListener listener)
	{
		QQAppInterface app = activity.app;
		if (app != null && app.getEntityManagerFactory() != null) {
			EntityManager em = app.getEntityManagerFactory().createEntityManager();
			try {
				em.remove(CustomEmotionData.class, "emoId=? and isMarkFace=0", new String[] { String.valueOf(emoId) });
			} finally {
				em.close();
			}
		}
		if (listener != null) {
			listener.onFavoriteEmoticonChanged();
		}
	}

	public void deleteFavorite(BaseActivity activity, FavoriteEmoticonChangedListener listener)
	{
		removeFromFavorites(activity, listener);
	}

	/** Shows the picture large in a dialog; a tap closes it. */
	public void viewFavorite(BaseActivity activity)
	{
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageDrawable(makeDrawable(activity.getResources().getDisplayMetrics().density, PREVIEW_SIZE * 2));
		image.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				dialog.dismiss();
			}
		});
		dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/** Sends the picture: the screen that shows the panel is told of it as of a tapped cell. */
	public void send(BaseActivity activity)
	{
		if (activity instanceof EmoticonCallback) {
			((EmoticonCallback) activity).onEmoticonSelected(this);
		}
	}

	/** Tapped in a chat's panel: the favourite goes out as a picture, the chat's custom emotion. */
	@Override
	public void send(QQAppInterface app, Context context, android.widget.EditText input, com.tencent.mobileqq.activity.aio.SessionInfo session)
	{
		if (context instanceof com.tencent.mobileqq.activity.ChatActivity) {
			((com.tencent.mobileqq.activity.ChatActivity) context).sendCustomEmotion(path);
		} else {
			super.send(app, context, input, session);
		}
	}

	public void onClick(BaseActivity activity)
	{
		send(activity);
	}

	/**
	 * The sheet of a held favourite: delete (button 0) or send (button 1). callback, when it hears of
	 * changed favourites, is told after a delete.
	 */
	public void showActions(BaseActivity activity, QQAppInterface app, EmoticonCallback callback)
	{
		ActionSheet sheet = ActionSheet.create(activity);
		sheet.addButton("删除");
		sheet.addButton("发送");
		sheet.addCancelButton("取消");
		FavoriteEmoticonChangedListener listener = callback instanceof FavoriteEmoticonChangedListener
				? (FavoriteEmoticonChangedListener) callback : null;
		sheet.setOnButtonClickListener(new FavoriteEmoticonActionSheetListener(this, activity, listener, sheet));
		sheet.show();
	}

	public void openFavorite(BaseActivity activity, QQAppInterface app, EmoticonCallback callback)
	{
		showActions(activity, app, callback);
	}
}
