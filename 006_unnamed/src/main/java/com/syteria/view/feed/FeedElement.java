package com.syteria.view.feed;

/**
 * 各动态控件枚举 <br>
 */
public enum FeedElement {
    // //////////////////////以下为所有view使用的枚举///////////////////////////////////
    USER_AVATAR, // 用户头像控件枚举
    USER_NICKNAME, // 用户昵称控件枚举
    FRIEND_NICKNAME, // 好友昵称控件枚举
    PHOTO,// 照片以及视频控件枚举
    PRAISE_BUTTON,// 赞按钮枚举
    COMMENT_BUTTON,// 评论按钮枚举
    CONTENT,// 新鲜事内容枚举
    REPLY_BUTTON,// 回复按钮枚举
    GIFT_BUTTON,// 礼物控件枚举
    /**
     * NOTHING marks a click that has no associated action.
     */
    NOTHING, // 无事件
    URL, // url事件
    VIDEO, // 视频
    DELFEED,
    REFER; // 转发
}
