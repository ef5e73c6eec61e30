package com.tencent.preview;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Base for picture-viewer data providers; every data method returns an empty default (null or 0)
 * until a subclass overrides it, and update does nothing. PictureViewerActivity reads it through
 * PictureViewerLogicBase's members (its items, count, first index and position under those names).
 */
public class PictureViewerLogicServerBase extends PictureViewerLogicBase {
    //图片infoBundle的拼key字段
    public static final String BUNDLE_KEY_CLASSNAME = "className";
    /**
     * Keys for the image info Bundle; BUNDLE_CUT_BYTITLE lacks the KEY_ infix but is one of the
     * same key set.
     */
    public static final String BUNDLE_KEY_CURRENT_POSITION = "currentpos";
    public static final String BUNDLE_KEY_RECT = "originalRect";
    public static final String BUNDLE_KEY_CUTMOD = "originalCutMod";
    public static final String BUNDLE_KEY_SHOW_OPERATION = "showOperation";
    public static final String BUNDLE_KEY_ISCUTBYVIEW = "iscutbyview";
    public static final String BUNDLE_CUT_BYTITLE = "cutbytitle";
    //底部工具条的按钮类型
    public static final int OPERATION_TYPE_CANCEL = 0;             //返回
    public static final int OPERATION_TYPE_PRAISE = 1;             //赞
    public static final int OPERATION_TYPE_UNPRAISE = 2;           //取消赞
    public static final int OPERATION_TYPE_COMMENT = 3;            //评论
    public static final int OPERATION_TYPE_SHARE_TOFRIEND = 4;     //分享给好友
    public static final int OPERATION_TYPE_SAVE = 5;               //保存图片到本地
    public static final int OPERATION_TYPE_TODETAIL = 6;           //跳转到详情页
    /**
     * Failure states are the matching action plus 10 (praise 1 to 11, unpraise 2 to 12, comment 3
     * to 13).
     */
    public static final int OPERATION_TYPE_PRAISE_FAIL = 11;       //赞失败的状态
    public static final int OPERATION_TYPE_UNPRAISE_FAIL = 12;     //取消赞失败的状态
    public static final int OPERATION_TYPE_COMMENT_FAIL = 13;      //评论失败的状态

    public PictureViewerLogicServerBase$RefreshUIListener refreshListener = null;
    public final int getPosition()
    {
        return mCurPosition;
    }
    public void setPosition(int _position)
    {
        mCurPosition = _position;
    }

    @Override
    public void setCurrentPosition(int idx)
    {
        setPosition(idx);
    }

    @Override
    public ArrayList getPictureInfoList()
    {
        return getItems();
    }

    @Override
    public int getPictureCount()
    {
        return getCount();
    }

    @Override
    public int getOperationMode()
    {
        return getLimit();
    }

    /**
     * Only resetLoading is shown clearing this; subclasses are expected to set it while a load is
     * running.
     */
    protected boolean loading = false;

    public ArrayList getItems()
    {
        return null;
    }

    public int getCount()
    {
        return 0;
    }

    public int getLimit()
    {
        return 0;
    }

    public void update(int position, int count)
    {
        //DO NOTHING
    }

    //获取单张小图ImageData数据
    public ImageData getImageData(ImageRequest request) {
        return null;
    }

    //获取点击图片后弹出的浮层列表数据
    public DialogListData getDialogData(int position)
    {
        return null;
    }

    final public void setRefreshUIListener(PictureViewerLogicServerBase$RefreshUIListener listener) {
      refreshListener = listener;
    }

    /** The viewer that opens this logic is also its server listener. */
    @Override
    public boolean initialize(PictureViewerActivity activity, Bundle arg) {
        boolean ok = super.initialize(activity, arg);
        setRefreshUIListener(new ServerRefreshUIListener(activity));
        return ok;
    }

    final public void setActivity(Activity activity) {
        this.activity = (PictureViewerActivity) activity;
    }

    /**
     * Drops the listener and activity references; callers must call setActivity and
     * setRefreshUIListener again before reusing this instance.
     */
    @Override
    public void release() {
       super.release();
       refreshListener = null;
    }

    public final void resetLoading() { this.loading = false; }
}
