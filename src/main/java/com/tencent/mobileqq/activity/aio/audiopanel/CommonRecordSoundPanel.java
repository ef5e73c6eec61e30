package com.tencent.mobileqq.activity.aio.audiopanel;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.AudioUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import unnamed.ClearRecordingTask;
import unnamed.RecordSoundHandler;
import unnamed.RestoreOrientationTask;
import unnamed.ShowRecordFailedToastTask;
import unnamed.ShowShortRecordToastTask;
import unnamed.StopRecordingUiTask;
import unnamed.UpdateVolumeTask;

/**
 * A panel that records a voice note with the device's microphone (MediaRecorder, AMR) into the
 * voice folder: a tap on its button starts, a second tap stops, and the time limit stops it too.
 * It shows the time recorded and the volume. The owner's handler (recordHandler) gets
 * MSG_RECORD_STOP when a recording ends; the file is then at getRecordPath(). A recording shorter
 * than a second is thrown away.
 */
public class CommonRecordSoundPanel extends LinearLayout implements View.OnClickListener
{
	private static final String TAG = "CommonRecordSoundPanel";

	/** Told to the panel's handler when recording failed. */
	public static final int MSG_RECORD_ERROR = 1;
	/** Told to the panel's handler, then to the owner's, when the recording stops. */
	public static final int MSG_RECORD_STOP = 16711686;
	/** Told to the panel's handler when the recording has started. */
	public static final int MSG_RECORD_STARTED = 16711687;

	public static final int STATE_IDLE = 1;
	public static final int STATE_RECORDING = 2;

	/** How often the volume and time are shown, in ms. */
	private static final long VOLUME_INTERVAL = 100L;
	/** Shortest recording that is kept, in seconds. */
	private static final double MIN_RECORD_TIME = 1.0D;
	/** Highest volume level shown. */
	private static final int MAX_VOLUME_LEVEL = 10;

	public BaseActivity activity;
	public QQAppInterface app;
	/** The owner's handler, told of the end of a recording. */
	public Handler recordHandler;
	/** Seconds recorded so far. */
	public double recordTime;

	private Handler panelHandler;
	private MediaRecorder recorder;
	private String recordPath;
	private int recordState = STATE_IDLE;
	private int timeOutTime = 60000;
	private long startTime;
	private int savedOrientation;
	private boolean orientationLocked;
	private boolean stopped;

	private TextView timeView;
	private ProgressBar volumeBar;
	private Button recordButton;

	private final Runnable volumeTask = new Runnable()
	{
		@Override
		public void run()
		{
			if (recorder == null || recordState != STATE_RECORDING) {
				return;
			}
			int amplitude = 0;
			try {
				amplitude = recorder.getMaxAmplitude();
			} catch (RuntimeException e) {
				// not recording any more
			}
			double seconds = (SystemClock.uptimeMillis() - startTime) / 1000.0D;
			new UpdateVolumeTask(CommonRecordSoundPanel.this, amplitude, seconds).run();
			postDelayed(this, VOLUME_INTERVAL);
		}
	};

	private final Runnable timeOutTask = new Runnable()
	{
		@Override
		public void run()
		{
			if (recordState == STATE_RECORDING) {
				stopRecording();
				post(new RestoreOrientationTask(CommonRecordSoundPanel.this));
			}
		}
	};

	public CommonRecordSoundPanel(Context context)
	{
		super(context);
		buildViews(context);
	}

	public CommonRecordSoundPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		buildViews(context);
	}

	private void buildViews(Context context)
	{
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		setPadding(pad, pad, pad, pad);

		timeView = new TextView(context);
		timeView.setGravity(Gravity.CENTER);
		timeView.setText("0:00");
		addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		volumeBar.setMax(MAX_VOLUME_LEVEL);
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		barParams.topMargin = pad / 2;
		addView(volumeBar, barParams);

		recordButton = new Button(context);
		recordButton.setText("开始录音");
		recordButton.setOnClickListener(this);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = pad;
		addView(recordButton, buttonParams);
	}

	public static MediaRecorder getRecorder(CommonRecordSoundPanel panel)
	{
		return panel.recorder;
	}

	public static TextView getTimeView(CommonRecordSoundPanel panel)
	{
		return panel.timeView;
	}

	public void init(QQAppInterface app, BaseActivity activity, Handler recordHandler)
	{
		this.app = app;
		this.activity = activity;
		this.recordHandler = recordHandler;
	}

	/** Gets the panel ready to record: its handler, and the folder that recordings go to. */
	public void prepare()
	{
		if (panelHandler == null) {
			panelHandler = new RecordSoundHandler(this, Looper.getMainLooper());
		}
		new File(getRecordFolder()).mkdirs();
		setRecordState(STATE_IDLE);
	}

	/** The longest recording, in ms; a recording stops by itself when it is reached. */
	public void setTimeOutTime(int timeOutTime)
	{
		this.timeOutTime = timeOutTime;
	}

	/** The file of the last recording, or null when none is kept. */
	public String getRecordPath()
	{
		return recordPath;
	}

	public void setRecordState(int state)
	{
		this.recordState = state;
		recordButton.setText(state == STATE_RECORDING ? "停止录音" : "开始录音");
	}

	@Override
	public void onClick(View v)
	{
		if (recordState == STATE_RECORDING) {
			stopRecording();
		} else {
			startRecording();
		}
	}

	private static String getRecordFolder()
	{
		return AppConstants.SDCARD_PATH + "ptt/";
	}

	private void startRecording()
	{
		if (panelHandler == null) {
			prepare();
		}
		clearRecording();
		recordPath = getRecordFolder() + "record_" + System.currentTimeMillis() + ".amr";
		MediaRecorder mr = new MediaRecorder();
		try {
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mr.setOutputFile(recordPath);
			// A recorder that fails while recording drops the recording and tells so.
			mr.setOnErrorListener(new MediaRecorder.OnErrorListener()
			{
				@Override
				public void onError(MediaRecorder failed, int what, int extra)
				{
					post(new ShowRecordFailedToastTask(CommonRecordSoundPanel.this));
				}
			});
			mr.prepare();
			mr.start();
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "cannot record: " + e);
			}
			mr.release();
			recordPath = null;
			panelHandler.sendEmptyMessage(MSG_RECORD_ERROR);
			return;
		}
		recorder = mr;
		stopped = false;
		recordTime = 0.0D;
		startTime = SystemClock.uptimeMillis();
		AudioUtil.setAudioFocus(activity, true);
		setRequestedOrientation4Recording(false);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		panelHandler.sendEmptyMessage(MSG_RECORD_STARTED);
		recordState = STATE_RECORDING;
		postDelayed(volumeTask, VOLUME_INTERVAL);
		postDelayed(timeOutTask, timeOutTime);
	}

	/** Ends the recording: the recorder stops (the panel's handler does it) and the panel goes idle. */
	private void stopRecording()
	{
		if (recorder == null || stopped) {
			return;
		}
		stopped = true;
		removeCallbacks(volumeTask);
		removeCallbacks(timeOutTask);
		recordTime = (SystemClock.uptimeMillis() - startTime) / 1000.0D;
		panelHandler.sendEmptyMessage(MSG_RECORD_STOP);
		panelHandler.post(new StopRecordingUiTask(this));
		if (recordTime < MIN_RECORD_TIME) {
			panelHandler.post(new ShowShortRecordToastTask(this));
			panelHandler.post(new ClearRecordingTask(this));
		}
	}

	/** Stops recording without keeping anything. */
	public void cancelRecording()
	{
		removeCallbacks(volumeTask);
		removeCallbacks(timeOutTask);
		if (recorder != null && !stopped) {
			stopped = true;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// nothing was recorded
			}
			AudioUtil.setAudioFocus(activity, false);
		}
		stopRecordingUi();
		clearRecording();
	}

	/** Deletes the file of the last recording and shows no time. */
	public void clearRecording()
	{
		if (recordPath != null) {
			new File(recordPath).delete();
			recordPath = null;
		}
		recordTime = 0.0D;
		timeView.setText("0:00");
		updateVolume(0);
	}

	/** Frees the recorder and shows the idle panel. */
	public void stopRecordingUi()
	{
		removeCallbacks(volumeTask);
		removeCallbacks(timeOutTask);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		updateVolume(0);
		setRecordState(STATE_IDLE);
		if (activity != null) {
			setRequestedOrientation4Recording(true);
			activity.getWindow().clearFlags(128);
		}
	}

	public void updateVolume(int level)
	{
		volumeBar.setProgress(Math.max(0, Math.min(MAX_VOLUME_LEVEL, level)));
	}

	public void playSound(int rawRes)
	{
		AudioUtil.playSound(rawRes, false);
	}

	/**
	 * While recording (restore false) the screen keeps its present orientation; restore true gives
	 * back the orientation asked for before.
	 */
	public void setRequestedOrientation4Recording(boolean restore)
	{
		if (activity == null) {
			return;
		}
		if (restore) {
			if (orientationLocked) {
				activity.setRequestedOrientation(savedOrientation);
				orientationLocked = false;
			}
			return;
		}
		if (!orientationLocked) {
			orientationLocked = true;
			savedOrientation = activity.getRequestedOrientation();
			int current = activity.getResources().getConfiguration().orientation;
			// ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or _PORTRAIT (1)
			activity.setRequestedOrientation(current == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1);
		}
	}
}
