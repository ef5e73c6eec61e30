package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.qqpicshow.model.ItemImageMsg;

/**
 * The frame laid over the photo being edited. doScale fits the frame picture, whole and centred,
 * into the view and tells the screen's handler where it landed (message 3, an ItemImageMsg with
 * its size and the margins around it), so the screen can cover what lies outside the frame.
 */
public class FrameImgView extends ImageView {
	/** What the screen's handler is told when the frame has been placed. */
	private static final int NOTIFY_FRAME_IMG_POS = 3;

	/** The frame picture shown, or null when there is none. */
	public Bitmap frameBmp;
	private Handler handler;

	public FrameImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		frameBmp = bm;
		super.setImageBitmap(bm);
	}

	/** Fits the frame into the view, which the screen is width wide; height is the edit area's. */
	public void doScale(int width, int height) {
		int viewWidth = getMeasuredWidth() > 0 ? getMeasuredWidth() : width;
		int viewHeight = getMeasuredHeight() > 0 ? getMeasuredHeight() : height;
		if (frameBmp == null || frameBmp.isRecycled() || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		float scale = Math.min((float) viewWidth / frameBmp.getWidth(), (float) viewHeight / frameBmp.getHeight());
		ItemImageMsg msg = new ItemImageMsg();
		msg.width = (int) (frameBmp.getWidth() * scale);
		msg.height = (int) (frameBmp.getHeight() * scale);
		msg.left_margin = (int) ((viewWidth - msg.width) / 2);
		msg.top_margin = (int) ((viewHeight - msg.height) / 2);
		msg.right_margin = viewWidth - msg.left_margin - msg.width;
		msg.bottom_margin = viewHeight - msg.top_margin - msg.height;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(msg.left_margin, msg.top_margin);
		setImageMatrix(matrix);
		if (handler != null) {
			Message message = handler.obtainMessage(NOTIFY_FRAME_IMG_POS, msg);
			handler.sendMessage(message);
		}
		invalidate();
	}

	/** Takes the frame away and frees its picture. */
	public void doRelease() {
		Bitmap old = frameBmp;
		setImageBitmap(null);
		if (old != null && !old.isRecycled()) {
			old.recycle();
		}
	}
}
