/*
 * Reads an HTTP response body into a byte array for a task: only a 200 status is read, a gzip
 * content encoding is unwrapped, and reading stops early once the task's cancelled flag is set.
 */
package com.tencent.mobileqq.wlx.net;

import android.text.TextUtils;

import com.tencent.mobileqq.wlx.report.ReportManager2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

class ByteArrayResponseParser implements HttpCallback<byte[]> {
    final HttpTask task;

    ByteArrayResponseParser(HttpTask httpTask) {
        this.task = httpTask;
    }

    @Override
    public Object parse(int statusCode, HttpResponse r, InputStream inputStream) {
        return readBody(statusCode, r, inputStream);
    }

    public byte[] readBody(int statusCode, HttpResponse<byte[]> r, InputStream entity) {
        byte[] body = null;
        // Any status other than 200 returns null without touching the stream.
        if(statusCode == 200) {
            InputStream input = entity;
            try {
                String bufferSize = r.contentEncoding;
                // This is a substring match, so any encoding value that contains gzip, such as
                // "x-gzip", is unwrapped.
                if(!TextUtils.isEmpty(bufferSize) && bufferSize.indexOf("gzip") >= 0) {
                    input = new GZIPInputStream(entity);
                }

                byte[] buffer = new byte[4096];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                // stop reading as soon as the task is cancelled
                while(!this.task.cancelled) {
                    int count = input.read(buffer);
                    if(count <= 0) {
                        break;
                    }

                    bos.write(buffer, 0, count);
                }

                // After a cancellation this holds only the bytes read so far. After an IOException
                // this line is never reached, so null is returned.
                body = bos.toByteArray();
            } catch (IOException ioException) {
                ReportManager2.getInstance().reportOther(ioException, "IOException", null);
            } finally {
                // Only the gzip wrapper is closed here; the stream passed in is left open.
                if(input != entity) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return body;
    }
}
