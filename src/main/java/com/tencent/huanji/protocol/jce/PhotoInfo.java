package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A contact's photo: the id of its photo file and its bytes (null when it is only a file). The fields go to
 * the other phone in this order, one tag each from 0, as its siblings (EmailInfo and the like) go;
 * all of them are optional on read.
 */
public final class PhotoInfo extends JceStruct {
    public int photo_file_id;
    public byte[] photo;

    public PhotoInfo() {
    }

    public PhotoInfo(int photo_file_id, byte[] photo) {
        this.photo_file_id = photo_file_id;
        this.photo = photo;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.photo_file_id, 0);
        if (this.photo != null) {
            out.write(this.photo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.photo_file_id = in.read(this.photo_file_id, 0, false);
        this.photo = in.read(new byte[0], 1, false);
    }
}
