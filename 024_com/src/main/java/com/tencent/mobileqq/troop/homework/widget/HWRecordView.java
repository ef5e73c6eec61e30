/*
 * Shows a voice clip as a tappable bubble whose width and label reflect its length, and plays it
 * through VoicePlayer. The constructor builds the play icon, the hidden indicator icon and the
 * duration label in code. It also creates an HWRecordInfoController wired to a callback. bindVoice
 * then sets the duration text and width. play starts a player and its animation, and stopPlayback
 * or any player state change tears both down. The static accessors open private fields and the
 * file-path builder to code outside the class.
 */
package com.tencent.mobileqq.troop.homework.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.mobileqq.utils.VoicePlayer$VoicePlayerListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.RecordClickListener;
import unnamed.RecordViewCallback;

public class HWRecordView extends RelativeLayout implements VoicePlayer$VoicePlayerListener {
	/**
	 * bindVoice stores its url argument in voicePath.
	 */
	public String voiceUrl;
	public String voicePath;
	public long reportId;
	/**
	 * True from a play that creates a player until stopPlayback releases it.
	 */
	private boolean playing;
	private final String logTag = getClass().getSimpleName();
	private ImageView playIcon, indicatorIcon;
	private TextView durationText;
	private HWRecordInfoController infoController;
	private AnimationDrawable playAnimation;
	private Animatable placeholderDrawable;
	private VoicePlayer voicePlayer;
	protected WeakReference<Context> contextRef;
	/**
	 * Durations of this many seconds or more get the full bubble width.
	 */
	public static final int MAX_DURATION = 360;
	private static final int 
		BASE_WIDTH = 84,	// dp
		MAX_WIDTH = 226;	// dp

	public static Animatable getPlaceholderDrawable(HWRecordView view) {
		return view.placeholderDrawable;
	}

	/**
	 * Returns the drawable it stores, so a caller can assign and use it in one expression.
	 */
	public static Animatable setPlaceholderDrawable(HWRecordView view, Animatable drawable) {
		view.placeholderDrawable = drawable;
		return drawable;
	}

	public static ImageView getPlayIcon(HWRecordView view) {
		return view.playIcon;
	}

	public static HWRecordInfoController getInfoController(HWRecordView view) {
		return view.infoController;
	}

	public static VoicePlayer getVoicePlayer(HWRecordView view) {
		return view.voicePlayer;
	}

	public static String createVoiceFilePath(HWRecordView view) {
		return view.buildVoiceFilePath();
	}

	public static ImageView getIndicatorIcon(HWRecordView view) {
		return view.indicatorIcon;
	}
	
	public HWRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextRef = new WeakReference<Context>(context);

		// Five dp of padding on every side, converted to pixels for this screen.
		int padding = (int)DisplayUtils.dpToPx(context, 5);
		setPadding(padding, padding, padding, padding);
		// clickListener is a field initializer declared further down; Java runs all field
		// initializers before this body, so it is already non-null here.
		setOnClickListener(clickListener);

		playIcon = new ImageView(context);
		playIcon.setId(R.id.troop_homework_voice_item_play_icon);
		playIcon.setImageResource(2130839320);

		indicatorIcon = new ImageView(context);
		indicatorIcon.setId(R.id.troop_homework_voice_item_indicator_icon);
		indicatorIcon.setImageResource(2130838070);
		indicatorIcon.setVisibility(GONE);

		durationText = new TextView(context);
		durationText.setId(R.id.troop_homework_voice_item_duration_text);

		// The indicator and the play icon share the same left-aligned slot; play hides the
		// indicator so that only the play icon shows.
		LayoutParams indicatorLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorLp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
		indicatorLp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		indicatorLp.leftMargin = 10;
		indicatorIcon.setLayoutParams(indicatorLp);
		
		LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconLp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
		iconLp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		iconLp.leftMargin = 10;
		playIcon.setLayoutParams(iconLp);

		LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
		textLp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		textLp.rightMargin = 10;
		durationText.setLayoutParams(textLp);
		durationText.setGravity(Gravity.RIGHT);

		setBackgroundResource(2130839321);

		// Child order sets drawing order, so the indicator draws over the play icon where they
		// overlap.
		addView(playIcon);
		addView(indicatorIcon);
		addView(durationText);

		// These casts assume the resources inflate to an animation list and an Animatable; any
		// other drawable type throws ClassCastException.
		playAnimation = (AnimationDrawable) context.getResources().getDrawable(2130968677);
		placeholderDrawable = (Animatable) context.getResources().getDrawable(2130838070);
		
		// recordListener is also set by a field initializer, so the controller receives a non-null
		// callback.
		infoController = new HWRecordInfoController(context);
		infoController.setListener(recordListener);
	}
	
	public void bindVoice(String url, int duration, long reportId) {
		if (contextRef == null) {
			return;
		}

		Context context = contextRef.get();
		if (context == null) {
			return;
		}
		// A negative duration leaves the view untouched, including reportId.
		if (duration < 0) {
			return;
		}

		this.reportId = reportId;

		voicePath = url;

		durationText.setText(formatDuration(duration));
		durationText.setTextColor(Color.WHITE);

		// Width changes only once layout params exist, that is after the view has a parent or
		// params were set on it.
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		if (lp != null) {
			// width grows linearly with the duration, capped at MAX_WIDTH
			int width = (int) ((float) (MAX_WIDTH - BASE_WIDTH) / MAX_DURATION * duration + BASE_WIDTH);
			// Example: 36 seconds gives 142 / 360 * 36 + 84 = 98.2, cast to 98 dp; 0 seconds gives
			// 84 dp; 360 seconds or more uses 226 dp.
			if (duration < MAX_DURATION) {
				lp.width = (int) DisplayUtils.dpToPx(context, width);
			} else {
				lp.width = (int) DisplayUtils.dpToPx(context, MAX_WIDTH);
			}
			this.setLayoutParams(lp);
		}
	}

	private HWRecordInfoController$RecordViewListener recordListener = new RecordViewCallback(this);

	private String buildVoiceFilePath() {
		// The name is the voice stream directory, then "stream", then a timestamp pattern ending
		// in milliseconds, then ".amr".
		String title = AppConstants.VOICE_STREAM_DIR
				+ "stream"
				+ new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date(System
						.currentTimeMillis())) + ".amr";
		return title;
	}

	public void play(String path) {
		// A "play_voice" broadcast carrying the path goes out on every call, before the check for
		// an existing player.
		Intent intent = new Intent("play_voice");
		intent.putExtra("voice_path", path);
		BaseApplication.getContext().sendBroadcast(intent);

		indicatorIcon.setVisibility(GONE);
		playIcon.setVisibility(VISIBLE);
		// A second call while a player exists only re-sends the broadcast and resets icon
		// visibility; it neither restarts playback nor switches clips.
		if (voicePlayer == null) {
			voicePlayer = new VoicePlayer(path, new Handler());
			voicePlayer.setContext(getContext());
			// The player is prepared, given this view as listener and then started; the playing
			// flag and the animation follow.
			voicePlayer.prepare();
			voicePlayer.setListener(this);
			voicePlayer.start();
			playing = true;

			playIcon.setImageDrawable(playAnimation);
			playAnimation.start();
			
			// Play clicks are reported with the bound reportId as the last field.
			ReportController.reportEvent(null, "P_CliOper",
					"Pb_account_lifeservice",
					"",
					"voiceplay",
					"click", 0, 0, "", "", "", "" + reportId);
			if (QLog.isColorLevel()) {
				QLog.d(logTag, 2, String.format(
						"Report subAction: %s, actionName: %s...",
						"voiceplay", "click"));
			}
		}
	}

	public void stopPlayback() {
		if (voicePlayer != null) {
			// Nulling the player lets the next play create a fresh one, and the icon returns to
			// its static image.
			voicePlayer.release();
			voicePlayer = null;
			playing = false;
			if (playAnimation != null && playAnimation.isRunning()) {
				playAnimation.stop();
			}
			playIcon.setImageResource(2130839320);
		}
	}

	@Override
	public void onPlayerStart(String paramString, int paramInt1, int paramInt2) {
	}

	@Override
	public void onPlayerProgress(String paramString, int paramInt1, int paramInt2) {
	}

	@Override
	public void onPlayerStateChanged(int paramInt1, String paramString, int paramInt2) {
		// Any state change, whatever its code, ends playback and resets the icon.
		stopPlayback();
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * 75 seconds becomes 1'15"; under a minute, 45 becomes 45" with no minute part.
	 */
	private String formatDuration(int seconds) {
		int min = seconds / 60;
		int sec = seconds % 60;
		String text;
		if (min > 0) {
			text = String.format("%1$d'%2$d\"", min, sec);
		} else {
			text = String.format("%d\"", seconds);
		}
		return text;
	}

	private OnClickListener clickListener = new RecordClickListener(this);
}
