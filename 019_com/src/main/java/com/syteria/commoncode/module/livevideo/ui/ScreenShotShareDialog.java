/*
 * Shows a captured screenshot with a QR code bitmap and a row of share targets, and on close
 * decides whether the saved image file is kept. The caller supplies a ScreenshotParam through
 * setParam, and both setParam and initView push an image path and the bitmap into the cover and QR
 * views, so whichever runs while those views exist takes effect. onClick turns the pressed target
 * into a share id, hands the image path to the LiveVideoSharePanel, records the id in mShareId and
 * dismisses. dismiss then deletes the file if no share was chosen, or reports it through
 * LiveVideoBitmapUtils otherwise, recycles the bitmap and clears the static showing flag.
 */
package com.syteria.commoncode.module.livevideo.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.util.LiveVideoBitmapUtils;
import com.syteria.commoncode.module.livevideo.widget.FenvoTecDialog;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoSharePanel;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ScreenShotShareDialog extends FenvoTecDialog implements View.OnClickListener
{
    public static String TAG = "ScreenShotShareDialog";
    /**
     * Static, so it is shared by every instance: any onCreate sets it and any dismiss clears it,
     * and isScreenShotShowing reads it.
     */
    public static boolean mShowwing = false;

    public Bitmap bmQrcode = null;

    View mRootView;
    private RelativeLayout mContainer;
    AsyncImageView mCover;
    ImageView mClose;
    ImageView mQrcode;
    ImageView mShareQZone;
    ImageView mShareQQ;
    ImageView mShareWX;
    ImageView mShareWXF;
    ImageView mShareWB;
    ImageView mShareWBBlank;

    /**
     * Null until setParam is called and null again after dismiss recycles it; setParam needs a
     * non-null argument because it reads its fields at once.
     */
    ScreenshotParam mParam;
    /**
     * -1 means no share target was chosen; onClick sets it just before dismiss so that dismiss
     * keeps the screenshot file instead of deleting it.
     */
    int mShareId = -1;

    BaseViewController mHelper;
    /**
     * Held weakly, so the panel may already be gone; onClick checks get() before each share call.
     */
    WeakReference<LiveVideoSharePanel> mSharePanel;

    public ScreenShotShareDialog(BaseViewController helper, LiveVideoSharePanel shareView) {
        // The dialog is built on the controller's shell activity, and the controller itself is
        // kept for onClick's checks and for the room info.
        super(helper.getShellActivity());
        mHelper = helper;
        mSharePanel = new WeakReference<LiveVideoSharePanel>(shareView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qz_dialog_livevideo_share_screenshot);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Unlike a fully transparent window, 0.7 darkens the screen behind the dialog.
            wlp.dimAmount = 0.7f;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        initView();
        mShowwing = true;
    }

    void initView()
    {
        mRootView = findViewById(R.id.qz_share_screenshot_rooview);
        mContainer = (RelativeLayout) findViewById(R.id.qz_share_screenshot_container);
        mCover = (AsyncImageView) findViewById(R.id.qz_share_screenshot_cover);
        mClose = (ImageView) findViewById(R.id.qz_lievideo_share_screenshot_close);
        mQrcode = (ImageView) findViewById(R.id.qz_livevideo_qrcode);
        mShareQZone = (ImageView) findViewById(R.id.qz_livevideo_share_screenshot_qzone);
        mShareQQ = (ImageView) findViewById(R.id.qz_livevideo_share_screenshot_qq);
        mShareWX = (ImageView) findViewById(R.id.qz_livevideo_share_screenshot_wx);
        mShareWXF = (ImageView) findViewById(R.id.qz_livevideo_share_screenshot_wxf);
        mShareWB = (ImageView) findViewById(R.id.qz_livevideo_share_screenshot_wb);
        mShareWBBlank = (ImageView) findViewById(R.id.qz_livevideo_share_screenshot_wb_blank);
        // Only in standalone mode are the WB button and its blank companion made visible.
        if (LiveVideoEnvPolicy.g().isStandalone() && mShareWB != null) {
            mShareWB.setVisibility(View.VISIBLE);
            mShareWBBlank.setVisibility(View.VISIBLE);
        }

        if (mContainer != null && mParam != null) {
            int iViewWidth = ViewUtils.getScreenWidth();
            int iViewHeight = ViewUtils.getScreenHeight() + ViewUtils.dpToPx(15);

            if (iViewHeight > 0 && iViewWidth > 0) {
                ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
                // The 311dp box is given the screen's aspect ratio, with 15dp added to the height;
                // multiplying before dividing keeps integer precision. For example, at density 3
                // on a 1080x1920 screen the result is 933 * 1965 / 1080 = 1697 px.
                layoutParams.height = ViewUtils.dpToPx(311) * iViewHeight / iViewWidth;

                mContainer.setLayoutParams(layoutParams);
            }
        }

        mClose.setOnClickListener(this);
        mShareQZone.setOnClickListener(this);
        mShareQQ.setOnClickListener(this);
        mShareWX.setOnClickListener(this);
        mShareWXF.setOnClickListener(this);
        mShareWB.setOnClickListener(this);

        // Consuming every touch on the card keeps taps inside it from reaching the root view,
        // whose touch handler dismisses.
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mRootView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean bConsume = false;
                // A press anywhere on the root outside the card closes the dialog at ACTION_DOWN,
                // and other actions are left unconsumed.
                if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
                {
                    dismiss();
                    bConsume = true;
                }
                return bConsume;
            }
        });

        // Covers setParam having been called before onCreate, when the views were still null and
        // the setters did nothing.
        if(mParam != null)
        {
            setPhotoUrl(mParam.mPath);
            setQrCode(mParam.mBitmap);
        }
    }

    public void setParam(ScreenshotParam param){
        mParam = param;
        setPhotoUrl(mParam.mSrcPath);
        setQrCode(mParam.mBitmap);
    }

    public void setQrCode(Bitmap bitmap)
    {
        // Does nothing until initView has found the view; initView then applies mParam again.
        if(mQrcode != null)
        {
            mQrcode.setImageBitmap(bitmap);
        }
    }

    public void setPhotoUrl(String url)
    {
        if(mCover != null)
        {
            mCover.setAsyncImage(url);
        }
        FLog.w(TAG, "setPhotoUrl = " + url);
    }

    @Override
    public void dismiss() {

        // With no share chosen the screenshot at mPath is deleted so it does not stay on storage;
        // a chosen share keeps the file and passes its path to LiveVideoBitmapUtils.notifyFileAdd.
        if( mShareId ==-1 && mParam != null)
        {
            File file = new File(mParam.mPath);
            if(file.exists())
            {
                try{
                    boolean bDeleted = file.delete();
                    FLog.w(TAG, "delete pic " + (bDeleted ? "success":"failed"));
                }catch(Exception e){
                    e.printStackTrace();
                    FLog.e(TAG, "delete pic error !" + e);
                }
            }
        }
        else if(mParam != null)
        {
            File file = new File(mParam.mPath);
            if(file.exists())
            {
                try{
                    LiveVideoBitmapUtils.notifyFileAdd(mParam.mPath);
                }catch(Exception e){
                    e.printStackTrace();
                    FLog.e(TAG, "notify pic error !" + e);
                }
            }
        }

        // Recycling and nulling mParam makes a repeated dismiss skip the file handling, since both
        // branches above require mParam.
        if (mParam != null)
        {
            mParam.reCycle();
            mParam = null;
        }
        mShowwing = false;
        super.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        // Without the controller or its activity nothing happens, not even closing.
        if(mHelper == null || mHelper.getShellActivity() == null)
        {
            return;
        }

        // Stays -1 when there is nothing to share; the ids set below are passed unchanged to the
        // share panel.
        int iShareId = -1;
        if(v.getId() == R.id.qz_lievideo_share_screenshot_close)
        {
            // After closing, iShareId is still -1, so the method then logs and returns.
            dismiss();
        }
        else if(v.getId() == R.id.qz_livevideo_share_screenshot_qzone)
        {
            iShareId = 14;
        }
        else if(v.getId() == R.id.qz_livevideo_share_screenshot_wb)
        {
            iShareId = 21;
        }
        else if(v.getId() == R.id.qz_livevideo_share_screenshot_wx|| v.getId() == R.id.qz_livevideo_share_screenshot_wxf)
        {
            // If the needed app is missing, a toast is shown and the id stays -1, so the method
            // returns with the dialog still open.
            if(!LiveVideoEnvPolicy.g().isWXAppInstalled(LiveVideoEnvPolicy.g().getApplicationContext()))
            {
                ToastUtils.show(0, LiveVideoEnvPolicy.g().getApplicationContext(), "你还没有安装微信哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            else
            {
                // 7 for the first of the two buttons and 8 for the other.
                iShareId = v.getId() == R.id.qz_livevideo_share_screenshot_wx ? 7:8;
            }
        }
        else if(v.getId() == R.id.qz_livevideo_share_screenshot_qq)
        {
            if(!LiveVideoEnvPolicy.g().checkInstallMQ())
            {
                ToastUtils.show(0, mHelper.getShellActivity(), "你还没有安装QQ哦", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            else{
                iShareId = 6;
            }
        }

        if(iShareId == -1){
            FLog.e(TAG, "not support share");
            return;
        }
        else{
            // The cast requires mHelper to be a LiveVideoViewController.
            LiveShowRoomInfo info = ((LiveVideoViewController)mHelper).getLiveShowRoomInfo();

            // In standalone mode, when the logged-in uin written as a string equals the room
            // owner's uid, the share goes through checkSharePriv; otherwise doSharePicture needs
            // the room's share info, so a null info skips it.
            if(LiveVideoEnvPolicy.g().isStandalone() && info != null && info.owner != null
                    && TextUtils.equals(info.owner.uid, "" + LiveVideoEnvPolicy.g().getLoginUin()))
            {
                if (mSharePanel.get() != null)
                    mSharePanel.get().checkSharePriv(iShareId, mParam == null ? null:mParam.mPath, false, null, 6);
            }
            else{
                if (mSharePanel.get() != null && iShareId != 0 && info != null)
                    mSharePanel.get().doSharePicture(iShareId,
                            info.share,
                            mParam != null ?mParam.mPath:null);
            }
            // Set before dismiss so that dismiss sees a chosen share and keeps the file; the
            // dialog closes even if the panel was gone and no share call was made.
            mShareId = iShareId;
            dismiss();
        }

    }

    public static boolean isScreenShotShowing()
    {
        return mShowwing;
    }

    /**
     * Carries the screenshot file path, a source path and the QR bitmap; the dialog recycles the
     * bitmap on dismiss.
     */
    public static class ScreenshotParam{
        public String mPath;
        public String mSrcPath;
        public Bitmap mBitmap;
        public ScreenshotParam(String screenshot, String src, Bitmap bitmap){
            mPath = screenshot;
            mSrcPath = src;
            mBitmap = bitmap;
        }

        /**
         * Recycles the bitmap at most once and clears mPath, leaving mSrcPath as it is.
         */
        public void reCycle(){
            if(mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
            mPath = null;
        }
    }
}
