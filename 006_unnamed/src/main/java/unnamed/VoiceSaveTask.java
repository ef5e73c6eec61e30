/*
 * Runnable that finishes a voice download for a VoiceIntroView. On success it copies the
 * downloaded file into the card's voice path, and on failure it shows a toast. Either way, it
 * deletes the temporary download, clears its path and redraws the view.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.VoiceIntroView;

public class VoiceSaveTask
  implements Runnable
{
  final Card card;
  final String path;
  final boolean refresh;
  final VoiceIntroView view;
  
  public VoiceSaveTask(VoiceIntroView paramVoiceIntroView, boolean paramBoolean, String paramString, Card paramCard)
  {
    this.view = paramVoiceIntroView;
    this.refresh = paramBoolean;
    this.path = paramString;
    this.card = paramCard;
  }
  
  public void run()
  {
    if (this.refresh)
    {
      // The target path is built from the saved path and the card's voice file key. The copy is
      // skipped when either the target or the download path is empty.
      String str = ProfileCardUtil.getVoiceFilePath(this.path, this.card.strVoiceFilekey);
      if ((!TextUtils.isEmpty(str)) && (!TextUtils.isEmpty(this.view.voiceIcon.downloadFilePath))) {
        FileUtils.copyFile(this.view.voiceIcon.downloadFilePath, str);
      }
    }
    else
    {
      this.view.toastNotifier.showToast(2131496033, 1);
    }
    // Deletes the download after the copy above, so the copy always reads the file before it is
    // removed.
    if (!TextUtils.isEmpty(this.view.voiceIcon.downloadFilePath)) {
      FileUtils.deleteFile(this.view.voiceIcon.downloadFilePath);
    }
    this.view.voiceIcon.downloadFilePath = null;
    this.view.refresh(this.card);
  }
}
