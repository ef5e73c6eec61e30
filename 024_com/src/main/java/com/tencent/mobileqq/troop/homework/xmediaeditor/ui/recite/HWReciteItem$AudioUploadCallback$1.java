/*
 * Runnable built around an AudioUploadCallback. It asks the recite item's last bound holder
 * (currentHolder) to refresh its upload state, passing the view holder now at the uploaded item's
 * adapter position and true.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui.recite;

import unnamed.AudioUploadCallback;

public class HWReciteItem$AudioUploadCallback$1
        implements Runnable
{
    final AudioUploadCallback callback;

    public HWReciteItem$AudioUploadCallback$1(AudioUploadCallback paramCallback)
    {
        this.callback = paramCallback;
    }

    public void run()
    {
        ((HWReciteItem) callback.item).currentHolder.refreshUploadState(callback.item.editor.findViewHolderForAdapterPosition(callback.data.position), true);
    }
}
