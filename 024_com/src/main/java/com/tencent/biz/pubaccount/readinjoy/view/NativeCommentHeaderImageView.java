/*
 * Shows a user's face image in a fixed-size image view through a face decoder it is given.
 * setUserHeaderImageView stores the uin, registers this view as the decoder's completion listener
 * and sets whatever drawable the decoder returns right away. When a decode finishes later,
 * onDecodeTaskCompleted sets the bitmap only if its uin matches the one stored, so a result for an
 * earlier uin is ignored.
 */
package com.tencent.biz.pubaccount.readinjoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.mobileqq.search.util.SearchUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.FixSizeImageView;

public class NativeCommentHeaderImageView extends FixSizeImageView
  implements FaceDecoder.DecodeTaskCompletionListener
{
  private FaceDecoder faceDecoder;
  private String uin;
  private String tag = "NativeCommentHeaderImageView";
  
  public NativeCommentHeaderImageView(Context context)
  {
    super(context);
  }
  
  public NativeCommentHeaderImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public NativeCommentHeaderImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  public void onDecodeTaskCompleted(int count, int type, String decodedUin, Bitmap bitmap)
  {
    if (QLog.isColorLevel()) {
      QLog.d(this.tag, 2, "update success ,uin = " + decodedUin);
    }
    // Only apply the face if it still belongs to the uin currently shown
    if (decodedUin.equals(this.uin)) {
      setImageBitmap(bitmap);
    }
  }
  
  public void setUserHeaderImageView(String uin, FaceDecoder faceDecoder)
  {
    if (QLog.isColorLevel()) {
      QLog.d(this.tag, 2, "set uin ,uin = " + uin);
    }
    // The uin is stored before the listener is registered, so a completion for this uin finds a
    // matching value.
    this.uin = uin;
    this.faceDecoder = faceDecoder;
    // A null decoder still updates uin but leaves the current image and any earlier listener
    // registration as they were.
    if (this.faceDecoder != null)
    {
      this.faceDecoder.setDecodeTaskCompletionListener(this);
      setImageDrawable(SearchUtils.getFaceDrawable(this.faceDecoder, uin, 1));
    }
  }
}
