/*
 * Callback base for switch toggles that does not implement any View listener interface.
 * reportClick sends whatever getStatInfo builds for the view, and callers invoke it themselves.
 */
package com.tencent.huanji.component.listener;

import android.view.View;

import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoV2;

/**
 * 通用的app行为上报点击监听器<br>
 */
public abstract class OnTMASwitchButtonClickListener
{

    /**
     * 开关状态变化的回调
     * @param buttonView 开关view
     * @param isChecked 是否选中
     */
    public abstract void onSwitchChanged(View buttonView, boolean isChecked);

    public void reportClick(View view) 
    {
        // 上报点击行为
        STInfoV2 rv =  getStatInfo(view);
        STLogV2.report(rv);
    }
    
    public STInfoV2 getStatInfo(View view){
        // Returns null unless a subclass overrides it.
        return null;
    }
}
