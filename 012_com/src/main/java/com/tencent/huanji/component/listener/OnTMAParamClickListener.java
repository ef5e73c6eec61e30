/*
 * A click listener whose report comes from getStatInfo instead of the view's tag. Its reportClick
 * passes the slot id and status to the hosting BaseActivity before reporting.
 */
package com.tencent.huanji.component.listener;

import android.view.View;

import com.tencent.huanji.activity.BaseActivity;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoV2;

/**
 * 通用的app行为上报点击监听器<br>
 */
public abstract class OnTMAParamClickListener extends OnTMAClickListener
{
    
    @Override
    protected void reportClick(View view) 
    {
        // 上报点击行为
        STInfoV2 rv = getStatInfo();
        if (rv != null && view.getContext() instanceof BaseActivity){
            BaseActivity activity = (BaseActivity)view.getContext();
            activity.setTmpSlotId(rv.slotId, rv.status);
        }
        STLogV2.report(rv);
    }

    /**
     * 获取 STInfoV2 对象
     * @return STInfoV2 的实例
     */
    public STInfoV2 getStatInfo(){
        // Subclasses override this; the default null skips the activity update.
        return null;
    }
}
