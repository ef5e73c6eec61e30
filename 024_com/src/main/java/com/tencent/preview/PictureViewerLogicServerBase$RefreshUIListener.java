package com.tencent.preview;

/**
 * 界面部分
 */
public interface PictureViewerLogicServerBase$RefreshUIListener {
    /**
     * 计算距离底部还有几张图时回调 参数photo_entry 剩余图数 摘要 标题
     * 以及 当前的位置
     */
    public void onProgress(int photo_entry, int surplus_pic_entry, int position);


    /**
     * @param imgPlaceholder 评论框里的暗子
     * @param trigger        评论结束后的回调接口
     */
    public void showInputDialog(String imgPlaceholder, PictureViewerLogicServerBase$OnInputFinishListener trigger);

    //刷新界面
    public void onRefresh();

    //获取首次刷新界面的位置
    public int getCurrentPosition();

    //获取标题
    public String getTitle();

    /**
     * Called when the viewer closes.
     */
    public void onDismiss();

    /** Redraws the picture at position after an operation (OPERATION_TYPE_*) moved its count. */
    public void refreshItem(int position, int operationType, int count);

    /** Opens the comment input with text, handing what is typed to listener. */
    public void showInput(String text, PictureViewerLogicBase.OnInputFinishListener listener);

    /** The type of the picture shown (1 jpg, 2 gif). */
    public int getImageType();
}
