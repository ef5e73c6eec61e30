/*
 * Runnable that HWReciteItem.retryAudioDownload posts to a ThreadManager thread to call retry on
 * the item's existing uploader, after it has checked that the item still has no URL.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui.recite;

import unnamed.ReciteItemData;

class HWReciteItem$2
        implements Runnable
{
    final HWReciteItem owner;
    final ReciteItemData itemData;

    HWReciteItem$2(HWReciteItem paramHWReciteItem, ReciteItemData paramReciteItem)
    {
        this.owner = paramHWReciteItem;
        this.itemData = paramReciteItem;
    }

    public void run()
    {
        itemData.uploader.retry();
    }
}
