/*
 * Holds one frame's Y, U and V planes as tightly packed byte arrays, with U and V at half width
 * and half height. Three fill methods accept separate byte-array planes, separate ByteBuffer
 * planes, or one decoder output buffer in planar or semi-planar layout. Each fill resizes the
 * arrays when needed, copies rows while dropping stride padding, and clears dirty. Semi-planar
 * chroma is read into scratch and split by unpackUV, which uses the owner's native method when
 * CircleBuffer.nativeLoaded is true.
 */
package com.tencent.qqlive.mediaplayer.vr.tools;

import android.media.MediaCodecInfo;

import java.nio.ByteBuffer;

/**
 * Cache for storing the YUV data of one frame.
 */
public class FrameBuffer {
    public int width;
    public int height;
    public byte[] yData;
    public byte[] uData;
    public byte[] vData;

    public int stride;
    public int sliceHeight;

    /**
     * The ring this frame belongs to; here it is used only to reach the native chroma splitter.
     */
    final CircleBuffer owner;

    private boolean dirty;
    private byte[] scratch;

    public FrameBuffer(CircleBuffer owner) {
        this.owner = owner;
    }

    /**
     * Treats the frame as unpadded, so stride and sliceHeight become width and height.
     */
    public void setSize(int width, int height) {
        reallocate(width, height, width, height);
    }

    /**
     * Allocates new arrays only when one of the four dimensions changes, so repeated frames of one
     * size reuse memory. For 1920x1080 with stride 1920 and sliceHeight 1088, Y gets 2,073,600
     * bytes, U and V 518,400 each, and scratch 1,044,480.
     */
    public void reallocate(int width, int height, int stride, int sliceHeight) {
        if (this.width != width || this.height != height || this.stride != stride || this.sliceHeight != sliceHeight) {
            this.width = width;
            this.height = height;
            this.stride = stride;
            this.sliceHeight = sliceHeight;
            this.yData = new byte[width * height];
            this.uData = new byte[(width * height) >> 2];
            this.vData = new byte[(width * height) >> 2];
            this.scratch = new byte[(stride * sliceHeight) >> 1];
        }
    }

    public void markDirty() {
        this.dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Source planes may be padded: rows are read at the given stride, and chroma uses halved
     * width, height, stride and sliceHeight.
     */
    public void fillFromPlanes(byte[] y, byte[] u, byte[] v, int width, int height, int stride, int sliceHeight) {
        setSize(width, height);
        this.copyPlane(y, this.yData, width, height, stride, sliceHeight);
        this.copyPlane(u, this.uData, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1);
        this.copyPlane(v, this.vData, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1);
        dirty = false;
    }

    public void fillFromBuffers(ByteBuffer y, ByteBuffer u, ByteBuffer v, int fmt, int width, int height, int stride, int sliceHeight) {
        setSize(width, height);
        copyBufferPlane(y, 0, width, height, stride, sliceHeight, this.yData);
        copyBufferPlane(u, 0, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, this.uData);
        copyBufferPlane(v, 0, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, this.vData);
        dirty = false;
    }

    public void fillFromHardwareBuffer(ByteBuffer buffer, int fmt, int width, int height, int stride, int sliceHeight) {
        reallocate(width, height, stride, sliceHeight);

        switch (fmt) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                //YUV 420 planar
                copyBufferPlane(buffer, 0, width, height, stride, sliceHeight, this.yData);
                buffer.position(stride * sliceHeight);
                // In planar layout U starts after the padded Y plane, and V a quarter of that size
                // further on: stride 1920 and sliceHeight 1088 put U at 2,088,960 and V at
                // 2,611,200.
                copyBufferPlane(buffer, stride * sliceHeight, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, this.uData);
                copyBufferPlane(buffer, stride * sliceHeight * 5 / 4, width >> 1, height >> 1, stride >> 1, sliceHeight >> 1, this.vData);
                buffer.position(0);
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case 2141391876: // vendor-specific semi-planar format
		case 25:
                //YUV 420 semi-planar
                copyBufferPlane(buffer, 0, width, height, stride, sliceHeight, this.yData);
                // Where the interleaved UV data begins depends on height. A multiple of 16 uses
                // the padded plane size, otherwise the visible height, so height 720 starts at
                // stride * sliceHeight and height 1080 at stride * 1080.
                if (height % 16 == 0) {
                    buffer.position(stride * sliceHeight);
                } else {
                    buffer.position(stride * height);
                }

                // Copies half of stride * sliceHeight bytes; ByteBuffer.get throws
                // BufferUnderflowException if fewer remain after the chosen position.
                buffer.get(this.scratch, 0, (stride * sliceHeight) >> 1);
                unpackUV(this.scratch, this.uData, this.vData, width, height >> 1, stride, sliceHeight >> 1);
                buffer.position(0);
                break;
            default:
                throw new RuntimeException("Hardware color format unsupported : " + fmt);
        }

        dirty = false;
    }

    private void copyPlane(byte[] src, byte[] dest, int width, int height, int stride, int sliceHeight) {
        // A null plane is skipped, and the destination keeps its previous contents.
        if (src == null || dest == null) {
            return;
        }

        // Without padding this is one bulk copy. Otherwise each row is read at stride * idx and
        // written packed at width * idx, so width 4 and stride 8 copy row 1 from offset 8 to
        // offset 4.
        if (width == stride && height == sliceHeight) {
            System.arraycopy(src, 0, dest, 0, width * height);
        } else {
            for (int idx = 0; idx < height; idx++) {
                System.arraycopy(src, stride * idx, dest, width * idx, width);
            }
        }
    }

    private void copyBufferPlane(ByteBuffer src, int offset, int width, int height, int stride, int sliceHeight, byte[] dest) {
        if (src == null || dest == null) {
            return;
        }

        src.position(offset);
        if (width == stride && height == sliceHeight) {
            src.get(dest, 0, width * height);
        } else {
            byte[] line = new byte[width];
            for (int idx = 0; idx < height; idx++) {
                // Row idx starts at offset + idx * stride; the temporary line array carries it
                // into the packed destination.
                src.position(idx * stride + offset);
                src.get(line, 0, width);
                System.arraycopy(line, 0, dest, idx * width, width);
            }
        }
    }

    private void unpackUV(byte[] src, byte[] uData, byte[] vData, int width, int height, int stride, int sliceHeight) {
        int index = 0;
        int srcIndex = 0;
        int length = width * height;

        // Arguments are checked before a path is chosen, so the native call also receives checked
        // values.
        if (src == null || uData == null || vData == null || stride < width || sliceHeight < height) {
            throw new RuntimeException("unzipUVPackaged error, param Exception");
        }

        int srcLen = src.length;
        if (CircleBuffer.nativeLoaded) {
            owner.unzipUVPackagedData(src, 0, uData, vData, src.length, width, height, stride, sliceHeight);
            return;
        }

        // Without padding, U and V alternate byte by byte. Each pass moves 8 bytes into four U and
        // four V values, so width 1920 and height 540 give length 1,036,800 and 129,600 passes.
        if (width == stride) {
            // four interleaved UV pairs per iteration
            while (srcIndex < length) {
               uData[index] = src[srcIndex++];
               vData[index++] = src[srcIndex++];
               uData[index] = src[srcIndex++];
               vData[index++] = src[srcIndex++];
               uData[index] = src[srcIndex++];
               vData[index++] = src[srcIndex++];
               uData[index] = src[srcIndex++];
               vData[index++] = src[srcIndex++];
            }
        } else {
            int dataOff = 0;
            int off0, off1;

            for (int idx = 0; idx < height; idx++) {
                off0 = idx * stride;
                off1 = off0 + 1;

                // Within each row, U bytes sit at even offsets from the row start and V right
                // after them; dataOff keeps running across rows, so the output stays packed.
                while (off0 < idx * stride + width) {
                    uData[dataOff] = src[off0];
                    vData[dataOff++] = src[off1];
                    off0 += 2;
                    off1 += 2;
                }
            }
        }
    }
}
