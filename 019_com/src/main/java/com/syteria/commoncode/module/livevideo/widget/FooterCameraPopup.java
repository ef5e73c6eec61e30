/*
 * Shows a small popup above an anchor view with a flash toggle and a camera-switch entry, scaling
 * it in and out with a spring. The constructor inflates the content, wires both entries to the
 * listener and sets the first flash state from the camera flag, then builds the spring. show
 * measures the content to place the window above the anchor and starts the spring; hide reverses
 * it, and the at-rest callback dismisses the window once the end value is near zero. The flash
 * state lives in mCurrentFlashState and changes only through changeFlash or changeFlashState.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.widget.mokeview.FastClickHelper;
import com.fenvotec.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.widget.SafePopupWindow;

public class FooterCameraPopup {
    private SafePopupWindow mPopupWindow;
    private SpringSystem mSpringSystem;
    private SpringWrapper mPopupAnim;
    private View mContentView;
    private final int POP_WINDOW_HEIGHT = ViewUtils.dpToPx(92f);
    /**
     * Used only to centre the window horizontally in show; the window itself is created with
     * WRAP_CONTENT width, so the centring assumes content about this wide.
     */
    private final int POP_WINDOW_WIDTH = ViewUtils.dpToPx(132f);
    private Context mContext;
    private LinearLayout mFlashLayout;
    private ImageView mFlash;
    private TextView mFlashTv;
    private LinearLayout mCameraLayout;
    private ImageView mCamera;
    private OnFooterCameraPopupListener mListener;
    private boolean mFrontCamera;
    /**
     * Instance constants for the flash states; mCurrentFlashState always holds the last value
     * passed to changeFlashState, which is its only writer besides the initializer.
     */
    public final int FLASH_STATE_ON = 0;
    public final int FLASH_STATE_OFF = 1;
    public final int FLASH_STATE_DISABLED = 2;
    private int mCurrentFlashState = FLASH_STATE_OFF;

    /**
     * initCameraState true is treated as the front camera and starts the flash as disabled; the
     * flag is read only during construction.
     */
    public FooterCameraPopup(Context context, OnFooterCameraPopupListener listener, boolean initCameraState) {
        mContext = context;
        mListener = listener;
        mFrontCamera = initCameraState;
        initUI();
        initAnimation();
    }

    private void initUI() {
        if (mContext != null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.qz_livevideo_camera_popupwindow_layout, null);
            mFlashLayout = (LinearLayout) mContentView.findViewById(R.id.flash_layout);
            mFlash = (ImageView) mContentView.findViewById(R.id.icon_flash);
            mFlashTv = (TextView) mContentView.findViewById(R.id.flash_textview);
            mCameraLayout = (LinearLayout) mContentView.findViewById(R.id.iamge_layout);
            mCamera = (ImageView) mContentView.findViewById(R.id.icon_change_camera);
            mPopupWindow = new SafePopupWindow(mContentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            // An empty background drawable is set because PopupWindow depends on one for outside
            // touches to dismiss it on many Android versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            initListener();
            // The front camera has no flash
            if (mFrontCamera) {
                changeFlashState(FLASH_STATE_DISABLED);
            } else {
                changeFlashState(FLASH_STATE_OFF);
            }
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    private void initListener() {
        mFlashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap never changes the flash state here; it only notifies the listener, and the
                // icon updates when changeFlash or changeFlashState is called. While disabled the
                // tap is ignored.
                if (mCurrentFlashState != FLASH_STATE_DISABLED) {
                    mListener.onFlashChange();
                }
            }
        });
        // The FastClickHelper check runs once, while listeners are set up, and decides whether the
        // camera area gets a click listener at all.
        if (!FastClickHelper.getInstance().isFastClick(mCameraLayout)) {
            mCameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onChangeCamera();
                }
            });
        }
    }

    private void initAnimation() {
        mSpringSystem = SpringSystem.create();
        mPopupAnim = SpringWrapperFactory.createOrigamiTensionAndFriction(mSpringSystem, 60, 8);
        mPopupAnim.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                if (mContentView != null) {
                    // Pivot at bottom centre so the panel grows out of, and shrinks back toward,
                    // the anchor below it.
                    ViewUtils.setPivotX(mContentView, mContentView.getWidth() / 2);
                    ViewUtils.setPivotY(mContentView, mContentView.getHeight());
                }
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                if (mContentView != null) {
                    ViewUtils.setPivotX(mContentView, mContentView.getWidth() / 2);
                    ViewUtils.setPivotY(mContentView, mContentView.getHeight());
                    // Scale equals the spring value directly: 0 makes the content invisible, 1 is
                    // full size.
                    ViewUtils.setScaleX(mContentView, (float) spring.getCurrentValue() * 1);
                    ViewUtils.setScaleY(mContentView, (float) spring.getCurrentValue() * 1);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Dismiss once the collapse animation has finished
                if (spring != null && spring.getEndValue() < 0.0001) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }


    public void show(View parent) {

        FooterCameraPopup.MesuareSize mesuareSize = new FooterCameraPopup.MesuareSize();
        if (null != mContentView && null != mesuareSize) {
            try {
                // Measured with UNSPECIFIED specs because the window has not been laid out yet;
                // only the height is used, for vertical placement.
                this.getSizeBeforeDraw(this.mContentView, mesuareSize);
            } catch (Exception e) {
                if (null == mesuareSize) {
                    mesuareSize = new FooterCameraPopup.MesuareSize();
                }

                // If measuring throws, the height falls back to 90 dp so the window still sits
                // above the anchor.
                mesuareSize.width = 0;
                mesuareSize.height = ViewUtils.dpToPx(90f);
                e.printStackTrace();
            }
            // Gravity 0 makes x and y absolute screen offsets. Example at density 1: anchor at
            // (100, 1000), 200 px wide, content 90 px tall gives x = 100 + (200 - 132) / 2 = 134
            // and y = 1000 - 90 - 5 = 905.
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // Centered horizontally above the anchor view
            mPopupWindow.showAtLocation(parent, 0, location[0] + (parent.getWidth() - POP_WINDOW_WIDTH) / 2, location[1] - mesuareSize.height - ViewUtils.dpToPx(5f));
            mPopupAnim.popAnimation(true);
        }
    }

    /**
     * With a spring, the window stays up during the collapse and is dismissed in onSpringAtRest
     * once the end value drops below 0.0001.
     */
    public void hide() {
        if (mPopupAnim != null) {
            mPopupAnim.popAnimation(false);
        } else {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Fills mesuareSize with the content's natural size; declared to throw so show can fall back
     * to a default height.
     */
    private void getSizeBeforeDraw(View view, FooterCameraPopup.MesuareSize mesuareSize) throws Exception {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        mesuareSize.height = view.getMeasuredHeight();
        mesuareSize.width = view.getMeasuredWidth();
    }

    /**
     * Toggles only between ON and OFF; in DISABLED it does nothing, so leaving that state needs a
     * direct changeFlashState call.
     */
    public void changeFlash() {
        if (mCurrentFlashState == FLASH_STATE_OFF) {
            changeFlashState(FLASH_STATE_ON);
        } else if (mCurrentFlashState == FLASH_STATE_ON) {
            changeFlashState(FLASH_STATE_OFF);
        }
    }

    /**
     * Maps a state onto the icon and label: ON clears selected, OFF sets it, DISABLED disables
     * both views and clears selected. Any other value is stored but leaves the views untouched.
     */
    public void changeFlashState(int state) {
        mCurrentFlashState = state;
        if (mCurrentFlashState == FLASH_STATE_ON) {
            mFlash.setEnabled(true);
            mFlash.setSelected(false);
            mFlashTv.setEnabled(true);
            mFlashTv.setSelected(false);
            mFlashTv.setText("关闭闪光");
        } else if (mCurrentFlashState == FLASH_STATE_OFF) {
            mFlash.setEnabled(true);
            mFlash.setSelected(true);
            mFlashTv.setEnabled(true);
            mFlashTv.setSelected(true);
            mFlashTv.setText("开启闪光");
        } else if (mCurrentFlashState == FLASH_STATE_DISABLED) {
            mFlash.setEnabled(false);
            mFlashTv.setEnabled(false);
            mFlash.setSelected(false);
            mFlashTv.setSelected(false);
            mFlashTv.setText("开启闪光");
        }
    }

    /**
     * Holder that the measuring step writes into; as a non-static inner class each instance is
     * tied to a popup.
     */
    public class MesuareSize {
        int height = 0;
        int width = 0;

        public MesuareSize() {
        }
    }

    /**
     * Tap callbacks for the camera area and the flash area; the flash one fires only while the
     * flash is not disabled.
     */
    public interface OnFooterCameraPopupListener {
        void onChangeCamera();

        void onFlashChange();
    }
}
