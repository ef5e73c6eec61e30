package com.tencent.huanji.component.listener;

import com.tencent.huanji.R;

import android.view.View;

import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;

/**
 * 通用的app行为上报点击监听器<br>
 */
public abstract class OnTMAClickListener implements View.OnClickListener
{
    /**被点击view的id*/
    protected int viewId;

    
    /**
     * view的点击事件
     * @param v 发生点击的View
     */
    @Override
    public void onClick(View v)
    {
        handleClick(v);
    }
    
    /**
     * 处理点击事件
     * @param v 被点击view
     */
    public void handleClick(View v) 
    {
        // viewId is set first so reportClick and onTMAClick both see it. The report is always sent
        // before the subclass callback runs.
        viewId = v.getId();
        reportClick(v);
        onTMAClick(v);
    }
    
    /**
     * 上报点击事件
     * 
     * @param view 点击view
     */
    protected void reportClick(View view) 
    {
        // 上报点击行为
        STInfoV2 rv = STInfoBuilder.create(view.getContext(), 200);
        if (rv != null){
            // Only a String tag stored under this key overrides the slot id.
            if (view.getTag(R.id.hj_on_tmaclick_listener) instanceof String) {
                rv.slotId = (String) view.getTag(R.id.hj_on_tmaclick_listener);
            }
        }
        STLogV2.report(rv);
    }


    /**
     * view的点击事件
     * @param view 点击事件发生的view
     */
    public abstract void onTMAClick(View view);
}
