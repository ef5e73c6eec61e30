package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Which app's details to ask the store for: its package name. The code gives no tag numbers: these follow the fields' order.
 */
public final class AppDetailParam extends JceStruct {
    public String packageName = "";

    @Override
    public void writeTo(JceOutputStream out) {
        if (this.packageName != null) {
            out.write(this.packageName, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.packageName = in.readString(0, false);
    }
}
