/*
 * Displays one decoration entry as an inflated item layout with an icon, an optional label, a
 * spinner and a download tag. init binds a DecoAdapter and a position, and picks the icon source:
 * a resource id, a locally cached bitmap, or a load from the URL. needRecycle records whether the
 * current icon is a bitmap set through setIconBitmap, which release then recycles. Download
 * progress messages switch the spinner and tag between not downloaded, downloading and done.
 */
package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.model.BatchDownloadable;
import com.tencent.qqpicshow.model.DownloadMsg;
import com.tencent.qqpicshow.resource.Listener;
import com.tencent.qqpicshow.ui.adapter.DecoAdapter;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.qqpicshow.util.Util;
import com.tencent.snslib.statistics.TSLog;

public class DecoIconView extends RelativeLayout implements Listener<DownloadMsg> {

    /**
     * Icon height in dp used when loading from the URL, converted to pixels for a square target.
     */
    public static final int ITEM_HEIGHT_IN_DP = 60;

    private View mContainer;
    private ImageView mIcon;
    private ProgressBar mProgress;
    private ImageView mDownloadIcon;
    private BatchDownloadable mDownloadAble = null;

    private ImageView mMaskLayer;
    private TextView mLabel;

    /**
     * Position set by the owner; DecoControl uses it for selection and scroll offsets.
     */
    public int index;
    public DecoAdapter adapter;
    /**
     * True only when the icon is a bitmap set through setIconBitmap; resource icons must not be
     * recycled.
     */
    private boolean needRecycle;

    public DecoIconView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(
                R.layout.qb_photoedit_picture_dressup_item, this, true);
        mContainer = findViewById(R.id.rl_item_container);
        mIcon = (ImageView) findViewById(R.id.dressup_item_img);
        mProgress = (ProgressBar) findViewById(R.id.id_progress_icon);
        mDownloadIcon = (ImageView) findViewById(R.id.id_download_icon);
        mLabel = (TextView) findViewById(R.id.tvLabel);
    }

    public void init(DecoAdapter da, int index) {
        adapter = da;
        this.index = index;
        // An iconResource of -1 means the icon comes from iconUrl instead.
        if (da.iconResource == -1) {
            // use iconUrl
            if (BitmapUtil.existUrlImg(da.iconUrl)) {
                TSLog.d("icon exist");
                Bitmap bmp = da.getIcon(60);
                setIconBitmap(bmp);
            } else {
                TSLog.d("set icon from url");
                int height = Util.dip2px(Configuration.getApplication(),
                        ITEM_HEIGHT_IN_DP);
                BitmapUtil.setBitmapWithURL(mIcon, da.iconUrl, height, height,
                        1, 0);
            }
        } else {
            // use iconResource id
            setIconResource(da.iconResource);
        }
        // The label is shown for items that have one and hidden otherwise, so a reused view drops an old label.
        if (da.label != null && da.label.length() > 0) {
            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText(da.label);
        } else {
            mLabel.setText("");
            mLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the adapter. For a bitmap icon, it also detaches the bitmap from the ImageView before
     * recycling it, so the view never draws a recycled bitmap.
     */
    public void release() {
        adapter = null;
        if (needRecycle) {
            BitmapDrawable bd = (BitmapDrawable) mIcon.getDrawable();
            if (bd != null) {
                Bitmap bitmap = bd.getBitmap();
                mIcon.setImageBitmap(null);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public void onUpdate(DownloadMsg d) {
        // Only progress messages are handled, and their value is a percentage. At 100 the view
        // stops listening, so later messages for the same download are ignored.
        if (d.isProgress()) {
            showByDownloadableState((Integer) d.value);
            if ((Integer) d.value == 100 && mDownloadAble != null) {
                // 下载完毕,只响应一次
                mDownloadAble.removeStateListener(this);
            }
        }
    }

    private void bindToDownloadAble(BatchDownloadable itemDownloadAble) {
        if (this.mDownloadAble != null) {// 切换item时有可能需要解除之前的item状态监听
            this.mDownloadAble.removeStateListener(this);
        }
        this.mDownloadAble = itemDownloadAble;
        this.mDownloadAble.addStateListener(this);
    }

    public void setHighlighted(boolean yes) {
    }

    public void setIconBitmap(Bitmap bm) {
        mIcon.setImageBitmap(bm);
        needRecycle = true;
    }

    /**
     * Clears the background and marks the icon as not recyclable, since it is a resource drawable.
     */
    public void setIconResource(int resId) {
        mIcon.setBackgroundDrawable(null);
        mIcon.setImageResource(resId);
        needRecycle = false;
    }

    public void removeIconBackground() {
        mIcon.setBackgroundDrawable(null);
    }

    public void setIconHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIcon
                .getLayoutParams();
        lp.height = height;
    }

    private void hideLoading() {
        mProgress.setVisibility(View.GONE);
    }

    private void showDownloadTag() {
        mDownloadIcon.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    private void hideDownloadTag() {
        mDownloadIcon.setVisibility(View.GONE);
    }

    /**
     * 根据下载状态来显示相应的下载
     * 
     * @param d
     */
    private void showByDownloadableState(Integer d) {
        // A value of 0 shows the download tag, 1 to 99 shows the spinner, and 100 shows neither.
        // Any other value leaves both unchanged.
        if (d.intValue() == 0) {
            // 未下载
            hideLoading(); // 隐藏等待转圈
            showDownloadTag(); // 显示下载按钮
        } else if (d.intValue() > 0 && d.intValue() < 100) {
            // 加载中
            showLoading(); // 添加转圈
            hideDownloadTag(); // 隐藏下载标记
        } else if (d.intValue() == 100) {
            // 下载完成或本地已有
            hideLoading(); // 隐藏等待转圈
            hideDownloadTag(); // 隐藏下载标记
        }
    }

}
