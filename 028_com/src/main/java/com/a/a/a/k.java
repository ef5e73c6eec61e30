/*
 * Stores written bytes in buffers borrowed from the pool b instead of allocating new arrays. The
 * constructor takes its first buffer from the pool, and each write first calls a(int) to make
 * room: when the bytes do not fit, it swaps in a pool buffer twice the needed size and hands the
 * old one back, then lets ByteArrayOutputStream copy the bytes. close returns the current buffer
 * to the pool and drops the reference.
 */
package com.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 内存池堆
 */
public final class k extends ByteArrayOutputStream {

    private final b a;

    /**
     * @param pool 字节数组池
     * @param size 初始大小
     */
    public k(b pool, int size) {
        this.a = pool;
        // Requests below 256 are raised, so a size of 100 asks the pool for 256 bytes.
        buf = this.a.a(Math.max(size, 256));
    }

    // 容量不足时从池中取两倍大小的缓冲区，并归还旧缓冲区
    private void a(int increment) {
        // count is the number of bytes written so far, so this returns early whenever the current
        // buffer can take the increment.
        if (count + increment <= buf.length) {
            return;
        }
        // Doubling the needed size spaces out regrowth: with count 250 and increment 10, 260 bytes
        // are needed and 520 are requested.
        byte newBuf[] = a.a((count + increment) << 1);
        System.arraycopy(buf, 0, newBuf, 0, count);
        // The old buffer goes back to the pool only after its count bytes are copied, since the
        // pool may hand it out again.
        a.a(buf);
        buf = newBuf;
    }

    /**
     * {@inheritDoc}
     *
     * @see ByteArrayOutputStream#close()
     */
    @Override
    public final void close() throws IOException {
        a.a(buf);
        buf = null;
        super.close();
    }

    /**
     * {@inheritDoc}
     *
     * @see ByteArrayOutputStream#finalize()
     */
    @Override
    public final void finalize() {
        a.a(buf);
    }

    /**
     * {@inheritDoc}
     *
     * @see ByteArrayOutputStream#write(int)
     */
    @Override
    public final synchronized void write(int oneByte) {
        // Room must be made before super.write, so the superclass finds enough space and does not
        // grow buf on its own.
        a(1);
        super.write(oneByte);
    }

    /**
     * {@inheritDoc}
     *
     * @see ByteArrayOutputStream#write(byte[], int, int)
     */
    @Override
    public final synchronized void write(byte[] buffer, int offset, int len) {
        a(len);
        super.write(buffer, offset, len);
    }

}
