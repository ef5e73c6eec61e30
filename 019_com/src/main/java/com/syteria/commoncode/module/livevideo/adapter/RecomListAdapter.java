/*
 * Binds a list of recommended live rooms to reusable rows: a cover, a watcher count and a live or
 * replay icon. Covers come from ImageLoader, either drawn at once from its return value or later
 * from its callback. Both paths scale the bitmap to 125dp square and round its corners with one
 * shared processor. A row click opens the room in a browser or in the live player, then sends a
 * report, and every bind also reports the room owner and the logged-in user.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.syteria.util.ImageUtil;
import com.tencent.component.media.image.BitmapReference;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.drawable.BitmapImageDrawable;
import com.tencent.component.media.image.image.BitmapImage;
import com.tencent.component.media.image.processor.RoundCornerProcessor;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播间推荐适配器
 */
public class RecomListAdapter extends BaseAdapter {
	
	/**
	 * Tag for FLog messages from this adapter.
	 */
	private static final String TAG="RecomListAdapter";
	Context context;
	LayoutInflater layoutInflater;
	FenvoTecVideoHelper mHelper;
	ArrayList<LiveShowRoomInfo> recomList;
	String default_hotpageUrl = "http://h5.qzone.qq.com/live/list?_wv=1027&_proxy=1&source=3";
	String hotPageUr;
	/**
	 * Created on first use with a 2dp radius and shared by every row, both for covers drawn at
	 * once and for covers from the load callback.
	 */
	RoundCornerProcessor processor;

	/**
	 * The list reference is stored, so getCount and getItem read whatever the caller's list holds
	 * at the time.
	 */
	public RecomListAdapter(Context context,FenvoTecVideoHelper helper, ArrayList<LiveShowRoomInfo> recomList,String hotPageUr) {
		this.context = context;
		mHelper=helper;
		layoutInflater = LayoutInflater.from(context);
		this.recomList = recomList;
		this.hotPageUr=hotPageUr;
	}

	@Override
	public int getCount() {
		return recomList.size();
	}

	@Override
	public Object getItem(int position) {
		return recomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null) {
			v = layoutInflater.inflate(R.layout.qz_item_livevideo_recom, null);
		}
	
		final AsyncImageView cover = (AsyncImageView) v.findViewById(R.id.recom_cover);
		AsyncImageView view = (AsyncImageView) v.findViewById(R.id.recom_cover_more);
		ImageView status = (ImageView) v.findViewById(R.id.recom_status);
		TextView count = (TextView) v.findViewById(R.id.recom_watcher_count);
		ImageView watcher = (ImageView) v.findViewById(R.id.recom_watcher);
		// A recycled row may have had these hidden by an earlier row with an empty roomID, so they
		// are shown again first.
		status.setVisibility(View.VISIBLE);
		count.setVisibility(View.VISIBLE);
		watcher.setVisibility(View.VISIBLE);
		final LiveShowRoomInfo liveShowRoomInfo = (LiveShowRoomInfo) getItem(position);
		// Clearing the drawable and tag keeps a recycled row from showing the previous room's
		// cover, and makes any late callback for that cover fail the tag check.
		cover.setImageDrawable(null);
		cover.setTag(R.id.recom_cover, null);
		// Rows with an empty roomID show no cover, count or status; only the click listener and
		// report are rebound.
		if (!TextUtils.isEmpty(liveShowRoomInfo.roomID)) {
			if (liveShowRoomInfo.cover != null && liveShowRoomInfo.cover.urls != null && !liveShowRoomInfo.cover.urls.isEmpty()) {
				// Only the first cover URL is used; an empty urls list is skipped.
				if (liveShowRoomInfo.cover.urls.get(0) != null) {
					final String url = liveShowRoomInfo.cover.urls.get(0).url;
					if (!TextUtils.isEmpty(url)) {
						cover.setTag(R.id.recom_cover, url);
						cover.setAsyncImageProcessor(new RoundCornerProcessor(ViewUtils.dpToPx(6)));
						// A non-null drawable returned here is drawn at once below; otherwise the
						// row waits for onImageLoaded.
						Drawable cover2=ImageLoader.getInstance().loadImage(url, new ImageLoader.ImageLoadListener() {
							@Override
							public void onImageProgress(String s, float v, ImageLoader.Options options) {
							}
							@Override
							public void onImageLoaded(String s, Drawable drawable, ImageLoader.Options options) {
								// Scaling runs in the callback before the result is posted to the
								// view's handler.
								Bitmap bitmap = ImageUtil.getScaledBitmap(ImageUtil.drawabletoBitmap(drawable),ViewUtils.dpToPx(125),ViewUtils.dpToPx(125));
								// The callback can arrive after the row was recycled for another
								// position, so the row's tag is checked before the image is set.
								if (cover != null&&cover.getHandler()!=null) {
									cover.getHandler().post(new Runnable() {
										@Override
										public void run() {
											// Example: a row bound to URL A is recycled for URL B,
											// so its tag becomes B, and a late callback for A
											// returns here without drawing.
											if (!url.equals(cover.getTag(R.id.recom_cover))) {
												return;
											}
											if (processor == null) {
												processor = new RoundCornerProcessor(ViewUtils.dpToPx(2));
											}
											cover.setImageDrawable(processor.process(new BitmapImageDrawable(new BitmapImage(BitmapReference.getBitmapReference(bitmap)))));
										}
									});
								}
							}
							@Override
							public void onImageCanceled(String s, ImageLoader.Options options) {
							}
							@Override
							public void onImageFailed(String s, ImageLoader.Options options) {
							}
						});
						if (cover2 != null) {
							Bitmap bitmap = ImageUtil.getScaledBitmap(ImageUtil.drawabletoBitmap(cover2),ViewUtils.dpToPx(125),ViewUtils.dpToPx(125));
							if (processor == null) {
								processor = new RoundCornerProcessor(ViewUtils.dpToPx(2));
							}
							cover.setImageDrawable(processor.process(new BitmapImageDrawable(new BitmapImage(BitmapReference.getBitmapReference(bitmap)))));
						}
					}
				}
			}
			// totalNum is shown as a plain decimal number.
			count.setText(String.valueOf(liveShowRoomInfo.totalNum));
			setStatus(status, ((LiveShowRoomInfo) getItem(position)).roomStatus);
		} else {
			status.setVisibility(View.INVISIBLE);
			count.setVisibility(View.INVISIBLE);
			watcher.setVisibility(View.INVISIBLE);
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only useUrlType 1 with a non-empty jumpScheme goes to the browser. Any other
				// case first ends the current broadcast when the helper is a
				// LiveVideoViewController, then opens the live player with jumpScheme, even when
				// it is empty.
				if (liveShowRoomInfo.useUrlType == 1 && ! TextUtils.isEmpty(liveShowRoomInfo.jumpScheme)) {
					LiveVideoEnvPolicy.g().jumpToBrowser(((LiveVideoViewController)mHelper).getShellActivity(), liveShowRoomInfo.jumpScheme);
				}else{
					if(mHelper instanceof LiveVideoViewController){
						((LiveVideoViewController)mHelper).finishCurrentLiveCast("RecomList");
					}
					LiveVideoEnvPolicy.g().openLiveVideo(((LiveVideoViewController)mHelper).getShellActivity(), liveShowRoomInfo.jumpScheme);
				}
				
				// Every click sends the same report, whichever branch ran.
				HashMap<String,String> extraInfo=new HashMap<String, String>();
				extraInfo.put("reserves3", "1");
				LiveReporter.getInstance().reportToDC00321(2, "8", "75", "2", extraInfo, false, false);
			}
		});
		
		// Runs on every bind, so a row scrolled back into view reports again. A uid that does not
		// parse as a long, or any other exception, is only logged, and the row is still returned.
		try {
			LiveVideoEnvPolicy.g().reportToDC01245(Long.parseLong(liveShowRoomInfo.owner.uid), Long.parseLong(mHelper.getLoginUser().uid));
		} catch (Exception e) {
			FLog.e(TAG, e.getMessage());
		}
		
		return v;
	}

	/**
	 * roomStatus 0 shows the live icon; any other value shows the replay icon.
	 */
	private void setStatus(ImageView iv, int roomStatus) {
		if (roomStatus == 0) {
			iv.setImageResource(R.drawable.qz_livevideo_recom_item_live);
		} else {
			iv.setImageResource(R.drawable.qz_livevideo_recom_item_replay);
		}
	}
}
