/*
 * Holds the views and message data for one photo row of the chat list. The download, send, upload,
 * resend and drawable-restart runnables read it, and so does the image load callback. photoType
 * selects the branch those runnables take, and thumbMode chooses between thumbnail and original
 * downloads. peerUin, friendUin, troopUin, uniqueId and the URLs are passed on as transfer manager
 * arguments. The isSend helpers classify the message from msgType through MsgUtils.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.customviews.MessageProgressTextView;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;
import com.tencent.mobileqq.util.ImageLoader;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.qphone.base.util.QLog;

public class PhotoViewHolder
  implements Cloneable
{
  public long uniqueId;
  Dialog dialog;
  public View rootView;
  public ViewGroup container;
  public ImageView imageView;
  public ProgressBar progressBar;
  public TextView titleView;
  DefaultImageCreator defaultImageCreator;
  BitmapImageCreator bitmapImageCreator;
  public AsyncImageView asyncImageView;
  public BubbleInfo bubbleInfo;
  public MessageProgressTextView progressTextView;
  public PicEmoticonInfo emoticonInfo;
  ImageLoader imageLoader;
  public String placeholderText;
  public boolean showBubble;
  public int photoType;
  public long friendUin;
  public View contentView;
  public ImageView thumbImageView;
  public ProgressBar thumbProgressBar;
  public TextView messageTextView;
  ImageLoader secondaryImageLoader;
  public String peerUin;
  public int height;
  public long troopUin;
  public ImageView bigImageView;
  public ProgressBar bigProgressBar;
  public TextView bigTextView;
  ImageLoader bigImageLoader;
  public String summary;
  public int width;
  public long discussUin;
  public ImageView cardImageView;
  public ProgressBar cardProgressBar;
  public TextView cardTextView;
  public String descText;
  public int msgType;
  public long groupId;
  public TextView timeTextView;
  public String qualityText;
  public long msgTime;
  public TextView seqTextView;
  public String thumbUrl;
  public int mediaType;
  public long msgSeq;
  public TextView groupTextView;
  public String originalUrl;
  public int imageFlag;
  public String mediaUrl;
  public int sendStatus;
  public String localPath;
  public int actionMsgId;
  String actionTag;
  public int extraType;
  public String uploadId;
  public int lastType;
  public String nameText;
  public int position;
  public String emoticonText;
  public String extraUrl;
  public String positionText;
  public int downloadState;
  public String filePath;
  public String lastUrl;
  public String cardUrl;
  public String bigUrl;
  public String msgSender;
  public String remark;
  /**
   * loadState, thumbMode, hiddenFlag and retryCount start at 0, visibility starts at 8 and tagText
   * at null. A thumbMode of 0 makes type 0 downloads fetch the thumbnail unless the action id
   * forces the original.
   */
  public int loadState = 0;
  public int thumbMode = 0;
  public int visibility = 8;
  int hiddenFlag = 0;
  public String tagText = null;
  public int retryCount = 0;
  
  public Object clone()
  {
    // result starts as this, so a failed clone returns the same holder instead of a copy. A
    // successful super.clone is a shallow field copy, so the copy shares its views, loaders and
    // dialog with the original.
    Object result = this;
    try
    {
      result = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      QLog.w("ChatAdapter", 2, "ViewHolder clone failed." + e.toString());
    }
    return result;
  }
  
  public boolean isSend()
  {
    return MsgUtils.isSend(msgType);
  }
  
  public boolean isSendFromLocal()
  {
    return MsgUtils.isSendFromLocal(msgType);
  }
  
  public boolean isSendFromOtherTerminal()
  {
    return MsgUtils.isSendFromOtherTerminal(msgType);
  }
}
