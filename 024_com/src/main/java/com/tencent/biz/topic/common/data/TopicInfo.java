/*
 * Troop topic record stored as a persistence Entity and unique by mTopicId. The @notColumn fields
 * (icon array, parsed content text and modify time string) are not stored as columns, while mIcons
 * and the other plain fields are.
 */
package com.tencent.biz.topic.common.data;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.unique;
import com.tencent.mobileqq.text.QQText;

public class TopicInfo
  extends Entity
{
  public static final int TOPIC_FLAG_OFF = 0;
  public static final int TOPIC_FLAG_ON = 1;
  public String lastMessage;
  @notColumn
  public String[] mIconArray;
  public String mIcons;
  public int mTopicCommentNum;
  public String mTopicContent;
  @notColumn
  public QQText mTopicContentText;
  public int mTopicCreateTime;
  public String mTopicCreaterUin;
  @unique
  public String mTopicId;
  public int mTopicModifyTime;
  @notColumn
  public String mTopicModifyTimestr;
  public String mTopicOpenUin;
  public String mTopicReserve;
  public int mTopicVisitCount;
  public String mTroopUin;
  
  public TopicInfo()
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public boolean equals(Object object)
  {
    // Equality depends only on mTopicId. If the other object's id is null, the result is false,
    // even when an object is compared with itself.
    if ((object instanceof TopicInfo))
    {
      TopicInfo info = (TopicInfo)object;
      if (info.mTopicId != null) {
        return info.mTopicId.equals(this.mTopicId);
      }
    }
    return false;
  }
}
