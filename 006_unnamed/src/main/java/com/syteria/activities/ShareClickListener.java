package com.syteria.activities;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.business.datamodel.DetailDataOutShare;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.network.NetworkState;
import com.syteria.component.util.QZLog;
import com.syteria.util.JumpDetailUtil;
import com.tencent.utils.ToastUtil;

public class ShareClickListener implements View.OnClickListener {
    final QzoneDetailActivity activity;

    public ShareClickListener(QzoneDetailActivity activity){
        this.activity = activity;
    }

    public void onClick(View v){
        // Dismissing is best effort: a failure is printed and the action still runs.
        if ((activity.actionSheet != null) && (activity.actionSheet.isShowing())){
            try
            {
                activity.actionSheet.dismiss();
            }
            catch (Exception localException2)
            {
                localException2.printStackTrace();
            }
        }
        // Each menu view's tag must be an Integer action type. A missing or non-Integer tag throws
        // here.
        int type = ((Integer)v.getTag()).intValue();
        Object localObject;
        switch (type){
            // Type 14 forwards the feed. It stops with a toast if there is no network or no
            // external storage, checking the network first.
            case 14:
                if (!NetworkState.isNetworkConnected(activity)) {
                    ToastUtil.showToast(R.string.qzone_detail_no_network);
                    break;
                }
                if (!CacheManager.isExternalAvailable()) {
                    ToastUtil.showToast(R.string.traffic_clear);
                    break;
                }
                localObject = new Intent("com.tencent.intent.QQ_FORWARD");
                ((Intent)localObject).putExtra("forward_type", 2);
                DetailDataOutShare localDetailDataOutShare = this.activity.detailService.getFeedData().getOperationInfo().shareInfo;
                // The emoji-replaced title and summary are written back into the feed's shareInfo.
                // The later reads of shareInfo below therefore see the replaced text, and repeated
                // shares process it again.
                localDetailDataOutShare.title = QzoneDetailActivity.replaceEmoji(this.activity, localDetailDataOutShare.title);
                localDetailDataOutShare.summary = QzoneDetailActivity.replaceEmoji(this.activity, localDetailDataOutShare.summary);
                String imageUrl = QzoneDetailActivity.pickShareImageUrl(this.activity, localDetailDataOutShare);

                ((Intent)localObject).putExtra("image_url", imageUrl);
                // The shared link is the feed's own action url.
                String str2 = this.activity.detailService.getFeedData().getFeedCommInfo().actionUrl;
                // An empty detail URL falls back to a fixed placeholder.
                if (TextUtils.isEmpty(str2))
                    str2 = "space.example";
                ((Intent)localObject).putExtra("detail_url", str2);
                ((Intent)localObject).putExtra("req_share_id", Long.parseLong("000000000"));
                str2 = this.activity.detailService.getFeedData().getOperationInfo().shareInfo.title;
                ((Intent)localObject).putExtra("title", str2);
                str2 = this.activity.detailService.getFeedData().getOperationInfo().shareInfo.summary;
                // An empty summary falls back to a fixed "click to view" text.
                if (TextUtils.isEmpty(str2))
                    str2 = "点击查看";
                ((Intent)localObject).putExtra("desc", str2);
                QZLog.d("QZoneDetailActivity", "Image URL: " + imageUrl);
                QZLog.d("QZoneDetailActivity", "Detail URL: " + this.activity.detailService.getFeedData().getFeedCommInfo().actionUrl);
                QZLog.d("QZoneDetailActivity", "Title: " + this.activity.detailService.getFeedData().getOperationInfo().shareInfo.title);
                QZLog.d("QZoneDetailActivity", "Summary: " + this.activity.detailService.getFeedData().getOperationInfo().shareInfo.summary);
                // Request code 1000000 identifies this forward when the result returns.
                this.activity.startActivityForResult((Intent)localObject, 1000000);
                break;
            case 9:
                // Type 9 opens the browser only for appId 2. The link carries the session sid and
                // this cellId. Other appIds do nothing.
                switch (this.activity.appId){
                    case 2:
                        JumpDetailUtil.toBrowser("https://portal.example/client/index.jsp?source=1&sid="+ LoginData.getInstance().getSid()+"&blogid=" + this.activity.cellId, this.activity, null);
                        break;
                }
                break;
            case 10:
                this.activity.showDeleteDialog();
                break;
            case 1:
                // Type 1 opens the feed action panel with empty text and mode 4.
                QzoneDetailActivity.startFeedActionPanel(this.activity, "", "", null, null, 0, this.activity.detailService.getFeedData(), 4);
                break;
            case 7:
                // Type 7 sends a share request only for appId 2.
                switch(this.activity.appId){
                    case 2:
                        QzoneDetailActivity.sendShareRequest(this.activity, this.activity.detailService.getFeedData(), "", type, null, null);
                    default:

                        break;
                }
        }
    }
}
