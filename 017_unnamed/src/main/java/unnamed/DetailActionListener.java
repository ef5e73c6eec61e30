/*
 * Handles taps on the entries of the detail page's action dialog, whose views carry an Integer
 * action id as their tag. The dialog is closed first, then the id selects an action: 14 builds an
 * external share Intent from the detail data's share fields with fallbacks for empty values, 7 and
 * 9 act only when _access$1700 returns 2, and 10 asks for confirmation unless _access$700 holds.
 */
package unnamed;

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
import com.tencent.mobileqq.utils.DialogUtil;

public class DetailActionListener
  implements View.OnClickListener
{
  final QzoneDetailActivity activity;

  public DetailActionListener(QzoneDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // Dismissed first so the dialog is gone whatever branch follows, including the early returns.
    if ((this.activity.actionDialog != null) && (this.activity.actionDialog.isShowing()))
      this.activity.actionDialog.dismiss();

    // The tag must be an Integer; a view without one fails here.
    int id = ((Integer)v.getTag()).intValue();
    switch (id)
    {
    default:
      break;
    case 1:
      QzoneDetailActivity._access$2200(this.activity, "", "", null, null, 0, QzoneDetailActivity._access$1200(this.activity).getDetailData(), 4);
      break;
    case 14:
      // Network and external storage are checked before any share data is touched; each failure
      // shows a toast and returns.
      if (!NetworkState.isNetworkConnected(this.activity))
      {
        ToastUtil.showToast(2131493292);
        return;
      }

      if (!CacheManager.isExternalAvailable())
      {
        ToastUtil.showToast(2131493615);
        return;
      }

      Intent intent = new Intent("com.tencent.intent.QQ_FORWARD");
      intent.putExtra("forward_type", 2);
      DetailDataOutShare shareData = QzoneDetailActivity._access$1200(this.activity).getDetailData().getShareData().outShare;
      // title and summary are rewritten in place on the outShare object, so the later reads for
      // "title" and "desc" and the log lines see the processed values.
      shareData.title = QzoneDetailActivity._access$2400(this.activity, shareData.title);
      shareData.summary = QzoneDetailActivity._access$2400(this.activity, shareData.summary);
      String imageUrl = QzoneDetailActivity._access$2500(this.activity, shareData);
      if (TextUtils.isEmpty(imageUrl))
      {
        // With no image URL, the resource id is passed as its decimal string instead.
        imageUrl = String.valueOf(2130839884);
      }
      intent.putExtra("image_url", imageUrl);
      String detailUrl = QzoneDetailActivity._access$1200(this.activity).getDetailData().getShareData().detailUrl;
      if (TextUtils.isEmpty(detailUrl))
      {
        detailUrl = "m.syteria.com";
      }
      intent.putExtra("detail_url", detailUrl);
      // share app id
      intent.putExtra("req_share_id", Long.parseLong("0"));
      intent.putExtra("title", QzoneDetailActivity._access$1200(this.activity).getDetailData().getShareData().outShare.title);
      String summary = QzoneDetailActivity._access$1200(this.activity).getDetailData().getShareData().outShare.summary;
      // An empty summary becomes a fixed placeholder text; an empty title is passed on as is.
      if (TextUtils.isEmpty(summary))
      {
        summary = "点击查看";
      }
      intent.putExtra("desc", summary);
      QZLog.d("QZoneDetailActivity", "Image URL: " + imageUrl);
      QZLog.d("QZoneDetailActivity", "Detail URL: " + QzoneDetailActivity._access$1200(this.activity).getDetailData().getShareData().detailUrl);
      QZLog.d("QZoneDetailActivity", "Title: " + QzoneDetailActivity._access$1200(this.activity).getDetailData().getShareData().outShare.title);
      QZLog.d("QZoneDetailActivity", "Summary: " + QzoneDetailActivity._access$1200(this.activity).getDetailData().getShareData().outShare.summary);
      // The share screen's result returns under request code 1000000.
      this.activity.startActivityForResult(intent, 1000000);
      break;
    case 7:
      switch (QzoneDetailActivity._access$1700(this.activity))
      {
      default:
        break;
      case 2:
        QzoneDetailActivity._access$2300(this.activity, QzoneDetailActivity._access$1200(this.activity).getDetailData(), "", id, null, null);
      }
      break;
    case 9:
      switch (QzoneDetailActivity._access$1700(this.activity))
      {
      default:
        break;
      case 2:
        // The browser URL carries the session id from LoginData and the value from _access$2100 as
        // query parameters.
        JumpDetailUtil.toBrowser("http://m.z.qq.com/client/index.jsp?source=1&sid=" + LoginData.getInstance().getSid() + "&blogid=" + QzoneDetailActivity._access$2100(this.activity), this.activity);
      }
      break;
    case 10:
      if (!QzoneDetailActivity._access$700(this.activity))
      {
        // Confirm and cancel are handled by DeleteConfirmListener and DeleteCancelListener, each
        // given this listener; nothing is deleted here.
        DialogUtil.createCustomDialog(this.activity, 230).setTitle("删除提示").setMessage("确认要删除该条内容么？").setPositiveButton(this.activity.getString(2131494060), new DeleteConfirmListener(this)).setNegativeButton(this.activity.getString(2131493794), new DeleteCancelListener(this)).show();
      }
    }
  }
}
