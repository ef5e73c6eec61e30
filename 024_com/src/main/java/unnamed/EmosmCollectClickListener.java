/*
 * On click, records a collect statistic for the current message's friend and shows a progress
 * dialog. It then starts an authorized emoticon download of request type 6 for the activity's
 * emoticon. The progress dialog travels with the request; EmosmDownloadCallback handles types 6
 * and 7 and passes its dialog on.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.mobileqq.activity.EmosmDetailActivity;
import com.tencent.mobileqq.activity.aio.item.MarketFaceItemBuilder;
import com.tencent.mobileqq.widget.QQProgressDialog;

public class EmosmCollectClickListener
    implements View.OnClickListener
{
  final EmosmDetailActivity activity;
  final Context context;

  public EmosmCollectClickListener(EmosmDetailActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onClick(View view)
  {
    // MarketFaceItemBuilder.currentMessage is read statically and has to be set before a click, or
    // this line throws.
    EmosmDetailActivity.doStatistic(this.activity.app, MarketFaceItemBuilder.currentMessage.frienduin, "ep_mall", "Clk_collect", 0);
    QQProgressDialog progressDialog = new QQProgressDialog(this.context);
    progressDialog.setMessage(this.context.getString(2131497737));
    progressDialog.show();
    EmosmDetailActivity.authDownloadEmosmByType(6, this.context, this.activity.app, this.activity.emoticonData, this.activity.emoticonInfo, progressDialog);
  }
}
