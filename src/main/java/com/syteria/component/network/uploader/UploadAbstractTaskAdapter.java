package com.syteria.component.network.uploader;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * One file upload as the upload connection runs it: the adapter builds the control request and
 * the file request (lists of buffers and the file), reads each answer (onResponse gives the next
 * step: 1 control done, 2 progress, 3 finished, anything else an error) and tells its callback
 * of progress, success and failure. Messages are JCE structs of package FileUpload, packed by
 * their simple names.
 */
public abstract class UploadAbstractTaskAdapter {
    /** Where an upload reports. */
    public interface OnUploadCallback {
        void onUploadProgress(UploadAbstractTaskAdapter task, long totalSize, long receivedSize);

        void onUploadSucceed(UploadAbstractTaskAdapter task, Object result);

        void onUploadError(UploadAbstractTaskAdapter task, int errorCode, String message);
    }

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private OnUploadCallback uploadCallback;

    public abstract int onResponse(byte[] data);

    public abstract void onStart();

    public abstract void onFinish();

    public abstract long getOffset();

    public abstract ArrayList<Object> buildControlRequest();

    public abstract ArrayList<Object> buildFileRequest();

    public abstract long getRequestLength();

    public void setUploadCallback(OnUploadCallback callback) {
        this.uploadCallback = callback;
    }

    public OnUploadCallback getUploadCallback() {
        return this.uploadCallback;
    }

    protected void notifyProgress(long totalSize, long receivedSize) {
        if (this.uploadCallback != null) {
            this.uploadCallback.onUploadProgress(this, totalSize, receivedSize);
        }
    }

    protected void notifySuccess(Object result) {
        if (this.uploadCallback != null) {
            this.uploadCallback.onUploadSucceed(this, result);
        }
    }

    protected void notifyError(UploadException e) {
        if (this.uploadCallback != null) {
            this.uploadCallback.onUploadError(this, e == null ? 500 : e.getErrorCode(), e == null ? null : e.getMessage());
        }
    }

    /** The struct's JCE bytes (UTF-8 strings). */
    protected byte[] pack(String name, JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** The FileUpload struct of that simple name read from data; null when it can't be read. */
    protected Object unpack(String name, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            JceStruct struct = (JceStruct) Class.forName("FileUpload." + name).newInstance();
            JceInputStream in = new JceInputStream(data);
            in.setServerEncoding("UTF-8");
            struct.readFrom(in);
            return struct;
        } catch (Exception e) {
            return null;
        }
    }

    /** The packed description or control data of an upload type. */
    protected byte[] packRequest(String name, JceStruct struct) {
        return pack(name, struct);
    }

    /** The upload type's own answer read from the file request's reply. */
    protected Object unpackResponse(String name, byte[] data) {
        return unpack(name, data);
    }

    /** Lower-case hex MD5 of the bytes. */
    public static String getMd5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data));
        } catch (Exception e) {
            return "";
        }
    }

    /** Lower-case hex MD5 of the file's content, the value a request head carries as sFileMD5. */
    protected String computeFileMd5(File file, JceStruct head) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            throw new UploadException(-7, "file md5 failed: " + file.getAbsolutePath() + " " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 15];
            out[2 * i + 1] = HEX[bytes[i] & 15];
        }
        return new String(out);
    }
}
