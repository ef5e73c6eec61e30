/*
 * Buffered stream whose available() counts only the bytes still in its buffer, asking the wrapped
 * stream only once the buffer is empty.
 */
package com.tencent.huanji.test;

import java.io.BufferedInputStream;
import java.io.IOException;

public class FasterBufferedInputStream extends BufferedInputStream {

    protected FasterBufferedInputStream() {
        super(null);
    }

    @Override
    public int available() throws IOException {
        if (in == null) {
            throw new IOException("Stream closed");
        }

        int remain = count - pos;
        // Buffered bytes are not added to in.available(), so the wrapped stream is not queried
        // while any remain.
        return remain <= 0 ? in.available() : remain;
    }
}
