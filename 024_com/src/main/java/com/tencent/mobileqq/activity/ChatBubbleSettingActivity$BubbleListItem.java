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
    /** Whether the bubble's pictures ship with the app (iconResId) or were fetched (iconPath). */
    public boolean isBuiltIn;
    /** Who may use it: 0 everyone up to 4, as BubbleInfo.PERMISSION_*. */
    public int permission;
    public int iconResId;
    public String iconPath;
    public int status;
}
