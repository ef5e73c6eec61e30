/*
 * Callback for a bubble list request that reports either the fetched entities or a failure code
 * and message.
 */
package com.tencent.mobileqq.bubble;

import com.tencent.mobileqq.data.BubbleEntity;

import java.util.ArrayList;

public abstract interface BubbleSettingManager$IOnGetBubbleListListener {
    public abstract void onSuccess(ArrayList<BubbleEntity> entities);

    public abstract void onFail(String code, String message);
}
