package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.emosm.EmosmUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

/**
 * A cell of an emoticon package: the picture of emoticon (kept in the package's folder, see
 * EmosmUtils), shown as a URLDrawable tagged with the emoticon. A package keeps one picture for
 * each emoticon, which serves as its small, preview and big image; a sound emoticon also has its
 * sound file, played while its drawable's sound is started.
 */
public class PicEmoticonInfo extends EmoticonInfo
{
	private static final String TAG = "PicEmoticonInfo";
	/** Size of the cell's image in a panel, in dp. */
	private static final int CELL_SIZE = 60;
	/** Size of the big image in a chat or a preview, in dp. */
	private static final int BIG_SIZE = 120;

	private static MediaPlayer soundPlayer;
	private static URLDrawable soundDrawable;

	/** The account the cell is shown to. */
	public String uin;
	public Emoticon emoticon;
	/** The id that the picture's downloads are asked under. */
	public String emoticonId;

	public PicEmoticonInfo(String uin)
	{
		this.uin = uin;
		type = TYPE_PIC;
		emoticonType = TYPE_PIC;
	}

	/** The emoticon the cell shows: its emoticon field (a chat row's cell shows the row's emoticon). */
	protected Emoticon shownEmoticon()
	{
		return emoticon;
	}

	private String getPicturePath()
	{
		Emoticon emoticon = shownEmoticon();
		if (emoticon == null || emoticon.epId == null || emoticon.eId == null) {
			return null;
		}
		return EmosmUtils.getFilePath(emoticon.epId, emoticon.eId);
	}

	/** Whether the emoticon's picture is on disk. */
	public boolean isBigExist()
	{
		String path = getPicturePath();
		return path != null && new File(path).isFile();
	}

	/** Whether a small image can be shown without fetching anything. */
	public boolean hasSmallIcon()
	{
		return isBigExist();
	}

	public boolean isSoundEmoticon()
	{
		Emoticon emoticon = shownEmoticon();
		return emoticon != null && emoticon.isSoundEmoticon();
	}

	/** Whether the picture moves (a GIF). */
	public boolean isAnimated()
	{
		return EmosmUtils.isGifFile(getPicturePath());
	}

	@Override
	public Drawable getDrawable(Context context, float density)
	{
		return getDrawable(context, density, true, null);
	}

	/**
	 * The cell's image; when download is false it isn't loaded until asked (startDownload).
	 * listener hears when it has loaded or failed.
	 */
	public URLDrawable getDrawable(Context context, float density, boolean download, URLDrawable.URLDrawableListener listener)
	{
		return makeDrawable(density, CELL_SIZE, download, listener);
	}

	public URLDrawable getPreviewDrawable(Context context, float density, boolean download, URLDrawable.URLDrawableListener listener)
	{
		return makeDrawable(density, BIG_SIZE, download, listener);
	}

	@Override
	public Drawable getPreviewDrawable(Context context, float density)
	{
		return getPreviewDrawable(context, density, true, null);
	}

	@Override
	public URLDrawable getBigDrawable(Context context, float density)
	{
		return makeDrawable(density, BIG_SIZE, true, null);
	}

	/** The big image of a sound emoticon, whose sound startSoundDrawablePlay plays. */
	public URLDrawable getSoundBigDrawable(Context context, float density)
	{
		return makeDrawable(density, BIG_SIZE, true, null);
	}

	public URLDrawable getSmallDrawable(Context context, float density)
	{
		return makeDrawable(density, CELL_SIZE, true, null);
	}

	private URLDrawable makeDrawable(float density, int sizeDp, boolean download, URLDrawable.URLDrawableListener listener)
	{
		String path = getPicturePath();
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
		drawable.setTag(shownEmoticon());
		if (!download) {
			drawable.setAutoDownload(false);
		}
		if (listener != null) {
			drawable.setURLDrawableListener(listener);
		}
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}

	/** Plays the sound of the emoticon that drawable shows; a sound already playing stops first. */
	public static synchronized void startSoundDrawablePlay(URLDrawable drawable)
	{
		stopSound();
		Object tag = drawable == null ? null : drawable.getTag();
		if (!(tag instanceof Emoticon)) {
			return;
		}
		Emoticon emoticon = (Emoticon) tag;
		String path = EmosmUtils.getEmoticonSoundPath(emoticon.epId, emoticon.eId);
		if (!new File(path).isFile()) {
			return;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
			soundPlayer = player;
			soundDrawable = drawable;
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "cannot play " + path + ": " + e);
			}
			player.release();
		}
	}

	/** Stops the sound that drawable's emoticon plays; other sounds go on. */
	public static synchronized void stopSoundDrawablePlay(URLDrawable drawable)
	{
		if (drawable == null || soundDrawable == null) {
			return;
		}
		Object playing = soundDrawable.getTag();
		if (drawable == soundDrawable || (playing != null && playing == drawable.getTag())) {
			stopSound();
		}
	}

	private static void stopSound()
	{
		if (soundPlayer != null) {
			try {
				soundPlayer.stop();
			} catch (IllegalStateException e) {
				// not started
			}
			soundPlayer.release();
			soundPlayer = null;
		}
		soundDrawable = null;
	}

	/**
	 * Sends the emoticon: the screen that shows the panel is told of it as of a tapped cell; a chat
	 * sends it to its conversation as a market face message (MessageHandler.sendMarkFaceMessage).
	 */
	public void send(BaseActivity activity)
	{
		if (activity instanceof EmoticonCallback) {
			((EmoticonCallback) activity).onEmoticonSelected(this);
		} else if (activity instanceof com.tencent.mobileqq.activity.ChatActivity && emoticon != null && activity.app != null) {
			com.tencent.mobileqq.activity.ChatActivity chat = (com.tencent.mobileqq.activity.ChatActivity) activity;
			com.tencent.mobileqq.data.MarkFaceMessage face = new com.tencent.mobileqq.data.MarkFaceMessage();
			face.epId = emoticon.epId;
			face.eId = emoticon.eId;
			activity.app.getMessageHandler().sendMarkFaceMessage(chat.uin, chat.uinType, face, emoticon.name);
		}
	}

	public void onClick(BaseActivity activity)
	{
		send(activity);
	}
}
