/*
 * Shows one received message as a small rounded card that fades away. setRuntime has to supply the
 * video controller before bindMessage; without it, bindMessage leaves the views unfilled but still
 * attaches the item and starts the fade. bindMessage sets margins, adds the item to a
 * DorviToMsgUI, and fills the thumbnail or status icon, the text and the time from the controller.
 * It then runs a shared ten-second fade whose events go to animationListener. onDraw clips every
 * draw to a corner radius computed in initViews.
 */
package com.tencent.av.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.service.RecvMsg;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.text.QQText;

import unnamed.AnimationEndListener2;
import unnamed.RetryLoadRunnable;
import unnamed.ThumbnailClickListener;

public class DorviToMessageItem extends RelativeLayout
{
	public ImageView thumbnailView;
    TextView timeText;
    ImageView iconView;
    TextView messageText;
    View contentView;
    public RecvMsg recvMsg;
    public VideoAppInterface appInterface;
    public VideoController videoController;
    AlphaAnimation fadeAnimation;
    /**
     * Set to the same message as recvMsg by bindMessage.
     */
    public RecvMsg currentMsg;
    RectF clipRect;
    Path clipPath;
    /**
     * Corner radius in pixels: 3dp times the screen density, so 6 px at density 2.0. It stays 0
     * only until initViews runs.
     */
    float cornerRadius;

    public DorviToMessageItem(Context paramContext)
    {
        super(paramContext);
        boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
        clipRect = new RectF(0, 0, 0, 0);
        clipPath = new Path();
        cornerRadius = 0;
        initViews(paramContext);
    }

    public DorviToMessageItem(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        clipRect = new RectF(0, 0, 0, 0);
        clipPath = new Path();
        cornerRadius = 0;
        initViews(paramContext);
    }

    public DorviToMessageItem(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        clipRect = new RectF(0, 0, 0, 0);
        clipPath = new Path();
        cornerRadius = 0;
        initViews(paramContext);
    }

    final int fadeDurationMs = 10000;
    /**
     * Built around this item and attached to fadeAnimation when that animation is first created.
     */
    Animation.AnimationListener animationListener = new AnimationEndListener2(this);
    public OnMsgItemListener onMsgItemListener;

    /**
     * Callbacks an owner can implement to learn when an item's animation starts or ends and when
     * its message is clicked.
     */
    public interface OnMsgItemListener
    {
        public void onItemAnimationEnd(DorviToMessageItem item, Animation animation);

        public void onItemAnimationStart(DorviToMessageItem item, Animation animation);

		public void onItemClicked(RecvMsg msg);
    }

	public void setRuntime(VideoAppInterface app, VideoController vc)
	{
		appInterface = app;
		videoController = vc;
	}

	void initViews(Context paramContext)
	{
		// Inflates the item's layout into this view; the lookups below rely on that layout
		// containing these child ids.
		LayoutInflater.from(paramContext).inflate(2130903536, this);
		thumbnailView = (ImageView)super.findViewById(2131299075);
		timeText = (TextView)super.findViewById(2131299077);
		messageText = (TextView)super.findViewById(2131299079);
		iconView = (ImageView)super.findViewById(2131299080);
		contentView = super.findViewById(2131299076);
		// Only the thumbnail gets a click handler, and that handler is built around this item.
		thumbnailView.setOnClickListener(new ThumbnailClickListener(this));
		cornerRadius = (3.0F * super.getResources().getDisplayMetrics().density);
	}

	public void bindMessage(DorviToMsgUI msgUI, RecvMsg recvMsg)
	{
		// Expects the item to already carry LinearLayout.LayoutParams, since the cast fails
		// otherwise; the 6dp margins become 12 px at density 2.0.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) super.getLayoutParams();
		params.topMargin = (int)(6.0F * super.getResources().getDisplayMetrics().density);
	    params.leftMargin = (int)(6.0F * super.getResources().getDisplayMetrics().density);
	    super.setLayoutParams(params);
		msgUI.addView(this);
		this.recvMsg = recvMsg;
		currentMsg = recvMsg;
		// Without a message and a controller, the item is shown with whatever its views held
		// before.
		if (recvMsg != null && videoController != null)
		{
			long uin = videoController.getSessionInfo().uin;
			int chatType = videoController.getSessionInfo().chatType;
			int status = recvMsg.getStatus();
			String text = recvMsg.getMsgText();
			String msgId = recvMsg.getMsgId();
			String time = videoController.formatTime(msgId, String.valueOf(uin), chatType);
			Bitmap bitmap = videoController.loadThumbnail(msgId, String.valueOf(uin), chatType, false, false);
			
			if (bitmap != null)
				thumbnailView.setImageBitmap(bitmap);
			else
			{
				// With no thumbnail available yet, a placeholder is shown. For status 0 messages
				// only, and only when appInterface is set, a reload for this message id is posted
				// to the app handler after 2000 ms.
				thumbnailView.setImageResource(2130838435);
				if (appInterface != null && status == 0)
				{
					appInterface.getHandler().postDelayed(new RetryLoadRunnable(this, msgId), 2000L);
				}
			}
			if (iconView != null)
			{
				// A status above 0 swaps the thumbnail for the icon and reserves 38dp of right
				// padding in the content, 76 px at density 2.0. Status 0 does the reverse, and
				// nothing changes if the icon view was not found.
				iconView.setVisibility(status > 0 ? RelativeLayout.VISIBLE : RelativeLayout.GONE);
				thumbnailView.setVisibility((status > 0) ? RelativeLayout.GONE : RelativeLayout.VISIBLE);
				if (status > 0)
				    contentView.setPadding(0, 0, (int)(38.0F * super.getResources().getDisplayMetrics().density), 0);
				else
					contentView.setPadding(0, 0, 0, 0);
			}
			QQText qqText = new QQText(text, 3, 16);
			messageText.setText(qqText);
			timeText.setText(time);
		}
		// The fade is created once and reused on every later bind, keeping the same listener.
		if (fadeAnimation == null)
		{
		    fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
		    fadeAnimation.setDuration(fadeDurationMs);
		    fadeAnimation.setFillAfter(true);
		    fadeAnimation.setAnimationListener(animationListener);
		    // With factor 2, the alpha falls as 1 - t^4, so at 5 s the item is still about 94%
		    // opaque. Fill-after keeps it fully transparent once the fade ends.
		    fadeAnimation.setInterpolator(new AccelerateInterpolator(2));
		}
		// The fade starts on every bind, even when no message content was filled in.
		super.startAnimation(fadeAnimation);
	}

	// Clips the item to a rounded rectangle before drawing.
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Path clipping is applied only on API 11 and later, where setLayerType exists.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			// The path is rebuilt from the current size on each draw so it follows any resize.
			clipRect.set(0.0F, 0.0F, super.getWidth(), super.getHeight());
			clipPath.reset();
			clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
			// canvas.clipPath is not supported on hardware-accelerated canvases on older releases,
			// so the view is moved to a software layer before clipping.
			super.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			canvas.clipPath(clipPath);
			// Adds anti-aliasing and bitmap filtering to every paint so the rounded edge and the
			// thumbnail are smoothed.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		}
		super.onDraw(canvas);
	}
}
