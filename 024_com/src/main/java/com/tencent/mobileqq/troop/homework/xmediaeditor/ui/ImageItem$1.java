/*
 * Runnable that later binds a captured item's image to the outer image item, passing true as the
 * last argument.
 */
package com.tencent.mobileqq.troop.homework.xmediaeditor.ui;

import unnamed.ImageInfo;
import unnamed.ImageItem;
import unnamed.ItemInfo;

public class ImageItem$1 implements Runnable {
    final ImageItem this$0;
    final ItemInfo item;
    public ImageItem$1(ImageItem this$0, ItemInfo item) {
        this.this$0 = this$0;
        this.item = item;
    }
    public void run() {
        // The cast needs the captured item to be an ImageInfo; any other ItemInfo throws
        // ClassCastException.
        ImageItem.bindImage(this.this$0, (ImageInfo) this.item, true);
    }
}
