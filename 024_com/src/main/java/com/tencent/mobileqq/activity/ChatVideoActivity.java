/*
 * Runs a landscape video-call screen around a shared video controller and camera. onCreate checks
 * for a controller, a peer uid, the SDK level and a camera, then inflates one of two layouts,
 * sizes the big and small picture areas from the display in layoutViews, and places a SurfaceView
 * and a Preview into them before a setup thread finishes the work. onResume and onPause tell the
 * controller when the screen comes to the foreground or goes to the background, and turn solo
 * audio on or off. Key presses send back to a confirm dialog and the volume keys to adjustVolume.
 * Orientation updates turn the toolbar icons and redraw placeholder frames while no video data is
 * shown, and a headset receiver switches the speakerphone.
 */
package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import java.lang.reflect.Method;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.VideoController;
import com.tencent.mobileqq.video.surfaceview.ChatWinRemoteView;
import com.tencent.mobileqq.video.surfaceview.Preview;
import com.tencent.mobileqq.video.surfaceview.PreviewCover;

import com.tencent.mobileqq.video.CancelClickListener;
import com.tencent.mobileqq.video.ConfirmClickListener;
import com.tencent.mobileqq.video.DelayRunnable;
import com.tencent.mobileqq.video.DialogDismissListener;
import com.tencent.mobileqq.video.PreviewSetupThread;
import com.tencent.mobileqq.video.ScreenHandler;
import com.tencent.mobileqq.video.ScreenOrientationListener;
import com.tencent.mobileqq.video.StartRunnable;

/**
 * Also serves as the SurfaceHolder callback for the plain SurfaceView; only surfaceChanged does
 * work, binding that holder to the controller as direction 1.
 */
public class ChatVideoActivity extends BaseActivity implements SurfaceHolder.Callback 
{
	/**
	 * Added to previewContainer in onCreate; drawPreviewFrame paints placeholder frames onto its
	 * holder.
	 */
	public SurfaceView surfaceView;	
	public FrameLayout previewContainer;
	public FrameLayout remotePreviewContainer;	
	/**
	 * Added to remotePreviewContainer at creation; switchPreviewContainer swaps it with
	 * previewCover while video is paused. A null preview means onCreate returned early, which
	 * onPause and onDestroy check before touching anything else.
	 */
	public Preview preview;
	public PreviewCover previewCover;

	private WindowManager windowManager;
	private ChatWinRemoteView remoteView;
	
	public LinearLayout toolbarLayout;
	public LinearLayout switchLayout;
	public LinearLayout speakerLayout;
	private ImageView switchImageView;
	private ImageView speakerImageView;
	public ImageView mainImageView;
	public ImageView remoteImageView;
	private RelativeLayout sideLayout;
		
	/**
	 * Outer size of the big picture's layout, border included, set by layoutViews and reused there
	 * to size the small picture and the older toolbar.
	 */
	private int previewHeight, previewWidth;
	/**
	 * Outer size of the small picture's layout, border included; in the older layout it sets the
	 * toolbar width.
	 */
	private int pipWidth, pipHeight;

	public VideoController videoController;
	public VcCamera camera;
	/**
	 * Peer id read from the "UID" intent extra; onCreate treats 0 as an error and ends the chat.
	 */
	public long uid = 0;
	public Bitmap switchBitmapFront = null;
	public Bitmap switchBitmapBack = null;
	public Bitmap speakerBitmapOn = null;
	public Bitmap speakerBitmapOff = null;
	public Bitmap mainBitmap = null;
	public Bitmap remoteBitmap = null;
	private Bitmap backgroundBitmap = null;
	private Bitmap coverBitmap = null;
	public Bitmap switchBitmapDisabled = null;
	public Bitmap speakerBitmapDisabled = null;	
	
	private Bitmap micMutedBitmap = null;
	private Bitmap cameraOffBitmap = null;
	private Bitmap hangupBitmap = null;
	private Bitmap micBitmap = null;
	private Bitmap speakerIconBitmap = null;
	
	/**
	 * Selects the layout: above 5 uses silent_qq_chat_video with no margins, otherwise the _v5
	 * layout with margins and a side column.
	 */
	public int sdkVersion;
	/**
	 * showCameraDialog builds a dialog only while this is 0 and increments it, so repeated back
	 * presses do not stack dialogs.
	 */
	public int dialogShown = 0;
	public boolean isFrontCamera = false;
	public OrientationEventListener orientationListener = null;
	/**
	 * Last orientation applied by updateOrientation; it starts at 270, so a first report of 270
	 * changes nothing.
	 */
	public int screenRotation = 270;
	private BroadcastsHandler headsetReceiver = null;
	public AudioManager audioManager = null;
	/**
	 * Set to STREAM_MUSIC in onCreate; the stream that is soloed, stepped by the volume keys and
	 * read for the speaker volume.
	 */
	public int streamType = 0;
	private float density;
	/**
	 * onCreate sets this true, so onResume runs startRunnable at once instead of posting it with a
	 * 50 ms delay.
	 */
	public boolean useSyncStart = false;
	/**
	 * Decides which container switchPreviewContainer refills and which of the two draw methods
	 * scales the cover image to a third of the width.
	 */
	public boolean isMainPreview = true;
	
	public Handler handler = new Handler();
	public Runnable startRunnable = new StartRunnable(this);
	public static final int RESULT_SHUT_DOWN = 555;
	
	/**
	 * True from API level 4 on; onCreate ends the chat with a low-version tip otherwise.
	 */
	public static boolean checkVersion()
	{
		return getVersion() >= 4;
	}
	
	public static int getVersion()
	{
		return Build.VERSION.SDK_INT;
	}
	
	@Override
	public void onPause()
	{
		// Hides the window content first, on every path, including the early return below.
		getWindow().getDecorView().setVisibility(View.GONE);
		// A null preview means onCreate stopped before building the views, so only the super call
		// is made.
		if (preview == null)
		{
			super.onPause();
			return;
		}
		audioManager.setStreamSolo(streamType, false);
		// With no floating remote window the camera is not kept: the preview stops, the controller
		// is told it is in the background, and the camera closes, in that order.
		if (remoteView == null) 
		{
			camera.stopPreview();
			videoController.setBackground(true, useSyncStart);
			camera.closeCamera();
		}

		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		// Landscape is requested again on every resume, as in onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// Any floating remote window is taken down before resuming.
		removeRemoteWindow();
		super.onResume();
		
		// Only when the controller accepts coming back to the foreground (returns 0) is the stream
		// soloed and the start runnable run, directly when useSyncStart is set, otherwise after 50
		// ms.
		if (videoController.setBackground(false, useSyncStart) == 0)
		{
			audioManager.setStreamSolo(streamType, true);
			if (useSyncStart)
			{
				startRunnable.run();
			}
			else
			{
				handler.postDelayed(startRunnable, 50);
			}
		}

	}
	
	@Override
	protected void onDestroy()
	{
		// Same guard as onPause: nothing was set up if onCreate returned before building the
		// preview.
		if (preview == null)
		{
			super.onDestroy();
			return;
		}
		// Done while windowManager is still set, because removeRemoteWindow only removes the view
		// when it is non-null.
		removeRemoteWindow();
		this.windowManager = null;

		if (audioManager != null)
		{
			audioManager.setStreamSolo(streamType, false);
		}
		
		// The pending start callback is removed before the handler reference is dropped, so it
		// cannot run after the controller is released.
		handler.removeCallbacks(startRunnable);
		startRunnable = null;
		handler = null;

		videoController.release();
		
		if (orientationListener != null)
		{
			orientationListener.disable();
			orientationListener = null;
		}
		
		if (headsetReceiver != null)
		{
			unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}

		// Drops any pending delayRunnable before both references are cleared.
		this.delayHandler.removeCallbacks(this.delayRunnable);
		this.delayRunnable = null;
		this.delayHandler = null;
		
		// The Preview's surface teardown is invoked directly with its own holder.
		preview.destroyDrawingCache();
		preview.surfaceDestroyed(preview.getHolder());
		preview = null;

		surfaceView.destroyDrawingCache();
		surfaceView = null;		
				
		toolbarLayout = null;
		switchImageView = null;
		speakerImageView = null;
		mainImageView = null;
		remoteImageView = null;
		switchLayout = null;
		speakerLayout = null;
		switchBitmapFront = null;
		switchBitmapBack = null;
		speakerBitmapOn = null;
		speakerBitmapOff = null;
		mainBitmap = null;
		remoteBitmap = null;
		backgroundBitmap = null;
		coverBitmap = null;
		switchBitmapDisabled = null;
		speakerBitmapDisabled = null;
		
		micMutedBitmap = null;
		cameraOffBitmap = null;
		hangupBitmap = null;
		micBitmap = null;
		speakerIconBitmap = null;
		
		previewContainer = null;
		remotePreviewContainer = null;

		super.onDestroy();
	}
	
	
	
	/**
	 * Sizes the big picture, the small picture and the toolbar from the display, then stores the
	 * outer sizes in previewWidth/Height and pipWidth/Height. Needs setContentView done and camera
	 * set, since it finds views in the inflated layout and reads camera.getState.
	 */
	private void layoutViews(int sdkVersion)
	{
		float curDensity = this.getResources().getDisplayMetrics().density;
		Display display = null;
		display = getWindowManager().getDefaultDisplay();
		
		this.toolbarLayout = (LinearLayout)this.findViewById(R.id.toolbar_layout);
		this.switchLayout = (LinearLayout)this.findViewById(R.id.switchCamera_layout);
		this.speakerLayout = (LinearLayout)this.findViewById(R.id.speaker_layout);
		this.switchImageView = (ImageView)this.findViewById(R.id.switchCamera_image);
		this.speakerImageView = (ImageView)this.findViewById(R.id.speaker_image);
		this.mainImageView = (ImageView)this.findViewById(R.id.mainPreview_image);
		this.remoteImageView = (ImageView)this.findViewById(R.id.remotePreview_image);
		
		this.previewContainer = (FrameLayout)this.findViewById(R.id.preview_container);
		this.remotePreviewContainer = (FrameLayout)this.findViewById(R.id.remote_preview_container);

		RelativeLayout preview_layout = (RelativeLayout)this.findViewById(R.id.preview_layout);
		RelativeLayout remote_preview_layout = (RelativeLayout)this.findViewById(R.id.remote_preview_main_layout);
		this.sideLayout = (RelativeLayout)this.findViewById(R.id.sidetoolbar_layout);
		
		int margin = 0;
		if (sdkVersion > 5)
		{
			margin = 0;
		}
		else
		{
			// Older layouts use a margin of 5/160 of the display height, for example 480 px high
			// gives 15 px.
			margin = display.getHeight()*5 /160;
		}
		
		// for the big picture
		int maxWidth = display.getWidth() - 3*margin;
		int maxHeight = display.getHeight() - 2*margin;
		LayoutParams params = null;
		// Newer layout starts at full height and a 4:3 width: an 800x480 display gives 640x480. If
		// that width exceeds maxWidth, say 600 high on 720 wide giving 800, width is clamped to
		// 720 and height becomes 540.
		if (sdkVersion > 5)
		{
			params = (LayoutParams) this.previewContainer.getLayoutParams();
			params.height = maxHeight;
			params.width = maxHeight*4/3;
			if (params.width > maxWidth)
			{
				params.width = maxWidth;
				params.height = params.width*3/4;
			}
		}
		else
		{
			// Older layout takes 70% of the free width at 4:3: with width 800 and margin 15,
			// maxWidth is 755, giving 528x396; maxHeight 450 is not exceeded, so no clamp.
			params = (LayoutParams) this.previewContainer.getLayoutParams();
			params.width = maxWidth*70/100;
			params.height = params.width*3/4;
			if (params.height > maxHeight)
			{
				params.height = maxHeight;
				params.width = maxHeight*4/3;
			}
		}
		this.previewContainer.setLayoutParams(params);

		int margin_2 = 0;
		if (sdkVersion > 5)
		{
			margin_2 = 0;
		}
		else
		{
			// Border of 3 dp rounded to pixels, for example density 1.5 gives 5 px; newer layouts
			// have no border.
			margin_2 = (int)(3*curDensity + 0.5f);
		}
		
		// border around the big picture
		preview_layout.setPadding(2*margin_2, margin_2, 0, margin_2);
		params = (LayoutParams) preview_layout.getLayoutParams();
		params.width = previewContainer.getLayoutParams().width + margin_2*2;
		params.height = previewContainer.getLayoutParams().height + margin_2*2;
		
		int verticalGap = 0;
		if (sdkVersion > 5)
		{
			verticalGap = 0;
		}
		else
		{
			// Centers the older big picture vertically: display 480 and layout height 406 give a
			// gap of 37 on top and bottom.
			verticalGap = (display.getHeight()-params.height)/2;
		}
		int innerHeight = display.getHeight() - 2*verticalGap;
		
		// deltaTmp is the room left beside the big picture, delta what remains after the side
		// toolbar's own width. With maxWidth 800, picture 640 and toolbar 100, delta 60 becomes
		// the left margin; with toolbar 200, delta is -40 and the toolbar shrinks to 160.
		if (sdkVersion > 5)
		{
			int delta = 0;
			LayoutParams sandeParam = (LayoutParams)sideLayout.getLayoutParams();
			int sandeWidth = sandeParam.width;
			int deltaTmp = 0;		
			deltaTmp = maxWidth - params.width;
			delta = deltaTmp - sandeWidth;				
			if (delta > 0)
			{
				params.leftMargin = delta;
			}
			else if (deltaTmp == 0)
			{
				// no room left beside the picture: the picture gets clipped and
				// the side toolbar takes an eighth of the width
				if (deltaTmp == 0)
				{
					params.leftMargin = 0;
					VideoController.setIsCut(true);
					// With no room left, the toolbar takes an eighth of the width and the
					// controller gets a clip rect of the rest: maxWidth 800 gives a 100 px toolbar
					// and a 700 px wide clip.
					sandeParam.width = (maxWidth*1/8);
					VideoController.setCurClipRect(maxWidth-sandeParam.width, innerHeight);		
					sideLayout.setLayoutParams(sandeParam);									
				}
			}
			else
			{
				params.leftMargin = 0;
				sandeParam.width = deltaTmp;
				sideLayout.setLayoutParams(sandeParam);				
			}
			
			params.bottomMargin = 0;
			params.rightMargin = 0;
			params.topMargin = 0;
		}
		else
		{
			params.topMargin = verticalGap;
			params.bottomMargin = verticalGap;		
			params.leftMargin = margin;
			params.rightMargin = margin;
		}
		
		preview_layout.setLayoutParams(params);
		
		this.previewHeight = params.height;
		this.previewWidth = params.width;



		// for the small picture
		params = (LayoutParams) this.remotePreviewContainer.getLayoutParams();
		if (sdkVersion > 5)
		{
			// Newer small picture is 30% of the big width along its long side; a nonzero camera
			// state turns it upright. With previewWidth 640: state 0 gives 192x144, otherwise
			// 144x192.
			if (camera.getState() != 0)
			{

				params.height = previewWidth*3/10;
				params.width = params.height*3/4;											
			}
			else
			{
				params.width = previewWidth*3/10;
				params.height = params.width*3/4;											
			}
			
			params.leftMargin = 3;
			params.rightMargin = 3;
			params.topMargin = 3;
			params.bottomMargin = 3;			
						
		}
		else
		{
			// Older small picture fills what is left beside the big one: 755 - 538 - 10 gives 207
			// wide and 155 high.
			params.width = maxWidth - this.previewWidth - 2*margin_2;
			params.height = params.width*3/4;
		}
					

		this.remotePreviewContainer.setLayoutParams(params);


		remote_preview_layout.setPadding(margin_2, margin_2, margin_2, margin_2);
		params = (LayoutParams) remote_preview_layout.getLayoutParams();
		params.width = remotePreviewContainer.getLayoutParams().width + margin_2*2;
		params.height = remotePreviewContainer.getLayoutParams().height + margin_2*2;

		// Older layout aligns the small picture's top with the big picture and keeps 20 px free
		// below it.
		if (sdkVersion < 6)
		{
			params.topMargin = verticalGap;
			params.bottomMargin = 20;
			
			params.rightMargin = margin;
			params.leftMargin = 0;
		}
		
		remote_preview_layout.setLayoutParams(params);		
		
		this.pipHeight = params.height;
		this.pipWidth = params.width;
		
		// for the layout
		if (sdkVersion > 5)
		{
			// Newer layout splits the inner height into three equal toolbar rows, for example 480
			// into 160 each.
			int yBiggestDir = innerHeight;
			
			LinearLayout.LayoutParams info;
			info = (LinearLayout.LayoutParams) this.switchLayout.getLayoutParams();
			info.height = yBiggestDir/3;
			this.switchLayout.setLayoutParams(info);
			
			info = (LinearLayout.LayoutParams) this.speakerLayout.getLayoutParams();
			info.height = yBiggestDir/3;			
			this.speakerLayout.setLayoutParams(info);
			
			info = (LinearLayout.LayoutParams) this.toolbarLayout.getLayoutParams();
			info.height = yBiggestDir/3;			
			this.toolbarLayout.setLayoutParams(info);				
		}
		else
		{
			LayoutParams info;
			
			// Older layout puts the toolbar in the space under the small picture within the big
			// picture's height, less the 20 px margin; the switch and speaker rows each take half
			// of it and half the small picture's width.
			int left_bottom_gap = previewHeight-pipHeight-20;		
			info = (LayoutParams) this.toolbarLayout.getLayoutParams();
			info.width = pipWidth/2;
			info.height = left_bottom_gap;
			info.rightMargin = 1;
			info.leftMargin = 1;	
			this.toolbarLayout.setLayoutParams(info);
	
			info = (LayoutParams) this.switchLayout.getLayoutParams();
			info.width = pipWidth/2;
			info.height = left_bottom_gap/2;	
			info.rightMargin = 1;
			info.leftMargin = 1;		
			info.bottomMargin = 1;
			this.switchLayout.setLayoutParams(info);
			
			info = (LayoutParams) this.speakerLayout.getLayoutParams();
			info.width = pipWidth/2;
			info.height = left_bottom_gap/2;
			info.rightMargin = 1;
			info.leftMargin = 1;	
			info.bottomMargin = 1;		
			this.speakerLayout.setLayoutParams(info);
		}
	}
	
	/**
	 * CLEAR_SCREEN_DELAY is the message code both screen methods handle; SCREEN_DELAY is two
	 * minutes in milliseconds.
	 */
	private final Handler screenHandler = new ScreenHandler(this);
	private static final int CLEAR_SCREEN_DELAY = 4;
	private static final int SCREEN_DELAY = 2 * 60 * 1000;
	
	private void hideScreenOn() 
	{
		this.screenHandler.removeMessages(CLEAR_SCREEN_DELAY);
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Any pending message is removed first, so only one clear is ever scheduled, two minutes after
	 * the latest call.
	 */
	private void keepScreenOn() 
	{
		this.screenHandler.removeMessages(CLEAR_SCREEN_DELAY);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.screenHandler.sendEmptyMessageDelayed(CLEAR_SCREEN_DELAY, SCREEN_DELAY);
	}
	
	@Override
	protected void onCreate(Bundle icicle)
	{		
		super.onCreate(icicle);
		
		this.density = this.getResources().getDisplayMetrics().density;
		
		// Lets the call screen show over the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		// get the peer uid
		this.uid = getIntent().getLongExtra("UID", 0);
		
		// get the videoController 
		this.videoController = ((VideoAppInterface) ((BaseApplicationImpl) getApplication()).runtime).getVideoController();
		if (videoController == null)
		{			
			// Each early error shows the generic error text with a distinct hex suffix.
			String tips = getString(R.string.send_video_unknown_error) + " 0x01";
			Toast.makeText(getBaseContext(), tips, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// A missing uid ends the chat through the controller and returns without building any
		// views.
		if (uid == 0)
		{			
			String tips = getString(R.string.send_video_unknown_error) + " 0x02";
			Toast.makeText(getBaseContext(), tips, Toast.LENGTH_SHORT).show();
			videoController.endVideoChat(uid, null);
			
			return;
		}
		
		// check the SDK version
		if (checkVersion() == false)
		{
			videoController.endVideoChat(uid, getString(R.string.send_video_lowVersion));
			return;	
		}
				
		// Every call starts on the back camera, unpaused, with synchronous start.
		this.isFrontCamera = false;
		this.videoController.paused = false;
		this.useSyncStart = true;
		
		// The window feature must be requested before setContentView, which is called further
		// down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
		this.camera = videoController.getCamera();

		if (this.camera == null)
		{
			// no camera: end the chat with an error tip
			videoController.endVideoChat(uid, getString(R.string.send_video_unknown_error));
			return;
		}

		// pre load bitmaps
		this.coverBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.aio_video_default);
		this.micMutedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.aio_video_mic_muted);
		this.cameraOffBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.aio_video_closecam);
		this.micBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.aio_video_mic);
		this.hangupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aio_video_hup);
		this.speakerIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aio_video_speaker);
		
		sdkVersion = getVersion();
		// The layout choice here must match the sdkVersion passed to layoutViews, because each
		// branch there expects the views of its own layout.
		if (sdkVersion > 5) {
			setContentView(R.layout.silent_qq_chat_video);
		} else {
			setContentView(R.layout.silent_qq_chat_video_v5);
		}

		layoutViews(sdkVersion);
		videoController.setChatActivity(this);
		
		// Unregistered in onDestroy; only headset plug broadcasts are delivered.
		this.headsetReceiver = new BroadcastsHandler(this);                       			
		IntentFilter headsetFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");	    		    	        
		registerReceiver(this.headsetReceiver, headsetFilter);
		
		this.windowManager = (WindowManager)this.getSystemService("window");
		
		// The Preview goes into remotePreviewContainer and the plain SurfaceView into
		// previewContainer; both containers are also passed to the setup thread.
		FrameLayout bigContainer = this.remotePreviewContainer;
		FrameLayout smallContainer = this.previewContainer;
		this.preview = new Preview(this);
		this.previewCover = new PreviewCover(this);
		this.surfaceView = new SurfaceView(this);

		this.surfaceView.getHolder().addCallback(this);
		// setZOrderOnTop is looked up by reflection so the Preview draws above the SurfaceView;
		// any exception is ignored and the default order stays.
		if (sdkVersion > 5)
		{			 
			try
			{
				Method method = surfaceView.getClass().getMethod("setZOrderOnTop", boolean.class);
				method.invoke(surfaceView, false);
				
				method = preview.getClass().getMethod("setZOrderOnTop", boolean.class);
				method.invoke(preview, true);
			}
			catch (Exception e)
			{
				// do nothing
			}
		}
		smallContainer.addView(this.surfaceView);		

		
		bigContainer.addView(this.preview);
		
		this.audioManager = (AudioManager)this.getSystemService("audio");
		this.streamType = AudioManager.STREAM_MUSIC;
		// Hardware volume outside this activity's key handling goes to the same music stream.
		setVolumeControlStream(streamType);

		// finish the preview setup on a background thread
		new PreviewSetupThread(this, bigContainer, smallContainer).start();
	}
	
	/**
	 * Refills the container given by isMainPreview: the remote one when true, the preview one
	 * otherwise. It shows previewCover while video is paused and the live Preview otherwise, and
	 * above SDK 5 places that surface on top only in main-preview mode.
	 */
	private void switchPreviewContainer()
	{
		FrameLayout bigContainer = null;
		if (this.isMainPreview)
		{
			bigContainer = this.remotePreviewContainer;
		}
		else
		{
			bigContainer = this.previewContainer;
		}
		bigContainer.removeAllViews();
		
		SurfaceView sView = null;
		if (this.videoController.paused == true)
		{
			sView = this.previewCover;
		}
		else
		{
			sView = this.preview;
		}		

		if (sdkVersion > 5)
		{			 
			try
			{
				Method method = sView.getClass().getMethod("setZOrderOnTop", boolean.class);
				if (this.isMainPreview)
				{
					method.invoke(sView, true);
				}
				else
				{
					method.invoke(sView, false);
				}

			}
			catch (Exception e)
			{
				// do nothing
			}
		}

		bigContainer.addView(sView);
	}
	
	public final void disableOrientationListener()
	{		
		if(this.orientationListener!=null)
		{
			this.orientationListener.disable();
		}
	}
	
	/**
	 * The listener is created once and reused; later calls only enable it again.
	 */
	public final void enableOrientationListener() 
	{
		Context ctx = this;
		
		if (this.orientationListener == null) {
			this.orientationListener = new ScreenOrientationListener(this, ctx);
		}
		
		if(this.orientationListener!=null)
		{
			this.orientationListener.enable();
		}
	}
	
	/**
	 * Picks the dialog layout from the camera rotation: 0, 90, 180 and 270 each have one, and any
	 * other value falls back to the landscape one. The OK and X images get confirm and cancel
	 * listeners; the dialog is shown only if the activity is not finishing, and the dismiss
	 * listener is attached after that.
	 */
	public final void showCameraDialog()
	{
		if (dialogShown == 0)
		{
			dialogShown++;

			int rotation = VcCamera.getRotation();

			final Dialog cameraDialog = new Dialog(this);
			
			switch (rotation) 
			{
			case 0:
				cameraDialog.setContentView(R.layout.qav_dialog_mainpreview_direction_landscape);
				break;  
			case 90:
				cameraDialog.setContentView(R.layout.qav_dialog_mainpreview_direction);
				break;   
			case 180:
				cameraDialog.setContentView(R.layout.qav_dialog_mainpreview_direction_rerverse_landscape);
				break;
			case 270:
				cameraDialog.setContentView(R.layout.qav_dialog_mainpreview_direction_portrait);
				break;
			default:
				cameraDialog.setContentView(R.layout.qav_dialog_mainpreview_direction_landscape);
				break;
			}
			
			// hide the dialog title
			cameraDialog.findViewById(android.R.id.title).setVisibility(View.GONE);
			
			ImageView okView = (ImageView)cameraDialog.findViewById(R.id.directionButtonO);
			ImageView cancelView = (ImageView)cameraDialog.findViewById(R.id.directionButtonX);

			okView.setOnClickListener(new ConfirmClickListener(this, cameraDialog));
			
			cancelView.setOnClickListener(new CancelClickListener(this, cameraDialog));
			
			if (!this.isFinishing()) 
			{
				cameraDialog.show();
			}
			
			cameraDialog.setOnDismissListener(new DialogDismissListener(this));
		
		}
	}
	
	/**
	 * Moves the stream one step with the system volume UI, then scales the new level to 0..255 for
	 * the controller: maximum 15 and current 9 give 255*9/15 = 153. A level of 0 also mutes
	 * output, any other level unmutes it.
	 */
	private void adjustVolume(boolean incoming)
	{
		int maxVolume = audioManager.getStreamMaxVolume(streamType);
		if (incoming)
		{
			audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);			
		}
		else
		{
			audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
		int curVolume =  audioManager.getStreamVolume(streamType);
		int volume = 255*curVolume/maxVolume; 
		videoController.setSpeakerVolume(volume);
		
		if (curVolume == 0)
		{
			videoController.setAudioOutputMute(true);
		}
		else
		{
			videoController.setAudioOutputMute(false);
		}
	}
	
	/**
	 * delayRunnable is only ever removed from this handler in onDestroy, before both references
	 * are cleared.
	 */
	Handler delayHandler = new Handler();
	Runnable delayRunnable = new DelayRunnable(this);
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event)
	{
		// Keys handled here return true, so the system does not act on them.
		boolean ret = true;
		
		if (keyCode == KeyEvent.KEYCODE_MENU 	// catch the behaviour of pressing down the menu.						
				|| keyCode == KeyEvent.KEYCODE_SEARCH // catch search
				)
		{
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back opens the confirm dialog instead of leaving the activity.
			showCameraDialog();
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			adjustVolume(true);
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			adjustVolume(false);
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Sets up call audio from the current stream state: output mute follows a zero volume, video
	 * is paused or resumed to match the paused flag, and the speakerphone is on unless a wired
	 * headset is found. The last step posts the icon rotation to the UI thread.
	 */
	public final void initCallAudio()
	{
		audioManager.setStreamSolo(streamType, true);
		
		int maxVolume = audioManager.getStreamMaxVolume(streamType);
		int curVolume =  audioManager.getStreamVolume(streamType);
        
        videoController.setAudioInputMute(this.isFrontCamera, this.uid);
        
		if (curVolume == 0)
		{
			videoController.setAudioOutputMute(true);
		}
		else
		{
			videoController.setAudioOutputMute(false);
		}
		
		if (videoController.paused)
		{
			videoController.pauseVideo(this.uid);
		}
		else
		{
			videoController.resumeVideo(this.uid);
		}
		
		
		boolean curAudioState = false;
		try
		{
			// isWiredHeadsetOn is called by reflection; any failure leaves the state false, which
			// turns the speakerphone on.
			Method method = audioManager.getClass().getMethod("isWiredHeadsetOn");
			Object result = method.invoke(audioManager, (Object[])null);                				 
			curAudioState = Boolean.parseBoolean(result.toString());
		}
		catch (Exception e)
		{
		}
		
		if (curAudioState)
		{				
			audioManager.setSpeakerphoneOn(false);
			videoController.setLoudspeakerStatus(false);
		}
		else
		{
			audioManager.setSpeakerphoneOn(true);
			videoController.setLoudspeakerStatus(true);
		}
		
		videoController.enableAutoGainControl();
		videoController.enableNoiseSuppression();
		videoController.enableEchoCancel();

		// Same 0..255 scaling as adjustVolume, using the level read before any change.
		int volume = 255*curVolume/maxVolume; 
		videoController.setSpeakerVolume(volume);
		videoController.setMicVolume();
		
		
		// The toolbar icons are changed on the UI thread, where view updates must happen.
		this.runOnUiThread(new Runnable()
		{
			public void run()
			{
				VcCamera camera = ChatVideoActivity.this.camera;

				int rotation = camera.getRotation();
				int roImg = 0;		
				// Maps camera rotation to icon rotation: 0 gives 270, 180 gives 90, 90 gives 180,
				// 270 gives 0.
				if (rotation == 0 || rotation == 180)
				{
					roImg = (rotation + 270)%360;
				}
				else
				{
					roImg = (rotation + 90)%360;
				}
				ChatVideoActivity.this.rotateSwitchImage(roImg);
				ChatVideoActivity.this.rotateSpeakerImage(roImg);
			}
		});		
	}
	

	
	/**
	 * Builds a 160x120 floating window at the top-left through the application's window manager,
	 * writing into the shared ChatWinRemoteView.params object. removeRemoteWindow undoes this, and
	 * while remoteView is set onPause keeps the camera running.
	 */
	private void showRemoteWindow()
	{
        Rect rect = new Rect();
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);

        this.windowManager = (WindowManager)this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = ChatWinRemoteView.params;
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;		
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.width = 160;
		params.height = 120;
		params.alpha = 80.0f;
				
		params.gravity = Gravity.LEFT | Gravity.TOP;
		
		params.x = 0;
		params.y = 0;

		this.remoteView = new ChatWinRemoteView(this);
		
		this.windowManager.addView(this.remoteView, params);
	}
	
	/**
	 * Does nothing when no floating window exists; otherwise tears down its surface, removes it if
	 * a window manager is held, and clears the reference.
	 */
	public final void removeRemoteWindow()
	{
		if (this.remoteView != null)
		{
			this.remoteView.destroyDrawingCache();
			this.remoteView.surfaceDestroyed(this.remoteView.getHolder());
			
			if (this.windowManager != null)
			{
				this.windowManager.removeView(remoteView);
			}
			this.remoteView = null;
		}
	} 
	
	public final void restartChatActivity()
	{
		removeRemoteWindow();
		// Starts a new instance of this activity with request code 20.
		startActivityForResult(new Intent(this, ChatVideoActivity.class), 20);
	}
	
	public final void bindSurface(int direction, SurfaceHolder holder)
	{
		this.videoController.setSurface(direction, holder);
	}
	
	/**
	 * Returns until the back-camera bitmap is loaded. When isVideoing[0] is 2 or 3 it shows the
	 * front or back bitmap to match isFrontCamera and makes the switch clickable; any other value
	 * shows the disabled bitmap and blocks clicks.
	 */
	private void rotateSwitchImage(int rotation)
	{
		if (switchBitmapBack == null) 
		{
			return;
		}
		if (VideoController.isVideoing[0] == 2 
				|| VideoController.isVideoing[0] == 3)
		{
			if (this.isFrontCamera)
			{				
				switchImageView.setImageBitmap(ImageUtil.rotateAndFrame(switchBitmapFront, rotation));
			}
			else
			{
				switchImageView.setImageBitmap(ImageUtil.rotateAndFrame(switchBitmapBack, rotation));
			}
			switchLayout.setClickable(true);
		}
		else
		{
			switchImageView.setImageBitmap(ImageUtil.rotateAndFrame(this.switchBitmapDisabled, rotation));
			switchLayout.setClickable(false);
		}
		
		switchImageView.postInvalidate();	
	}
	
	/**
	 * Needs both speaker bitmaps loaded. In states 2 and 3 a paused controller shows
	 * speakerBitmapOn and an unpaused one speakerBitmapOff, and the row is clickable; other states
	 * show the disabled bitmap.
	 */
	public final void rotateSpeakerImage(int rotation)
	{
		if (speakerBitmapOn == null || speakerBitmapOff == null) 
		{
			return;
		}
		
		if (VideoController.isVideoing[0] == 2 
				|| VideoController.isVideoing[0] == 3)
		{
			if (videoController.paused == true)
			{
				speakerImageView.setImageBitmap(ImageUtil.rotateAndFrame(speakerBitmapOn, rotation));
			}
			else
			{
				speakerImageView.setImageBitmap(ImageUtil.rotateAndFrame(speakerBitmapOff, rotation));
			}
			speakerLayout.setClickable(true);
		}
		else
		{
			speakerImageView.setImageBitmap(ImageUtil.rotateAndFrame(speakerBitmapDisabled, rotation));
			speakerLayout.setClickable(false);
		}
		
		speakerImageView.postInvalidate();
	}
		
	private void rotateMainImage(int rotation)
	{
		if (this.mainImageView != null)
		{
			this.mainImageView.setImageBitmap(ImageUtil.rotateAndFrame(this.mainBitmap, rotation));
			this.mainImageView.postInvalidate();
		}
	}
	
	private void rotateRemoteImage(int rotation)
	{
		if (this.remoteImageView != null)
		{
			this.remoteImageView.setImageBitmap(ImageUtil.rotateAndFrame(this.remoteBitmap, rotation));
			this.remoteImageView.postInvalidate();
		}
	}
	
	// turns the icons and redraws the frames when the screen orientation changes
	public final void updateOrientation(int orientation)
	{
		// A repeated orientation returns early, so icons are rotated only on a real change.
		if (orientation == this.screenRotation)
		{
			return;
		}
		this.screenRotation = orientation;
		
		int roImg = 0;
		if (orientation == 0 || orientation == 180)
		{
			roImg = (orientation + 270)%360;
		}
		else
		{
			roImg = (orientation + 90)%360;
		}
		rotateSwitchImage(roImg);
		rotateSpeakerImage(roImg);
		rotateMainImage(roImg);
		rotateRemoteImage(roImg);
		
		// The placeholder is redrawn unless the state is 2 and video data has arrived; the cover
		// is redrawn whenever video is paused.
		if (VideoController.isVideoing[0] != 2
				|| !VideoController.hasVideoData)
		{
			this.drawPreviewFrame();
		}
		if (this.videoController.paused)
		{
			this.drawCoverFrame();
		}
	}
	
	private Bitmap getPreviewBitmap()
	{
		return this.switchBitmapBack;		
	}
	
	private Bitmap getBackgroundBitmap()
	{
		return this.backgroundBitmap;		
	}
	
	/**
	 * Paints the paused-video cover on previewCover: a blue fill, then the cover image turned
	 * against the camera rotation. In main-preview mode it is scaled to a third of the canvas
	 * width with its aspect kept: on a 600 wide clip, a 200x300 image (ratio 1.5) becomes 200x300
	 * centered; otherwise it is drawn centered at natural size. A null canvas returns before any
	 * unlock.
	 */
	public final void drawCoverFrame()
	{
		try
		{
			SurfaceHolder holder = this.previewCover.getHolder();
			holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
			Canvas canvas = holder.lockCanvas();
			if (canvas == null)
			{
				return;
			}
		
			Rect dst = canvas.getClipBounds();
			int rotation = VcCamera.getRotation();

			Paint paint = new Paint();				
			paint.setStyle(Style.FILL);
			paint.setColor(0xff6bb7f1);
			canvas.drawRect(dst, paint);	// set background
			
			Bitmap rotatedCoverBitmap = ImageUtil.rotateAndFrame(this.coverBitmap, -rotation);
			if (this.isMainPreview)
			{
				float scales = (float)rotatedCoverBitmap.getHeight()/rotatedCoverBitmap.getWidth();
				int width = 0;
				int height = 0;
				
				if (scales > 1)
				{
					width = dst.width()/3;
					height = (int)(width*scales);
				}
				else
				{
					height = dst.width()/3;
					width = (int)(height/scales);
				}
				
				int orgLeft = dst.centerX() - width/2;
				int orgTop = dst.centerY() - height/2;
				
				Rect dstRect = new Rect(orgLeft, orgTop, orgLeft+width, orgTop+height);
										
				canvas.drawBitmap(rotatedCoverBitmap, null, dstRect, null);
				
				holder.unlockCanvasAndPost(canvas);
			}
			else
			{
				canvas.drawBitmap(rotatedCoverBitmap, dst.centerX() - rotatedCoverBitmap.getWidth()/2,
											dst.centerY() - rotatedCoverBitmap.getHeight()/2, null);
				holder.unlockCanvasAndPost(canvas);
			}				
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Paints the placeholder frame on the local SurfaceView. When not in main-preview mode it
	 * draws the scaled cover as drawCoverFrame does, unlocks and returns. Otherwise it draws the
	 * cover at natural size, then a status icon on a translucent strip, and unlocks at the end;
	 * all exceptions are swallowed.
	 */
	public final void drawPreviewFrame()
	{
		try {
			SurfaceHolder holder = surfaceView.getHolder();

			Canvas canvas = holder.lockCanvas();
			if (canvas != null)
			{
				Rect dst = canvas.getClipBounds();				
				int rotation = VcCamera.getRotation();

				Paint paint = new Paint();				
				paint.setStyle(Style.FILL);
				paint.setColor(0xff6bb7f1);
				canvas.drawRect(dst, paint);	// set background
			
				Bitmap rotatedCoverBitmap = ImageUtil.rotateAndFrame(this.coverBitmap, -rotation);
				if (!this.isMainPreview)
				{
					float scales = (float)rotatedCoverBitmap.getHeight()/rotatedCoverBitmap.getWidth();
					int width = 0;
					int height = 0;
					
					if (scales > 1)
					{
						width = dst.width()/3;
						height = (int)(width*scales);
					}
					else
					{
						height = dst.width()/3;
						width = (int)(height/scales);
					}
					
					int orgLeft = dst.centerX() - width/2;
					int orgTop = dst.centerY() - height/2;

					
					Rect dstRect = new Rect(orgLeft, orgTop, orgLeft+width, orgTop+height);
											
					canvas.drawBitmap(rotatedCoverBitmap, null, dstRect, null);
						
					holder.unlockCanvasAndPost(canvas);
					
					return;
				}
				else
				{
					canvas.drawBitmap(rotatedCoverBitmap, dst.centerX() - rotatedCoverBitmap.getWidth()/2,
	                                  dst.centerY() - rotatedCoverBitmap.getHeight()/2, null);
				}
				
				Bitmap statusBitmap = null;
				// Picks the status icon from isVideoing[0]: 1, 2, 3, 5 and 6 each have one, and
				// any other value reuses the mic icon.
				switch (VideoController.isVideoing[0])
				{
				case 1:
				{
					statusBitmap = ImageUtil.rotateAndFrame(micBitmap, -rotation);
				}
				break;
				case 2:
				{
					statusBitmap = ImageUtil.rotateAndFrame(hangupBitmap, -rotation);
				}
				break;
				case 3:
				{
					statusBitmap = ImageUtil.rotateAndFrame(speakerIconBitmap, -rotation);
				}
				break;
				case 5:
				{
					statusBitmap = ImageUtil.rotateAndFrame(micMutedBitmap, -rotation);
				}
				break;
				case 6:
				{
					statusBitmap = ImageUtil.rotateAndFrame(cameraOffBitmap, -rotation);				
				}
				break;
				default:
				{
					statusBitmap = ImageUtil.rotateAndFrame(micBitmap, -rotation);
				}
				break;
				}
				
				// The strip is 22 dp thick and the icon sits 3 dp inside it: density 2 gives a 44
				// px strip with a 6 px inset. Rotations 90 and 270 put the strip along the bottom,
				// others along the right edge.
				int offset = 3;
				
				paint.setStyle(Style.FILL);
				paint.setColor(0x80000000);

				if (rotation == 90 || rotation == 270)
				{
					canvas.drawRect(dst.left, 
							dst.bottom - (int)(22*this.density),
							dst.right, 
							dst.bottom,
							paint);
					canvas.drawBitmap(statusBitmap, 
							dst.left + (int)(offset*this.density), 
							dst.bottom - (int)(22*this.density) + (int)(offset*this.density),						
							null);
				}
				else
				{
					canvas.drawRect(dst.right - (int)(22*this.density), 
							dst.top,
							dst.right, 
							dst.bottom,
							paint);				
					canvas.drawBitmap(statusBitmap, 
							          dst.right - (int)(22*this.density) + (int)(offset*this.density), 
							          dst.bottom - statusBitmap.getHeight() - (int)(offset*this.density),
							          null);
				}
			}
		
			holder.unlockCanvasAndPost(canvas);
		} catch (Exception e) {	
		}
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{	
		// Refreshes the video state, binds the new holder as direction 1, then draws the
		// placeholder under the same test as updateOrientation.
		VideoController.getVideoState();
		this.videoController.setSurface(1, holder);
		if (VideoController.isVideoing[0] != 2
				|| !VideoController.hasVideoData)
		{
			this.drawPreviewFrame();
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	/**
	 * Follows headset plugs: state 1 turns the speakerphone off in both the audio manager and the
	 * controller, any other state turns it on. The action is compared without regard to case.
	 */
	public class BroadcastsHandler extends BroadcastReceiver
	{
		ChatVideoActivity activity;
		public BroadcastsHandler(ChatVideoActivity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG))
			{	    	    	    	
				int state = intent.getIntExtra("state", 0);
				if (state == 1)
				{				
					this.activity.audioManager.setSpeakerphoneOn(false);
					this.activity.videoController.setLoudspeakerStatus(false);
				}
				else
				{
					this.activity.audioManager.setSpeakerphoneOn(true);
					this.activity.videoController.setLoudspeakerStatus(true);
				}		        	    
			}		
		}
	}
}
