/*
 * Collects a market emoticon into the user's stored custom emotions on a background thread, then
 * reports the outcome on the UI thread. doInBackground runs saveMarkFace, which returns a status
 * code. onPostExecute passes that code to showResult, which dismisses the progress dialog that was
 * passed in and shows a toast or the tips for the case.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.EmosmDetailActivity;
import com.tencent.mobileqq.activity.aio.item.MarketFaceItemBuilder;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;

import java.util.List;

public final class MarketFaceCollectTask extends AsyncTask
{
  final QQAppInterface app;
  final Context context;
  final Emoticon emoticon;
  final ImageView imageView;
  final String message;
  final QQProgressDialog dialog;
  final int tipsId;
  final int type;

  public MarketFaceCollectTask(QQProgressDialog dialog, QQAppInterface app,
      Context context, ImageView imageView, int type, String message,
      int tipsId, Emoticon emoticon)
  {
    this.dialog = dialog;
    this.app = app;
    this.context = context;
    this.imageView = imageView;
    this.type = type;
    this.message = message;
    this.tipsId = tipsId;
    this.emoticon = emoticon;
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return saveMarkFace((Void[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    showResult((Integer)result);
  }

  protected void showResult(Integer result)
  {
    this.dialog.dismiss();
    // On success it records a statistic and shows the collected toast. It also disables the image
    // view and sends message 10 to the chat screen's handler if one is registered.
    if (result.intValue() == 0)
    {
      EmosmDetailActivity.doStatistic(this.app, MarketFaceItemBuilder.currentMessage.frienduin, "ep_mall", "Clk_collect_suc", 0);
      QQToast.makeText(this.context.getApplicationContext(), this.context.getString(2131496434), 0).setOffset(this.context.getResources().getDimensionPixelSize(2131427368));
      if (this.imageView != null)
        this.imageView.setEnabled(false);
      Handler chatHandler = this.app.getHandler(ChatActivity.class);
      if (chatHandler != null)
        chatHandler.obtainMessage(10).sendToTarget();
    }
    else if (result.intValue() == 1)
    {
      QQToast.makeText(this.context.getApplicationContext(), this.context.getString(2131496438), 0).setOffset(this.context.getResources().getDimensionPixelSize(2131427368));
    }
    else if (this.type < 0)
    {
      // Result 2 comes from any non-zero type: a negative type shows the caller's message as a
      // toast, and a positive one shows the tips identified by tipsId.
      QQToast.makeText(this.context.getApplicationContext(), this.message, 0).setOffset(this.context.getResources().getDimensionPixelSize(2131427368));
    }
    else
    {
      EmosmDetailActivity.showCustomMarketFaceTips(this.tipsId, this.context, this.app, this.emoticon, this.context.getString(2131495525), this.message);
    }
  }

  // 0: saved, 1: already collected, 2: not saved
  protected Integer saveMarkFace(Void... params)
  {
    // Only type 0 is saved; any other type returns 2 without opening storage.
    if (this.type != 0)
      return Integer.valueOf(2);
    EntityManager entityManager = this.app.getEntityManagerFactory().createEntityManager();
    List emotionList = entityManager.query(CustomEmotionData.class, false, null, null, null, null, null, null);
    // Starting at 1 gives a new id of at least 2. For example, stored ids 3 and 7 give emoId 8,
    // and an empty or null list gives 2.
    int maxEmoId = 1;
    if (emotionList != null)
    {
      // One pass both detects a duplicate and tracks the largest existing emoId.
      for (int index = 0; index < emotionList.size(); index++)
      {
        CustomEmotionData emotionData = (CustomEmotionData)emotionList.get(index);
        if ((emotionData.isMarkFace) && (emotionData.emoPath.equals(this.emoticon.epId)) && (emotionData.eId.equals(this.emoticon.eId))) {
          // A duplicate is one that is a market face with the same epId and eId. The manager is
          // closed before returning.
          entityManager.close();
          return Integer.valueOf(1);
        }
        if (maxEmoId < emotionData.emoId)
          maxEmoId = emotionData.emoId;
      }
    }
    CustomEmotionData customEmotionData = new CustomEmotionData();
    customEmotionData.uin = this.app.getCurrentUin();
    customEmotionData.emoId = (maxEmoId + 1);
    customEmotionData.isMarkFace = true;
    customEmotionData.emoPath = this.emoticon.epId;
    customEmotionData.eId = this.emoticon.eId;
    entityManager.persist(customEmotionData);
    entityManager.close();
    // The face is added to the recent market faces only after the new row has been persisted and
    // the manager closed.
    ChatActivityFacade.addRecentMarketFace(this.app, this.emoticon);
    return Integer.valueOf(0);
  }
}
