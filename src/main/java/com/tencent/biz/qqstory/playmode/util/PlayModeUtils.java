package com.tencent.biz.qqstory.playmode.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.StoryDownloadView;
import com.tencent.biz.qqstory.utils.ffmpeg.FFmpegUtils;
import com.tencent.biz.qqstory.network.handler.ReportEvilHandler;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tribe.async.async.Bosses;
import com.tribe.async.async.Job;
import com.tribe.async.async.JobContext;
import com.tribe.async.dispatch.Dispatchers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.lang.ref.WeakReference;

/**
 * Helpers of the story player screens: the context to show results in, reporting a video, and
 * showing a video on a player page.
 */
public class PlayModeUtils {
	private static WeakReference<Context> context = new WeakReference<Context>(null);

	/** The screen that last acted on a video, else the application. */
	public static Context getContext() {
		Context c = context.get();
		return c != null ? c : BaseApplicationImpl.getApplication();
	}

	/** The signed-in user's runtime. */
	public static QQAppInterface getApp() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** The signed-in user's runtime (as getApp). */
	public static QQAppInterface getAppInterface() {
		return getApp();
	}

	/** A count as the play pages show it (see UIUtils.formatCount). */
	public static String formatCount(int count) {
		return com.tencent.biz.qqstory.utils.UIUtils.formatCount(count);
	}

	/** The name the signed-in user knows uin by: a friend's remark or nickname, else the uin. */
	public static String getDisplayName(long uin) {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		String name = app == null ? null : ContactUtils.getNickName(app, String.valueOf(uin));
		return name == null || name.length() == 0 ? String.valueOf(uin) : name;
	}

	/**
	 * Reports vid as abusive; the outcome comes back as a ReportEvilHandler$ReportEvent. reasons
	 * (when given) holds the reason the user picked, else the general reason 0 goes.
	 */
	public static void reportVideo(Activity activity, String vid, int[] reasons) {
		context = new WeakReference<Context>(activity);
		new ReportEvilHandler(vid, reasons != null && reasons.length > 0 ? reasons[0] : 0).report();
	}

	/**
	 * Whether item's page can only show why it does not play: the video has no address to play
	 * from (not published yet, or not known).
	 */
	public static boolean isReady(StoryVideoItem item) {
		return item.mVideoUrl == null || item.mVideoUrl.length() == 0;
	}

	/** Shows item on its page: cover, title and its likes and comments (refreshItem). */
	public static void bindItem(Activity activity, VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item, boolean showNickName) {
		holder.errorView.setVisibility(View.GONE);
		holder.errorCode = 0;
		holder.loadingView.setVisibility(View.VISIBLE);
		holder.coverView.setVisibility(View.VISIBLE);
		setCover(getApp(), holder.coverView, item.mVideoLocalThumbnailPath, item.mVideoThumbnailUrl, false);
		refreshItem(activity, holder, item, showNickName);
	}

	/**
	 * Shows item's current state on its page: the owner's name as title (showNickName), the like
	 * count and whether the user likes it, and the comment count, on the views the page has.
	 */
	public static void refreshItem(Activity activity, VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item, boolean showNickName) {
		if (showNickName) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(getDisplayName(item.mOwnerUid));
		}
		View likeText = holder.views.get(R.id.qqstory_player_like_text);
		if (likeText instanceof TextView)
			((TextView) likeText).setText(UIUtils.formatLikeCount(item.mTotalLikeCount));
		View likeButton = holder.views.get(R.id.qqstory_like_btn);
		if (likeButton instanceof ImageView)
			((ImageView) likeButton).setImageResource(item.mHasLike == 1 ? R.drawable.qqstory_like_button_on : R.drawable.qqstory_like_button_off);
		View commentText = holder.views.get(R.id.qqstory_player_comment_text);
		if (commentText instanceof TextView)
			((TextView) commentText).setText(item.mCommentCount > 0 ? UIUtils.formatCount(item.mCommentCount) : "\u8bc4\u8bba");
	}

	/** Fits the page's video into the window keeping its width:height (unknown sizes fill it). */
	public static void adjustVideoSize(WindowManager windowManager, VideoPlayerPagerAdapter$VideoViewHolder holder, int width, int height) {
		View video = holder.rootView.findViewById(R.id.qqstory_player_video);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = video.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = width > 0 && height > 0 ? screenWidth * height / width : -1;
		video.setLayoutParams(params);
	}

	/** Shows a video's cover: the local file when there is one, else the picture at url. */
	public static void setCover(QQAppInterface app, ImageView view, String localPath, String url, boolean blur) {
		if (localPath != null && new File(localPath).exists())
			view.setImageURI(Uri.fromFile(new File(localPath)));
		else if (url != null && url.length() > 0)
			view.setImageDrawable(URLDrawable.getDrawable(url));
	}

	/** Shows the drawing laid over item's video (its mask), the local file first. */
	public static void setMask(Activity activity, VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {
		String url = item.getDownloadMaskUrl();
		if (item.mLocalMaskPath != null && new File(item.mLocalMaskPath).exists())
			holder.maskView.setImageURI(Uri.fromFile(new File(item.mLocalMaskPath)));
		else if (url != null && url.length() > 0)
			holder.maskView.setImageDrawable(URLDrawable.getDrawable(url));
	}

	/** Shows on item's page why it does not play: no address, or the player's failure code. */
	public static void showError(Activity activity, VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {
		holder.loadingView.setVisibility(View.GONE);
		holder.progressView.setVisibility(View.GONE);
		holder.errorView.setVisibility(View.VISIBLE);
		holder.errorView.setText(holder.errorCode != 0 ? "\u64ad\u653e\u5931\u8d25 (" + holder.errorCode + ")" : "\u89c6\u9891\u4e0d\u5b58\u5728 " + item.mVid);
	}

	/** Readies a page of one's own video: no privacy badge yet, the save button ready. */
	public static void bindBaseInfo(Activity activity, VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {
		View badge = holder.views.get(R.id.htd);
		if (badge != null)
			badge.setVisibility(View.GONE);
		View save = holder.views.get(R.id.gsd);
		if (save instanceof StoryDownloadView)
			((StoryDownloadView) save).reset();
	}

	/**
	 * Saves item's video to the device's video folder, off the UI thread; how it went comes as a
	 * PlayModeUtils$DownloadStatusChangeEvent (2 saved, 3 failed), shown over mode's screen.
	 */
	public static void saveVideo(VideoPlayModeBase mode, final StoryVideoItem item) {
		context = new WeakReference<Context>(mode.player.activity);
		Bosses.get().postJob(new Job() {
			@Override
			protected void doInBackground(JobContext jobContext) {
				int status = 3;
				File file = new File(AppConstants.SDCARD_VIDEO_SAVE_DIR + FFmpegUtils.buildFileName(item.mVid, ".mp4"));
				try {
					file.getParentFile().mkdirs();
					InputStream in = new URL(item.mVideoUrl).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
					out.close();
					in.close();
					status = 2;
				} catch (Exception e) {
					file.delete();
				}
				Dispatchers.get().dispatch(new PlayModeUtils$DownloadStatusChangeEvent(item, status));
			}
		});
	}
}
