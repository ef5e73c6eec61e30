/*
 * Runnable that tells the editor's RecyclerView adapter that the row at the uploaded item's
 * position changed, so that the row is bound again.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui.recite;

import unnamed.AudioUploadCallback;

public class HWReciteItem$AudioUploadCallback$2
        implements Runnable
{
    final AudioUploadCallback callback;

    public HWReciteItem$AudioUploadCallback$2(AudioUploadCallback paramCallback)
    {
        this.callback = paramCallback;
    }

    public void run()
    {
        callback.item.editor.getAdapter().notifyItemChanged(callback.data.position);
    }
}
