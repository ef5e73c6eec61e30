/*
 * A grid cell that shows one template: a 60dp thumbnail with a selection ring, a watermark mask, a
 * download-status icon, a corner banner icon and a small progress ring, all stacked in one
 * RelativeLayout. initViews must run first, because it creates every child view that the other
 * methods use. bindData then fills the cell from a PtvTemplateInfo and records its position and
 * click listener. updateProgress adjusts the status icon during a download, using the isRedBag
 * flag saved by the last bindData. A click on the container sends the saved position to the
 * listener.
 */
package dov.com.tencent.mobileqq.activity.richmedia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.widget.AbsListView;

import dov.com.qq.im.capture.view.QIMCommonLoadingView;
import dov.com.tencent.mobileqq.shortvideo.PtvTemplateManager.PtvTemplateInfo;

import unnamed.RedBagUtil;
import unnamed.TemplateClickListener2;
import unnamed.ProgressUtil;
import unnamed.CaptureState;
import unnamed.BannerHandler;

public class PtvTemplateItemView extends LinearLayout implements View.OnClickListener {

    Context context;

    public URLImageView thumbnail;
    ImageView checkIcon;
    ImageView statusIcon;

    RelativeLayout container;
    RelativeLayout maskLayout;

    /**
     * List position stored by bindData and sent to the listener in onClick.
     */
    int position;

    /**
     * Set again on each bindData. Left null until the first bind, which onClick checks for.
     */
    TemplateClickListener2 clickListener;

    ImageView bannerIcon;
    /**
     * Computed in each bindData. updateProgress reads it to decide whether it may change the
     * status icon.
     */
    boolean isRedBag;
    QIMCommonLoadingView loadingView;

    public PtvTemplateItemView(Context context) {
        super(context);
        this.context = context;
    }

    public PtvTemplateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds the child tree once. Calling it twice would add a second container. Children are
     * added from bottom to top (thumbnail, mask, check ring, loading ring, status icon, banner
     * icon), so later views draw over earlier ones.
     */
    public void initViews() {
        // The ring and the thumbnail are both 60dp, so the check ring covers the thumbnail
        // exactly.
        int circleSize = AIOUtils.dp2px(60, getResources());
        int tumbSize = AIOUtils.dp2px(60, getResources());
        int loadingSize = AIOUtils.dp2px(16, getResources());
        int loadingStrokeWidth = AIOUtils.dp2px(6, getResources());
        int loadingPadding = AIOUtils.dp2px(2, getResources());

        // AbsListView.LayoutParams lets the cell be used directly as an item of an
        // AbsListView-based grid or list.
        setLayoutParams(new AbsListView.LayoutParams(tumbSize, tumbSize));
        setGravity(Gravity.CENTER);
        container = new RelativeLayout(context);
        //添加图片
        thumbnail = new URLImageView(context);
        RelativeLayout.LayoutParams treams = new RelativeLayout.LayoutParams(tumbSize, tumbSize);

        thumbnail.setMinimumWidth(tumbSize);
        thumbnail.setMinimumHeight(tumbSize);

        treams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(thumbnail, treams);

        maskLayout = new RelativeLayout(context);
        ImageView mlogoView = new ImageView(context);
        mlogoView.setImageResource(R.drawable.ptv_template_watermark_mask_logo);
        // This logo size is in raw pixels, not dp, so its visible size changes with screen
        // density, unlike the other children.
        RelativeLayout.LayoutParams mparam = new RelativeLayout.LayoutParams(80, 80);
        mparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        maskLayout.addView(mlogoView, mparam);
        RelativeLayout.LayoutParams mparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskLayout.setBackgroundResource(R.drawable.ptv_template_watermark_mask);
        container.addView(maskLayout, mparams);
        // The mask starts INVISIBLE and is shown only by bindData, for a selected, usable item
        // that supports editing.
        maskLayout.setVisibility(View.INVISIBLE);

        //选中遮罩
        checkIcon = new ImageView(context);
        checkIcon.setImageResource(R.drawable.camera_shortvideo_temp_sel);
        checkIcon.setMinimumWidth(circleSize);
        checkIcon.setMinimumHeight(circleSize);
        checkIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(circleSize, circleSize);
        lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        checkIcon.setVisibility(View.INVISIBLE);
        container.addView(checkIcon, lparams);


        loadingView = new QIMCommonLoadingView(context);
        RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        // A corner radius of half the 16dp size makes the background a circle.
        loadingView.setBgCorner(loadingSize / 2);
        loadingView.setMinimumHeight(loadingSize);
        loadingView.setMinimumWidth(loadingSize);
        loadingView.setProgressSizeAndMode(loadingStrokeWidth, loadingPadding, false);
        // The loading ring and statusIcon share the bottom-right corner, so the later statusIcon
        // draws over it when both are shown.
        loadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        loadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(loadingView, loadParams);

        //下载遮罩
        statusIcon = new ImageView(context);

        RelativeLayout.LayoutParams sparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(statusIcon, sparams);

        bannerIcon = new ImageView(context);
        RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        bannerIcon.setVisibility(View.GONE);
        container.addView(bannerIcon, bparams);


        LinearLayout.LayoutParams contianerParams = new LinearLayout.LayoutParams(circleSize, circleSize);
        contianerParams.gravity = Gravity.CENTER;
        addView(container, contianerParams);
    }

    /**
     * Returns early on null info without touching the views, so a reused cell keeps its previous
     * content.
     */
    public void bindData(int pos, PtvTemplateInfo info, TemplateClickListener2 clickListener, int type, String selectedId, boolean isSupportEditable) {
        if (info == null) {
            return;
        }

        // The tag, position and listener are set before the empty-id check, so even a hidden cell
        // holds the current info.
        setTag(info);
        this.position = pos;

        this.clickListener = clickListener;

        // An empty id hides the whole container but keeps its space in the layout. The visibility
        // checks avoid setting a value the container already has.
        if (TextUtils.isEmpty(info.id)) {
            if (this.container.getVisibility() != View.INVISIBLE) {
                container.setVisibility(View.INVISIBLE);
            }
            return;
        } else {
            if (this.container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
        }

        if (QLog.isColorLevel()) {
            QLog.i("PtvTemplateItemView", QLog.CLR, "bindData: invoked. info: " + "info = " + info);
        }

        //是不是红包
        isRedBag = info.funcType == PtvTemplateInfo.FUNC_REDBAG_GET && RedBagUtil.isRedBagMode(CaptureState.entranceType);

        // Items with an icon URL load it remotely. The special id "0" instead uses local resources
        // for its selected and unselected looks.
        if (!TextUtils.isEmpty(info.iconurl)) {
            URLDrawable.URLDrawableOptions opts = URLDrawable.URLDrawableOptions.obtain();
            // The request size matches the 60dp thumbnail. The same default drawable is shown
            // while loading and after failure, with up to three retries.
            int s = AIOUtils.dp2px(60, this.getResources());
            Drawable d = this.getResources().getDrawable(R.drawable.qcircle_feedcloudmeta_cover_bg_default_index);
            opts.mRequestWidth = s;
            opts.mRequestHeight = s;
            opts.mFailedDrawable = d;
            opts.mLoadingDrawable = d;
            opts.mRetryCount = 3;
            URLDrawable drawable = URLDrawable.getDrawable(info.iconurl, opts);
            // status 2: the download failed
            if (drawable.getStatus() == 2) {
                drawable.restartDownload();
            }
            thumbnail.setImageDrawable(drawable);

            // The check ring is shown only when this item is selected and usable. Binding a
            // selected item writes isSupportEditable back into the shared info object.
            if (info.id.equals(selectedId) && info.usable) {
                checkIcon.setVisibility(View.VISIBLE);
                info.editablewatermark = isSupportEditable;
                if (info.editablewatermark) {
                    maskLayout.setVisibility(View.VISIBLE);
                } else {
                    maskLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                checkIcon.setVisibility(View.INVISIBLE);
                maskLayout.setVisibility(View.INVISIBLE);
            }

            // The check ring image and the loading colours are set again on every bind, because a
            // reused cell may have been the other kind.
            if (isRedBag) {
                checkIcon.setImageResource(R.drawable.redbag_template_tab_sel);
                loadingView.setBgColor(0x7FE62555);
                loadingView.setLoading(false);
            } else {
                checkIcon.setImageResource(R.drawable.camera_shortvideo_temp_sel);
                loadingView.setBgColor(Color.WHITE);
                loadingView.setProgressColor(0xFF00CAFC);
                loadingView.setLoading(false);
            }
        } else if ("0".equals(info.id)) {
            checkIcon.setVisibility(View.INVISIBLE);
            maskLayout.setVisibility(View.INVISIBLE);
            if (info.id.equals(selectedId)) {
                thumbnail.setImageResource(R.drawable.clothes_empty_icon_selected);
            } else {
                thumbnail.setImageResource(R.drawable.clothes_empty_icon);
            }
        }

        //文紅包
        if (isRedBag) {
            statusIcon.setImageResource(R.drawable.redbag_template_tab_download);
            statusIcon.setVisibility(View.VISIBLE);
            if (!info.id.equals(selectedId) || !info.usable) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setBgColor(0x7F000000);
                loadingView.setLoading(true);
            }
        } else if (!info.usable && !info.id.equals("0")) {
            if (!info.downloading) {
                statusIcon.setImageResource(R.drawable.download_template);
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        } else {
            statusIcon.setVisibility(View.GONE);
        }

        // The click listener goes on the container, not on the cell, and is attached only when the
        // id is not empty.
        container.setOnClickListener(this);

        // A banner item hides the status icon whatever was decided above, and skips the progress
        // update.
        if (info.isWsBanner()) {
            statusIcon.setVisibility(View.GONE);
            bannerIcon.setVisibility(View.VISIBLE);
            if (info.isDovItem()) {
                bannerIcon.setImageResource(R.drawable.ptv_template_icon_dov);
            } else {
                bannerIcon.setImageResource(R.drawable.ic_banner_icon_red_bag_left);
            }
            BannerHandler.handle(info);
        } else {
            if (info.needDisplayType()) {
                bannerIcon.setVisibility(View.VISIBLE);
                bannerIcon.setImageResource(info.getDisplayIconByType());
            } else {
                bannerIcon.setVisibility(View.GONE);
            }

            // Other items restore their progress from the info through ProgressUtil, so a reused
            // cell does not show another item's progress.
            loadingView.setProgress(ProgressUtil.getProgress(info));
        }
    }

    /**
     * Always shows the loading ring. For example, 100 or 40 hides the status icon, and -1 shows
     * the download icon again. Red-bag items keep their status icon unchanged.
     */
    public void updateProgress(int progress) {
        loadingView.setVisibility(View.VISIBLE);
        if (progress >= 100) {
            if (!this.isRedBag)
                statusIcon.setVisibility(View.GONE);
        } else if (progress < 0) {
            if (!this.isRedBag) {
                statusIcon.setImageResource(R.drawable.download_template);
                statusIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (!this.isRedBag)
                statusIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is null until the first bindData. The click event is still reported to
        // EventCollector after the listener call.
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
        EventCollector.getInstance().onViewClicked(v);
    }

}
