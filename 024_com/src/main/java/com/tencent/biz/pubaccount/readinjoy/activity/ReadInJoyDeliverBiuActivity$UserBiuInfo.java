/*
 * Holds one forwarder's uin, feed id and comment for the forwarding screen, plus the character
 * offsets of that forwarder's nickname and comment in the editor text. The activity creates these
 * from the article's comment chain and calls resolveNickName before laying out the text. It then
 * fills spanStart, spanEnd and commentEnd, and reads them back when it attaches nickname spans.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.biu.BiuNicknameSpan;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;

public class ReadInJoyDeliverBiuActivity$UserBiuInfo
{
  public CharSequence comment;
  /**
   * Offset just past this entry's comment in the text built by buildUserSpans.
   */
  public int commentEnd;
  public long feedId;
  public CharSequence nickName;
  /**
   * Exclusive end offset of the nickname range.
   */
  public int spanEnd;
  public int spanStart;
  public String uin;
  final ReadInJoyDeliverBiuActivity activity;
  
  public ReadInJoyDeliverBiuActivity$UserBiuInfo(ReadInJoyDeliverBiuActivity activity, String uin, long feedId, CharSequence comment)
  {
    this.activity = activity;
    this.uin = uin;
    this.feedId = feedId;
    this.comment = comment;
  }
  
  // Falls back to the uin when the nickname is empty or would not be visible
  public void resolveNickName(QQAppInterface app)
  {
    if (!TextUtils.isEmpty(this.uin))
    {
      this.nickName = BiuNicknameSpan.formatNickName(ContactUtils.getNickName(app, this.uin, true));
      if (TextUtils.isEmpty(this.nickName)) {
        this.nickName = this.uin;
      } else if ((int)Math.ceil(ReadInJoyDeliverBiuActivity.getEditText(this.activity).getPaint().measureText(this.nickName.toString())) <= 0) {
        this.nickName = this.uin;
      }
      if (QLog.isColorLevel()) {
        QLog.d(ReadInJoyDeliverBiuActivity.getTag(), 2, "nick name is " + this.nickName);
      }
    }
  }
  
  @Override
  public String toString()
  {
    // Stays 0 when the comment is null or empty.
    int i = 0;
    if (!TextUtils.isEmpty(this.comment)) {
      i = this.comment.length();
    }
    return "UserBiuInfo {uin=" + this.uin + ", nickName=" + this.nickName + ", comment=" + this.comment + ", length=" + i + ", feedid=" + this.feedId + "}";
  }
}
