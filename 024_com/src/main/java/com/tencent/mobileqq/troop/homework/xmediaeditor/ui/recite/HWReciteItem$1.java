/*
 * Runnable that HWReciteItem.downloadAudio posts to a ThreadManager thread so that the item's
 * audio uploader starts off the calling thread.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui.recite;

import unnamed.ReciteItemData;

class HWReciteItem$1
        implements Runnable
{
    final HWReciteItem owner;
    final ReciteItemData itemData;

    HWReciteItem$1(HWReciteItem paramHWReciteItem, ReciteItemData paramReciteItem)
    {
        this.owner = paramHWReciteItem;
        this.itemData = paramReciteItem;
    }

    public void run()
    {
        itemData.uploader.start();
    }
}
