/*
 * Decodes an animated GIF from a file one frame at a time and paints the current frame into a
 * Canvas. The constructor parses the header and global color table, then decodes and commits the
 * first frame. readNextFrame walks the block stream, reads control and loop extensions,
 * LZW-decodes each image into pixelIndices and composes it onto frameBitmap according to the
 * previous frame's disposal. commitFrame publishes frameBitmap as displayBitmap. draw paints
 * displayBitmap and starts one FrameDelayTask per cycle; run then commits and invalidates the
 * registered callbacks, or queues itself in the static pending list while sPaused is set.
 */
package com.tencent.mobileqq.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.qphone.base.util.QLog;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.FrameDelayTask;
import unnamed.PendingActionList;

/**
 * Implements Runnable so the instance itself can be posted to handler; run is the step that makes
 * a newly composed frame visible.
 */
public class GifImage implements Runnable {
    /**
     * GIF LZW codes are at most 12 bits wide, so a code table never holds more than 4096 entries;
     * decodePixels uses the same limit.
     */
    protected static final int MaxStackSize = 4096;

    private static final int PENDING_ACTION_CAPACITY = 100;
    public static final int DENSITY_NONE = 0;
    private static final String TAG = "GifImage";
    /**
     * The file pointer is shared decoding state: every read method advances it, and readNextFrame
     * is synchronized so that one scan owns it at a time.
     */
    public RandomAccessFile file;
    private int backgroundColor;
    private int backgroundIndex;
    /**
     * A GIF data sub-block has a one-byte length, so 255 bytes is the most readBlock ever stores
     * here.
     */
    protected byte[] blockBuffer = new byte[256];
    private int blockSize;
    /**
     * The frame currently shown by draw; frameBitmap is the one being composed and is only swapped
     * in by commitFrame.
     */
    private Bitmap displayBitmap;
    private int defaultBackground;
    private int disposalMethod;
    /**
     * Offset just past the header and global color table; readNextFrame seeks back here on the
     * trailer to loop the animation.
     */
    private long dataStartPos;
    private int frameWidth;
    private int frameHeight;
    /**
     * Disposal method of the previous frame, consulted by composeFrame before the next frame is
     * drawn; the value 2 means restore to background.
     */
    private int disposalState;
    private int logicalWidth;
    private int pixelAspectRatio;
    /**
     * Start offset of the scan that produced the last frame, or -1 before any frame; readNextFrame
     * compares it with dataStartPos to detect a single-image file.
     */
    private long lastFramePos = -1;
    /**
     * Holds WeakReferences to Callback objects so registering does not keep them alive; cleared
     * entries are pruned while iterating.
     */
    private ArrayList callbacks = new ArrayList();
    /**
     * True when the next draw may start a frame delay; cleared as soon as a delay is started or
     * queued, and set again by run, decode errors or cancellation.
     */
    public boolean needsScheduling = true;
    /**
     * LZW work buffers, allocated once and reused for every frame.
     */
    private byte[] pixelIndices;
    private short[] prefixTable;
    private byte[] suffixTable;
    private byte[] pixelStack;
    private boolean hasTransparency;
    private boolean hasGlobalColorTable;
    private boolean interlaced;
    private int transparentIndex;
    private int loopCount;
    private int[] globalColorTable;
    /**
     * Points to the local table when the frame has one, otherwise to the global table; its
     * transparent entry is zeroed only while a frame is decoded.
     */
    private int[] activeColorTable;
    private int localColorCount;
    private Bitmap frameBitmap;
    private int globalColorCount;
    private int logicalHeight;
    private int frameLeft;
    private int frameTop;
    /**
     * Delay in milliseconds from the most recent graphic control block; nextDelay is the delay of
     * the frame already committed.
     */
    private int frameDelay;
    private int nextDelay;
    private boolean hasLocalColorTable;
    private int[] localColorTable;

    /**
     * Static forwarders that let code outside this class reach the private postNextFrame,
     * logDecodeError and logDecodeCanceled.
     */
    public static void access$000(GifImage image, boolean ok, long when) {
        image.postNextFrame(ok, when);
    }

    public static void access$100(GifImage image, Throwable t) {
        image.logDecodeError(t);
    }

    public static void access$200(GifImage image) {
        image.logDecodeCanceled();
    }

    public GifImage(File file) throws IOException {
        super();
        try {
            // Opened read-only; the stream stays open for the lifetime of the object because
            // frames are decoded lazily.
            this.file = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[6];
            this.file.read(buffer);
            // The first three bytes must be the ASCII signature "GIF"; the version bytes that
            // follow are read but not checked.
            if (buffer[0] == 71 && buffer[1] == 73 && buffer[2] == 70) {
                this.logicalWidth = readShort();
                this.logicalHeight = readShort();
                int val = this.file.read();
                this.hasGlobalColorTable = (val & 0x80) != 0;
                // The low three bits encode the table size as 2^(n+1), so 7 gives 2 << 7 = 256
                // entries and 0 gives 2.
                this.globalColorCount = 2 << (val & 0x7);
                this.backgroundIndex = this.file.read();
                this.pixelAspectRatio = this.file.read();
                if(this.hasGlobalColorTable) {
                    this.globalColorTable = this.readColorTable(this.globalColorCount);
                    this.defaultBackground = this.globalColorTable[this.backgroundIndex];
                }
                // Everything after this offset is frame data; looping seeks back here.
                this.dataStartPos = this.file.getFilePointer();
                // Decoding and committing the first frame here means displayBitmap is already set
                // when draw is first called.
                this.readNextFrame();
                this.commitFrame();
            } else {
                throw new IOException("the file is not gif file");
            }
        } catch(IOException e) {
            // Closes the stream on any IOException before rethrowing, so a rejected file is not
            // left open.
            if (this.file != null) {
                try {
                    this.file.close();
                } catch(Exception ignored ) {

                }
            }
            throw e;
        }

    }

    /**
     * Parses the header and screen descriptor exactly as the constructor does, without decoding a
     * frame.
     */
    private void readHeader() throws IOException {
        byte[] buffer = new byte[6];
        this.file.read(buffer);
        if (buffer[0] == 71 && buffer[1] == 73 && buffer[2] == 70) {
            this.logicalWidth = readShort();
            this.logicalHeight = readShort();
            int val = this.file.read();
            this.hasGlobalColorTable = (val & 0x80) != 0;
            this.globalColorCount = 2 << (val & 0x7);
            this.backgroundIndex = this.file.read();
            this.pixelAspectRatio = this.file.read();
            if(this.hasGlobalColorTable) {
                this.globalColorTable = this.readColorTable(this.globalColorCount);
                this.defaultBackground = this.globalColorTable[this.backgroundIndex];
            }
            this.dataStartPos = this.file.getFilePointer();
        } else {
            throw new IOException("the file is not gif file");
        }

    }

    /**
     * Reads count RGB triples and packs each as an opaque ARGB int, e.g. bytes 0x10, 0x20, 0x30
     * become 0xFF102030. The table always has 256 slots, so any 8-bit index stays within the
     * array; slots past count stay 0, fully transparent.
     */
    private int[] readColorTable(int count) throws IOException {
        int nbytes = count * 3;
        byte[] temp = new byte[nbytes];
        if(this.file.read(temp) < nbytes) {
            throw new IOException("decode gif failed");
        } else {
            int[] t = new int[256];
            int offset = 0;

            for(int i = 0; i < count; ++i) {
                int r = temp[offset++] & 255;
                int g = temp[offset++] & 255;
                int b = temp[offset++] & 255;
                t[i] = -16777216 | r << 16 | g << 8 | b;
            }

            return t;
        }
    }

    /**
     * Reads the logical screen descriptor fields without the signature or color table.
     */
    private void readScreenDescriptor() throws IOException {
        this.logicalWidth = this.readShort();
        this.logicalHeight = this.readShort();
        int val = this.file.read();
        this.hasGlobalColorTable = (val & 128) != 0;
        this.globalColorCount = 2 << (val & 7);
        this.backgroundIndex = this.file.read();
        this.pixelAspectRatio = this.file.read();
    }

    /**
     * GIF integers are little-endian: bytes 0x2C, 0x01 give 0x01 << 8 + 0x2C = 300. A short read
     * throws EOFException rather than returning a partial value.
     */
    private int readShort() throws IOException {
        byte[] bytes = new byte[2];
        if(this.file.read(bytes, 0, bytes.length) != bytes.length) {
            throw new EOFException();
        } else {
            int high = (bytes[1] & 255) << 8;
            int low = bytes[0] & 255;
            return high + low;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the file handle once the object is collected.
        this.file.close();
    }

    /**
     * Reads one sub-block: a length byte, then that many bytes into blockBuffer. A length of 0 is
     * the block terminator and returns 0; at end of stream the length byte is -1, blockSize
     * becomes -1 and 0 is returned.
     */
    private int readBlock() throws IOException {
        this.blockSize = this.file.read();
        int n = 0;
        if(this.blockSize > 0) {
            try {
                // Partial reads are retried until the block is complete; an IOException here is
                // swallowed and then reported as a block load error by the length check below.
                while(n < this.blockSize) {
                    int count = this.file.read(this.blockBuffer, n, this.blockSize - n);
                    if(count == -1) {
                        break;
                    }

                    n += count;
                }
            } catch (IOException ignored) {
                ;
            }

            if(n < this.blockSize) {
                throw new IOException("block load error");
            }
        }

        return n;
    }

    // Reads blocks until the next image is decoded; returns false when there is no further frame to show.
    public final synchronized boolean readNextFrame() throws IOException {
        // Remembered so a successful scan can record where it began in lastFramePos.
        long cpos = this.file.getFilePointer();
        int count = 0;
        boolean found = false;

        while(true) {
            // At most 10000 blocks are read while looking for an image; past that the scan gives
            // up and returns false.
            if(count < 10000) {
                nextBlock:
                {
                    ++count;
                    // Block type byte per the GIF format: 0 is a stray terminator and is skipped,
                    // 33 starts an extension, 44 an image descriptor, 59 the trailer; anything
                    // else, including -1 at end of file, is a decode error.
                    int code = this.file.read();
                    switch(code) {
                        case 0:
                            break nextBlock;
                        case 33:
                            code = this.file.read();
                            switch(code) {
                                // Graphic control extension: sets disposal, transparency and delay
                                // for the image that follows.
                                case 249:
                                    this.readGraphicControl();
                                    break nextBlock;
                                // Application extension; its first sub-block carries an 11-byte
                                // identifier.
                                case 255:
                                    this.readBlock();
                                    String identifier = "";

                                    for(int i = 0; i < 11; ++i) {
                                        identifier = identifier + (char)this.blockBuffer[i];
                                    }

                                    if(identifier.equals("NETSCAPE2.0")) {
                                        this.readLoopExtension();
                                    } else {
                                        this.skipBlocks();
                                    }
                                    break nextBlock;
                                default:
                                    this.skipBlocks();
                                    break nextBlock;
                            }
                        case 44:
                            found = true;
                            break;
                        case 59:
                            // If the last frame was found by a scan starting at dataStartPos, the
                            // file holds one image and there is nothing to animate. With two
                            // frames: the constructor scan starts at dataStartPos, the second
                            // starts after frame 1, and the third reaches the trailer with
                            // lastFramePos at frame 2's offset, so it rewinds and decodes frame 1
                            // again.
                            if(this.dataStartPos == this.lastFramePos) {
                                return false;
                            }

                            this.disposalState = this.disposalMethod;
                            this.backgroundColor = this.defaultBackground;
                            this.file.seek(this.dataStartPos);
                            // Forces the first frame of the next loop to be composed on a fresh
                            // background rather than over the last frame.
                            this.disposalState = 2;
                            break nextBlock;
                        default:
                            throw new IOException("gif decode error");
                    }
                }

                if(!found) {
                    continue;
                }
            }

            if(!found) {
                return false;
            } else {
                count = 0;
                int left = this.readShort();
                int top = this.readShort();
                int width = this.readShort();
                int height = this.readShort();
                // The image rectangle must lie inside the logical screen, otherwise composing it
                // would write outside the bitmap.
                if(left + width > this.logicalWidth || top + height > this.logicalHeight) {
                    throw new IOException("gif decode error");
                }
                // Packed byte: 0x80 flags a local color table, 0x40 interlacing, low three bits
                // the table size.
                int packed = this.file.read();
                this.hasLocalColorTable = (packed & 0x80) != 0;
                this.interlaced = (packed & 64) != 0;
                this.localColorCount = 2 << (packed & 7);
                if(this.hasLocalColorTable) {
                    this.localColorTable = this.readColorTable(this.localColorCount);
                    this.activeColorTable = this.localColorTable;
                } else {
                    this.activeColorTable = this.globalColorTable;
                    // When the background index is also the transparent index, the background
                    // becomes fully transparent 0.
                    if(this.backgroundIndex == this.transparentIndex) {
                        this.defaultBackground = 0;
                    }
                }

                // The transparent entry is zeroed so those pixels come out with zero alpha; the
                // original color is kept in count and restored after composing, because the table
                // is shared with later frames.
                if(this.hasTransparency && this.activeColorTable != null) {
                    count = this.activeColorTable[this.transparentIndex];
                    this.activeColorTable[this.transparentIndex] = 0;
                }

                if(this.activeColorTable == null) {
                    throw new IOException("Gif decode error");
                }

                // Order matters: decodePixels consumes the LZW data, skipBlocks consumes any
                // remaining sub-blocks up to the terminator, and composeFrame still needs the
                // previous frame's rectangle, so frameLeft and the other fields are updated only
                // afterwards.
                this.decodePixels(width, height);
                this.skipBlocks();
                this.composeFrame(left, top, width, height);
                this.frameLeft = left;
                this.frameTop = top;
                this.frameWidth = width;
                this.frameHeight = height;
                if(this.hasTransparency) {
                    this.activeColorTable[this.transparentIndex] = count;
                }

                // This frame's disposal is stored for the next composeFrame, which applies it
                // before drawing the next image.
                this.disposalState = this.disposalMethod;
                this.backgroundColor = this.defaultBackground;
                this.lastFramePos = cpos;
                return true;
            }
        }
    }

    /**
     * Same image-descriptor handling as readNextFrame's image branch, without recording
     * lastFramePos.
     */
    private void readImageDescriptor() throws IOException {
        int count = 0;
        int left = this.readShort();
        int top = this.readShort();
        int width = this.readShort();
        int height = this.readShort();
        if(left + width > this.logicalWidth || top + height > this.logicalHeight) {
            throw new IOException("gif decode error");
        }
        int packed = this.file.read();
        this.hasLocalColorTable = (packed & 128) != 0;
        this.interlaced = (packed & 64) != 0;
        this.localColorCount = 2 << (packed & 7);
        if(this.hasLocalColorTable) {
            this.localColorTable = this.readColorTable(this.localColorCount);
            this.activeColorTable = this.localColorTable;
        } else {
            this.activeColorTable = this.globalColorTable;
            if(this.backgroundIndex == this.transparentIndex) {
                this.defaultBackground = 0;
            }
        }

        if(this.hasTransparency) {
            count = this.activeColorTable[this.transparentIndex];
            this.activeColorTable[this.transparentIndex] = 0;
        }

        if(this.activeColorTable == null) {
            throw new IOException("Gif decode error");
        } else {
            this.decodePixels(width, height);
            this.skipBlocks();
            this.composeFrame(left, top, width, height);
            this.frameLeft = left;
            this.frameTop = top;
            this.frameWidth = width;
            this.frameHeight = height;
            if(this.hasTransparency) {
                this.activeColorTable[this.transparentIndex] = count;
            }

            this.disposalState = this.disposalMethod;
            this.backgroundColor = this.defaultBackground;
        }
    }

    private void saveDisposalState() {
        this.disposalState = this.disposalMethod;
        this.backgroundColor = this.defaultBackground;
    }

    /**
     * Prepares frameBitmap for the new image and draws it. With disposal 2 and a previous partial
     * frame, a bitmap built from displayBitmap has the previous rectangle overwritten with the
     * background color, or with 0 when transparency is on or the background is 0; for a full-size
     * previous frame, or none, a new blank bitmap is used.
     */
    private void composeFrame(int left, int top, int width, int height) {
        if(this.disposalState > 0 && this.disposalState == 2) {
            if(this.displayBitmap != null && (this.frameWidth != this.logicalWidth || this.frameHeight != this.logicalHeight)) {
                this.frameBitmap = Bitmap.createBitmap(this.displayBitmap);
                int i = 0;
                // Sized to the previous frame's rectangle, which is the area to restore.
                int size = this.frameWidth * this.frameHeight;
                int[] fill = new int[size];
                if(!this.hasTransparency && this.backgroundColor != 0) {
                    for(i = 0; i < fill.length; ++i) {
                        fill[i] = this.backgroundColor;
                    }
                }

                this.frameBitmap.setPixels(fill, 0, this.frameWidth, this.frameLeft, this.frameTop, this.frameWidth, this.frameHeight);
            } else {
                Bitmap blank = Bitmap.createBitmap(this.logicalWidth, this.logicalHeight, Bitmap.Config.ARGB_4444);
                if(!this.hasTransparency) {
                    blank.eraseColor(this.backgroundColor);
                }

                this.frameBitmap = blank;
            }
        }

        // Before any frame exists a new blank bitmap is created; after that, unless disposal 2
        // applies, the new image is drawn over the existing frameBitmap contents.
        if(this.frameBitmap == null) {
            if(this.displayBitmap == null) {
                Bitmap dest = Bitmap.createBitmap(this.logicalWidth, this.logicalHeight, Bitmap.Config.ARGB_4444);
                if(!this.hasTransparency) {
                    dest.eraseColor(this.backgroundColor);
                }

                this.frameBitmap = dest;
            } else {
                this.frameBitmap = Bitmap.createBitmap(this.displayBitmap);
            }
        }

        // hasAlpha is true, so pixels whose color is 0 leave what is underneath visible.
        int[] pixels = this.buildPixelArray(this.pixelIndices, width, height);
        Canvas canvas = new Canvas(this.frameBitmap);
        canvas.drawBitmap(pixels, 0, width, left, top, width, height, true, (Paint)null);
    }

    /**
     * Builds a logical-size ARGB_4444 bitmap, filled with the background color only when
     * transparency is off.
     */
    private Bitmap createBlankFrame() {
        Bitmap bitmap = Bitmap.createBitmap(this.logicalWidth, this.logicalHeight, Bitmap.Config.ARGB_4444);
        if(!this.hasTransparency) {
            bitmap.eraseColor(this.backgroundColor);
        }

        return bitmap;
    }

    /**
     * Synchronized with readNextFrame so the bitmap and its delay are published together as a
     * pair.
     */
    private synchronized void commitFrame() {
        this.displayBitmap = this.frameBitmap;
        this.nextDelay = this.frameDelay;
    }

    // Maps color indices to ARGB colors; interlaced images are written in GIF pass order.
    private int[] buildPixelArray(byte[] indices, int width, int height) {
        int[] pixels = new int[indices.length];
        int row = 0;
        int count = 0;
        int rowIndex = 0;
        // Non-interlaced data is already in row order, so index i maps straight to pixel i.
        if(!this.interlaced) {
            for(int i = 0; i < pixels.length; ++i) {
                rowIndex = indices[count++] & 255;
                pixels[i] = this.activeColorTable[rowIndex];
            }
        } else {
            // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every
            // 4th from 2, every 2nd from 1. For height 10, source rows 0 to 9 land on rows 0, 8,
            // 4, 2, 6, 1, 3, 5, 7, 9.
            short inc = 8;
            byte pass = 1;
            int rowStart = 0;
            int rowEnd = 0;
            row = 0;
            rowIndex = 0;

            int i;
            for(i = 0; i < height; ++i) {
                if(this.interlaced) {
                    if(row >= height) {
                        ++pass;
                        switch(pass) {
                            case 2:
                                row = 4;
                                break;
                            case 3:
                                row = 2;
                                inc = 4;
                                break;
                            case 4:
                                row = 1;
                                inc = 2;
                        }
                    }

                    rowStart = row;
                    row += inc;
                } else {
                    rowStart = i;
                }

                if(rowStart < height) {
                    rowIndex = rowStart * width;
                    count = i * width;

                    for(rowEnd = rowIndex + width; rowIndex < rowEnd; ++rowIndex) {
                        int colorIndex = indices[count++] & 255;
                        int color = this.activeColorTable[colorIndex];
                        // Zero colors are skipped; the array already starts at 0, so transparent
                        // pixels end up 0 either way.
                        if(color != 0) {
                            pixels[rowIndex] = color;
                        }
                    }
                }
            }
        }

        return pixels;
    }

    // LZW-decodes the image data of the current frame into pixelIndices.
    private void decodePixels(int width, int height) throws IOException {
        // The code table never grows past 4096 entries; the pixel stack has one extra slot.
        int MAX_STACK_SIZE = 4096;
        int nullCode = -1;
        int npix = width * height;
        // The index buffer only grows, so it may be longer than the current frame.
        if(this.pixelIndices == null || this.pixelIndices.length < npix) {
            this.pixelIndices = new byte[npix];
        }

        if(this.prefixTable == null) {
            this.prefixTable = new short[MAX_STACK_SIZE];
        }

        if(this.suffixTable == null) {
            this.suffixTable = new byte[MAX_STACK_SIZE];
        }

        if(this.pixelStack == null) {
            this.pixelStack = new byte[MAX_STACK_SIZE + 1];
        }

        // LZW minimum code size. With 8: clear code 256, end code 257, first free code 258, codes
        // start 9 bits wide with mask 511.
        int dataSize = this.file.read();
        int clear = 1 << dataSize;
        int end_of_information = clear + 1;
        int available = clear + 2;
        int codeSize = dataSize + 1;
        int code_mask = (1 << codeSize) - 1;

        // Root codes decode to themselves and have no prefix.
        for(int code = 0; code < clear; ++code) {
            this.prefixTable[code] = 0;
            this.suffixTable[code] = (byte)code;
        }

        int pi = 0;
        int top = 0;
        int first = 0;
        int datum = 0;
        int decoded = 0;
        int count = 0;
        int bits = 0;
        int bi = 0;

        while(decoded < npix) {
            int code;
            // Pixels waiting on the stack are popped before another code is read.
            if(top == 0) {
                // Bits are accumulated least-significant first, one byte at a time, pulling the
                // next sub-block when the current one is used up.
                if(bits < codeSize) {
                    if(count == 0) {
                        count = this.readBlock();
                        // No more data: stop, and the remaining pixels are padded with index 0
                        // below.
                        if(count <= 0) {
                            break;
                        }

                        bi = 0;
                    }

                    datum += (this.blockBuffer[bi] & 255) << bits;
                    bits += 8;
                    ++bi;
                    --count;
                    continue;
                }

                code = datum & code_mask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code beyond the next free slot cannot be valid, and the end code finishes the
                // image.
                if(code > available || code == end_of_information) {
                    break;
                }

                // Clear resets the code width and table size and forgets the previous code.
                if(code == clear) {
                    codeSize = dataSize + 1;
                    code_mask = (1 << codeSize) - 1;
                    available = clear + 2;
                    nullCode = -1;
                    continue;
                }

                // The first code after a clear is always a root; it is emitted directly and
                // becomes the previous code.
                if(nullCode == -1) {
                    this.pixelStack[top++] = this.suffixTable[code];
                    nullCode = code;
                    first = code;
                    continue;
                }

                int inCode = code;
                // Code not yet in the table: its string is the previous string plus that string's
                // first pixel, so the first pixel is pushed and the previous code expanded.
                if(code == available) {
                    this.pixelStack[top++] = (byte)first;
                    inCode = nullCode;
                }

                // Walks the prefix chain pushing suffixes, so popping yields the pixels in forward
                // order.
                while(inCode > clear) {
                    this.pixelStack[top++] = this.suffixTable[inCode];
                    inCode = this.prefixTable[inCode];
                }

                first = this.suffixTable[inCode] & 255;
                // A full table stops decoding instead of adding entries.
                if(available >= MAX_STACK_SIZE) {
                    break;
                }

                this.pixelStack[top++] = (byte)first;
                // New entry: previous code's string extended by the first pixel of the current
                // string.
                this.prefixTable[available] = (short)nullCode;
                this.suffixTable[available] = (byte)first;
                ++available;
                // Widens codes once the next free code fills the current width: with codeSize 9
                // and mask 511, available 512 gives 512 & 511 == 0, so codeSize becomes 10 and
                // mask 511 + 512 = 1023.
                if((available & code_mask) == 0 && available < MAX_STACK_SIZE) {
                    ++codeSize;
                    code_mask += available;
                }
            } else {
                // Keeps nullCode unchanged when a pixel is only popped from the stack.
                code = nullCode;
            }

            --top;
            this.pixelIndices[pi++] = this.pixelStack[top];
            ++decoded;
            nullCode = code;
        }

        // Pads the frame with index 0 when the data ended early.
        while(pi < npix) {
            this.pixelIndices[pi++] = 0;
        }

    }

    public final void draw(Canvas canvas, Rect bounds, Paint paint) {
        // Handler() binds to the calling thread's Looper, so the first draw must run on a Looper
        // thread; postNextFrame needs this handler.
        if(this.handler == null) {
            this.handler = new Handler();
        }

        if(this.displayBitmap != null) {
            canvas.drawBitmap(this.displayBitmap, (Rect)null, bounds, paint);
        }

        // At most one delay is pending at a time. The delay is floored at 100 ms, so a 20 ms GIF
        // frame is shown for 100 ms.
        if(this.needsScheduling) {
            if(!sPaused) {
                this.needsScheduling = false;
                long now = SystemClock.uptimeMillis();
                int delay = this.nextDelay < 100?100:this.nextDelay;
                (new FrameDelayTask(this, now + (long)delay)).execute(new Void[]{null});
            } else {
                // now is paused, post this to sPendingActions,wait resume
                sPendingActions.add(new WeakReference(this));
                needsScheduling = false;
            }
        }

    }

    /**
     * Starts the frame delay exactly as draw does when not paused.
     */
    private void scheduleNextFrame() {
        this.needsScheduling = false;
        long now = SystemClock.uptimeMillis();
        int delay = this.nextDelay < 100?100:this.nextDelay;
        (new FrameDelayTask(this, now + (long)delay)).execute(new Void[]{null});
    }

    private Bitmap getDisplayBitmap() {
        return this.displayBitmap;
    }

    /**
     * Same 100 ms floor that draw applies.
     */
    private int getNextDelay() {
        return this.nextDelay < 100?100:this.nextDelay;
    }

    /**
     * Reads sub-blocks until the terminator; a sub-block with id 1 carries a little-endian loop
     * count in its next two bytes, stored in loopCount.
     */
    private void readLoopExtension() throws IOException {
        do {
            this.readBlock();
            if(this.blockBuffer[0] == 1) {
                this.loopCount = this.blockBuffer[1] & 255 | (this.blockBuffer[2] & 255) << 8;
            }
        } while(this.blockSize > 0);

    }

    private void readGraphicControl() throws IOException {
        // Skips the block-size byte of the graphic control block.
        this.file.read();
        int packed = this.file.read();
        // Bits 2 to 4 hold the disposal method; 0 is treated as 1, so such frames accumulate.
        this.disposalMethod = (packed & 28) >> 2;
        if(this.disposalMethod == 0) {
            this.disposalMethod = 1;
        }

        this.hasTransparency = (packed & 1) != 0;
        this.frameDelay = this.readShort();
        // GIF delays are hundredths of a second, so 5 becomes 50 ms.
        this.frameDelay *= 10;
        this.transparentIndex = this.file.read();
        // Consumes the terminator that ends the graphic control block.
        this.file.read();
    }

    /**
     * Stops on the zero-length terminator, and also at end of stream, where blockSize is -1.
     */
    private void skipBlocks() throws IOException {
        do {
            this.readBlock();
        } while(this.blockSize > 0);

    }

    private int getLogicalWidth() {
        return this.logicalWidth;
    }

    public final int getScaledWidth(int density) {
        // The logical size is treated as 160 dpi.
        return scaleFromDensity(this.logicalWidth, 160, density);
    }

    private int getLogicalHeight() {
        return this.logicalHeight;
    }

    public final int getScaledHeight(int density) {
        return scaleFromDensity(this.logicalHeight, 160, density);
    }

    public static int scaleFromDensity(int size, int sdensity, int tdensity) {
        // Rounds to the nearest value: 100 px from 160 to 240 dpi gives (24000 + 80) / 160 = 150;
        // a source density of 0 or an equal target returns size unchanged.
        return sdensity != 0 && sdensity != tdensity?(size * tdensity + (sdensity >> 1)) / sdensity:size;
    }

    /**
     * A null callback is ignored; others are held weakly.
     */
    public final void addCallback(Callback cb) {
        if(cb != null) {
            this.callbacks.add(new WeakReference(cb));
        }

    }

    /**
     * Removes the first entry referring to cb and prunes cleared references it passes; the
     * decrement keeps the index on the element that shifted into place.
     */
    public final void removeCallback(Callback cb) {
        int i = 0;

        WeakReference reference;
        for(i = 0; i < this.callbacks.size(); ++i) {
            reference = (WeakReference)this.callbacks.get(i);
            if(reference != null && reference.get() != null) {
                if(reference.get() == cb) {
                    this.callbacks.remove(i);
                    return;
                }
            } else {
                this.callbacks.remove(i);
                --i;
            }
        }

    }

    /**
     * Asks every live callback to redraw and drops cleared references.
     */
    private void invalidateCallbacks() {
        int i = 0;

        WeakReference reference;
        for(i = 0; i < this.callbacks.size(); ++i) {
            reference = (WeakReference)this.callbacks.get(i);
            if(reference != null && reference.get() != null) {
                ((Callback)reference.get()).invalidateSelf();
            } else {
                this.callbacks.remove(reference);
                --i;
            }
        }

    }

    private void scheduleCallbacks(Runnable what, long when) {
        int i = 0;

        WeakReference reference;
        for(i = 0; i < this.callbacks.size(); ++i) {
            reference = (WeakReference)this.callbacks.get(i);
            if(reference != null && reference.get() != null) {
                ((Callback)reference.get()).scheduleSelf(what, when);
            } else {
                this.callbacks.remove(i);
                --i;
            }
        }

    }

    /**
     * Commits the composed frame even while paused; only the invalidation is deferred by queuing a
     * weak reference, and needsScheduling stays false so draw starts no new delay in the meantime.
     */
    @Override
    public void run() {
        this.commitFrame();
        if(sPaused) {
            // now is paused, post this to sPendingActions,wait resume
            sPendingActions.add(new WeakReference(this));
            needsScheduling = false;
        } else {
            this.invalidateCallbacks();
            this.needsScheduling = true;
        }

    }

    private void invalidateAndResume() {
        this.invalidateCallbacks();
        this.needsScheduling = true;
    }

    /**
     * When ok, posts run on the handler for the target uptime, or right away if that moment has
     * passed; nothing is posted when ok is false.
     */
    private void postNextFrame(boolean ok, long when) {
        if(ok) {
            long now = SystemClock.uptimeMillis();
            if(now < when) {
                this.handler.postDelayed(this, when - now);
            } else {
                this.handler.post(this);
            }
        }

    }

    /**
     * Re-arms needsScheduling so the next draw tries again.
     */
    private void logDecodeError(Throwable t) {
        QLog.e("GifImage", "gif decode error. " + this.file, t);
        this.needsScheduling = true;
    }

    private void logDecodeCanceled() {
        QLog.e("GifImage", "gif decode canceled. " + this.file);
        this.needsScheduling = true;
    }

    public Handler handler;

    /**
     * Shared by every instance: while true, draw and run queue weak references to themselves in
     * sPendingActions instead of advancing.
     */
    private static boolean sPaused = false;
    private static final ArrayList sPendingActions = new PendingActionList();

    /**
     * Reads the signature and the little-endian logical width and height at offsets 6 to 9.
     * Returns true only for a GIF whose area is at most 40000, so 200x200 gives true and 201x200
     * gives false; any exception gives false.
     */
    public static boolean needDecodeAnimation(File file) {
        boolean ret = false;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[10];
            rf.read(buffer);

            if (buffer[0] == 71 && buffer[1] == 73 && buffer[2] == 70) {
                int minWidth = (buffer[6] & 0xFF) + ((buffer[7] & 0xFF) << 8);
                int minHeight = (buffer[8] & 0xFF) + ((buffer[9] & 0xFF) << 8);

                final int DESIRED_DECODE_THRESHOLD = 200 * 200;
                ret = (minWidth * minHeight > DESIRED_DECODE_THRESHOLD) ? false : true;

            } else {
                ret = false;
            }
        } catch (Exception e) {
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException ignored ) {
                }
            }
        }

        return ret;
    }

    /**
     * Receives redraw and scheduling requests; instances are held only weakly in callbacks.
     */
    public interface Callback {
        void invalidateSelf();

        void scheduleSelf(Runnable what, long when);
    }
}
