/*
 * Response message with a result code, a portrait URL, a nick name and a long bitmap, encoded
 * under JCE tags 0 to 3. Each field must use the same tag in writeTo and readFrom, or a written
 * message reads back into the wrong fields.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserInfoResponse extends JceStruct {
    public long bitmap;
    public String portraitUrl = "";
    public String nickName = "";
    public int ret;

    public GetUserInfoResponse() {
    }

    public GetUserInfoResponse(int ret, String portraitUrl, String nickName, long bitmap) {
        this.ret = ret;
        this.portraitUrl = portraitUrl;
        this.nickName = nickName;
        this.bitmap = bitmap;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.portraitUrl, 1);
        jceOutputStream.write(this.nickName, 2);
        jceOutputStream.write(this.bitmap, 3);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.portraitUrl = jceInputStream.readString(1, true);
        this.nickName = jceInputStream.readString(2, true);
        // The bitmap is read as optional, so if tag 3 is absent the current value is kept, which
        // is 0 on a new object.
        this.bitmap = jceInputStream.read(this.bitmap, 3, false);
    }
}
