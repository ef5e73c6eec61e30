package com.tencent.mobileqq.activity;

// 气泡 ListItem 数据类
public final class ChatBubbleSettingActivity$BubbleListItem
{
    public int bubbleId; // 气泡 ID
    public boolean isSelected = false;
    public String iconUrl;
    public String name;
    public int sortOrder;
    public int bubbleKind; // 气泡类型
    /**
     * Zero means the bubble has no trial end date.
     */
    public long expireTime; // 试用截止时间（秒）
}
