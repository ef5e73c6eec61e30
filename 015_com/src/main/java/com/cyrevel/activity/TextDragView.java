/*
 * A RelativeLayout that shows a centred text label with a small controller image pinned to its
 * bottom-right corner, and lets the user move or resize it by touch. It registers itself as its
 * own touch listener. The point recorded on ACTION_DOWN decides, on the next move, whether the
 * gesture drags the view within a border rectangle or, if it began over the controller, scales it.
 * Scaling sets the view's layout size relative to the size captured at the first touch and applies
 * the same ratio to the text's scale. Dragging repositions the view with layout(), and the text
 * setters pass straight to the inner TextView.
 */
package com.cyrevel.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class TextDragView extends RelativeLayout implements View.OnTouchListener {

	/**
	 * Size of the view at its first touch; every scale step multiplies these, so scaleRatio is
	 * always relative to this size, not to the current one.
	 */
	private int initialWidth;
	private int initialHeight;
	/**
	 * Cleared on the first onTouch so initialWidth and initialHeight are read only once, after the
	 * view has been laid out.
	 */
	private boolean firstTouch = true;
	/**
	 * Set once a move starts on the controller and kept until ACTION_UP, so a resize continues
	 * even after the finger leaves the corner.
	 */
	private boolean isScaling;
	/**
	 * Raw screen coordinates of the last handled event, plus the current scale, which is clamped
	 * to the range minScaleRatio to 1.
	 */
	private float lastRawX, lastRawY, scaleRatio = 1;
	/**
	 * Pixel bounds, in the parent's coordinates, that dragging keeps the view within; initViews
	 * sets them to the full screen.
	 */
	private int borderTop, borderRight, borderBottom, borderLeft;
	private int dragLeft, dragTop, dragRight, dragBottom;
	private static int defaultDragDistance = 250;
	private static float defaultMinScaleRatio = 0.3f;
	/**
	 * Controller size in dp, converted with dpToPx whenever it is applied.
	 */
	private int controllerWidth = 20, controllerHeight = 20;
	private float textSize = 32;
	/**
	 * Finger travel in dp that changes scaleRatio by a full 1.0; with 250 dp at density 2 that is
	 * about 500 px.
	 */
	private int dragDistance = defaultDragDistance;
	private float minScaleRatio = defaultMinScaleRatio;
	private DisplayMetrics displayMetrics;
	private int screenWidth;
	private int screenHeight;
	private ImageView controllerView;
	private TextView textView;

	public void setDragDistance(int dragDistance) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYGGXV64kzFlKidP3VgiWlgE4c" + "AUgXzVEL");
		this.dragDistance = dragDistance;
	}

	public void setMinScaleRatio(float minScaleRatio) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYSxmjJW/eWkEtOUzXJs+M" + "CfX4YDee7Cwj");
		this.minScaleRatio = minScaleRatio;
	}

	/**
	 * Sizes are in dp; if the controller already exists its layout params are updated right away,
	 * otherwise the values are used when it is created.
	 */
	public void setControllerWidthAndHeight(int controllerWidth, int controllerHeight) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYfyOWS8qzgL2/levP6dYk+" + "I+9VaBn81qUec0XXlO9L4tOHAFIF81RCw==");
		this.controllerWidth = controllerWidth;
		this.controllerHeight = controllerHeight;
		if (controllerView != null) {
			LayoutParams layoutParams = (LayoutParams) controllerView.getLayoutParams();
			layoutParams.width = (int) dpToPx(controllerWidth);
			layoutParams.height = (int) dpToPx(controllerHeight);
			controllerView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Takes pixel edges; the drag clamp in onTouch compares the view's left, top, right and bottom
	 * against these.
	 */
	public void setControlBorder(int borderLeft, int borderTop, int borderRight, int borderBottom) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYfyOWS8qzgL3DPEnQkX" + "7pQe6sk2Iz9GadernfpJYKI3CeK8D8/jFUvQ==");
		this.borderLeft = borderLeft;
		this.borderTop = borderTop;
		this.borderRight = borderRight;
		this.borderBottom = borderBottom;
	}

	public TextDragView(Context context) {
		this(context, null);
		PreciseLogCat_raven.a().a("PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYQuDEbE7HowFs7vziI/yxDkyzw" + "rEO960A");
	}

	public TextDragView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		PreciseLogCat_raven.a().a("PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYQuDEbE7HowFs7vziI/yxDgzMZd" + "p5oVcGcnp4HXcB6Kp6GgNdoDbX3g==");
	}

	/**
	 * The shorter constructors chain here, so initViews runs once on every construction path.
	 */
	public TextDragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		PreciseLogCat_raven.a().a("PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYQuDEbE7HowFs7vziI/yxDgzMZd" + "p5oVcGcnp4HXcB6KpI9D+51Y+F4A==");
		initViews();
	}

	private void initViews() {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYetD/ED6JsD0=");
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// Defaults the drag limits to the screen size in pixels until setControlBorder is called.
		setControlBorder(0, 0, screenWidth, screenHeight);
		setOnTouchListener(this);
		controllerView = new ImageView(getContext());
		// The controller is added before the text view, so the text is drawn above it where they
		// overlap.
		controllerView.setImageDrawable(getResources().getDrawable(R.drawable.controller));
		LayoutParams params = new LayoutParams((int) dpToPx(controllerWidth), (int) dpToPx(controllerHeight));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		controllerView.setLayoutParams(params);
		addView(controllerView);

		textView = new TextView(getContext());
		textView.setTextSize(textSize);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(CENTER_IN_PARENT);
		textView.setLayoutParams(params1);
		addView(textView);
	}

	public void setText(CharSequence text) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYk74tUxzUhMYbtRhaeCSv" + "45opCnaXtHyQ");
		textView.setText(text);
	}

	public void setText(char[] text, int start, int len) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYk74tUxzUhMana/iRkGWoWh" + "+IcA4hNzqR");
		textView.setText(text, start, len);
	}

	public void setText(CharSequence text, TextView.BufferType type) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYk74tUxzUhMYbtRhaeCSv" + "4wwvA8y5pTE4ZIi/mB6mLJg=");
		textView.setText(text, type);
	}

	public void setText(int resid) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYk74tUxzUhMZOHAFIF81RCw" + "==");
		textView.setText(resid);
	}

	public void setText(int resid, TextView.BufferType type) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYk74tUxzUhMbN1nuoJba7J" + "yJQfx/oAfyL");
		textView.setText(resid, type);
	}

	public void setTextColor(int color) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYLYM6JgPKfmEGblw4Hk+s" + "OZ4rwPz+MVS9");
		textView.setTextColor(color);
	}

	public void setTextColor(ColorStateList colors) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYLYM6JgPKfmH9R6wFTxcT" + "kusxu+Q3fUqkP6nfkTw02jM=");
		textView.setTextColor(colors);
	}

	/**
	 * Stores the size, in sp as TextView.setTextSize uses, and applies it; scaleRatio still scales
	 * the text on top of this.
	 */
	public void setTextSize(float textSize) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHY7FNnc15cTUnRlPavhLNI" + "inoaA12gNtfe");
		this.textSize = textSize;
		textView.setTextSize(textSize);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHY7xfDgkaUrf/flfgFlmXd" + "W9naHLd4wKFNnivA/P4xVL0=");
		// The size read here is the one reached through layout, and it becomes the base for all
		// later scaling.
		if (firstTouch) {
			firstTouch = false;
			initialWidth = getWidth();
			initialHeight = getHeight();
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();

			break;
		case MotionEvent.ACTION_UP:
			// Ending the gesture releases scaling mode, so the next press chooses drag or scale
			// afresh from its own start point.
			if (isScaling) {
				isScaling = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:

			float dx = event.getRawX() - lastRawX;
			float dy = event.getRawY() - lastRawY;

			// A touch starting on the bottom-right controller scales; anything else drags
			if ((lastRawX >= v.getLeft() + v.getWidth() - controllerView.getWidth() && lastRawY > v.getTop()
					+ v.getHeight() - controllerView.getHeight())
					|| isScaling) {

				isScaling = true;
				// The larger of the two axis movements sets the step; a move up-left (both
				// negative) shrinks, any other direction grows.
				float dValue = Math.abs(dx) > Math.abs(dy) ? Math.abs(dx) : Math.abs(dy);
				if ((dx < 0) && (dy < 0)) {

					// Example: 50 px of movement with dragDistance 250 at density 2 gives 50 /
					// 500.5, about 0.1, so 1.0 becomes about 0.9.
					scaleRatio -= dValue / dpToPx(dragDistance);
					if (scaleRatio <= minScaleRatio) {
						scaleRatio = minScaleRatio;
					}
					// Keeps the centre fixed: with a width of 300 shrinking to 270, the left
					// margin moves right by (300 - 270) / 2 = 15.
					int newLeft = v.getLeft() + (v.getWidth() - (int) (initialWidth * scaleRatio)) / 2;
					int newTop = v.getTop() + (v.getHeight() - (int) (initialHeight * scaleRatio)) / 2;
					LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();

					layoutParams.width = (int) (initialWidth * scaleRatio);
					layoutParams.height = (int) (initialHeight * scaleRatio);
					layoutParams.leftMargin = newLeft;
					layoutParams.topMargin = newTop;

					v.setLayoutParams(layoutParams);
					// The text is scaled visually by the same ratio so it shrinks with its box;
					// its text size itself is unchanged.
					textView.setScaleX(scaleRatio);
					textView.setScaleY(scaleRatio);

				} else {

					scaleRatio += dValue / dpToPx(dragDistance);
					// Growing stops at 1, so the view never becomes larger than its size at the
					// first touch.
					if (scaleRatio >= 1) {
						scaleRatio = 1;
					}
					// Mirrors the shrink case: the box widens equally on both sides, so the
					// margins move left and up by half the growth.
					int newLeft = v.getLeft() - ((int) (initialWidth * scaleRatio) - v.getWidth()) / 2;
					int newTop = v.getTop() - ((int) (initialHeight * scaleRatio) - v.getHeight()) / 2;
					LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
					layoutParams.width = (int) (initialWidth * scaleRatio);
					layoutParams.height = (int) (initialHeight * scaleRatio);
					layoutParams.leftMargin = newLeft;
					layoutParams.topMargin = newTop;
					v.setLayoutParams(layoutParams);
					textView.setScaleX(scaleRatio);
					textView.setScaleY(scaleRatio);

				}
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();

			} else {
				// Shifts all four edges by the movement since the previous event, keeping width
				// and height as they are.
				dragLeft = (int) (v.getLeft() + dx);
				dragTop = (int) (v.getTop() + dy);
				dragRight = (int) (v.getRight() + dx);
				dragBottom = (int) (v.getBottom() + dy);

				// Each overshooting edge is pinned to the border and the opposite edge is
				// recomputed from the view size. Example: with borders 0 to 1080 and width 300, a
				// right edge of 1200 becomes 1080 with left 780. The right and bottom checks run
				// last, so if the view is wider or taller than the border range, those edges win.
				if (dragLeft < borderLeft) {
					dragLeft = borderLeft;
					dragRight = dragLeft + v.getWidth();
				}

				if (dragRight > borderRight) {
					dragRight = borderRight;
					dragLeft = dragRight - v.getWidth();
				}

				if (dragTop < borderTop) {
					dragTop = borderTop;
					dragBottom = dragTop + v.getHeight();
				}

				if (dragBottom > borderBottom) {
					dragBottom = borderBottom;
					dragTop = dragBottom - v.getHeight();
				}

				// Places the view directly at the clamped frame without changing its layout
				// params.
				v.layout(dragLeft, dragTop, dragRight, dragBottom);

				// The reference point advances while dragging and while scaling, so each move
				// applies just the change since the previous event.
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();

			}

			break;

		}
		// Consuming every event keeps this view receiving the MOVE and UP events of the gesture.
		return true;
	}

	/**
	 * Converts dp to pixels using the display density; the added 0.5 rounds to nearest when
	 * callers cast to int, so 20 dp at density 3 gives 60.5, cast to 60.
	 */
	public float dpToPx(float dp) {
		PreciseLogCat_raven.a().a(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc6cc9n08rjqxmyrawQ9IXHYlU9EycL3oX4Itb5Cvi" + "SG+w==");
		float density = getResources().getDisplayMetrics().density;
		return (dp * density + 0.5f);
	}

}
