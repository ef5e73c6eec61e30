package com.tencent.mobileqq.troop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The play controls laid over a troop video: play/pause, a seek bar with times, full screen,
 * subtitle and "open link" buttons. It drives the player it is given (setMediaPlayer), hides itself
 * a few seconds after it shows, and turns the screen for full screen: orientation 0 is the normal
 * (portrait) view, anything else full screen (landscape).
 */
public class MediaControllerX extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Hears what the controls do. Callers use different subsets, so each callback does nothing
	 * unless overridden.
	 */
	public interface MediaControllerListener {
		default void onControllerShow() {
		}

		default void onControllerHide() {
		}

		default void onSeekStart() {
		}

		default void onSeekComplete() {
		}

		default void onEnterFullScreen() {
		}

		default void onExitFullScreen() {
		}
	}

	private static final int SHOW_TIME = 3000;
	private static final int PROGRESS_INTERVAL = 500;

	/** Set by the screen when playback failed: show() then keeps the controls up. */
	public boolean errorOccurred;
	/** The same flag under the other screen's name. */
	public boolean playError;

	protected final Activity activity;
	protected final String uin;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaController.MediaPlayerControl player;
	private MediaControllerListener listener;
	private final LinearLayout bar;
	private final ImageButton playButton;
	private final ImageButton fullScreenButton;
	private final ImageButton subtitleButton;
	private final ImageButton outLinkButton;
	private final SeekBar seekBar;
	private final TextView timeText;
	private boolean showing;
	private boolean dragging;
	private boolean fullScreen;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (showing && !dragging) {
				handler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public MediaControllerX(Context context, Activity activity, String uin) {
		super(context);
		this.activity = activity;
		this.uin = uin;
		bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0x99000000);
		playButton = newButton(context, android.R.drawable.ic_media_pause);
		seekBar = new SeekBar(context);
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(this);
		timeText = new TextView(context);
		timeText.setTextColor(0xffffffff);
		subtitleButton = newButton(context, android.R.drawable.ic_menu_sort_alphabetically);
		outLinkButton = newButton(context, android.R.drawable.ic_menu_share);
		fullScreenButton = newButton(context, android.R.drawable.ic_menu_crop);
		bar.addView(playButton);
		bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(timeText);
		bar.addView(subtitleButton);
		bar.addView(outLinkButton);
		bar.addView(fullScreenButton);
		subtitleButton.setVisibility(View.GONE);
		outLinkButton.setVisibility(View.GONE);
		addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		playButton.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
		setVisibility(View.GONE);
	}

	private static ImageButton newButton(Context context, int icon) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(icon);
		button.setBackgroundColor(Color.TRANSPARENT);
		return button;
	}

	/** The player these controls drive. */
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		this.player = player;
		updatePausePlay();
	}

	/** Lays the controls over anchor's parent when they are not placed yet. */
	public void setAnchorView(View anchor) {
		if (getParent() == null && anchor != null && anchor.getParent() instanceof ViewGroup) {
			((ViewGroup) anchor.getParent()).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void setMediaControllerListener(MediaControllerListener listener) {
		this.listener = listener;
	}

	/** A subtitle button shows once it has a click listener. */
	public void setOnSwitchSubTitleBtnClickListener(View.OnClickListener l) {
		subtitleButton.setOnClickListener(l);
		subtitleButton.setVisibility(l == null ? View.GONE : View.VISIBLE);
	}

	/** An "open link" button shows once it has a click listener. */
	public void setonOutLinkBtnClickListener(View.OnClickListener l) {
		outLinkButton.setOnClickListener(l);
		outLinkButton.setVisibility(l == null ? View.GONE : View.VISIBLE);
	}

	public void setOutLinkBtnVisible(int visibility) {
		outLinkButton.setVisibility(visibility);
	}

	/** Visibility of the seek bar and times. */
	public void setProgressVisibility(int visibility) {
		seekBar.setVisibility(visibility);
		timeText.setVisibility(visibility);
	}

	public boolean isShowing() {
		return showing;
	}

	/** In full screen a tap brings the controls up; in the normal view they stay as they are. */
	public boolean shouldShowInFullScreen() {
		return fullScreen;
	}

	/** Shows the controls; they hide again after a while unless playback failed. */
	public void show() {
		handler.removeCallbacks(hideRunnable);
		if (!showing) {
			showing = true;
			setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onControllerShow();
			}
		}
		updatePausePlay();
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
		if (!errorOccurred && !playError) {
			handler.postDelayed(hideRunnable, SHOW_TIME);
		}
	}

	public void hide() {
		handler.removeCallbacks(hideRunnable);
		handler.removeCallbacks(progressRunnable);
		if (showing) {
			showing = false;
			setVisibility(View.GONE);
			if (listener != null) {
				listener.onControllerHide();
			}
		}
	}

	/** Turns the screen: 0 back to the normal view, any other value to full screen. */
	public void requestOrientation(int orientation) {
		if (activity != null) {
			activity.setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setFullScreen(orientation != 0);
	}

	/** Same as requestOrientation (the other screen's name). */
	public void switchOrientation(int orientation) {
		requestOrientation(orientation);
	}

	/** Follows a turn of the screen made by the user. */
	public void onConfigurationChanged(Configuration configuration) {
		if (configuration != null) {
			setFullScreen(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
		}
	}

	private void setFullScreen(boolean full) {
		if (fullScreen == full) {
			return;
		}
		fullScreen = full;
		if (listener != null) {
			if (full) {
				listener.onEnterFullScreen();
			} else {
				listener.onExitFullScreen();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
			}
			updatePausePlay();
			show();
		} else if (v == fullScreenButton) {
			requestOrientation(fullScreen ? 0 : 1);
			show();
		}
	}

	private void updatePausePlay() {
		boolean playing = player != null && player.isPlaying();
		playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
	}

	private void updateProgress() {
		if (player == null || dragging) {
			return;
		}
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		if (duration > 0) {
			seekBar.setProgress((int) (1000L * position / duration));
		}
		seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
		timeText.setText(formatTime(position) + "/" + formatTime(duration));
	}

	private static String formatTime(int ms) {
		int seconds = Math.max(ms, 0) / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		dragging = true;
		handler.removeCallbacks(hideRunnable);
		if (listener != null) {
			listener.onSeekStart();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && player != null) {
			timeText.setText(formatTime((int) ((long) player.getDuration() * progress / 1000L)) + "/"
					+ formatTime(player.getDuration()));
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		dragging = false;
		if (player != null) {
			player.seekTo((int) ((long) player.getDuration() * seekBar.getProgress() / 1000L));
		}
		if (listener != null) {
			listener.onSeekComplete();
		}
		show();
	}
}
