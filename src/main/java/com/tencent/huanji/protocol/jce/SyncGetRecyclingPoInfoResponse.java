package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The store's answer about recycling the old phone: the page to open. The code gives no tag numbers: these follow the fields' order.
 */
public final class SyncGetRecyclingPoInfoResponse extends JceStruct {
    /** The page that tells how to recycle the phone. */
    public String actionUrl = "";

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.actionUrl != null) {
            out.write(this.actionUrl, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.actionUrl = in.readString(0, false);
    }
}
