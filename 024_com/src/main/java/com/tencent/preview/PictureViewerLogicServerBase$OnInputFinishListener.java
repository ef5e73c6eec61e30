package com.tencent.preview;

/**
 * 评论部分
 */
public interface PictureViewerLogicServerBase$OnInputFinishListener {
    //参数       评论内容 当前图片的position
    public void onInputFinish(String commentContent, int currentItemPosition);
}
