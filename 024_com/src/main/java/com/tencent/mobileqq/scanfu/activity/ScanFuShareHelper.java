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

/**
 * Shows a one-row sheet of share targets and turns a tap into one of four share types: 1 forward,
 * 2 Qzone, 3 and 4 WX. The listener is told when the sheet closes.
 */
public class ScanFuShareHelper implements AdapterView.OnItemClickListener, ActionSheet$WatchDismissActions
{
    private ActionSheet actionSheet;
    private Activity activity;
    private AppInterface appInterface;
    private ScanFuShareHelper$onShareFinishListener shareFinishListener;
    private ElasticHorScrView horScrollView;

    private int sceneType;

    private float density;

    private String title;
    private String timelineDesc;
    private String detailUrl;
    private String imageUrl;
    private String desc;
    private String headerText;
    private String defaultImageUrl;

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

    public static void shareWithBitmap(ScanFuShareHelper helper, int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, Bitmap paramBitmap) {
        helper.shareContent(paramInt, paramString1, paramString2, paramString3, paramString4, paramBitmap);
    }

    public ScanFuShareHelper(Activity paramActivity, AppInterface paramAppInterface, int paramInt)
    {
        // System density, read once. It scales the dp sizes used in createShareView.
        this.density = Resources.getSystem().getDisplayMetrics().density;
        this.defaultImageUrl = "http://share.example/images/share.png";

        this.activity = paramActivity;
        this.appInterface = paramAppInterface;
        this.sceneType = paramInt;
    }

    public void setShareFinishListener(ScanFuShareHelper$onShareFinishListener paramonShareFinishListener) {
        this.shareFinishListener = paramonShareFinishListener;
    }

    /**
     * Runs on every dismissal, whether from a share tap or cancel, so the listener also fires when
     * nothing was shared.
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

    public void showActionSheet()
    {
        // The sheet and its view are built only once. A header set after the first show is never
        // applied. Share data is read at tap time, so later setShareData calls still take effect.
        if (this.actionSheet == null) {
            this.actionSheet = ((ActionSheet)ActionSheetHelper.createDialog((Context)this.activity, (View)null));
            View localView = createShareView();
            this.actionSheet.setActionContentView(localView, null);
            // Outside touches are ignored, so only the cancel button or a share item closes the
            // sheet.
            this.actionSheet.setCanceledOnTouchOutside(false);
            this.actionSheet.setWatchDismissActions(this);
        }
        if (!this.actionSheet.isShowing())
            this.actionSheet.show();
    }

    @Override
    public void onItemClick(AdapterView parent, View paramAdapterView, int paramInt, long paramLong) {
        // Only item views carrying a view holder tag react. Without a tag the sheet stays open.
        Object localObject = paramAdapterView.getTag();
        int i = -1;
        if (localObject != null) {
            // Maps item actions 2, 3, 9, 10 to share types 1, 2, 3, 4. The timeline type sends
            // timelineDesc instead of desc.
            switch (((PublicAccountBrowser.ActionSheetItemViewHolder)localObject).item.action) {
                case 2:
                    shareContent(1, this.title, this.desc, this.detailUrl, this.imageUrl, null);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "1", "", "", "");
                    i = 1;
                    break;
                case 3:
                    shareContent(2, this.title, this.desc, this.detailUrl, this.imageUrl, null);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "2", "", "", "");
                    i = 2;
                    break;
                case 9:
                    shareWithThumbnail(3, this.title, this.desc, this.detailUrl, this.imageUrl);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "3", "", "", "");
                    i = 3;
                    break;
                case 10:
                    shareWithThumbnail(4, this.title, this.timelineDesc, this.detailUrl, this.imageUrl);
                    ReportController.reportClickEvent(null, "dc01440", "", "", "0X8007A20", "0X8007A20", 0, 0, "4", "", "", "");
                    i = 4;
            }

            if ((this.actionSheet != null) && (this.actionSheet.isShowing()))
                this.actionSheet.dismiss();
        }
    }

    /**
     * Only sceneType 2 adds items. Any other scene yields one empty row.
     */
    private List[] buildShareItems()
    {
        ArrayList localArrayList1 = new ArrayList();
        PublicAccountBrowser.ActionSheetItem localActionSheetItem;
        if (this.sceneType == 2) {
            localActionSheetItem = new PublicAccountBrowser.ActionSheetItem();
            localActionSheetItem.title = this.activity.getString(R.string.readinjoy_article_share_qq);
            localActionSheetItem.iconResId = R.drawable.readinjoy_share_qq;
            localActionSheetItem.iconNeedBg = true;
            localActionSheetItem.action = 2;
            localActionSheetItem.extra = "";
            localArrayList1.add(localActionSheetItem);
        }
        if (this.sceneType == 2) {
            localActionSheetItem = new PublicAccountBrowser.ActionSheetItem();
            localActionSheetItem.title = this.activity.getString(R.string.readinjoy_article_share_qzone);
            localActionSheetItem.iconResId = R.drawable.readinjoy_share_qzone;
            localActionSheetItem.iconNeedBg = true;
            localActionSheetItem.action = 3;
            localActionSheetItem.extra = "";
            localArrayList1.add(localActionSheetItem);
        }
        if (this.sceneType == 2) {
            localActionSheetItem = new PublicAccountBrowser.ActionSheetItem();
            localActionSheetItem.title = this.activity.getString(R.string.readinjoy_article_share_wechat);
            localActionSheetItem.iconResId = R.drawable.readinjoy_share_wechat;
            localActionSheetItem.action = 9;
            localActionSheetItem.extra = "";
            localArrayList1.add(localActionSheetItem);
        }
        if (this.sceneType == 2) {
            localActionSheetItem = new PublicAccountBrowser.ActionSheetItem();
            localActionSheetItem.title = this.activity.getString(R.string.readinjoy_article_share_wechat_circle);
            localActionSheetItem.iconResId = R.drawable.readinjoy_share_wechat_circle;
            localActionSheetItem.action = 10;
            localActionSheetItem.extra = "";
            localArrayList1.add(localActionSheetItem);
        }
        return new ArrayList[] { localArrayList1 };
    }

    public void setHeaderText(String paramString) {
        this.headerText = paramString;
    }

    /**
     * Argument order is url, image, title, timeline text, description. This differs from the order
     * shareContent takes.
     */
    public void setShareData(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
        this.detailUrl = paramString1;
        this.imageUrl = paramString2;
        this.title = paramString3;
        this.timelineDesc = paramString4;
        this.desc = paramString5;
    }

    private View createShareView()
    {
        View localView = this.activity.getLayoutInflater().inflate(R.layout.scanfu_share_sheet, null);
        this.horScrollView = ((ElasticHorScrView)localView.findViewById(R.id.scanfu_share_first_row));
        GridView localGridView = (GridView)localView.findViewById(R.id.scanfu_share_first_grid);
        TextView localTextView = (TextView)localView.findViewById(R.id.scanfu_share_header);
        if ((this.headerText != null) && (!this.headerText.equals(""))) {
            localTextView.setText(this.headerText);
        }
        ElasticHorScrView localElasticHorScrView = (ElasticHorScrView)localView.findViewById(R.id.scanfu_share_second_row);
        // Only one row of items is built, so the second scroller stays GONE.
        localElasticHorScrView.setVisibility(View.GONE);
        TextView localTextView2 = (TextView)localView.findViewById(R.id.scanfu_share_cancel);
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localTextView2.getLayoutParams();
        // Matches the top margin to the bottom so the cancel button is evenly spaced.
        localLayoutParams.topMargin = localLayoutParams.bottomMargin;
        localTextView2.setLayoutParams(localLayoutParams);
        localTextView2.setText(R.string.cancel);
        localTextView2.setOnClickListener(new ShareCancelClickListener(this));
        if (Build.VERSION.SDK_INT >= 9) {
            // 2 is OVER_SCROLL_NEVER. The call is guarded because the API starts at level 9.
            this.horScrollView.setOverScrollMode(2);
        }
        localGridView.setSmoothScrollbarEnabled(false);
        List[] arrayOfList1 = buildShareItems();
        List localList;
        if (arrayOfList1.length > 0)
            localList = arrayOfList1[0];
        else {
            localList = new ArrayList(0);
        }
        int i = localList.size();
        // One column per item keeps every target in a single row.
        localGridView.setNumColumns(i);
        ViewGroup.LayoutParams localLayoutParams2 = localGridView.getLayoutParams();
        // Each item is 75dp with a 10dp gap between items, plus 3dp. For 4 items that is 30 + 300
        // + 3 = 333dp, or 666px at density 2.
        int j = (int)(((i - 1) * 10 + i * 75 + 3) * this.density);
        localLayoutParams2.width = j;
        localGridView.setLayoutParams(localLayoutParams2);
        PublicAccountBrowser.ActionSheetItemAdapter localActionSheetItemAdapter = new PublicAccountBrowser.ActionSheetItemAdapter(this.activity, 0, localList);
        localGridView.setAdapter(localActionSheetItemAdapter);
        // A transparent selector hides the grid's default press highlight.
        localGridView.setSelector(new ColorDrawable(0));
        localGridView.setOnItemClickListener(this);
        int k = localLayoutParams2.width;
        // Runs after the view is attached, using the computed grid width.
        localView.post(new ShareViewLayoutRunnable(this, k));
        return localView;
    }

    /**
     * The thumbnail is held only weakly. If it was never set or has been collected, the load and
     * share are handed to ThumbnailLoadRunnable through ThreadManager, with the same arguments.
     */
    private void shareWithThumbnail(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4)
    {
        Bitmap localBitmap = this.thumbnailRef == null ? null : (Bitmap)this.thumbnailRef.get();
        if (localBitmap == null)
            ThreadManager.post(new ThumbnailLoadRunnable(this, paramString4, paramInt, paramString1, paramString2, paramString3), 5, null, false);
        else
            shareContent(paramInt, paramString1, paramString2, paramString3, paramString4, localBitmap);
    }

    private void shareContent(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, Bitmap paramBitmap)
    {
        if (QLog.isColorLevel()) {
            // Logs the share type and whether a bitmap came along.
            QLog.i("ShareHelper", 2, new StringBuilder().append(paramInt).append(" , ").append(paramBitmap != null).toString());
        }
        if (paramInt == 2) {
            Bundle localBundle = new Bundle();
            // Empty title or description falls back to the detail URL.
            localBundle.putString("title", TextUtils.isEmpty(paramString1) ? paramString3 : paramString1);
            localBundle.putString("desc", TextUtils.isEmpty(paramString2) ? paramString3 : paramString2);
            localBundle.putString("detail_url", paramString3);
            // Qzone takes a list of images. Only the single image URL is sent.
            ArrayList localArrayList = new ArrayList(1);
            localArrayList.add(paramString4);
            localBundle.putStringArrayList("image_url", localArrayList);
            localBundle.putLong("req_share_id", 0L);
            QZoneShareManager.shareToQzone(this.appInterface, this.activity, localBundle, null);
        }
        else if (paramInt == 1) {
            Intent localIntent = new Intent();
            localIntent.setClass(this.activity, ForwardRecentActivity.class);
            localIntent.putExtra("isFromShare", true);
            localIntent.putExtra("key_flag_from_plugin", true);
            localIntent.putExtra("forward_type", 1001);
            localIntent.putExtra("struct_share_key_source_icon", "http://icon.example/share");
            localIntent.putExtra("app_name", "示例团队");
            localIntent.putExtra("detail_url", paramString3);
            localIntent.putExtra("title", paramString1);
            localIntent.putExtra("desc", paramString2);
            localIntent.putExtra("image_url_remote", paramString4);
            localIntent.putExtra("req_type", 1);
            // The brief text is a formatted string with the title filled in.
            localIntent.putExtra("brief_key", this.activity.getString(R.string.scanfu_share_brief, new Object[] { paramString1 }));
            localIntent.putExtra("k_back", true);
            localIntent.putExtra("struct_share_key_content_action", "web");
            localIntent.putExtra("pubUin", this.appInterface.getCurrentAccountUin());
            // The struct message is built from the extras already on the intent, so every extra
            // must be put before this call.
            AbsStructMsg localAbsStructMsg = StructMsgFactory.fromBundle(localIntent.getExtras());
            // If no struct message can be built, no activity is started.
            if (localAbsStructMsg != null) {
                localIntent.putExtra("stuctmsg_bytes", localAbsStructMsg.getBytes());
                this.activity.startActivityForResult(localIntent, 0);
            }
        } else if ((paramInt == 3) || (paramInt == 4)) {
            int i;
            // The installed check comes first, so a missing app shows its own toast rather than
            // the unsupported-API one.
            if (!WXShareHelper.getInstance().isWXInstalled()) {
                i = R.string.readinjoy_article_wechat_not_installed;
            } else if (!WXShareHelper.getInstance().isWXSupportApi()) {
                i = R.string.readinjoy_article_wechat_too_old;
            } else {
                i = -1;
            }
            if (i != -1) {
                QRUtils.showToast(0, i);
            } else {
                // A millisecond timestamp tags the request. The observer registered next uses it
                // to match the result.
                String requestId = String.valueOf(System.currentTimeMillis());
                WXShareResultListener localWXShareResultReceiver = new WXShareResultListener(this, requestId);
                WXShareHelper.getInstance().addObserver(localWXShareResultReceiver);
                // Type 4 puts the description in the title slot and sends an empty description. It
                // also differs in the final argument.
                if (paramInt == 3)
                    WXShareHelper.getInstance().shareWebPage(paramString1, paramString2, paramBitmap, paramString3, paramString4, 0);
                else if (paramInt == 4)
                    WXShareHelper.getInstance().shareWebPage(paramString2, "", paramBitmap, paramString3, paramString4, 1);
            }
        }
    }
}
