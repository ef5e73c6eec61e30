/*
 * Listener for emoticon responses that reacts only to request types 6 and 7, the types the collect
 * and forward buttons send. On a matching result it unregisters itself and derives an id and a
 * message from the response. It then hands them, with its stored context, view and dialog, to
 * EmosmDetailActivity.operateMarketFaceFromDownLoad.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.EmosmDetailActivity;
import com.tencent.mobileqq.app.EmosmHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.EmosmResp;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.widget.QQProgressDialog;

public final class EmosmDownloadCallback
    implements EmosmHandler.EmosmHandlerListener
{
  final QQAppInterface app;
  final Context context;
  final Emoticon emoticon;
  final EmosmHandler handler;
  final ImageView imageView;
  final QQProgressDialog dialog;
  final int type;

  public EmosmDownloadCallback(EmosmHandler handler, int type,
      Context context, QQAppInterface app, Emoticon emoticon,
      ImageView imageView, QQProgressDialog dialog)
  {
    this.handler = handler;
    this.type = type;
    this.context = context;
    this.app = app;
    this.emoticon = emoticon;
    this.imageView = imageView;
    this.dialog = dialog;
  }

  @Override
  public void onEmosmResult(boolean success, int requestType, EmosmResp resp)
  {
    if ((requestType == 6) || (requestType == 7))
    {
      // Removing itself first means the handler's later responses are no longer delivered to this
      // instance.
      this.handler.removeListener(this);
      int delEpId;
      String message;
      if (success)
      {
        delEpId = resp.delEpId;
        // A null or empty keySeq falls back to a fixed no-permission message in Chinese; otherwise
        // keySeq itself becomes the message.
        if ((resp.keySeq != null) && (!resp.keySeq.equals("")))
          message = resp.keySeq;
        else
          message = "你暂时没有此表情的权限。";
      }
      else
      {
        // A failed request passes -404 with a fixed server-busy message instead of response data;
        // resp is not read on this path, so it may be null.
        delEpId = -404;
        message = "服务器忙，请稍后再试";
      }
      EmosmDetailActivity.operateMarketFaceFromDownLoad(this.type, this.context, this.app, this.emoticon, this.imageView, delEpId, message, this.dialog);
    }
  }
}
