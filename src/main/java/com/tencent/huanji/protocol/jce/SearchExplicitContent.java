package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The text that the store's card shows for a search hit. The code gives no field numbers for this struct, so it has no wire fields: it works in
 * memory and reads nothing from bytes.
 */
public final class SearchExplicitContent extends JceStruct {
    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
