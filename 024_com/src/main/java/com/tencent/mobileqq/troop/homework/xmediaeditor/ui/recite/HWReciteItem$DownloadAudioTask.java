/*
 * Background task that resolveAudio posts: it downloads an item's audio URL to a local path and
 * hands the item back to HWReciteItem.handleMessage as message 233 on the item's handler.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui.recite;

import android.os.Message;

import java.lang.ref.WeakReference;

import unnamed.AudioDownloader;
import unnamed.ReciteItemData;

class HWReciteItem$DownloadAudioTask
        implements Runnable
{
    /**
     * Weak references let the item and its data be collected while the download runs, and if
     * either is gone the task ends without sending anything.
     */
    private final WeakReference<HWReciteItem> itemRef;
    private final WeakReference<ReciteItemData> dataRef;

    HWReciteItem$DownloadAudioTask(HWReciteItem paramHWReciteItem, ReciteItemData paramReciteItem)
    {
        this.itemRef = new WeakReference<>(paramHWReciteItem);
        this.dataRef = new WeakReference<>(paramReciteItem);
    }

    public void run()
    {
        ReciteItemData itemData = dataRef.get();
        if (itemData != null)
        {
            // localPath is written here even when the result is empty, and handleMessage then sets
            // downloadState 3 instead of saving the path.
            itemData.localPath = AudioDownloader.download(itemData.audioUrl);
            HWReciteItem item = itemRef.get();
            if (item != null)
            {
                if (HWReciteItem.getMessageHandler(item) != null)
                {
                    Message message = HWReciteItem.getMessageHandler(item).obtainMessage();
                    message.what = 233;
                    message.obj = itemData;
                    message.sendToTarget();
                }
            }
        }
    }
}
