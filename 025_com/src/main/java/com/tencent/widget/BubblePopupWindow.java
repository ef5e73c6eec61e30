/*
 * Shows a speech-bubble popup in its own window through the WindowManager. The content view sits
 * in a layered bubble, with an arrow image at the top or the bottom pointing at an anchor view or
 * a given point. A show call runs in a fixed order: build window params from the settings, build
 * the view tree, position the window and pick the arrow side, choose the animation from that side,
 * then add the window. While the popup is showing, the update methods redo this work and push only
 * changed params through updateViewLayout. dismiss removes the window, drops the anchor's scroll
 * listener and the views, and the next show rebuilds them. A content view with a usable context
 * must be set before showing, or buildPopupViews throws IllegalStateException.
 */
package com.tencent.widget;

import com.tencent.mobileqq.R;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.util.VersionUtils;

import java.lang.ref.WeakReference;

import unnamed.ArrowLayerDrawable;
import unnamed.PopupRootLayout;
import unnamed.PopupScrollListener;

public class BubblePopupWindow {
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 2;

    /** Told when the popup has been dismissed. */
    public interface OnDismissListener {
        void onDismiss();
    }
    /**
     * Single-entry state array; in this class it is only handed out by getAboveAnchorState.
     */
    private static final int[] ABOVE_ANCHOR_STATE = new int[]{16842922};
    private Drawable background;
    private ArrowLayerDrawable bottomArrowDrawable;
    private ImageView bottomArrowImage;
    private FrameLayout contentContainer;
    private ArrowLayerDrawable contentUsBubble;
    private View contentView;
    private Context context;
    private OnDismissListener dismiss_Listener;
    private View popupView;
    private ArrowLayerDrawable topArrowDrawable;
    private ImageView topArrowImage;
    /**
     * Set by the show methods before the window is added and cleared first in dismiss;
     * setContentView and every update method do nothing while it has the wrong value.
     */
    private boolean showing = false;
    private boolean dither;
    /**
     * Sizes last written into the window params; createLayoutParams seeds them from the content
     * size, and negative requested sizes or applyUpdate replace them.
     */
    private int currentHeight;
    private int currentWidth;
    /**
     * Only negative values matter: at show time and in applyUpdate they replace the window size,
     * while zero or positive values are ignored throughout.
     */
    private int requestedHeight;
    private int requestedWidth;
    /**
     * Stored inverted by setTouchModal; when true, applyFlags adds one more flag bit.
     */
    private boolean notTouchModal;
    private int contentHeight;
    private int contentWidth;
    /**
     * Copied from the window params in buildPopupViews. A value of -2 makes the layout methods
     * measure popupView to get a real size, and updateAnchorInternal may overwrite these fields.
     */
    private int popupWidth;
    private int popupHeight;
    /**
     * Read only by applyFlags: mode 1 adds a flag bit only when the popup is not focusable, mode 2
     * only when it is, and other values add nothing.
     */
    private int focusMode = 0;
    private boolean focusable;
    private int softInputMode = 1;
    private boolean clipToScreen = true;
    private boolean watchOutsideTouch = false;
    private boolean constrainLayout = true;
    /**
     * -1 means unset, so isHardwareAccelerated falls back to the app's target SDK;
     * setHardwareAccelerated stores 1 or 0.
     */
    private int hardwareAccelOverride = -1;
    private boolean adjustToScreen = true;
    private boolean scrollToVisible = true;
    private boolean fitsSystemWindows = false;
    /**
     * Scratch array shared by several methods: layoutBelowAnchor fills it with window coordinates,
     * computeAvailableHeight overwrites it with screen coordinates.
     */
    private int[] anchorLocation = new int[2];
    private int[] screenLocation = new int[2];
    private Rect paddingRect = new Rect();
    private int windowType = 1000;
    private boolean layoutInScreen = false;
    private WindowManager windowManager;
    private int animationStyle = -1;
    private boolean outsideTouchEnabled = true;
    private View.OnTouchListener touchListener = null;
    /**
     * Registered on the anchor's ViewTreeObserver by attachToAnchor and removed by
     * detachScrollListener; one instance is reused for every anchor.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new PopupScrollListener(this);
    /**
     * Weak, so the popup does not keep the anchor reachable; null when no anchor is tracked, such
     * as after showAtPosition or dismiss.
     */
    private WeakReference mAnchorRef;
    private boolean showRequested;
    /**
     * Hold the x and y offsets last given to attachToAnchor or updateAnchorInternal, not an
     * absolute position.
     */
    private int anchorX;
    private int anchorY;
    /**
     * Set by setArrowPosition during layout; resolveAnimationStyle uses it to pick the above or
     * below animation.
     */
    private boolean aboveAnchor;

    // Accessors used by the helper classes of this popup.
    public static int getAnchorX(BubblePopupWindow window) {
        return window.anchorX;
    }

    public static Rect getPaddingRect(BubblePopupWindow window) {
        return window.paddingRect;
    }

    public static View.OnTouchListener getTouchListener(BubblePopupWindow window) {
        return window.touchListener;
    }

    public static View getPopupView(BubblePopupWindow window) {
        return window.popupView;
    }

    public static FrameLayout getContentContainer(BubblePopupWindow window) {
        return window.contentContainer;
    }

    public static ImageView getTopArrowImage(BubblePopupWindow window) {
        return window.topArrowImage;
    }

    public static WeakReference getAnchorRef(BubblePopupWindow window) {
        return window.mAnchorRef;
    }

    public static ArrowLayerDrawable getContentBubble(BubblePopupWindow window) {
        return window.contentUsBubble;
    }

    public static boolean isAboveAnchor(BubblePopupWindow window) {
        return window.aboveAnchor;
    }

    /**
     * Forwards to the private layout method so helpers can reposition the popup with params they
     * hold.
     */
    public static boolean layoutBelowAnchor(BubblePopupWindow window, View anchor, WindowManager.LayoutParams p, int xOffset, int yOffset) {
        return window.layoutBelowAnchor(anchor, p, xOffset, yOffset);
    }

    public static int[] getAboveAnchorState() {
        return ABOVE_ANCHOR_STATE;
    }

    public static int getAnchorY(BubblePopupWindow window) {
        return window.anchorY;
    }

    public static View getContentView(BubblePopupWindow window) {
        return window.contentView;
    }

    public static ImageView getBottomArrowImage(BubblePopupWindow window) {
        return window.bottomArrowImage;
    }

    public static ArrowLayerDrawable getTopArrowDrawable(BubblePopupWindow window) {
        return window.topArrowDrawable;
    }

    public static ArrowLayerDrawable getBottomArrowDrawable(BubblePopupWindow window) {
        return window.bottomArrowDrawable;
    }

    /**
     * The attribute set and style arguments are not read; only the context and its window service
     * are kept.
     */
    public BubblePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService("window");
    }

    /**
     * A null content view leaves context and windowManager null until setContentView supplies a
     * view.
     */
    public BubblePopupWindow(View contentView, int width, int height, boolean focusable) {
        if (contentView != null) {
            this.context = contentView.getContext();
            this.windowManager = (WindowManager) this.context.getSystemService("window");
        }
        setContentView(contentView);
        setContentWidth(width);
        setContentHeight(height);
        setFocusable(focusable);
    }

    public BubblePopupWindow(Context context) {
        this(context, null);
    }

    public BubblePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 16842870);
    }

    public BubblePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Leaves the popup without context or window manager; setContentView must be called before
     * showing.
     */
    public BubblePopupWindow() {
        this(null, 0, 0);
    }

    public BubblePopupWindow(View contentView) {
        this(contentView, 0, 0);
    }

    public BubblePopupWindow(int width, int height) {
        this((View) null, width, height);
    }

    public BubblePopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public Drawable getBackground() {
        return this.background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getAnimationStyle() {
        return this.animationStyle;
    }

    public void setLayoutInScreen() {
        this.layoutInScreen = true;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public View getContentView() {
        return this.contentView;
    }

    public void setContentView(View contentView) {
        // Ignored while showing, because the view is already inside the window's tree. The context
        // and window manager are taken from the view only if not already set.
        if (!isShowing()) {
            this.contentView = contentView;
            if (this.context == null && this.contentView != null) {
                this.context = this.contentView.getContext();
            }
            if (this.windowManager == null && this.contentView != null) {
                this.windowManager = (WindowManager) this.context.getSystemService("window");
            }
        }
    }

    public void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    public boolean isFocusable() {
        return this.focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public int getFocusMode() {
        return this.focusMode;
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    public void setSoftInputMode(int softInputMode) {
        this.softInputMode = softInputMode;
    }

    public int getSoftInputMode() {
        return this.softInputMode;
    }

    public boolean isClipToScreen() {
        return this.clipToScreen;
    }

    public void setClipToScreen(boolean clipToScreen) {
        this.clipToScreen = clipToScreen;
    }

    public boolean isWatchOutsideTouch() {
        return this.watchOutsideTouch;
    }

    public void setWatchOutsideTouch(boolean watchOutsideTouch) {
        this.watchOutsideTouch = watchOutsideTouch;
    }

    public boolean isConstrainLayout() {
        return this.constrainLayout;
    }

    public void setConstrainLayout(boolean constrainLayout) {
        this.constrainLayout = constrainLayout;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    public int getWindowType() {
        return this.windowType;
    }

    public void setAdjustToScreen(boolean adjustToScreen) {
        // Ties the two settings together: adjusting to the screen turns constrainLayout off, which
        // changes the flags applyFlags produces.
        this.adjustToScreen = adjustToScreen;
        setConstrainLayout(!adjustToScreen);
    }

    public void setScrollToVisible(boolean scrollToVisible) {
        this.scrollToVisible = scrollToVisible;
    }

    public boolean isHardwareAccelerated() {
        // With no override the answer follows the target SDK, for example true for 11 or higher.
        // With no override and no context, -1 is not 1, so the result is false.
        if (this.hardwareAccelOverride < 0 && this.context != null) {
            return this.context.getApplicationInfo().targetSdkVersion >= 11;
        }
        return this.hardwareAccelOverride == 1;
    }

    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelOverride = hardwareAccelerated ? 1 : 0;
    }

    public boolean isDither() {
        return this.dither;
    }

    public void setDither(boolean dither) {
        this.dither = dither;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public void setTouchModal(boolean touchModal) {
        this.notTouchModal = !touchModal;
    }

    public void setRequestedSize(int width, int height) {
        this.requestedWidth = width;
        this.requestedHeight = height;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    public void setContentHeight(int height) {
        this.contentHeight = height;
    }

    public int getContentWidth() {
        return this.contentWidth;
    }

    public void setContentWidth(int width) {
        this.contentWidth = width;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void showAsDropDown(View parent) {
        showBelowAnchor(parent, 0, 0);
    }

    public void showBelowAnchor(View anchor, int xOff, int yOff) {
        // Does nothing if already showing or if there is no content. Params come before
        // buildPopupViews because that method copies their size into popupWidth and popupHeight,
        // which the layout reads.
        if (!isShowing() && this.contentView != null) {
            attachToAnchor(anchor, xOff, yOff);
            this.showing = true;
            this.showRequested = true;
            WindowManager.LayoutParams p = createLayoutParams(anchor.getWindowToken());
            buildPopupViews(p);
            // Layout needs the built views, since it measures popupView and sets an arrow, and it
            // must run before resolveAnimationStyle, which depends on the arrow side it chooses.
            layoutBelowAnchor(anchor, p, xOff, yOff);
            // Negative requested sizes are applied only after layout, so positioning uses the
            // content size while the window gets the requested value.
            if (this.requestedHeight < 0) {
                this.currentHeight = this.requestedHeight;
                p.height = this.requestedHeight;
            }
            if (this.requestedWidth < 0) {
                this.currentWidth = this.requestedWidth;
                p.width = this.requestedWidth;
            }
            p.windowAnimations = resolveAnimationStyle();
            addToWindow(p);
        }
    }

    public void showAtPosition(View anchor, int x, int y) {
        if (!isShowing() && this.contentView != null) {
            // Drops any anchor tracking, because a point-based popup does not follow scrolling.
            detachScrollListener();
            this.showing = true;
            this.showRequested = true;
            WindowManager.LayoutParams p = createLayoutParams(anchor.getWindowToken());
            buildPopupViews(p);
            // Uses this popup's own layout for a point; the anchor serves only for its root view,
            // display frame and window token.
            layoutAtPoint(p, x, y, anchor);
            if (this.requestedHeight < 0) {
                this.currentHeight = this.requestedHeight;
                p.height = this.requestedHeight;
            }
            if (this.requestedWidth < 0) {
                this.currentWidth = this.requestedWidth;
                p.width = this.requestedWidth;
            }
            p.windowAnimations = resolveAnimationStyle();
            addToWindow(p);
        }
    }

    /**
     * Shows the arrow on the side facing the anchor and hides the other with INVISIBLE, so it
     * keeps its layout space. The shown arrow is measured here, so the margin takes its width
     * into account.
     */
    private void setArrowPosition(boolean aboveAnchor, int centerPoint) {
        // The arrow is measured unconstrained to get its natural width. Example: with centerPoint
        // 100 and an arrow 24 wide, leftMargin becomes 88, centring the arrow on x 100 of the
        // popup.
        this.aboveAnchor = aboveAnchor;
        View arrow = aboveAnchor ? this.bottomArrowImage : this.topArrowImage;
        View hideArrow = aboveAnchor ? this.topArrowImage : this.bottomArrowImage;
        arrow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int arrowWidth = arrow.getMeasuredWidth();
        arrow.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();
        param.leftMargin = centerPoint - (arrowWidth / 2);
        hideArrow.setVisibility(View.INVISIBLE);
    }

    public boolean isAboveAnchor() {
        return this.aboveAnchor;
    }

    private void buildPopupViews(WindowManager.LayoutParams p) {
        // All three are needed: the context to build views, the window manager to add the window,
        // and the content to place in the bubble.
        if (this.contentView == null || this.context == null || this.windowManager == null) {
            throw new IllegalStateException("You must specify a valid content view by calling setContentView() before attempting to show the popup.");
        }
        // The tree is PopupRootLayout, then a full-size frame with 13dp top and bottom padding,
        // then contentContainer holding contentView over a two-layer bubble background. The top
        // and bottom arrow images are added to the root after that frame.
        ViewGroup popupRoot = new PopupRootLayout(this, this.context);
        FrameLayout contentRoot = new FrameLayout(this.context);
        contentRoot.setPadding(0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f,  this.context.getResources().getDisplayMetrics())), 0,  Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f,  this.context.getResources().getDisplayMetrics())));
        popupRoot.addView(contentRoot, -1, -1);
        this.contentContainer = new FrameLayout(this.context);
        contentRoot.addView(this.contentContainer, -1, -1);
        Drawable drawableUs = this.context.getResources().getDrawable(R.drawable.bubble_popup_content_bg);
        this.contentUsBubble = new ArrowLayerDrawable(this,  this.context.getResources().getDrawable(R.drawable.bubble_popup_content_overlay));
        LayerDrawable footerViewBg = new LayerDrawable(new Drawable[]{drawableUs, this.contentUsBubble});
        this.contentContainer.setBackgroundDrawable(footerViewBg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // contentView must have no parent here; dismiss removes it from its old container so the
        // same view can be shown again.
        this.contentContainer.addView(this.contentView, params);
        this.topArrowImage = new ImageView(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        this.topArrowDrawable = new ArrowLayerDrawable(this,  this.context.getResources().getDrawable(R.drawable.bubble_popup_top_arrow));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{ this.context.getResources().getDrawable(R.drawable.bubble_popup_top_arrow_bg), this.topArrowDrawable});
        this.topArrowImage.setBackgroundDrawable(layerDrawable);
        popupRoot.addView(this.topArrowImage, layoutParams);
        this.bottomArrowImage = new ImageView(this.context);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        this.bottomArrowDrawable = new ArrowLayerDrawable(this,  this.context.getResources().getDrawable(R.drawable.bubble_popup_bottom_arrow));
        layerDrawable = new LayerDrawable(new Drawable[]{this.context.getResources().getDrawable(R.drawable.bubble_popup_bottom_arrow_bg),  this.bottomArrowDrawable});
        this.bottomArrowImage.setBackgroundDrawable(layerDrawable);
        popupRoot.addView(this.bottomArrowImage, layoutParams);
        this.popupView = popupRoot;
        // The popup size is taken from the params built just before, which createLayoutParams
        // seeded from contentWidth and contentHeight.
        this.popupWidth = p.width;
        this.popupHeight = p.height;
    }

    @TargetApi(14)
    private void addToWindow(WindowManager.LayoutParams params) {
        if (this.context != null) {
            params.packageName = this.context.getPackageName();
        }
        // Whether fitsSystemWindows is applied to popupView depends on what VersionUtils.d()
        // returns.
        if (VersionUtils.d()) {
            this.popupView.setFitsSystemWindows(this.fitsSystemWindows);
        }
        // Adds the window only when popupView has no parent, so a view already attached is not
        // added twice.
        if (this.popupView.getParent() == null) {
            this.windowManager.addView(this.popupView, params);
        }
    }

    /**
     * Each call starts from fresh params: the content size, the flags from the current setters,
     * the window type, the anchor's token and the soft input mode. The title carries the hash code
     * in hex, for example 255 gives "PopupWindow:ff".
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = Gravity.TOP | Gravity.LEFT;
        this.currentWidth = this.contentWidth;
        p.width = this.contentWidth;
        this.currentHeight = this.contentHeight;
        p.height = this.contentHeight;
        // The pixel format follows the background's opacity when there is a background, and
        // otherwise uses the fixed value -3.
        if (this.background != null) {
            p.format = this.background.getOpacity();
        } else {
            p.format = -3;
        }
        p.flags = applyFlags(p.flags);
        p.type = this.windowType;
        p.token = token;
        p.softInputMode = this.softInputMode;
        p.setTitle("PopupWindow:" + Integer.toHexString(hashCode()));
        return p;
    }

    private int applyFlags(int flags) {
        // Clears the bits outside the mask, then ORs in one bit per enabled option.
        // refreshWindowLayout and applyUpdate compare the result with the live flags to decide
        // whether to update.
        flags &= -8815129;
        if (this.layoutInScreen) {
            flags |= 32768;
        }
        if (!this.focusable) {
            flags |= 8;
            if (this.focusMode == 1) {
                flags |= 131072;
            }
        } else if (this.focusMode == 2) {
            flags |= 131072;
        }
        if (!this.clipToScreen) {
            flags |= 16;
        }
        if (this.watchOutsideTouch) {
            flags |= 262144;
        }
        if (!this.constrainLayout) {
            flags |= 512;
        }
        if (isHardwareAccelerated()) {
            flags |= 8388608;
        }
        if (this.dither) {
            flags |= 256;
        }
        if (this.fitsSystemWindows) {
            flags |= 65536;
        }
        if (this.notTouchModal) {
            return flags | 32;
        }
        return flags;
    }

    /**
     * An explicit style always wins. Without one, a popup never shown gets 0, and a shown one gets
     * the above or below style, so this must run after layout has set aboveAnchor.
     */
    private int resolveAnimationStyle() {
        if (this.animationStyle != -1) {
            return this.animationStyle;
        }
        if (!this.showRequested) {
            return 0;
        }
        return this.aboveAnchor ? R.style.BubblePopupAnimationAbove : R.style.BubblePopupAnimationBelow;
    }

    /**
     * Centres the popup horizontally on x and prefers to sit above y. Example: x 700, width 200
     * and a display 720 wide give p.x 600; the right edge 800 is then pulled back to 720, so p.x
     * is 520 and the arrow centre is 700 - 520 = 180.
     */
    private boolean layoutAtPoint(WindowManager.LayoutParams p, int x, int y, View anchor) {
        boolean onTop;
        View root = anchor.getRootView();
        p.x = x;
        p.y = y;
        p.gravity = Gravity.BOTTOM | Gravity.LEFT;
        Rect displayFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayFrame);
        int viewWidth = this.popupWidth;
        int viewHeight = this.popupHeight;
        if (this.popupWidth == -2 || this.popupHeight == -2) {
            this.popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (this.popupWidth == -2) {
                viewWidth = this.popupView.getMeasuredWidth();
            }
            if (this.popupHeight == -2) {
                viewHeight = this.popupView.getMeasuredHeight();
            }
        }
        if (viewWidth > 0) {
            p.x -= viewWidth / 2;
        }
        // Both of the first two branches choose above; the first adds a right-edge check that does
        // not change the result. Below is used only when the popup's top would cross the visible
        // frame top, and then y becomes a top-based position.
        if (y - viewHeight >= displayFrame.top && (x + viewWidth) - root.getWidth() <= 0) {
            onTop = true;
        } else if (y - viewHeight >= displayFrame.top) {
            onTop = true;
        } else {
            onTop = false;
            p.gravity = Gravity.TOP | Gravity.LEFT;
        }
        // Shifts the popup left until its right edge fits the display width, then clamps it to the
        // frame's left edge, capping the width at the display width.
        if (this.adjustToScreen) {
            int displayWidth = displayFrame.right - displayFrame.left;
            int right = p.x + viewWidth;
            if (right > displayWidth) {
                p.x -= right - displayWidth;
            }
            if (p.x < displayFrame.left) {
                p.x = displayFrame.left;
                p.width = Math.min(p.width, displayWidth);
            }
            if (onTop) {
                int top = y - this.popupHeight;
                if (top < 0) {
                    p.y += top;
                }
            } else {
                p.y = Math.max(p.y, displayFrame.top);
            }
            p.gravity |= 268435456;
        }
        // With bottom gravity, y is measured from the root's bottom. Example: root height 1280 and
        // y 600 give p.y 680, so the popup's bottom edge sits at y 600.
        if (onTop) {
            p.y = root.getHeight() - p.y;
        }
        setArrowPosition(onTop, x - p.x);
        return onTop;
    }

    /**
     * Centres the popup on the anchor and prefers to put it above the anchor, falling back to
     * below it, or to a spot centred on the anchor when neither fits. It records the arrow side
     * and returns true when the arrow points down.
     */
    private boolean layoutBelowAnchor(View anchor, WindowManager.LayoutParams p, int xOffset, int yOffset) {
        int x;
        boolean centeredOnAnchor;
        anchor.getLocationInWindow(this.anchorLocation);
        View root = anchor.getRootView();
        p.x = this.anchorLocation[0] + xOffset;
        p.y = this.anchorLocation[1] + yOffset;
        p.gravity = Gravity.BOTTOM | Gravity.LEFT;
        anchor.getLocationOnScreen(this.screenLocation);
        Rect displayFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayFrame);
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        int onScreenX = this.screenLocation[0];
        int viewWidth = this.popupWidth;
        int viewHeight = this.popupHeight;
        boolean onTop = false;
        if (this.popupWidth == -2 || this.popupHeight == -2) {
            this.popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (this.popupWidth == -2) {
                viewWidth = this.popupView.getMeasuredWidth();
            }
            if (this.popupHeight == -2) {
                viewHeight = this.popupView.getMeasuredHeight();
            }
        }
        // With a known width, x is recomputed from the anchor's screen centre. Example: anchor at
        // screen x 300 and 100 wide with a popup 200 wide gives p.x 250.
        if (viewWidth > 0) {
            p.x = (onScreenX + (anchor.getWidth() / 2)) - (viewWidth / 2);
            p.x += xOffset;
        }
        // Room-above test. Example: anchor at screen y 400, yOffset 0, popup height 300 and frame
        // top 50 give 100 >= 50, so when the right edge also fits, the outer else keeps the popup
        // above.
        if (this.screenLocation[1] + yOffset - viewHeight < displayFrame.top || (p.x + viewWidth) - root.getWidth() > 0) {
            if (this.scrollToVisible) {
                int scrollX = anchor.getScrollX();
                int scrollY = anchor.getScrollY();
                // Asks the anchor's parents to scroll a rectangle into view at once. It starts at
                // the anchor's scroll origin and spans the popup width plus xOffset, and the
                // anchor height plus yOffset plus the popup height. Positions are then read again
                // because scrolling may have moved the anchor.
                anchor.requestRectangleOnScreen(new Rect(scrollX, scrollY, (viewWidth + scrollX) + xOffset, ((((anchor.getHeight() + scrollY) + yOffset) + viewHeight) - 0) - 0), true);
                anchor.getLocationInWindow(this.anchorLocation);
                if (viewWidth > 0) {
                    p.x = ((this.anchorLocation[0] + (anchor.getWidth() / 2)) - (viewWidth / 2)) + xOffset;
                } else {
                    p.x = this.anchorLocation[0] + xOffset;
                }
                p.y = this.anchorLocation[1] + yOffset;
                anchor.getLocationOnScreen(this.screenLocation);
            }
            if (this.screenLocation[1] + yOffset - viewHeight < displayFrame.top) {
                // No room below either: the popup's top is placed at the anchor's vertical centre
                // with top gravity. It counts as above for the arrow but skips the bottom-based
                // conversion.
                if (((anchorRect.bottom + 0) + yOffset) + viewHeight > displayFrame.bottom) {
                    p.y = (anchorRect.top + (anchorRect.height() / 2)) + yOffset;
                    p.gravity = Gravity.TOP | Gravity.LEFT;
                    onTop = true;
                    x = xOffset;
                    centeredOnAnchor = true;
                } else {
                    p.y = (this.anchorLocation[1] + anchor.getHeight()) + yOffset;
                    p.gravity = Gravity.TOP | Gravity.LEFT;
                    onTop = false;
                    x = xOffset;
                    centeredOnAnchor = false;
                }
            } else {
                // There is room above but the right edge overflowed; the popup stays above, and
                // horizontal fitting is left to adjustToScreen.
                p.y = this.anchorLocation[1] + yOffset;
                onTop = true;
                x = xOffset;
                centeredOnAnchor = false;
            }
        } else {
            onTop = true;
            x = xOffset;
            centeredOnAnchor = false;
        }
        if (this.adjustToScreen) {
            int displayWidth = displayFrame.right - displayFrame.left;
            int right = p.x + viewWidth;
            if (right > displayWidth) {
                p.x -= right - displayWidth;
            }
            if (p.x < displayFrame.left) {
                p.x = displayFrame.left;
                p.width = Math.min(p.width, displayWidth);
            }
            // Below and centred positions are top-based, so they are clamped to the frame top. An
            // above position instead has any negative top overflow added to p.y before the
            // bottom-based conversion.
            if (!onTop || centeredOnAnchor) {
                p.y = Math.max(p.y, displayFrame.top);
            } else {
                int top = this.screenLocation[1] + yOffset - this.popupHeight;
                if (top < 0) {
                    p.y += top;
                }
            }
            p.gravity |= 268435456;
        }
        if (onTop && !centeredOnAnchor) {
            p.y = root.getHeight() - p.y;
        }
        // The arrow centre is the anchor's screen centre plus xOffset, relative to the popup's
        // left edge. In the example above, 300 + 50 + 0 - 250 = 100, half the popup width.
        int arrowOffsetCenter = ((this.screenLocation[0] + (anchor.getWidth() / 2)) + x) - p.x;
        // Final nudge: subtracting 5dp moves a bottom-based (above) window down and a centred,
        // top-based window up. For the below case, 3dp is subtracted from a top-based value,
        // moving the window up.
        if (onTop) {
            p.y = (p.y - Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f,  this.context.getResources().getDisplayMetrics()))) - 0;
        } else {
            p.y -= Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f,  this.context.getResources().getDisplayMetrics())) + 0;
        }
        setArrowPosition(onTop, arrowOffsetCenter);
        return onTop;
    }

    public int getAvailableHeight(View anchor) {
        return getAvailableHeightWithOffset(anchor, 0);
    }

    public int getAvailableHeightWithOffset(View anchor, int yOffset) {
        return computeAvailableHeight(anchor, yOffset, false);
    }

    /**
     * Returns the larger of the space below and the space above the anchor, minus the background's
     * vertical padding. Example: frame top 50 and bottom 1280, an anchor at screen y 400 and 100
     * tall, yOffset 0: below is 780, above is 350, so the result is 780.
     */
    public int computeAvailableHeight(View anchor, int yOffset, boolean screenScale) {
        Rect displayFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(displayFrame);
        int[] anchorPos = this.anchorLocation;
        anchor.getLocationOnScreen(anchorPos);
        int anchorBottom = anchorPos[1] + anchor.getHeight();
        int bottomEdge = displayFrame.bottom;
        // screenScale measures the space below against the full display height instead of the
        // visible frame's bottom.
        if (screenScale) {
            DisplayMetrics metrics = anchor.getContext().getResources().getDisplayMetrics();
            bottomEdge = metrics.heightPixels;
        }
        int available = Math.max(bottomEdge - anchorBottom - yOffset, anchorPos[1] - displayFrame.top + yOffset);
        if (this.background != null) {
            this.background.getPadding(this.paddingRect);
            available -= this.paddingRect.top + this.paddingRect.bottom;
        }
        return (available - 0) - 0;
    }

    public void dismiss() {
        // showing is cleared and the scroll listener dropped before removal. Because of the
        // finally block, the views are released and the listener called even if removal throws.
        if (isShowing() && this.popupView != null) {
            this.showing = false;
            detachScrollListener();
            try {
                this.windowManager.removeViewImmediate(this.popupView);
            } finally {
                // Removes contentView from its container so the same view can be shown again. In
                // this class contentView's parent is contentContainer, not popupView.
                if (!(this.popupView == this.contentView || !(this.popupView instanceof ViewGroup))) {
                    this.contentContainer.removeView(this.contentView);
                }
                // Dropping popupView makes the next show build a new view tree.
                this.popupView = null;
                if (this.dismiss_Listener != null) {
                    this.dismiss_Listener.onDismiss();
                }
            }
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.dismiss_Listener = onDismissListener;
    }

    /**
     * Reapplies the animation and flag settings to a live window after setters change them,
     * calling updateViewLayout only when something differs.
     */
    public void refreshWindowLayout() {
        if (isShowing() && this.contentView != null) {
            boolean update = false;
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) this.popupView.getLayoutParams();
            int newAnim = resolveAnimationStyle();
            if (newAnim != p.windowAnimations) {
                p.windowAnimations = newAnim;
                update = true;
            }
            int flags = applyFlags(p.flags);
            if (flags != p.flags) {
                p.flags = flags;
                update = true;
            }
            if (update) {
                this.windowManager.updateViewLayout(this.popupView, p);
            }
        }
    }

    public void updatePosition(int width, int height) {
        // Keeps the window's current position and changes only its size; popupView must exist, so
        // call this while the popup is shown.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) this.popupView.getLayoutParams();
        applyUpdate(p.x, p.y, width, height, false);
    }

    public void update(int x, int y, int width, int height) {
        applyUpdate(x, y, width, height, false);
    }

    /**
     * -1 for width or height means keep the stored size. A negative requested size overrides the
     * new value, and force updates the window even when nothing differs. Example: width 300 with
     * requestedWidth -2 stores 300 as the content width but sets the window width to -2.
     */
    public void applyUpdate(int x, int y, int width, int height, boolean force) {
        if (width != -1) {
            this.currentWidth = width;
            setContentWidth(width);
        }
        if (height != -1) {
            this.currentHeight = height;
            setContentHeight(height);
        }
        if (isShowing() && this.contentView != null) {
            boolean update = force;
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) this.popupView.getLayoutParams();
            int finalWidth = this.requestedWidth < 0 ? this.requestedWidth : this.currentWidth;
            // A size already equal to the window's is not rewritten, and -1 skips the size check
            // altogether.
            if (!(width == -1 || p.width == finalWidth)) {
                this.currentWidth = finalWidth;
                p.width = finalWidth;
                update = true;
            }
            int finalHeight = this.requestedHeight < 0 ? this.requestedHeight : this.currentHeight;
            if (!(height == -1 || p.height == finalHeight)) {
                this.currentHeight = finalHeight;
                p.height = finalHeight;
                update = true;
            }
            if (p.x != x) {
                p.x = x;
                update = true;
            }
            if (p.y != y) {
                p.y = y;
                update = true;
            }
            int newAnim = resolveAnimationStyle();
            if (newAnim != p.windowAnimations) {
                p.windowAnimations = newAnim;
                update = true;
            }
            int flags = applyFlags(p.flags);
            if (flags != p.flags) {
                p.flags = flags;
                update = true;
            }
            if (update) {
                this.windowManager.updateViewLayout(this.popupView, p);
            }
        }
    }

    public void updateFromAnchor(View anchor, int width, int height) {
        updateAnchorInternal(anchor, false, 0, 0, true, width, height);
    }

    public void updateAnchorPosition(View anchor, int anchorX, int anchorY, int width, int height) {
        updateAnchorInternal(anchor, true, anchorX, anchorY, true, width, height);
    }

    /**
     * With a null anchor the tracked anchor is reused. fromArgs decides whether the given offsets
     * replace the stored ones, and updateDimensions lets width and height of -1 fall back to the
     * stored popup size.
     */
    private void updateAnchorInternal(View anchor, boolean fromArgs, int anchorX, int anchorY, boolean updateDimensions, int width, int height) {
        boolean update;
        if (isShowing() && this.contentView != null) {
            WeakReference<View> oldAnchor = this.mAnchorRef;
            View anchor2 = anchor == null ? (View) this.mAnchorRef.get() : anchor;
            if (anchor2 != null) {
                if (!fromArgs || (this.anchorX == anchorX && this.anchorY == anchorY)) {
                    update = false;
                } else {
                    update = true;
                }
                // The anchor is re-attached, moving the scroll listener, when none was tracked,
                // when the anchor changed, or when new offsets arrive before any show; otherwise
                // new offsets are only stored.
                if (oldAnchor == null || oldAnchor.get() != anchor2 || (update && !this.showRequested)) {
                    attachToAnchor(anchor2, anchorX, anchorY);
                } else if (update) {
                    this.anchorX = anchorX;
                    this.anchorY = anchorY;
                }
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) this.popupView.getLayoutParams();
                if (updateDimensions) {
                    if (width == -1) {
                        width = this.popupWidth;
                    } else {
                        this.popupWidth = width;
                    }
                    if (height == -1) {
                        height = this.popupHeight;
                    } else {
                        this.popupHeight = height;
                    }
                }
                int x = p.x;
                int y = p.y;
                if (fromArgs) {
                    layoutBelowAnchor(anchor2, p, anchorX, anchorY);
                } else {
                    layoutBelowAnchor(anchor2, p, this.anchorX, this.anchorY);
                }
                // The old position is compared with the relaid one, so a move forces the window
                // update even if applyUpdate sees no other change.
                applyUpdate(p.x, p.y, width, height, (x == p.x && y == p.y) ? false : true);
            }
        }
    }

    private void detachScrollListener() {
        // Removes the listener only from an anchor still reachable; the reference is cleared
        // either way.
        View persistentAnchor = this.mAnchorRef != null ? (View) this.mAnchorRef.get() : null;
        if (persistentAnchor != null) {
            persistentAnchor.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        }
        this.mAnchorRef = null;
    }

    private void attachToAnchor(View anchor, int anchorX, int anchorY) {
        // Detaching first moves the single listener from any previous anchor, so it is never
        // registered on two anchors.
        detachScrollListener();
        this.mAnchorRef = new WeakReference(anchor);
        ViewTreeObserver vto = anchor.getViewTreeObserver();
        if (vto != null) {
            vto.addOnScrollChangedListener(this.scrollListener);
        }
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }
}
