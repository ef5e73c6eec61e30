package com.syteria.business.result;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * What an uploaded picture became on the server: its url, size, album, photo id and sloc, with
 * the client's fake-feed key and the local path (originUploadUrl) it was uploaded from, so a
 * local feed can swap its picture. Upload requests hand it on in their result as "response".
 */
public final class UploadFileResponse extends JceStruct {
    public String url = "";
    public int width = 0;
    public int height = 0;
    public String albumId = "";
    public String photoId = "";
    public String slocId = "";
    public String clientFakeKey = "";
    public String originUploadUrl = "";

    public UploadFileResponse() {
    }

    public void writeTo(JceOutputStream os) {
        if (this.url != null) {
            os.write(this.url, 0);
        }
        os.write(this.width, 1);
        os.write(this.height, 2);
        if (this.albumId != null) {
            os.write(this.albumId, 3);
        }
        if (this.photoId != null) {
            os.write(this.photoId, 4);
        }
        if (this.slocId != null) {
            os.write(this.slocId, 5);
        }
        if (this.clientFakeKey != null) {
            os.write(this.clientFakeKey, 6);
        }
        if (this.originUploadUrl != null) {
            os.write(this.originUploadUrl, 7);
        }
    }

    public void readFrom(JceInputStream is) {
        this.url = is.readString(0, false);
        this.width = is.read(this.width, 1, false);
        this.height = is.read(this.height, 2, false);
        this.albumId = is.readString(3, false);
        this.photoId = is.readString(4, false);
        this.slocId = is.readString(5, false);
        this.clientFakeKey = is.readString(6, false);
        this.originUploadUrl = is.readString(7, false);
    }
}
