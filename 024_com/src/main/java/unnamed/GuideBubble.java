/*
 * Shows one guide bubble, a rounded text box with a pointer triangle, above or below an anchor
 * view, either in a popup window (anchor mode 0) or as a child added to the Activity's content
 * frame (mode 1). show first dismisses any current bubble. For mode 0, attachBubble prepares the
 * popup and calls buildContent, which builds the text and triangle views, measures them and
 * returns the bubble's screen position. show offsets that position, displays the bubble and posts
 * dismissTask when a timeout is given. The shared instance, popupWindow, anchorMode and the weak
 * Activity reference carry state between show and dismiss.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qzone.widget.QzoneGuideBubbleHelper$1;
import cooperation.qzone.widget.TriangleView;

import java.lang.ref.WeakReference;

public class GuideBubble {
	/**
	 * Lazily created shared instance; volatile lets the double-checked locking in getInstance
	 * publish a fully built object.
	 */
	private static volatile GuideBubble sInstance;
	/**
	 * Weak, so the shared instance does not keep the Activity reachable; buildContent and
	 * getContentLayout cope with a cleared reference.
	 */
	private WeakReference<Context>	contextRef;
	/**
	 * Only built in anchor mode 0, lazily in attachBubble, and set to null by dismiss, so the next
	 * shown bubble gets a fresh window.
	 */
	private BubblePopupWindow popupWindow;
	/**
	 * Built with the Looper of the thread that creates the instance, so dismissTask runs on that
	 * thread.
	 */
	private Handler	handler	=	new Handler();
	/**
	 * Posted with the timeout in show and removed in dismiss before the bubble is taken down.
	 */
	private Runnable dismissTask	=	new QzoneGuideBubbleHelper$1(this);
	/**
	 * 0 shows the bubble in a popup window and 1 adds it to the Activity content frame; other
	 * values show nothing.
	 */
	private  int anchorMode	=	0;
	
    /**
     * The unsynchronized read keeps later calls lock-free, and the second check inside the lock
     * stops two threads from each creating an instance.
     */
    public static GuideBubble getInstance() {
        if (sInstance == null) {
            synchronized (GuideBubble.class) {
                if (sInstance == null) {
                    sInstance = new GuideBubble();
                }
            }
        }
        return sInstance;
    }
    
	/**
	 * Popup-window variant: no line limit (0) and anchor mode 0.
	 */
	public void show(Activity paramActivity, View paramView, String paramString, int paramInt1, float paramFloat, double paramDouble1, double paramDouble2, long paramLong, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, int paramInt3, BubbleStyle paramBubbleStyle, int paramInt4)
	{
	    show(paramActivity, paramView, paramString, paramInt1, paramFloat, paramDouble1, paramDouble2, paramLong, paramInt2, paramBoolean1, paramBoolean2, paramInt3, paramBubbleStyle, paramInt4, 0, 0);
	}

	/**
	 * paramInt1 picks the side (0 above the anchor, 1 below), paramLong is the auto-dismiss delay
	 * in ms (0 or less keeps the bubble), paramInt3 pushes the bubble further from the anchor,
	 * paramInt4 shifts it left and paramInt5 caps the text lines when positive.
	 */
	public void show(Activity paramActivity, View paramView, String paramString, int paramInt1, float paramFloat, double paramDouble1, double paramDouble2, long paramLong, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, int paramInt3, BubbleStyle paramBubbleStyle, int paramInt4, int paramInt5, int anchorMode)
	{
	    // dismiss() runs with the previous mode before the new mode is set, so the previous
	    // bubble is cleared whichever mode it was shown in.
	    dismiss();
	    this.anchorMode = anchorMode;

		// Any other side value, a null Activity or anchor, or empty text leaves no bubble on
		// screen, because the old one was already dismissed.
		if ((paramActivity != null) && (paramView != null) && (paramInt1 >= 0) && (paramInt1 <= 1) && (!TextUtils.isEmpty(paramString))) {
			this.contextRef = new WeakReference<>(paramActivity);
			RelativeLayout popEntryLayout = new RelativeLayout(paramActivity);
			
			switch (this.anchorMode) {
			 case 0	:
				 // -2 is WRAP_CONTENT; popup content only needs plain layout params.
				 popEntryLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
				
				 break;
			 
			 case 1	:
				 // FrameLayout params are needed here because mode 1 later casts them to set
				 // margins.
				 popEntryLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
				 break;
				 
			 default:
				 break;
			}
			
			int[] arrayOfInt = attachBubble(paramView , popEntryLayout , paramString, paramFloat, paramInt1, paramDouble1, paramDouble2, paramInt2 , paramBoolean2, paramBubbleStyle, paramInt4, paramInt5);
			if (arrayOfInt != null) {
				// Example: bubble x 24 with paramInt4 4 gives 20; above the anchor, y 410 with
				// paramInt3 6 gives 404, while below it, y 570 gives 576.
				int i = arrayOfInt[0] - paramInt4;
				int j = arrayOfInt[1];
				j = paramInt1 == 0 ? j - paramInt3 : j + paramInt3;
				
				switch (this.anchorMode) {
				case 0:
				    try {
				        // With gravity 0 the offsets count from the top-left of the window. If
				        // showing throws, no timeout is posted.
				        popupWindow.showAtLocation(paramView, 0, i, j);
	                    popEntryLayout.setVisibility(View.VISIBLE);
                        if (paramLong > 0L) {
                            this.handler.postDelayed(this.dismissTask, paramLong);
                        }
	                
                    } catch (Exception e) {
                    }
				    
					break;
					
				case 1:
					FrameLayout contentlayout = getContentLayout(contextRef.get());
					if (contentlayout != null) {
					    // dismiss looks the bubble up by this id in the content frame to remove
					    // it.
					    popEntryLayout.setId(2131374677);
                        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)popEntryLayout.getLayoutParams();
                        // Keeps a 12dp gap from the left edge, and the right margin keeps the same
                        // gap on the other side.
                        localLayoutParams.leftMargin = Math.max(i, DisplayUtils.dp2px(12.0F));
                        localLayoutParams.topMargin = j;
                        localLayoutParams.rightMargin = DisplayUtils.dp2px(12.0F);
                        contentlayout.addView(popEntryLayout);
                        if (paramLong > 0L) {
                            this.handler.postDelayed(this.dismissTask, paramLong);
                        }
					}
					break;

				default:
					break;
				}
				
			}
				
		}
			
	}

	private int[] attachBubble(View paramView, ViewGroup paramViewGroup, String paramString, float paramFloat, int paramInt1, double paramDouble1, double paramDouble2, int paramInt2, boolean paramBoolean, BubbleStyle paramBubbleStyle, int paramInt3, int paramInt4)
	{
	    
	    // The popup is only made in mode 0 and only when none exists, so the touch settings from
	    // the call that built it stay until dismiss clears the window.
	    if ((this.anchorMode == 0)) {
	        if ((this.popupWindow == null) && (this.contextRef != null) && (this.contextRef.get() != null)) { 
    	        this.popupWindow = new BubblePopupWindow(contextRef.get());
    	        this.popupWindow.setWidth(-2);
    	        this.popupWindow.setHeight(-2);
    	        this.popupWindow.setTouchable(paramBoolean);
    	        if(paramBoolean) {
                    paramViewGroup.setOnTouchListener(new OutsideTouchListener(this));

                }
                
    	        this.popupWindow.setOutsideTouchable(true);
    	        // Transparent (color 0) background, so only the bubble's own drawable shows.
    	        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    	        
	        }
	    }
		int[] arrayOfInt = buildContent(paramViewGroup , paramView , paramString,  paramFloat, paramInt1, paramInt2, paramBubbleStyle, paramInt3 , paramInt4);
		// The popup takes the built layout as its content only when a position came back.
		if ((arrayOfInt != null) && (this.popupWindow != null)) {
			this.popupWindow.setContentView(paramViewGroup);
			this.popupWindow.update();
		}
		return arrayOfInt;
	}

	/**
	 * Returns {x, y, triangle offset, height}, or null when the Activity is gone or the anchor
	 * rect has no positive edge. x is the anchor's centre minus half the measured bubble width,
	 * clamped to 12dp from each screen edge; y places the bubble the gap i above or below the
	 * anchor.
	 */
	private int[] buildContent(ViewGroup paramViewGroup, View paramView, String paramString, float paramFloat, int paramInt1, int paramInt2, BubbleStyle paramBubbleStyle, int paramInt3, int paramInt4)
	{
		  int[] arrayOfInt = null;
		  if ((this.contextRef == null) || (this.contextRef.get() == null)) {
			  return null;
		  }

		  Rect localRect1 = getScreenRect(paramView);
		  // Rejects a null anchor, whose rect is empty, as well as one whose edges all sit at or
		  // before the screen origin.
		  if ((localRect1.left <= 0) && (localRect1.right <= 0) && (localRect1.top <= 0) && (localRect1.bottom <= 0)) {
			  return null;
		  }

		  TextView localTextView;
		
		  localTextView = new TextView(contextRef.get());
		  localTextView.setId(2131374676);
		  localTextView.setTextColor(-1);
		  localTextView.setTextSize(paramFloat);
		  localTextView.setText(paramString);
		  
		  //space with anchor
		  int i = this.contextRef.get().getApplicationContext().getResources().getDimensionPixelSize(2131298472);
		  //corner radius, also the triangle's minimum inset
		  int min	= this.contextRef.get().getApplicationContext().getResources().getDimensionPixelSize(2131298475);

		  if (paramBubbleStyle != null) {
			  // The icon is drawn left of the text at the style's size and padding.
			  Drawable localDrawable = this.contextRef.get().getResources().getDrawable(paramBubbleStyle.iconRes);
			  if (localDrawable != null) {
				  localDrawable.setBounds(0, 0, paramBubbleStyle.iconWidth, paramBubbleStyle.iconHeight);
				  localTextView.setCompoundDrawables(localDrawable, null, null, null);
				  localTextView.setCompoundDrawablePadding(paramBubbleStyle.iconPadding);
			  }
		  }

		  	int k = this.contextRef.get().getApplicationContext().getResources().getDimensionPixelSize(2131298474);
			int m = this.contextRef.get().getApplicationContext().getResources().getDimensionPixelSize(2131298473);
			// m is the horizontal padding and k the vertical padding; gravity 17 centres the text.
			localTextView.setPadding(m, k, m, k);
			localTextView.setGravity(17);
			if (paramInt4 > 0) {
				localTextView.setMaxLines(paramInt4);
				localTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			}
			// Filled rounded rectangle in the bubble colour, with corner radius min.
			setBackgroundCompat(localTextView, createBubbleBackground(min, 0.0F, paramInt2));
			TriangleView localTriangleView = new TriangleView(contextRef.get(), paramInt1, paramInt2);
			localTriangleView.setId(2131374674);
			RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
			int n = this.contextRef.get().getApplicationContext().getResources().getDimensionPixelSize(2131298471);
			int i1 = this.contextRef.get().getApplicationContext().getResources().getDimensionPixelSize(2131298470);
			RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(n, i1);
			// Above the anchor (0) the text is aligned to the top and the triangle goes below it;
			// below the anchor (1) the text goes below the triangle. Rules 10, 3 and 14 are align
			// parent top, below and centre horizontally.
			if (paramInt1 == 0) {
				localLayoutParams1.addRule(10);
				localLayoutParams2.addRule(3, 2131374676);
			} else if (paramInt1 == 1) {
				localLayoutParams1.addRule(3, 2131374674);
			}
			localLayoutParams1.addRule(14);
			localLayoutParams2.leftMargin = paramInt3;
			paramViewGroup.addView(localTextView, localLayoutParams1);
			paramViewGroup.addView(localTriangleView, localLayoutParams2);
			int i2 = dpToPx(12.0F);
			// Width is capped (AT_MOST) at the screen width minus 12dp per side and height is
			// unbounded, so long text wraps before the bubble leaves the screen.
			paramViewGroup.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth() - dpToPx(12.0F) * 2, -2147483648), View.MeasureSpec.makeMeasureSpec(0, 0));
			int i3 = paramViewGroup.getMeasuredWidth();
			int i4 = paramViewGroup.getMeasuredHeight();
			// Example: anchor 100..200 and width 300 give 100 + 50 - 150 = 0, which the clamp
			// below raises to 24 when 12dp is 24px.
			int i5 = localRect1.left + (localRect1.right - localRect1.left) / 2 - i3 / 2;
			int i6 = paramInt1 == 0 ? localRect1.top - i4 - i : localRect1.bottom + i;
			// below the anchor the returned height is zero
			if (paramInt1 != 0) {
				i4 = 0;
			}
			int i7 = getScreenWidth();
			if (i5 < i2) {
				i5 = i2;
			} else if (i5 > i7 - i3 - i2) {
				i5 = i7 - i3 - i2;
			}
			// Triangle offset inside the bubble: it centres a triangle of width n on the anchor,
			// then keeps it at least min from both rounded ends. With the example above and n 20,
			// this gives 100 - 24 + (100 - 20) / 2 = 116, and 116 + 20 stays within 300 - min.
			int	screen	=	localRect1.left - i5 + (localRect1.right - localRect1.left - n) / 2;
			if (screen < min) {
				screen = min;
			} else if (screen + n > i3 -	min) {
				screen = i3 - min - n;
			}
			
			ViewUtils.setMarginLeft(localTriangleView, screen);
			 arrayOfInt = new int[] { i5, i6, screen, i4 };
			
			return arrayOfInt;
	}

	/**
	 * Anchor bounds in screen pixels, from its on-screen location and measured size; a null view
	 * gives an empty rect.
	 */
	private static Rect getScreenRect(View view)
	{
	    Rect rect;
	    if (view == null) {
	         rect = new Rect();
	     }
	     else {
	      int[] position = new int[2];
	      view.getLocationOnScreen(position);
	      rect = new Rect(position[0], position[1],
	         position[0] + view.getMeasuredWidth(),
	         position[1] + view.getMeasuredHeight());
	    }
	    return rect;
	  }
	
	public void dismiss() {
	    switch (anchorMode) {
        case 0:
            if (popupWindow != null) {
                this.handler.removeCallbacks(this.dismissTask);
                try {
                    // The field is cleared before dismissing, so even if dismiss throws, the next
                    // show builds a new window.
                    BubblePopupWindow window = this.popupWindow;
                    this.popupWindow = null;
                    window.dismiss();
                    
                } catch (Exception e) {
                }
            }
            break;
        
        case 1:
            // In this mode the callback is removed even when no bubble is attached.
            this.handler.removeCallbacks(this.dismissTask);
            if (contextRef != null) {
                FrameLayout dictLayout = getContentLayout(contextRef.get());
                if (dictLayout != null) {
                    View bubbleView = dictLayout.findViewById(2131374677);
                    if (bubbleView != null) {
                        // removeView requests layout and invalidates the parent, so the bubble
                        // stops being drawn.
                        dictLayout.removeView(bubbleView);
                    }
                }
            }
            break;

        default:
            break;
        }
    }

	/**
	 * Outer corner radii are radius plus inset, inner radii are radius, and the inset rectangle
	 * uses the inset on every side; buildContent passes inset 0.
	 */
	public static ShapeDrawable createBubbleBackground(float paramFloat1, float paramFloat2, int paramInt) {
		float[] arrayOfFloat1 = new float[8];
		float[] arrayOfFloat2 = new float[8];
		for (int i = 0; i < 8; i++) {
			arrayOfFloat1[i] = (paramFloat1 + paramFloat2);
			arrayOfFloat2[i] = paramFloat1;
		}
		ShapeDrawable localShapeDrawable = new ShapeDrawable(new RoundRectShape(arrayOfFloat1, new RectF(paramFloat2, paramFloat2, paramFloat2, paramFloat2), arrayOfFloat2));
		localShapeDrawable.getPaint().setColor(paramInt);
		return localShapeDrawable;
	}

	/**
	 * setBackground exists from API 16, and earlier versions fall back to setBackgroundDrawable.
	 */
	@TargetApi(16)
	public void setBackgroundCompat(View paramView, Drawable paramDrawable) {
		if (paramView != null) {
			if (Build.VERSION.SDK_INT < 16) {
				paramView.setBackgroundDrawable(paramDrawable);
			} else {
				paramView.setBackground(paramDrawable);
			}

		}

	}

	/**
	 * Returns the longer display side in landscape (orientation 2) and the shorter one otherwise;
	 * for example, 1080x2340 metrics give 2340 in landscape and 1080 in portrait.
	 */
	public int getScreenWidth()
	{
	    int i;
	    if (BaseApplication.getContext().getResources().getConfiguration().orientation == 2) {
	
	        int j = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
	        int k = BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
	        i = j > k ? j : k;
	    } else {
	        int m = BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
	        int n = BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
	        i = m > n ? n : m;
	    }
	    return i;
	
	}
	
	/**
	 * Rounds density times dp; for example, 12dp at density 2.75 is 33px.
	 */
	public int dpToPx(float paramFloat) {
		return Math.round(getDensity() * paramFloat);
	}

	/**
	 * Reads the application's display density on each call.
	 */
	public float getDensity() {
		float f = -1.0F;
		if (f < 0.0F) {
			f = BaseApplication.getContext().getResources().getDisplayMetrics().density;
		}
		return f;
	}

	/**
	 * Looks for a FrameLayout by the app's id in the decor view, then falls back to
	 * android.R.id.content; a null or non-Activity context gives null.
	 */
	private static FrameLayout getContentLayout(Context context) {
		FrameLayout content = null;
		if ((context != null) && ((context instanceof Activity)))
		{
			content = (FrameLayout)((ViewGroup)((Activity)context).getWindow().getDecorView()).findViewById(2131374675);
			if (content == null) {
				content = (FrameLayout)((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
			}
		}
		return content;
	}

}
