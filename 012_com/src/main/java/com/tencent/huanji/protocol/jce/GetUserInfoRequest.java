/*
 * Request message holding one optional string, serialized in the JCE tagged format: writeTo stores
 * it under tag 0, and readFrom reads tag 0 back as a non-required field.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserInfoRequest extends JceStruct {
    public String param = "";

    public GetUserInfoRequest() {
    }

    public GetUserInfoRequest(String param) {
        this.param = param;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // When param is null, no field is written, so the encoded message is empty.
        if (this.param != null) {
            jceOutputStream.write(this.param, 0);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.param = jceInputStream.readString(0, false);
    }
}
