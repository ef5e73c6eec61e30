package com.tencent.biz.qqstory.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;

/**
 * One page of the player: its video (played by videoPlayer), the cover and mask over it, the
 * loading, progress and play marks, duration and title, the containers the play mode builds its
 * panels into, and the panels' views by id (views).
 */
public class VideoPlayerPagerAdapter$VideoViewHolder {
	public final int position;
	public final View rootView;
	public final TVK_IMediaPlayer videoPlayer;
	public final ImageView coverView;
	public final ImageView maskView;
	public final View loadingView;
	public final View progressView;
	public final View controlView;
	public final TextView durationView;
	public final TextView titleView;
	public final TextView errorView;
	public final FrameLayout overlayContainer;
	public final FrameLayout floatingContainer;
	public final FrameLayout headerPanelContainer;
	public final FrameLayout infoPanelContainer;
	public final FrameLayout actionPanelContainer;
	public final FrameLayout buttonContainer;
	public final HashMap<Integer, View> views = new HashMap<Integer, View>();
	/** The same map under the name the panel controller's first inflaters use. */
	public final HashMap<Integer, View> viewMap = views;
	/** The last failure the video player reported, 0 when none. */
	public int errorCode;

	public VideoPlayerPagerAdapter$VideoViewHolder(LayoutInflater inflater, ViewGroup parent, int position) {
		this.position = position;
		rootView = inflater.inflate(R.layout.qqstory_player_page, parent, false);
		TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
		IVideoViewBase videoView = factory.createVideoView(parent.getContext());
		((ViewGroup) rootView.findViewById(R.id.qqstory_player_video)).addView((View) videoView);
		videoPlayer = factory.createMediaPlayer(parent.getContext(), videoView);
		coverView = (ImageView) rootView.findViewById(R.id.qqstory_player_cover);
		maskView = (ImageView) rootView.findViewById(R.id.qqstory_player_mask);
		loadingView = rootView.findViewById(R.id.qqstory_player_loading);
		progressView = rootView.findViewById(R.id.qqstory_player_progress);
		controlView = rootView.findViewById(R.id.qqstory_player_control);
		durationView = (TextView) rootView.findViewById(R.id.qqstory_player_duration);
		titleView = (TextView) rootView.findViewById(R.id.qqstory_player_title);
		errorView = (TextView) rootView.findViewById(R.id.qqstory_player_error);
		overlayContainer = (FrameLayout) rootView.findViewById(R.id.qqstory_player_overlay);
		floatingContainer = (FrameLayout) rootView.findViewById(R.id.qqstory_player_floating);
		headerPanelContainer = (FrameLayout) rootView.findViewById(R.id.qqstory_player_header);
		infoPanelContainer = (FrameLayout) rootView.findViewById(R.id.qqstory_player_info);
		actionPanelContainer = (FrameLayout) rootView.findViewById(R.id.qqstory_player_action);
		buttonContainer = (FrameLayout) rootView.findViewById(R.id.qqstory_player_button);
	}
}
