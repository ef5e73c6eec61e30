/*
 * Shows a bottom sheet of share targets and sends the stored link to the one the user picks.
 * Callers construct it with the host activity, app runtime and scene, call setShareData before any
 * item is clicked, and call setHeaderText before the first showActionSheet, because the sheet view
 * is built once and then reused. A click maps the item's action code to a share type from 1 to 4.
 * Types 1 and 2 go straight to shareContent. Types 3 and 4 go through shareWithThumbnail, which
 * first hands the work to a background runnable when no cached bitmap is held. Closing the sheet
 * calls the finish listener.
 */
package com.tencent.mobileqq.scanfu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.biz.qrcode.util.QRUtils;
import com.tencent.biz.widgets.ElasticHorScrView;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.wxapi.WXShareHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheet$WatchDismissActions;
import com.tencent.widget.ActionSheetHelper;

import cooperation.qzone.QZoneShareManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ShareCancelClickListener;
import unnamed.ShareViewLayoutRunnable;
import unnamed.ThumbnailLoadRunnable;
import unnamed.WXShareResultListener;

public class ScanFuShareHelper implements AdapterView.OnItemClickListener, ActionSheet$WatchDismissActions
{
    /**
     * Created on the first showActionSheet call and kept for the helper's lifetime.
     */
    private ActionSheet actionSheet;
    private Activity activity;
    private AppInterface appInterface;
    private ScanFuShareHelper$onShareFinishListener shareFinishListener;
    /**
     * Assigned in createShareView, so it is null until the sheet has been shown once.
     */
    private ElasticHorScrView horScrollView;

    /**
     * Only the value 2 makes buildShareItems add targets; any other scene leaves the sheet with an
     * empty grid.
     */
    private int sceneType;

    /**
     * Pixels per dp, taken from the system display metrics rather than the activity's resources;
     * createShareView uses it to turn dp sizes into pixels.
     */
    private float density;

    private String title;
    private String timelineDesc;
    private String detailUrl;
    private String imageUrl;
    private String desc;
    private String headerText;
    private String defaultImageUrl;

    /**
     * Cached thumbnail held weakly; when it is null or has been collected, shareWithThumbnail
     * loads the image again before sharing.
     */
    public WeakReference thumbnailRef;

    // Accessors used by the helper's callback classes.
    public static Activity getActivity(ScanFuShareHelper helper) {
        return helper.activity;
    }

    public static ElasticHorScrView getHorScrollView(ScanFuShareHelper helper) {
        return helper.horScrollView;
    }

    public static ActionSheet getActionSheet(ScanFuShareHelper helper) {
        return helper.actionSheet;
    }

    /**
     * Static bridge that lets other classes reach the private shareContent with a bitmap; it
     * forwards every argument unchanged.
     */
    public static void shareWithBitmap(ScanFuShareHelper helper, int shareType, String shareTitle, String shareDesc, String shareUrl, String shareImageUrl, Bitmap thumbnail) {
        helper.shareContent(shareType, shareTitle, shareDesc, shareUrl, shareImageUrl, thumbnail);
    }

    public ScanFuShareHelper(Activity hostActivity, AppInterface app, int scene)
    {
        this.density = Resources.getSystem().getDisplayMetrics().density;
        this.defaultImageUrl = "http://share.example/images/share.png";

        this.activity = hostActivity;
        this.appInterface = app;
        this.sceneType = scene;
    }

    public void setShareFinishListener(ScanFuShareHelper$onShareFinishListener listener) {
        this.shareFinishListener = listener;
    }

    /**
     * Invoked because showActionSheet registers this helper through setWatchDismissActions; with
     * no listener set, nothing happens and nothing is logged.
     */
    @Override
    public void onDismiss()
    {
        if (this.shareFinishListener != null) {
            this.shareFinishListener.onShareFinish();
            if (QLog.isColorLevel())
                QLog.i("ShareHelper", 2, "onDismissOperations call here");
        }
    }

    /**
     * Builds the sheet only on the first call, so a header set afterwards does not appear; the
     * isShowing check keeps repeated calls from showing it again.
     */
    public void showActionSheet()
    {
        if (this.actionSheet == null) {
            this.actionSheet = ((ActionSheet)ActionSheetHelper.createDialog((Context)this.activity, (View)null));
            View shareView = createShareView();
            this.actionSheet.setActionContentView(shareView, null);
            // Touches outside the sheet do not cancel it, so it closes only through the cancel
            // view or after an item click.
            this.actionSheet.setCanceledOnTouchOutside(false);
            this.actionSheet.setWatchDismissActions(this);
        }
        if (!this.actionSheet.isShowing())
            this.actionSheet.show();
    }

    /**
     * The view's tag must be a PublicAccountBrowser.ActionSheetItemViewHolder, or the cast throws.
     * Action codes 2, 3, 9 and 10 become share types 1 to 4, and each click is reported with its
     * type as a string. An unknown action starts no share, but the sheet is still dismissed.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object tag = view.getTag();
        int shareType = -1;
        if (tag != null) {
            switch (((PublicAccountBrowser.ActionSheetItemViewHolder)tag).item.action) {
                case 2:
                    shareContent(1, this.title, this.desc, this.detailUrl, this.imageUrl, null);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "1", "", "", "");
                    shareType = 1;
                    break;
                case 3:
                    shareContent(2, this.title, this.desc, this.detailUrl, this.imageUrl, null);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "2", "", "", "");
                    shareType = 2;
                    break;
                // Types 3 and 4 take a thumbnail bitmap, so they go through shareWithThumbnail;
                // types 1 and 2 pass null.
                case 9:
                    shareWithThumbnail(3, this.title, this.desc, this.detailUrl, this.imageUrl);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "3", "", "", "");
                    shareType = 3;
                    break;
                case 10:
                    // The timeline description is passed as the description, and shareContent uses
                    // it as the page title for type 4.
                    shareWithThumbnail(4, this.title, this.timelineDesc, this.detailUrl, this.imageUrl);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "4", "", "", "");
                    shareType = 4;
            }

            // Dismissing triggers onDismiss and so the finish listener, which can run before a
            // background thumbnail load has finished its share.
            if ((this.actionSheet != null) && (this.actionSheet.isShowing()))
                this.actionSheet.dismiss();
        }
    }

    /**
     * Returns a one-element array holding a single row of items. All four targets sit behind the
     * same scene check, so scene 2 gives four items in the order 2, 3, 9, 10, and any other scene
     * gives an empty row. Only the first two items set iconNeedBg.
     */
    private List[] buildShareItems()
    {
        ArrayList items = new ArrayList();
        PublicAccountBrowser.ActionSheetItem item;
        if (this.sceneType == 2) {
            item = new PublicAccountBrowser.ActionSheetItem();
            item.title = this.activity.getString(R.string.readinjoy_article_share_qq);
            item.iconResId = R.drawable.readinjoy_share_qq;
            item.iconNeedBg = true;
            item.action = 2;
            item.extra = "";
            items.add(item);
        }
        if (this.sceneType == 2) {
            item = new PublicAccountBrowser.ActionSheetItem();
            item.title = this.activity.getString(R.string.readinjoy_article_share_qzone);
            item.iconResId = R.drawable.readinjoy_share_qzone;
            item.iconNeedBg = true;
            item.action = 3;
            item.extra = "";
            items.add(item);
        }
        if (this.sceneType == 2) {
            item = new PublicAccountBrowser.ActionSheetItem();
            item.title = this.activity.getString(R.string.readinjoy_article_share_wechat);
            item.iconResId = R.drawable.readinjoy_share_wechat;
            item.action = 9;
            item.extra = "";
            items.add(item);
        }
        if (this.sceneType == 2) {
            item = new PublicAccountBrowser.ActionSheetItem();
            item.title = this.activity.getString(R.string.readinjoy_article_share_wechat_circle);
            item.iconResId = R.drawable.readinjoy_share_wechat_circle;
            item.action = 10;
            item.extra = "";
            items.add(item);
        }
        return new ArrayList[] { items };
    }

    public void setHeaderText(String text) {
        this.headerText = text;
    }

    /**
     * The parameter order differs from the field order: URL, image URL, title, timeline
     * description, description.
     */
    public void setShareData(String shareUrl, String shareImageUrl, String shareTitle, String shareTimelineDesc, String shareDesc) {
        this.detailUrl = shareUrl;
        this.imageUrl = shareImageUrl;
        this.title = shareTitle;
        this.timelineDesc = shareTimelineDesc;
        this.desc = shareDesc;
    }

    /**
     * Inflates the sheet layout and fills only its first row. The header text is replaced only
     * when setHeaderText gave a non-empty string; otherwise the layout's own text stays. The
     * second row is hidden.
     */
    private View createShareView()
    {
        View shareView = this.activity.getLayoutInflater().inflate(R.layout.scanfu_share_sheet, null);
        this.horScrollView = ((ElasticHorScrView)shareView.findViewById(R.id.scanfu_share_first_row));
        GridView gridView = (GridView)shareView.findViewById(R.id.scanfu_share_first_grid);
        TextView headerView = (TextView)shareView.findViewById(R.id.scanfu_share_header);
        if ((this.headerText != null) && (!this.headerText.equals(""))) {
            headerView.setText(this.headerText);
        }
        ElasticHorScrView secondRow = (ElasticHorScrView)shareView.findViewById(R.id.scanfu_share_second_row);
        secondRow.setVisibility(View.GONE);
        TextView cancelView = (TextView)shareView.findViewById(R.id.scanfu_share_cancel);
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)cancelView.getLayoutParams();
        // Copying the bottom margin into the top margin gives the cancel view equal spacing above
        // and below.
        cancelParams.topMargin = cancelParams.bottomMargin;
        cancelView.setLayoutParams(cancelParams);
        cancelView.setText(R.string.cancel);
        cancelView.setOnClickListener(new ShareCancelClickListener(this));
        // Mode 2 is View.OVER_SCROLL_NEVER, and over-scroll modes exist from API level 9 onward,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= 9) {
            this.horScrollView.setOverScrollMode(2);
        }
        gridView.setSmoothScrollbarEnabled(false);
        List[] itemLists = buildShareItems();
        List items;
        if (itemLists.length > 0)
            items = itemLists[0];
        else {
            items = new ArrayList(0);
        }
        int itemCount = items.size();
        // One column per item keeps all targets in a single horizontal line inside the scroll
        // view.
        gridView.setNumColumns(itemCount);
        ViewGroup.LayoutParams gridParams = gridView.getLayoutParams();
        // The width is 75 dp per item, plus 10 dp between neighbouring items, plus 3 dp. For four
        // items that is 3*10 + 4*75 + 3 = 333 dp, or 666 px at density 2.0.
        int gridWidth = (int)(((itemCount - 1) * 10 + itemCount * 75 + 3) * this.density);
        gridParams.width = gridWidth;
        gridView.setLayoutParams(gridParams);
        PublicAccountBrowser.ActionSheetItemAdapter adapter = new PublicAccountBrowser.ActionSheetItemAdapter(this.activity, 0, items);
        gridView.setAdapter(adapter);
        // A transparent selector removes the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(this);
        int postedWidth = gridParams.width;
        // The computed width is handed to ShareViewLayoutRunnable, which runs later on the UI
        // thread's message queue, after this method has returned the view.
        shareView.post(new ShareViewLayoutRunnable(this, postedWidth));
        return shareView;
    }

    /**
     * Uses the cached bitmap when there is one and shares at once. Otherwise it posts
     * ThumbnailLoadRunnable with the share arguments to ThreadManager, so the share does not
     * happen during this call.
     */
    private void shareWithThumbnail(int shareType, String shareTitle, String shareDesc, String shareUrl, String shareImageUrl)
    {
        Bitmap thumbnail = this.thumbnailRef == null ? null : (Bitmap)this.thumbnailRef.get();
        if (thumbnail == null)
            ThreadManager.post(new ThumbnailLoadRunnable(this, shareImageUrl, shareType, shareTitle, shareDesc, shareUrl), 5, null, false);
        else
            shareContent(shareType, shareTitle, shareDesc, shareUrl, shareImageUrl, thumbnail);
    }

    /**
     * Dispatches by type: 1 forwards through ForwardRecentActivity, 2 goes through
     * QZoneShareManager, and 3 and 4 go through WXShareHelper. Any other type is only logged.
     */
    private void shareContent(int shareType, String shareTitle, String shareDesc, String shareUrl, String shareImageUrl, Bitmap thumbnail)
    {
        if (QLog.isColorLevel()) {
            QLog.i("ShareHelper", 2, new StringBuilder().append(shareType).append(" , ").append(thumbnail != null).toString());
        }
        if (shareType == 2) {
            Bundle params = new Bundle();
            // An empty title or description falls back to the URL, so neither text field is empty;
            // a title of "" is sent as the detail URL.
            params.putString("title", TextUtils.isEmpty(shareTitle) ? shareUrl : shareTitle);
            params.putString("desc", TextUtils.isEmpty(shareDesc) ? shareUrl : shareDesc);
            params.putString("detail_url", shareUrl);
            ArrayList imageUrls = new ArrayList(1);
            imageUrls.add(shareImageUrl);
            params.putStringArrayList("image_url", imageUrls);
            params.putLong("req_share_id", 0L);
            QZoneShareManager.shareToQzone(this.appInterface, this.activity, params, null);
        }
        else if (shareType == 1) {
            // The forward intent's extras are also the input for StructMsgFactory.fromBundle. The
            // activity starts only when that returns a message, and then its bytes are attached; a
            // null result ends the share silently.
            Intent intent = new Intent();
            intent.setClass(this.activity, ForwardRecentActivity.class);
            intent.putExtra("isFromShare", true);
            intent.putExtra("key_flag_from_plugin", true);
            intent.putExtra("forward_type", 1001);
            intent.putExtra("struct_share_key_source_icon", "http://icon.example/share");
            intent.putExtra("app_name", "示例团队");
            intent.putExtra("detail_url", shareUrl);
            intent.putExtra("title", shareTitle);
            intent.putExtra("desc", shareDesc);
            intent.putExtra("image_url_remote", shareImageUrl);
            intent.putExtra("req_type", 1);
            // The brief text is the scanfu_share_brief string formatted with the share title.
            intent.putExtra("brief_key", this.activity.getString(R.string.scanfu_share_brief, new Object[] { shareTitle }));
            intent.putExtra("k_back", true);
            intent.putExtra("struct_share_key_content_action", "web");
            intent.putExtra("pubUin", this.appInterface.getCurrentAccountUin());
            AbsStructMsg structMsg = StructMsgFactory.fromBundle(intent.getExtras());
            if (structMsg != null) {
                intent.putExtra("stuctmsg_bytes", structMsg.getBytes());
                this.activity.startActivityForResult(intent, 0);
            }
        } else if ((shareType == 3) || (shareType == 4)) {
            int toastResId;
            // The install check comes before the API-support check, so the toast names the first
            // failing condition; -1 means both checks passed.
            if (!WXShareHelper.getInstance().isWXInstalled()) {
                toastResId = R.string.readinjoy_article_wechat_not_installed;
            } else if (!WXShareHelper.getInstance().isWXSupportApi()) {
                toastResId = R.string.readinjoy_article_wechat_too_old;
            } else {
                toastResId = -1;
            }
            if (toastResId != -1) {
                QRUtils.showToast(0, toastResId);
            } else {
                // The current time in milliseconds serves as the request id, and the result
                // listener is registered on the shared WXShareHelper before the share is sent so
                // the result can reach it.
                String requestId = String.valueOf(System.currentTimeMillis());
                WXShareResultListener resultListener = new WXShareResultListener(this, requestId);
                WXShareHelper.getInstance().addObserver(resultListener);
                // Type 3 passes the title and description with last argument 0; type 4 passes the
                // description as the title, an empty description and last argument 1.
                if (shareType == 3)
                    WXShareHelper.getInstance().shareWebPage(shareTitle, shareDesc, thumbnail, shareUrl, shareImageUrl, 0);
                else if (shareType == 4)
                    WXShareHelper.getInstance().shareWebPage(shareDesc, "", thumbnail, shareUrl, shareImageUrl, 1);
            }
        }
    }
}
