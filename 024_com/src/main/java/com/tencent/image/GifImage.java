/*
 * Decodes a GIF file frame by frame from a RandomAccessFile and keeps the composed current and
 * next frames as full-screen bitmaps. The constructor parses the header and global color table,
 * decodes and applies the first frame, and marks the image single-frame when the trailer follows
 * at once. For animation, draw paints the current frame and starts a background decode of the next
 * one. When decoding finishes, the instance posts itself on a shared Handler at the frame's due
 * time; a shared batching runnable then swaps the frame in and invalidates registered callbacks,
 * and the resulting redraw starts the next cycle. A static pause flag parks images in a bounded
 * weak-reference list until resumeAll redraws them.
 */
package com.tencent.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.qphone.base.util.QLog;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;

/**
 * 负责解析GIF文件，保存当前的帧图片
 */
public class GifImage implements Runnable
{
    /**
     * A source density of this value makes scaleFromDensity return the size unscaled.
     */
    public static final int DENSITY_NONE = 0;

    /**
     * Read sequentially by the parser; its file pointer is the decode position, so every read
     * method depends on the order of calls.
     */
    protected RandomAccessFile file;
    private boolean onlyOneFrame = false; // 是否是单帧GIF
    private Bitmap nextFrame; // 下一帧图像
    private Bitmap curFrame; // 当前帧图像

    // -------------播放时间--------------------
    private int loopCount; // iterations; 0 = repeat forever
    /**
     * Holds one data sub-block; 256 bytes fit any length byte, which is at most 255.
     */
    protected byte[] block = new byte[256]; // current data block
    private int blockSize = 0; // 当前Data Block的长度
    /**
     * File offset right after the header and global color table, where the first frame's blocks
     * begin; rewinds seek here.
     */
    protected long contentIndex;// 第一帧之前的内容长度
    /**
     * File offset at which the getNextFrame call that produced the latest frame began, so it can
     * point before that frame's extensions.
     */
    protected long lastFramePoint = -1;// 最后读取的一帧的起始位置

    // -------------图像信息----------------------
    private int width, height;// 逻辑屏幕的宽高

    private int pixelAspect; // 像素宽高比
    private boolean gctFlag; // globe color table used
    private int gctSize; // 全局颜色表大小
    private int bgIndex; // 背景颜色索引
    private int bgColor; // 背景颜色值
    /**
     * Background color recorded by resetFrame for the frame before the one being composed; used to
     * fill disposed areas and empty bitmaps.
     */
    private int lastBgColor;
    private int[] gct; // 全局颜色表
    private boolean lctFlag; // 局部颜色表标志
    private int lctSize; // 局部颜色表大小
    private int[] lct; // 局部颜色表
    /**
     * Table used to map decoded indices to ARGB: the local table when the image has one, otherwise
     * the global table.
     */
    private int[] act; // 激活的颜色表
    /**
     * Rectangle of the previously composed sub-image; updateImage reads it before readImage
     * overwrites it, for disposal method 2.
     */
    private int ix, iy, iw, ih; // 当前图片的位置和尺寸

    protected int currentFrameDelay;// 当前帧要显示的时间
    private int dispose = 0;
    protected int lastDispose;// 前一帧结束的时候的状态，0：不处理，1：不处理或不透明则不管，透明则显示background，2，恢复到background，3，还原为上一帧
    private boolean transparency = false; // /* 透明标志 */
    private int delay = 0; // 该帧要显示的时间，ms
    private int transIndex; // /* 透明颜色索引 */
    /**
     * Size of the LZW code table (12-bit codes, 4096 entries) shared by prefix and suffix.
     */
    protected static final int MaxStackSize = 1024 * 4;
    /**
     * LZW dictionary: for each code, the code it extends (prefix) and its last byte (suffix).
     */
    private short[] prefix;
    private byte[] suffix;
    private byte[] pixelStack;
    /**
     * Color indices of the last decoded sub-image in file order; reused across frames and
     * reallocated only when a larger sub-image needs more room.
     */
    private byte[] pixels;
    private boolean interlace; // 图像交织标志

    /**
     * Bitmap drawn when animation is off or the image has one frame; set in init.
     */
    public Bitmap firstFrame;

    private static final int PENDING_ACTION_CAPACITY = 100;
    /**
     * Images whose redraw was deferred while paused or with the screen off; held weakly so a
     * parked image can still be collected.
     */
    protected static final ArrayList<WeakReference<GifImage>> sPendingActions = new ArrayList<WeakReference<GifImage>>(PENDING_ACTION_CAPACITY + 5) {

        @Override
        public boolean add(WeakReference<GifImage> object) {
            boolean ret = super.add(object);
            ensureCapacity();
            return ret;
        }

        private void ensureCapacity() {
            final int size = this.size();
            // Trims the oldest entries after each add: at size 101 removeRange(0, 0) removes
            // nothing, at size 102 removeRange(0, 1) removes one, so the list holds at most 101
            // entries.
            if (size > PENDING_ACTION_CAPACITY) {
                this.removeRange(0, size - PENDING_ACTION_CAPACITY - 1);
            }
        }
    };
    /**
     * True while this image sits in sPendingActions, preventing duplicate entries; cleared by
     * reDraw.
     */
    protected boolean mIsInPendingAction = false;

    /**
     * Shared by all instances: while paused, draw and doApplyNextFrame park the image instead of
     * decoding or invalidating.
     */
    protected static boolean sPaused = false;
    protected static boolean sScreenOn = true;

    /**
     * Opens the file read-only and parses it; if parsing throws, the file is closed before the
     * exception is rethrown, so a failed constructor leaves no open handle.
     */
    public GifImage(File f, boolean cacheFirstFrame) throws IOException {
        try {
            file = new RandomAccessFile(f, "r");
            init(cacheFirstFrame);
        } catch (IOException e) {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e2) {
                }
            }
            throw e;
        } catch (RuntimeException e) {
            closeFileQuietly();
            throw e;
        } catch (Error e) {
            closeFileQuietly();
            throw e;
        }
    }

    private void closeFileQuietly() {
        if (file != null) {
            try {
                file.close();
            } catch (Exception e2) {
            }
        }
    }
    
    /**
     * Takes over the given file; it is closed here if parsing throws an IOException.
     */
    public GifImage(RandomAccessFile f, boolean cacheFirstFrame) throws IOException {
        try {
            file = f;
            init(cacheFirstFrame);
        } catch (IOException e) {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e2) {
                }
            }
            throw e;
        }
    }

    /**
     * Decodes the first frame right away so curFrame is ready before any draw. It then peeks one
     * byte: 0x3b is the GIF trailer, meaning no further frame, so the decoder buffers are released
     * and firstFrame keeps the only frame. Otherwise the pointer steps back one byte so
     * getNextFrame sees that byte.
     */
    private void init(boolean cacheFirstFrame) throws IOException {
        readHeader();
        getNextFrame();
        applyNextFrame();
        if (file.read() == 0x3b) {
            // are the last one. only one frame.
            onlyOneFrame = true;
            firstFrame = curFrame;
            nextFrame = null;
            prefix = null;
            suffix = null;
            pixels = null;
            pixelStack = null;
        } else {
            file.seek(file.getFilePointer() - 1);
        }
        if(cacheFirstFrame) {
            firstFrame = curFrame;
        }
    }
    
    /**
     * Only the first three signature bytes are checked; the version bytes are read and ignored.
     * After the logical screen descriptor and optional global table, the pointer sits at the first
     * frame's blocks, which contentIndex records.
     */
    private void readHeader() throws IOException {
        byte[] id = new byte[6];
        file.read(id);
        if (id[0] != 'G' || id[1] != 'I' || id[2] != 'F') {
            throw new IOException("the file is not gif file");
        }

        readLSD();// 读取逻辑屏幕信息

        // 获取全局颜色表
        if (gctFlag) {
            gct = readColorTable(gctSize);
            // bgIndex is a single byte and the table always has 256 slots, so this lookup stays in
            // bounds.
            bgColor = gct[bgIndex];
        }
        contentIndex = file.getFilePointer();
    }

    protected int[] readColorTable(int ncolors) throws IOException {
        // Each entry is three bytes: red, green, blue. The returned table always has 256 slots so
        // any 8-bit index is in bounds; slots past ncolors stay 0, fully transparent. Each filled
        // slot gets alpha 0xff, e.g. bytes 10, 20, 30 become 0xff0a141e.
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte c[] = new byte[nbytes];
        int n = 0;
        n = file.read(c);
        if (n < nbytes) {
            throw new IOException("decode gif failed");
        } else {
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int)c[j++]) & 0xff;
                int g = ((int)c[j++]) & 0xff;
                int b = ((int)c[j++]) & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }
    

    /**
     * 读取逻辑屏幕标识符
     * 
     */
    protected void readLSD() throws IOException {
        // Reads the seven bytes following the signature in order: width, height, packed flags,
        // background index and aspect byte.
        width = readShort(); // 逻辑屏幕宽度
        height = readShort(); // 逻辑屏幕高度
        int packed = file.read(); // 压缩字段
        gctFlag = (packed & 0x80) != 0; // 1 : 存在全局颜色表
        // The low three bits n give 2 to the power n+1 entries: n = 0 gives 2, n = 7 gives 256.
        gctSize = 2 << (packed & 7); // 全局颜色表大小
        bgIndex = file.read(); // 背景颜色索引
        pixelAspect = file.read(); // 像素宽高比
    }

    /**
     * 从文件中读取一个小端序的short
     */
    private int readShort() throws IOException {
        // Little-endian: bytes 0x2c, 0x01 give 0x012c = 300. Fewer than two bytes throws
        // EOFException.
        byte[] buffer = new byte[2];
        int read = file.read(buffer, 0, buffer.length);
        if (read != buffer.length)
            throw new EOFException();
        return (buffer[0] & 0xFF) + ((buffer[1] & 0xFF) << 8);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        file.close();
    }

    /**
     * 读取一个数据块，返回读取的字节数。
     */
    protected int readBlock() throws IOException {
        // The length byte comes first; 0 is the block terminator and -1 means end of file, and
        // both return 0 with blockSize holding that value. Otherwise it keeps reading until
        // blockSize bytes are in block, treating a read error like end of data, and throws if the
        // block came up short. Callers test blockSize, not the return value, to find the
        // terminator.
        blockSize = file.read();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count = 0;
                while (n < blockSize) {
                    count = file.read(block, n, blockSize - n);
                    if (count == -1)
                        break;
                    n += count;
                }
            } catch (IOException e) {
            }

            if (n < blockSize) {
                throw new IOException("block load error");
            }
        }
        return n;
    }
    
    /**
     * 读取下一个帧的数据 frame = 读取图像信息 + 读取图像数据
     */
    protected synchronized boolean getNextFrame() throws IOException {
        // Scans blocks from the current position until one image is decoded, then returns true
        // with nextFrame composed; extensions met on the way update disposal, delay, transparency
        // and loop count. At most 10000 blocks are scanned per call. At the trailer it rewinds to
        // contentIndex and keeps scanning so the animation loops, unless the latest frame came
        // from a call that began at contentIndex, in which case it returns false.
        boolean save = false;
        long position = file.getFilePointer();
        for (int loop = 0; loop < 10000; loop++) {
            switch (file.read()) {
                case '!': // Extension
                    switch (file.read()) {
                        case 0xf9: // 图形控制标签
                            readGraphicControlExt();
                            break;
                        case 0xff: // Application Extension
                            readBlock();
                            // The application extension's first sub-block holds the 11-byte
                            // identifier; only NETSCAPE2.0 is parsed further, anything else is
                            // skipped.
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char)block[i];
                            }
                            if (app.equals("NETSCAPE2.0"))
                                readNetscapeExt();// 循环控制
                            else
                                skip(); // 不支持的标志
                            break;
                        default:
                            skip();
                            break;
                    }
                    break;
                case ',':
                    readImage();// 读取图像信息
                    lastFramePoint = position;
                    save = true;
                    return save;// 每次只返回一帧
                case ';': // 文件的结束符
                    if (contentIndex != lastFramePoint) {
                        resetFrame();
                        file.seek(contentIndex);
                        // -1 makes updateImage start the first frame of the new loop on an empty
                        // bitmap instead of on the last frame of the previous loop.
                        lastDispose = -1;
                        break;
                    } else
                        return save;
                // Zero bytes between blocks are passed over; any other unknown byte throws.
                case 0x00:
                    break;// bad byte, this shouldn't happen
                default:// read to next image
                    throw new IOException("gif decode error");
            }
        }
        return save;
    }
    
    /**
     * 解析逻辑屏幕后面的图像信息部分
     */
    protected void readImage() throws IOException {
        // Reads the image descriptor, picks the color table, decodes the LZW data into pixels and
        // composites it onto nextFrame. Sub-images that reach past the logical screen are
        // rejected.
        int tix = readShort(); // (sub)image position & size
        int tiy = readShort();
        int tiw = readShort();
        int tih = readShort();

        if (tix + tiw > width || tiy + tih > height) {
            throw new IOException("Gif decode error");
        }

        int packed = file.read();

        lctFlag = (packed & 0x80) != 0; // 1 -表示使用局部颜色表

        interlace = (packed & 0x40) != 0;

        lctSize = 2 << (packed & 7); // 6-8位的字段代表了局部颜色表的大小

        if (lctFlag) {
            lct = readColorTable(lctSize); // 读取局部颜色表
            act = lct; // make local table active
        } else {
            act = gct; // make global table active
            // Without a local table, a background index equal to the transparent index makes the
            // background transparent (0) for later empty-bitmap fills.
            if (bgIndex == transIndex){
                bgColor = 0;
            }
        }
        if (act == null) {
            throw new IOException("Gif decode error");
        }

        // The transparent entry is set to 0 only while this frame is decoded and drawn, then
        // restored, so the shared table keeps its color for later frames.
        int save = 0;
        if (transparency) {
            save = act[transIndex]; // 保存透明颜色值
            act[transIndex] = 0; // set transparent color if specified
        }

        decodeImageData(tiw, tih);// 解码图像数据
        // Consumes any data sub-blocks left after the LZW decoder stops, up to the terminator.
        skip();

        // Called before ix, iy, iw and ih are updated, so updateImage still sees the previous
        // frame's rectangle.
        updateImage(tix, tiy, tiw, tih);
        ix = tix;
        iy = tiy;
        iw = tiw;
        ih = tih;
        if (transparency) {
            act[transIndex] = save;
        }
        // Records this frame's disposal and background for the next frame's composition.
        resetFrame();

    }

    /**
     * Rewinds the animation, so the next frame decoded is the first one again (as getNextFrame
     * does when it reaches the end of the file).
     */
    public synchronized void reset() {
        // Single-frame images keep no decoder buffers and need no rewind; seek errors are logged
        // and otherwise ignored.
        if (onlyOneFrame) {
            return;
        }
        try {
            resetFrame();
            file.seek(contentIndex);
            lastDispose = -1;
        } catch (IOException e) {
            if (QLog.isColorLevel()) {
                QLog.e("URLDrawable_", 2, "reset()", e);
            }
        }
    }

    protected void resetFrame() {
        lastDispose = dispose;
        lastBgColor = bgColor;
    }

    /**
     * 更新图片数据
     * 
     * @param tix
     *            此图像的左侧位置
     * @param tiy
     *            此图像的顶部位置
     * @param tiw
     *            此图像的宽度
     * @param tih
     *            此图像的高度
     */
    private void updateImage(int tix, int tiy, int tiw, int tih) {
        // Chooses the base for the new frame from the previous frame's disposal. 2 (restore to
        // background) copies the current frame and fills the previous rectangle with lastBgColor,
        // or starts empty when that rectangle covered the whole screen. -1 (just rewound) or no
        // current frame starts empty. Any other method copies the current frame so it stays under
        // the new sub-image.
        if (lastDispose == 2) {
            if (curFrame != null && (iw != width || ih != height)) {
                nextFrame = Bitmap.createBitmap(curFrame);
                // A new int array is all zero, so with lastBgColor 0 the area is cleared to
                // transparent.
                int[] pixes = new int[iw * ih];
                if (lastBgColor != 0)
                    for (int i = 0; i < pixes.length; i++)
                        pixes[i] = lastBgColor;
                nextFrame.setPixels(pixes, 0, iw, ix, iy, iw, ih);
            } else
                nextFrame = createEmptyBitmap();
        } else if (lastDispose == -1) {
            nextFrame = createEmptyBitmap();
        } else if (curFrame == null) {
            nextFrame = createEmptyBitmap();
        } else {
            nextFrame = Bitmap.createBitmap(curFrame);
        }
        if (nextFrame == null) {
            if (curFrame == null)
                nextFrame = createEmptyBitmap();
            else
                nextFrame = Bitmap.createBitmap(curFrame);
        }
        // The sub-image is drawn at its offset with alpha, so pixels mapped to 0 (transparent)
        // leave the base showing through.
        int[] pixelRgb = getRgbPixels(pixels, tiw, tih);
        Canvas c = new Canvas(nextFrame);
        c.drawBitmap(pixelRgb, 0, tiw, tix, tiy, tiw, tih, true, null);
    }

    private Bitmap createEmptyBitmap() {
        // Full logical-screen bitmap in ARGB_4444; filled with the previous background only when
        // the current frame is not transparent, otherwise left as created.
        final Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);// 用4444
        if (!transparency) {
            b.eraseColor(lastBgColor);
        }// 设置背景色
        return b;
    }

    /**
     * 将下一帧数据应用为当前帧数据
     */
    public synchronized void applyNextFrame() {
        // Both this and getNextFrame are synchronized on this instance, so the swap never lands in
        // the middle of a decode.
        curFrame = nextFrame;
        currentFrameDelay = delay;
    }
    
    /**
     * Maps color indices to ARGB through act. Non-interlaced data is already row-major and maps
     * one to one. Interlaced data stores rows in four passes: every 8th row from 0, every 8th from
     * 4, every 4th from 2, then every 2nd from 1; input row i goes to the output row named by that
     * sequence, e.g. with 10 rows the order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
     */
    private int[] getRgbPixels(byte[] pixelIndices, int tiw, int tih) {

        int dx = 0; // 像素索引
        int sx = 0;
        int pass = 1, inc = 8, iline = 0;
        final int[] pixelrgb = new int[pixelIndices.length];
        int c;// 常量
        if (!interlace) {// 不是交织图像的话直接一行一行绘制
            for (int i = 0; i < pixelrgb.length; i++) {
                final int index = pixelIndices[i] & 0xff;
                pixelrgb[i] = act[index];
            }
            return pixelrgb;
        }

        for (int i = 0; i < tih; i++) {
            int line = i;

            if (interlace) {
                if (iline >= tih) {
                    switch (++pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }

            if (line < tih) {
                dx = line * tiw;
                int dlim = dx + tiw;
                if ((dx + tiw) < dlim) {
                    dlim = dx + tiw;
                }
                sx = i * tiw;

                while (dx < dlim) {
                    // map color and insert in the target pixel array
                    final int index = pixels[sx++] & 0xff;
                    c = act[index];
                    // Entries of 0 (the transparent color) are skipped, leaving the slot at its
                    // initial 0.
                    if (c != 0){
                        pixelrgb[dx] = c;
                    }
                    dx++;
                }
            }
        }
        return pixelrgb;
    }

    /**
     * GIF LZW decoder writing tiw*tih color indices into pixels. The minimum code size byte sets
     * the special codes: with 2, clear is 4, end is 5, the first free code is 6 and codes start 3
     * bits wide. Each new code adds a dictionary entry; when available reaches a power of two the
     * width grows, e.g. at 8 the mask goes from 7 to 15 and codes become 4 bits. Codes unwind in
     * reverse onto pixelStack and are popped one pixel per step.
     */
    protected void decodeImageData(int tiw, int tih) throws IOException {
        int NullCode = -1;
        int npix = tiw * tih;
        int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, code, count, i, datum, data_size, first, top, bi, pi;

        if ((pixels == null) || (pixels.length < npix)) {
            pixels = new byte[npix]; // allocate new pixel array
        }
        if (prefix == null)
            prefix = new short[MaxStackSize];
        if (suffix == null)
            suffix = new byte[MaxStackSize];
        if (pixelStack == null)
            pixelStack = new byte[MaxStackSize + 1];

        data_size = file.read();// 读取初始块大小字节,2~8
        // Above 12 the clear code would not fit the 4096-entry tables.
        if (data_size > 12) {
            throw new IOException("Gif decode error");
        }

        clear = 1 << data_size;
        end_of_information = clear + 1;
        available = clear + 2;
        old_code = NullCode;
        code_size = data_size + 1;
        code_mask = (1 << code_size) - 1;

        for (code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte)code;
        }

        datum = bits = count = first = top = pi = bi = 0;

        // Each pass either adds a byte to datum, decodes one code onto pixelStack, or pops one
        // pixel; running out of data, the end code or a code above available stops decoding.
        for (i = 0; i < npix;) {
            if (top == 0) {
                if (bits < code_size) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (((int)block[bi]) & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;

                if ((code > available) || (code == end_of_information)) {
                    break;
                }
                if (code == clear) {
                    code_size = data_size + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear + 2;
                    old_code = NullCode;
                    continue;
                }
                if (old_code == NullCode) {
                    pixelStack[top++] = suffix[code];
                    old_code = code;
                    first = code;
                    continue;
                }
                in_code = code;
                // The code is the one about to be defined, so its string is the previous string
                // followed by that string's first byte.
                if (code == available) {
                    pixelStack[top++] = (byte)first;
                    code = old_code;
                }
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                // Table full: decoding stops instead of writing past 4096 entries.
                if (available >= MaxStackSize) {
                    break;
                }
                pixelStack[top++] = (byte)first;
                prefix[available] = (short)old_code;
                suffix[available] = (byte)first;
                available++;
                if (((available & code_mask) == 0) && (available < MaxStackSize)) {
                    code_size++;
                    code_mask += available;
                }
                old_code = in_code;
            }
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        // Pixels the data did not cover are set to index 0.
        for (i = pi; i < npix; i++) {
            pixels[i] = 0; // clear missing pixels
        }
    }

    /**
     * Implemented by whatever displays this image; held weakly, so registering does not keep it
     * alive.
     */
    public static interface Callback {
        void invalidateSelf();

        void scheduleSelf(Runnable what, long when);
    }

    /**
     * Vector methods lock on the Vector itself, so the synchronized(callbacks) blocks below share
     * one lock with add.
     */
    private Vector<WeakReference<Callback>> callbacks = new Vector<WeakReference<Callback>>();

    /**
     * The Handler and batching runnable are static and created once; new Handler() binds to the
     * calling thread's Looper, which then runs every posted frame update.
     */
    protected void initHandlerAndRunnable() {
        if (sHandler == null) {
            sHandler = new Handler();
            sAccumulativeRunnable = new DoAccumulativeRunnable();
        }
    }

    /**
     * Draws firstFrame when the image has one frame, or when animation is off and a first frame
     * was cached; otherwise draws curFrame and, unless paused or the screen is off, starts
     * decoding the next frame. When paused, the image is parked once in sPendingActions.
     */
    public void draw(Canvas canvas, Rect r, Paint paint, boolean animation) {
        if (sHandler == null) {
            sHandler = new Handler();
            sAccumulativeRunnable = new DoAccumulativeRunnable();
        }
        if (onlyOneFrame || !animation && firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, r, paint);
        } else {
            if (curFrame != null)
                canvas.drawBitmap(curFrame, null, r, paint);
            if (!sPaused && sScreenOn)
                executeNewTask();
            else if (!mIsInPendingAction) {
                sPendingActions.add(new WeakReference<GifImage>(this));
                mIsInPendingAction = true;
            }
        }
    }
    
    protected void executeNewTask() {
        // Only one decode runs at a time: the flag is cleared here and set again when the frame is
        // applied, or when the task fails or is cancelled.
        if (mDecodeNextFrameEnd) {
            mDecodeNextFrameEnd = false;
            // The due time is fixed before decoding, so decode time counts toward the frame delay
            // instead of adding to it.
            final long nextFrameTime = SystemClock.uptimeMillis() + getDelay();
            try {
                Utils.executeAsyncTaskOnSerialExcuter(new DecodeNextFrameAsyncTask(nextFrameTime), null);// 启动新的任务解析下一帧数据
            }catch (RejectedExecutionException e) {
                if (QLog.isColorLevel()) {
                    QLog.e("URLDrawable_", 2, "executeNewTask()", e);
                }
            }
        }
    }

    /**
     * Source density for getScaledWidth and getScaledHeight; 160 unless setDensity changes it.
     */
    private int mDensity = 160;
    
    /**
     * Decodes the next frame off the main thread and carries the time at which it should be shown.
     */
    class DecodeNextFrameAsyncTask extends AsyncTask<Void, Void, Object> {

        long nextFrameDrawingTime;

        public DecodeNextFrameAsyncTask(long next) {
            nextFrameDrawingTime = next;
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Errors are returned rather than thrown so onPostExecute can report them on the main
            // thread.
            try {
                boolean res = getNextFrame();
                onDecodeNextFrameSuccessed(res, nextFrameDrawingTime);
            } catch (Throwable e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (result instanceof Throwable) {
                onDecodeNextFrameFailed((Throwable)result);
            }
        }

        @Override
        protected void onCancelled() {
            onDecodeNextFrameCanceled();
        }
    }

    public Bitmap getCurrentFrame() {
        return curFrame;
    }

    /**
     * Delays below 100 ms, including 0, are raised to 100 ms, e.g. 30 ms becomes 100.
     */
    public int getDelay() {
        return currentFrameDelay >= 100 ? currentFrameDelay : 100;
    }
    
    /**
     * 读取图形控制扩展块 delayTime 控制一个图形转换到下一个图形之间的延迟时间,1/100秒 Terminator 字段的值为 0x00 ,表示结束标志 dispose 0 - 不处理，1 - 不处理或不透明则不管，透明则显示background，2 - 恢复到background，3 还原为上一帧
     */
    protected void readGraphicControlExt() throws IOException {
        // Reads the fixed graphic control block: size byte, flags, delay, transparent index,
        // terminator. Disposal sits in bits 2-4, and 0 (unspecified) is treated as 1. The delay is
        // stored in hundredths of a second, so 5 becomes 50 ms.
        file.read(); // block size
        int packed = file.read(); // 读取标志位
        dispose = (packed & 0x1c) >> 2; // 计算处理方式

        if (dispose == 0) {
            dispose = 1; // elect to keep old image if discretionary
        }// 设置处理方式
        transparency = (packed & 1) != 0; // 判断透明标志

        delay = readShort() * 10; // 获取显示延时，, 读取延迟时间

        transIndex = file.read(); // 读取透明色的索引

        file.read(); // 结束标志
    }

    /** 处理ApplicationExtension */
    protected void readNetscapeExt() throws IOException {
        // Reads sub-blocks until the zero-length terminator; a sub-block with id 1 carries the
        // loop count little-endian, e.g. id 1 followed by 5, 0 gives 5.
        do {
            readBlock();
            if (block[0] == 1) {
                // loop count sub-block
                int b1 = ((int)block[1]) & 0xff;
                int b2 = ((int)block[2]) & 0xff;
                loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0));
    }

    /** 跳过数据块，直到块结束符 */
    protected void skip() throws IOException {
        // Consumes sub-blocks the decoder does not interpret, including the terminator.
        do {
            readBlock();
        } while (blockSize > 0);
    }

    public int getWidth() {
        return width;
    }

    public int getScaledWidth(int targetDensity) {
        return scaleFromDensity(this.width, this.mDensity, targetDensity);
    }

    public int getHeight() {
        return height;
    }
    
    public void setDensity(int density) {
        this.mDensity = density;
    }
    
    public int getScaledHeight(int targetDensity) {
        return scaleFromDensity(this.height, this.mDensity, targetDensity);
    }
    
    /**
     * Scale a size based on a source density and a target density.
     * @param size The px size to scale.
     * @param sdensity The source density.
     * @param tdensity The target density.
     * @return The correctly scaled size.
     */
    public static int scaleFromDensity(int size, int sdensity, int tdensity) {
        // Rounds to nearest: size 101 from density 160 to 240 gives (24240 + 80) / 160 = 152.
        if (sdensity == DENSITY_NONE || sdensity == tdensity) {
            return size;
        }
        // Scale by tdensity / sdensity, rounding to nearest.
        return (size * tdensity + (sdensity >> 1)) / sdensity;
    }
    
    public void addCallBack(Callback callback) {
        if (callback != null)
            callbacks.add(new WeakReference<Callback>(callback));
    }

    /**
     * Cleared references met on the way are pruned; the index steps back after each removal so no
     * element is skipped. Only the first match is removed.
     */
    public void removeCallBack(Callback callback) {
        synchronized (callbacks) {
            for (int i = 0; i < callbacks.size(); i++) {
                WeakReference<Callback> c = callbacks.get(i);
                if (c == null || c.get() == null) {
                    callbacks.remove(i--);
                    continue;
                }
                if (c.get() == callback) {
                    callbacks.remove(i--);
                    return;
                }
            }
        }
    }

    /**
     * Notifies each live callback and drops cleared ones.
     */
    private void invalidateSelf() {
        synchronized (callbacks) {
            for (int i = 0; i < callbacks.size(); i++) {
                WeakReference<Callback> c = callbacks.get(i);
                if (c == null || c.get() == null) {
                    callbacks.remove(i--);
                    continue;
                }
                c.get().invalidateSelf();
            }
        }
    }

    /**
     * Forwards to each live callback, pruning cleared ones.
     */
    private void scheduleSelf(Runnable what, long when) {
        synchronized (callbacks) {
            for (int i = 0; i < callbacks.size(); i++) {
                WeakReference<Callback> c = callbacks.get(i);
                if (c == null || c.get() == null) {
                    callbacks.remove(i--);
                    continue;
                }
                c.get().scheduleSelf(what, when);
            }
        }
    }

    /**
     * Shared by all instances; created lazily on the first draw or initHandlerAndRunnable call.
     */
    private static Handler sHandler = null;
    private static ArgumentsRunnable<WeakReference<GifImage>> sAccumulativeRunnable = null;

    /**
     * Posted by onDecodeNextFrameSuccessed at the frame's due time; adds this image to the shared
     * batch rather than applying the frame directly.
     */
    @Override
    public void run() {
        sAccumulativeRunnable.add(new WeakReference<GifImage>(this));
    }

    /**
     * Applies frames for every queued image in one pass, so many animated images refresh together.
     */
    private class DoAccumulativeRunnable extends ArgumentsRunnable<WeakReference<GifImage>> {

        private long lastRefreshTime = 0L;

        @Override
        protected void run(List<WeakReference<GifImage>> args) {
            for (WeakReference<GifImage> drawableRef : args) {
                if (drawableRef != null) {
                    GifImage drawable = drawableRef.get();
                    if (drawable != null) {
                        drawable.doApplyNextFrame();
                    }
                }
            }
            lastRefreshTime = SystemClock.uptimeMillis();
        }

        /**
         * If the last batch ran within DELAY ms, reposts itself for the remainder, e.g. 20 ms
         * after the last batch it waits DELAY minus 20 ms; otherwise it runs at once.
         */
        @Override
        protected void submit() {
            long currentTime = SystemClock.uptimeMillis();
            int delay = AbstractGifImage.DoAccumulativeRunnable.DELAY;
            if (lastRefreshTime != 0 && (currentTime - lastRefreshTime) <= delay) {
                sHandler.postDelayed(this, delay - (currentTime - lastRefreshTime));
            } else {
                run();
                lastRefreshTime = currentTime;
            }
        }
    }

    /**
     * Makes the decoded frame current and allows the next decode; the invalidate leads to draw,
     * which starts the next cycle. While paused, the frame is still applied but the image is
     * parked so resumeAll can redraw it.
     */
    protected void doApplyNextFrame() {
        // 应用当前一帧的数据
        applyNextFrame();
        mDecodeNextFrameEnd = true;
        if (!sPaused && sScreenOn)
            // 重新绘制UI
            invalidateSelf();
        else if (!mIsInPendingAction){
            sPendingActions.add(new WeakReference<GifImage>(this));
            mIsInPendingAction = true;
        }
    }

    /**
     * Called from resumeAll; clears the parked flag so a later pause can park the image again.
     */
    private void reDraw() {
        invalidateSelf();
        mIsInPendingAction = false;
    }
    
    /**
     * True when no decode task is in flight.
     */
    private boolean mDecodeNextFrameEnd = true;
    /**
     * Runs on the background thread; posting through sHandler moves frame application onto the
     * Handler's thread.
     */
    void onDecodeNextFrameSuccessed(boolean hasNextFrame, long nextFrameDrawingTime) {
        if (hasNextFrame) {
            //有下一帧数据
            //开始“延时”下一帧数据
            final long currentTime = SystemClock.uptimeMillis();
            if (currentTime < nextFrameDrawingTime) {
                // 延时到下一帧的时间再刷新UI
                sHandler.postDelayed(this, nextFrameDrawingTime - currentTime);
            } else {
                //当前时间已超过下一帧的时间，直接刷新UI
                sHandler.post(this);
            }
        }
    }
    
    void onDecodeNextFrameFailed(Throwable t) {
        if (QLog.isColorLevel()) {
            QLog.e("URLDrawable_", 2, "gif decode error. " + file, t);
        }
        mDecodeNextFrameEnd = true;
    }
    
    void onDecodeNextFrameCanceled() {
        if (QLog.isColorLevel()) {
            QLog.e("URLDrawable_", 2, "gif decode canceled. " + file);
        }
        mDecodeNextFrameEnd = true;
    }
    
    /**
     * 判断文件是否为GIF文件，是GIF则需要解码动画
     * @param f
     * @return
     */
    public static boolean needDecodeAnimation(File f) {
        // True for any file starting with the GIF signature, single frame or not; false when it
        // cannot be opened or read.
        boolean needDecode = false;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(f, "r");
            byte[] id = new byte[10];
            rf.read(id);
            if (id[0] == 'G' && id[1] == 'I' && id[2] == 'F') {
                int w = (id[6] & 0xFF) + ((id[7] & 0xFF) << 8);
                int h = (id[8] & 0xFF) + ((id[9] & 0xFF) << 8);
                needDecode = true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                }
            }
        }
        return needDecode;
    }
    
    /**
     * Sets the shared flag only; decodes already running still finish and their frames are
     * applied, but nothing is redrawn until resumeAll.
     */
    public static final void pauseAll() {
        sPaused = true;
    }

    /**
     * Redraws parked images newest first, skipping collected ones, then empties the list.
     */
    public static final void resumeAll() {
        sPaused = false;
        for(int i = sPendingActions.size() - 1; i >= 0; i--) {
            GifImage drawable = sPendingActions.get(i).get();
            if (drawable != null)
                drawable.reDraw();
        }
        sPendingActions.clear();
    }
    
    /**
     * Single-frame images count only their bitmap. Animated ones add 5 * width * height plus a
     * fixed 16741 to the cached first frame, e.g. 100x100 gives 66741 before the first frame.
     */
    public int getByteSize() {
        if (onlyOneFrame) {
            return Utils.getBitmapSize(firstFrame);// firstFrame会在onlyOnFrame=true的情况下构造
        } else {
            int s = 5 * width * height + 16384 + 357;
            s += firstFrame != null ? Utils.getBitmapSize(firstFrame) : 0;
            return s;
        }
    }
}
