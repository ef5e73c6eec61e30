/*
 * A sound emoticon preview observer that swaps the preview image as the sound plays. onSoundStart
 * shows the emoticon's big drawable and starts its sound playback when it is a URLDrawable.
 * onSoundStop reloads the preview drawable and stops its playback before showing it.
 */
package com.tencent.mobileqq.activity;

import android.view.View;
import android.graphics.drawable.Drawable;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.PicEmoticonInfo;

class ChatActivity$54
  implements ChatActivity$SoundEmoPreviewObserver
{
  final ChatActivity activity;
  final PicEmoticonInfo picInfo;
  final EmoticonInfo emoticonInfo;
  
  ChatActivity$54(ChatActivity activity, PicEmoticonInfo picInfo, EmoticonInfo emoticonInfo)
  {
    this.activity = activity;
    this.picInfo = picInfo;
    this.emoticonInfo = emoticonInfo;
  }
  
  @Override
  public void onSoundStop()
  {
    // If the preview layout is missing or not visible, stopping changes nothing, so a closed
    // preview is not redrawn.
    if (this.activity.emoticonPreviewLayout != null && this.activity.emoticonPreviewLayout.getVisibility() == View.VISIBLE)
    {
      URLDrawable drawable = this.picInfo.getPreviewDrawable(this.activity, ChatActivity.mDensity, true, null);
      if (drawable instanceof URLDrawable)
      {
        PicEmoticonInfo.stopSoundDrawablePlay(drawable);
        this.activity.emoticonPreviewImage.setImageDrawable(drawable);
      }
    }
  }
  
  @Override
  public void onSoundStart()
  {
    Drawable drawable = this.emoticonInfo.getBigDrawable(this.activity, ChatActivity.mDensity);
    if (drawable instanceof URLDrawable) {
      PicEmoticonInfo.startSoundDrawablePlay((URLDrawable)drawable);
    }
    this.activity.emoticonPreviewImage.setImageDrawable(drawable);
  }
}
