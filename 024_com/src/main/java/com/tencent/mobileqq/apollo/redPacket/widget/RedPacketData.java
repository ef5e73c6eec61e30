/*
 * Persists one red-packet result in a separate table for each activity id, while the two notColumn
 * fields hold UI state that is not stored. type selects empty, coupon or money, and the check
 * methods combine it with the money amount or the coupon link.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import android.text.TextUtils;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;

public class RedPacketData extends Entity
{
  public static final int CARD_TYPE_COUPON = 1;
  public static final int CARD_TYPE_EMPTY = 0;
  public static final int CARD_TYPE_MONEY = 2;
  public int activityId;
  public int awardId;
  public String cuponUrl;

  @notColumn
  public boolean isOpenClicked;
  public int money;
  public String packId;
  public int type = 0;

  @notColumn
  public int viewHolderType;

  @Override
  public String getTableName()
  {
    // The table is chosen from activityId at call time, so activityId 7 maps to RedPacketData_7.
    return getTableName(this.activityId);
  }

  public static String getTableName(int activityId)
  {
    return "RedPacketData_" + activityId;
  }

  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer("RedPacketData{");
    buffer.append("packId='").append(this.packId).append('\'');
    buffer.append(", type=").append(this.type);
    buffer.append(", awardId=").append(this.awardId);
    buffer.append(", money=").append(this.money);
    buffer.append(", activityId=").append(this.activityId);
    buffer.append(", cuponUrl='").append(this.cuponUrl).append('\'');
    buffer.append(", viewHolderType=").append(this.viewHolderType);
    buffer.append('}');
    return buffer.toString();
  }

  public boolean isGotRedPacket()
  {
    // The literals match the money and coupon constants, so empty (0) and any unknown value count
    // as not received.
    return (this.type == 2) || (this.type == 1);
  }

  public boolean isValidRedPacket()
  {
    return (this.activityId > 0) && (((this.type == 2) && (this.money > 0)) || ((this.type == 1) && (!TextUtils.isEmpty(this.cuponUrl)) && ((this.cuponUrl.toLowerCase().startsWith("http://")) || (this.cuponUrl.toLowerCase().startsWith("https://")))));
  }
}
