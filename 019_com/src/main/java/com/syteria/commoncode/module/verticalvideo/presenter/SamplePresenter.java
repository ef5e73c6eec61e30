/*
 * Shows how an outside UI group plugs in: it extends AbsUIGroup for QzoneVerticalVideoItemData
 * items, and it also implements IObserver.main to take events and View.OnClickListener to take
 * clicks.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.content.Context;
import android.view.View;

import com.syteria.common.event.Event;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;

/**
 * 这个类仅作为外部UI扩展类的一个示例，演示如何进行扩展。
 */
public class SamplePresenter extends AbsUIGroup<QzoneVerticalVideoItemData> implements IObserver.main,View.OnClickListener{
    private static final String LOG_TAG = "Sample";


    /**
     * selectMode is passed unchanged to AbsUIGroup.
     */
    public SamplePresenter(Context context, boolean selectMode) {
        super(context, selectMode);
    }

    @Override
    protected void initChildView() {

    }

    @Override
    protected int getViewStubLayoutId() {
        return 0;
    }

    @Override
    protected View buildContentView() {
        return null;
    }

    @Override
    protected void onUpdateData() {

    }

    @Override
    protected void onUpdateUI() {

    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void onRecycle() {

    }

    @Override
    public void onEventUIThread(Event event) {

    }

    /**
     * 对于需要操作UI线程的工作,使用该方法执行
     *
     * @param runnable
     */
    protected void runOnUiThreadDelay(Runnable runnable,int delayTime) {
        // A null runnable is ignored. Otherwise it is posted to mMainHandler, which is inherited
        // from AbsUIGroup, and runs once delayTime has passed.
        if (runnable != null) {
            this.mMainHandler.postDelayed(runnable,delayTime);
        }
    }


    public void setOutAction(VerticalVideoLayerClickAction inAction) {
    }

    @Override
    public void onClick(View v) {

    }
}
