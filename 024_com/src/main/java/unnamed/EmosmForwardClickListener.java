/*
 * On click, sets the forward source to 2, records a forward statistic and shows a progress dialog.
 * It then starts an authorized download of request type 7 for the activity's emoticon. It mirrors
 * the collect button and differs in request type, statistic tag, message string and the source
 * flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.activity.EmosmDetailActivity;
import com.tencent.mobileqq.activity.aio.item.MarketFaceItemBuilder;
import com.tencent.mobileqq.widget.QQProgressDialog;

public class EmosmForwardClickListener
    implements View.OnClickListener
{
  final EmosmDetailActivity activity;
  final Context context;

  public EmosmForwardClickListener(EmosmDetailActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onClick(View view)
  {
    // forwardEmoFrom is a shared static, so it is set before the download starts and stays 2 for
    // any later reader until something else changes it.
    MarketFaceItemBuilder.forwardEmoFrom = 2;
    EmosmDetailActivity.doStatistic(this.activity.app, MarketFaceItemBuilder.currentMessage.frienduin, "ep_mall", "Ep_detail_forward", 0);
    QQProgressDialog progressDialog = new QQProgressDialog(this.context);
    progressDialog.setMessage(this.context.getString(2131497738));
    progressDialog.show();
    EmosmDetailActivity.authDownloadEmosmByType(7, this.context, this.activity.app, this.activity.emoticonData, this.activity.emoticonInfo, progressDialog);
  }
}
