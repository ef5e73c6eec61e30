/*
 * Builds the HTTP POST for one upload slice. The target is the message's file path with a query
 * string of session, offset, length and file details, the body is the slice bytes, and a QUA
 * header is added.
 */
package com.tencent.component.filetransfer;

import com.syteria.business.datamodel.LoginData;
import com.tencent.common.config.AppSetting;
import com.tencent.component.filetransfer.base.IFileMsg;
import com.tencent.component.filetransfer.base.IPhotoRequestFactory;
import com.tencent.component.filetransfer.base.IRequestMsg;
import com.tencent.utils.QUA;
import com.tencent.utils.T;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public class PhotoUploadRequestFactory
        implements IPhotoRequestFactory {
    @Override
    public final HttpUriRequest createRequest(IRequestMsg msg) {
        // A null message yields a null request instead of an exception.
        if (msg == null) {
            T.d("RequestException", "RequestException msg ==null");
            return null;
        }

        HttpPost obj = null;
        String uploadUrl = attachParam(msg);
        obj = new HttpPost(uploadUrl);
        obj.setHeader("QUA", QUA.getQUA3());
        byte[] sendData = msg.getData();
        // Without data no entity is set, and attachParam() also leaves the URL without a query
        // string.
        if (sendData != null) {
            obj.setEntity(new ByteArrayEntity(sendData));
        }
        return obj;
    }

    /**
     * Appends the query only when the URL, file message and data are all present; otherwise the
     * bare file path is returned. "uin" carries the file MD5 getter, "offset" the start time,
     * "filename" the server URL, and both "sessionid" and "md5" carry the upload key. For example,
     * a 65536-byte slice at start 0 adds "offset=0&length=65536&".
     */
    private static String attachParam(IRequestMsg msg) {
        String url = msg.getFilePath();
        IFileMsg fileMsg = msg.getFileMsg();
        if ((url != null) && (fileMsg != null) && (msg.getData() != null))
            try {
                StringBuffer urlBuffer = new StringBuffer(url + "?");
                urlBuffer.append("sessionid=" + URLEncoder.encode(fileMsg.getUploadKey(), "utf-8")
                        + "&");
                urlBuffer
                        .append("uin=" + URLEncoder.encode(msg.getFileMd5(), "utf-8") + "&");
                urlBuffer.append("offset="
                        + URLEncoder.encode("" + msg.getStartTime(), "utf-8") + "&");
                urlBuffer.append("length="
                        + URLEncoder.encode("" + msg.getData().length, "utf-8") + "&");
                urlBuffer.append("filesize="
                        + URLEncoder.encode("" + fileMsg.getFileLength(), "utf-8") + "&");
                urlBuffer.append("sid="
                        + URLEncoder.encode(LoginData.getInstance().getSid(), "utf-8") + "&");
                urlBuffer.append("filetype=1&");
                urlBuffer.append("md5="
                        + URLEncoder.encode(fileMsg.getUploadKey(), "utf-8") + "&");
                urlBuffer
                        .append("filename=" + URLEncoder.encode(msg.getServerUrl(), "utf-8")
                                + "&");
                // The final pair has no trailing "&". If encoding throws, url is never reassigned
                // and the original path is returned.
                urlBuffer.append("album_type=7&t=" + AppSetting.APP_ID);
                url = urlBuffer.toString();
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
        return url;
    }
}
