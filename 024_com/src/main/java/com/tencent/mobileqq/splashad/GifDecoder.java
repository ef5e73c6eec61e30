/*
 * Decodes a whole GIF stream into a list of full-canvas RGB_565 frames held in memory. read resets
 * state, readHeader takes the signature, screen size and global color table, and readContents
 * walks the blocks until the end marker or an error. Each frame passes through
 * readImageDescriptor, decodeImageData (LZW into pixels) and composeFrame (painting onto the
 * earlier canvas by the last disposal mode). resetFrameState then saves that frame's geometry for
 * the next one. Every reader shares the status field: any of them may set it to 1, and the loops
 * stop once hasError sees it nonzero.
 */
package com.tencent.mobileqq.splashad;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder
{
  /**
   * Table for the frame being decoded: the local table if present, else the global one. It has 256
   * entries, so any byte index is in range.
   */
  protected int activeColorTable[];
  protected int bgColor;
  protected int bgColorIndex;
  /**
   * Holds one data sub-block; 256 bytes fit the largest size a single length byte can give.
   */
  protected byte[] blockBuffer = new byte[256];
  protected int blockSize;
  protected Bitmap currentBitmap;
  protected int disposalMethod;
  protected int frameCount;
  protected int frameDelay;
  protected int frameHeight;
  protected int frameLeft;
  protected int frameTop;
  protected int frameWidth;
  protected Vector frames;
  protected boolean hasGlobalColorTable;
  protected boolean hasLocalColorTable;
  protected boolean hasTransparency;
  protected boolean interlace;
  protected InputStream inputStream;
  protected int lastBgColor;
  /**
   * Copied from the previous frame by resetFrameState, and read by composeFrame together with
   * lastBgColor and the restore fields to apply that frame's disposal.
   */
  protected int lastDisposalMethod;
  protected int lastIndex;
  protected int height;
  protected int width;
  protected int localColorTableSize;
  protected int globalColorTableSize;
  protected int globalColorTable[];
  protected int localColorTable[];
  protected int loopCount = 1;
  /**
   * LZW dictionary: each code above clear is a prefix code plus one suffix byte. The 4096 slots
   * match the table limit checked in decodeImageData.
   */
  protected short[] prefixCodes;
  protected byte[] suffixCodes;
  /**
   * Holds the bytes of one code chain, pushed last byte first and popped in output order.
   */
  protected byte[] pixelStack;
  /**
   * Color indexes of the current frame, frameWidth times frameHeight, reused between frames when
   * already large enough.
   */
  protected byte[] pixels;
  protected Bitmap previousBitmap;
  protected int restoreHeight;
  protected int restoreLeft;
  protected int restoreTop;
  protected int restoreWidth;
  protected int transparentIndex;
  /**
   * 0 means no error, 1 a format or read error, 2 a null input stream.
   */
  protected int status;
  
  public GifDecoder() {}
  
  /**
   * Returns the stored delay, in milliseconds, of frame paramInt, or -1 when the index is outside
   * 0..frameCount-1. It also overwrites the frameDelay field with that value.
   */
  public int getDelay(int paramInt)
  {
    frameDelay = -1;
    if ((paramInt >= 0) && (paramInt < frameCount)) {
      frameDelay = getFrame(paramInt).delay;
    }
    return frameDelay;
  }
  
  /**
   * Builds the full width*height canvas for the newest frame. When the last frame's disposal mode
   * is above 0 it starts from previousBitmap, otherwise from all zeros. Mode 3 swaps in the frame
   * before the last one, and mode 2 fills the last frame's rectangle with lastBgColor, or with 0
   * when this frame has transparency.
   */
  protected void composeFrame()
  {
    int i = 0;
    int[] arrayOfInt = new int[width * height];
    if (lastDisposalMethod > 0)
    {
      if (lastDisposalMethod == 3)
      {
        // frameCount already counts this frame, so frames holds indexes 0..frameCount-2. With
        // frameCount 4, j is 2 and frame 1, the one before the last stored frame, becomes the
        // base; with 2 or fewer frames the canvas starts empty.
        int j = frameCount - 2;
        if (j > 0) {
          previousBitmap = getFrame(j - 1).bitmap;
        } else {
          previousBitmap = null;
        }
      }
      if (previousBitmap != null)
      {
        previousBitmap.getPixels(arrayOfInt, 0, width, 0, 0, width, height);
        if (lastDisposalMethod == 2)
        {
          int fillColor = !hasTransparency ? lastBgColor : 0;
          for (int row = 0; row < restoreHeight; row++)
          {
            int k = (restoreTop + row) * width + restoreLeft;
            int end = restoreWidth + k;
            for (; k < end; k++) {
              arrayOfInt[k] = fillColor;
            }
          }
        }
      }
    }
    // interlaced rows are stored in four passes
    int inc = 8;
    int pass = 1;
    int line = 0;
    // Source row i maps to a destination row. For interlaced data the passes start at rows 0, 4,
    // 2, 1 with steps 8, 8, 4, 2, so a 10-row frame fills rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
    for (; i < frameHeight; i++)
    {
      int row;
      if (interlace)
      {
        if (line >= frameHeight)
        {
          pass++;
          switch (pass)
          {
          case 2: 
            line = 4;
            break;
          case 3: 
            line = 2;
            inc = 4;
            break;
          case 4: 
            line = 1;
            inc = 2;
            break;
          default: 
            break;
          }
        }
        row = line;
        line += inc;
      }
      else
      {
        row = i;
      }
      row += frameTop;
      // Rows below the canvas are dropped, and dlim clips each row at the canvas right edge.
      if (row < height)
      {
        int k = width * row;
        int dx = k + frameLeft;
        int dlim = frameWidth + dx;
        if (width + k < dlim) {
          dlim = width + k;
        }
        // The source offset uses i, the order rows arrive in pixels, not the interlaced
        // destination row.
        int sx = frameWidth * i;
        while (dx < dlim)
        {
          int index = pixels[sx] & 0xFF;
          sx++;
          int color = activeColorTable[index];
          // Zero entries, which include the transparent index zeroed by readImageDescriptor, leave
          // the canvas pixel underneath visible. Entries from readColorTable carry alpha 0xFF, so
          // they are never 0.
          if (color != 0) {
            arrayOfInt[dx] = color;
          }
          dx++;
        }
      }
    }
    currentBitmap = Bitmap.createBitmap(arrayOfInt, width, height, Bitmap.Config.RGB_565);
  }
  
  public GifDecoder$GifFrame getFrame(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < frameCount)) {
      return (GifDecoder$GifFrame)frames.elementAt(paramInt);
    }
    return null;
  }
  
  /**
   * Decodes the whole stream and returns status: 0 on success, 1 on a format or read error, 2 when
   * paramInputStream is null. Frames decoded before an error stay in frames, and the stream is
   * closed before returning.
   */
  public int read(InputStream paramInputStream)
  {
    resetState();
    if (paramInputStream != null)
    {
      inputStream = paramInputStream;
      readHeader();
      if (!hasError())
      {
        readContents();
        if (frameCount < 0)
        {
          status = 1;
          Log.d("Star", "read STATUS_FORMAT_ERROR is");
        }
      }
    }
    else
    {
      status = 2;
    }
    try
    {
      paramInputStream.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return status;
  }
  
  /**
   * LZW-decodes the current frame's sub-blocks into pixels, one color index per pixel in stream
   * row order. Bits are taken low-first from datum, and each code is expanded through prefixCodes
   * and suffixCodes onto pixelStack. Each loop pass with a nonempty stack emits one pixel without
   * reading input.
   */
  protected void decodeImageData()
  {
    int npix = frameWidth * frameHeight;
    if ((pixels == null) || (pixels.length < npix)) {
      pixels = new byte[npix];
    }
    if (prefixCodes == null) {
      prefixCodes = new short[4096];
    }
    if (suffixCodes == null) {
      suffixCodes = new byte[4096];
    }
    if (pixelStack == null) {
      pixelStack = new byte[4097];
    }
    // LZW decoding of the image data
    int dataSize = readByte();
    // The code width starts at dataSize+1, so a dataSize above 11 is rejected. A -1 from the end
    // of the stream is rejected as well.
    if ((dataSize < 0) || (dataSize > 11))
    {
      status = 1;
      Log.d("Star", "decodeImageData STATUS_FORMAT_ERROR");
      return;
    }
    // Example with dataSize 2: clear is 4, the end code is 5, the first new code is 6, and codes
    // start 3 bits wide with mask 7.
    int clear = 1 << dataSize;
    int endOfInformation = clear + 1;
    int available = clear + 2;
    int codeSize = dataSize + 1;
    int codeMask = (1 << codeSize) - 1;
    for (int code = 0; code < clear; code++)
    {
      prefixCodes[code] = 0;
      suffixCodes[code] = ((byte)code);
    }
    int pi = 0;
    int top = 0;
    int first = 0;
    int datum = 0;
    int i = 0;
    int count = 0;
    int bits = 0;
    int oldCode = -1;
    int bi = 0;
    while (i < npix)
    {
      int code;
      if (top == 0)
      {
        // Too few buffered bits for a code: the next block byte is added above the bits already
        // held and the loop runs again. An empty or failed block ends decoding.
        if (bits < codeSize)
        {
          if (count == 0)
          {
            count = readBlock();
            if (count <= 0) {
              break;
            }
            bi = 0;
          }
          datum += (blockBuffer[bi] & 0xFF) << bits;
          bits += 8;
          bi++;
          count--;
          continue;
        }
        code = datum & codeMask;
        datum >>= codeSize;
        bits -= codeSize;
        // A code beyond the next free slot has no meaning here, so it stops decoding just as the
        // end code does.
        if ((code > available) || (code == endOfInformation)) {
          break;
        }
        if (code == clear)
        {
          codeSize = dataSize + 1;
          codeMask = (1 << codeSize) - 1;
          available = clear + 2;
          oldCode = -1;
          continue;
        }
        // The first code after a clear has no predecessor: it is emitted as is and no table entry
        // is added.
        if (oldCode == -1)
        {
          pixelStack[top] = suffixCodes[code];
          top++;
          oldCode = code;
          first = code;
          continue;
        }
        int stackPos;
        int walkCode;
        // Code not yet in the table: its string is the previous code's string followed by that
        // string's first byte. So first is pushed and the walk starts from oldCode.
        if (code == available)
        {
          pixelStack[top] = ((byte)first);
          stackPos = top + 1;
          walkCode = oldCode;
        }
        else
        {
          stackPos = top;
          walkCode = code;
        }
        // Walks the chain back to a root code, pushing suffix bytes; the root's byte becomes
        // first.
        while (walkCode > clear)
        {
          pixelStack[stackPos] = suffixCodes[walkCode];
          walkCode = prefixCodes[walkCode];
          stackPos++;
        }
        first = suffixCodes[walkCode] & 0xFF;
        // Once all 4096 slots are used, decoding stops here.
        if (available >= 4096) {
          break;
        }
        pixelStack[stackPos] = ((byte)first);
        top = stackPos + 1;
        // New entry: the previous code's string plus the first byte of the current one.
        prefixCodes[available] = ((short)oldCode);
        suffixCodes[available] = ((byte)first);
        available++;
        // Widens codes when the next free code needs one more bit. When available reaches 8 with
        // mask 7, codeSize goes to 4 and the mask to 15.
        if (((available & codeMask) == 0) && (available < 4096))
        {
          codeSize++;
          codeMask += available;
        }
      }
      else
      {
        // The stack still holds bytes: one is emitted without reading a code, and oldCode stays
        // unchanged.
        code = oldCode;
      }
      top--;
      pixels[pi] = pixelStack[top];
      i++;
      pi++;
      oldCode = code;
    }
    // Pixels not reached because the data ended early are set to index 0.
    for (; pi < npix; pi++) {
      pixels[pi] = 0;
    }
  }
  
  protected boolean hasError()
  {
    return status != 0;
  }
  
  protected void resetState()
  {
    status = 0;
    frameCount = 0;
    frames = new Vector();
    globalColorTable = null;
    localColorTable = null;
  }
  
  /**
   * Returns the next byte 0..255, or -1 at the end of the stream. A read exception sets status 1
   * and returns 0.
   */
  protected int readByte()
  {
    int i = 0;
    try
    {
      i = inputStream.read();
    }
    catch (Exception localException)
    {
      status = 1;
    }
    return i;
  }
  
  /**
   * Reads one length byte, then that many bytes into blockBuffer, looping because a read may
   * return fewer. Returns the count read, and a short block sets status 1. A length of 0 or -1
   * returns 0 and leaves blockSize non-positive, which ends the sub-block loops.
   */
  protected int readBlock()
  {
    blockSize = readByte();
    int i = 0;
    if (blockSize > 0)
    {
      try
      {
        int k;
        for (; i < blockSize; i += k)
        {
          k = inputStream.read(blockBuffer, i, blockSize - i);
          if (k == -1) {
            break;
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      if (i < blockSize)
      {
        status = 1;
        Log.d("Star", "readBlock STATUS_FORMAT_ERROR");
      }
    }
    return i;
  }
  
  /**
   * Reads paramInt RGB triples with a single read call and packs each as an opaque ARGB int, so
   * bytes 0x12 0x34 0x56 become 0xFF123456. A successful result has 256 slots, with the unused
   * ones 0. A short read sets status 1 and returns null.
   */
  protected int[] readColorTable(int paramInt)
  {
    int i = 0;
    int length = paramInt * 3;
    int[] arrayOfInt = null;
    byte[] arrayOfByte = new byte[length];
    int k;
    try
    {
      k = inputStream.read(arrayOfByte);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      k = 0;
    }
    if (k < length)
    {
      status = 1;
      Log.d("Star", "readColorTable STATUS_FORMAT_ERROR");
    }
    else
    {
      arrayOfInt = new int[256];
      int j = 0;
      for (; i < paramInt; i++)
      {
        int r = arrayOfByte[j] & 0xFF;
        j++;
        int g = arrayOfByte[j] & 0xFF;
        j++;
        int b = arrayOfByte[j] & 0xFF;
        j++;
        arrayOfInt[i] = ((r << 16) | 0xFF000000 | (g << 8) | b);
      }
    }
    return arrayOfInt;
  }
  
  /**
   * Dispatches on each introducer byte until byte 59 or an error. 44 decodes a frame, 0 is
   * ignored, and any other unknown byte is a format error. 33 reads a label byte that chooses the
   * control reader (249), the application-block check (255) or a skip.
   */
  protected void readContents()
  {
    int i = 0;
    while ((i == 0) && (!hasError())) {
      switch (readByte())
      {
      case 0: 
        break;
      case 33: 
        switch (readByte())
        {
        case 249: 
          readGraphicControlExt();
          break;
        case 255: 
          readBlock();
          // Compares the block's first 11 bytes with NETSCAPE2.0 to decide whether the following
          // sub-blocks carry a loop count.
          String str = "";
          for (int j = 0; j < 11; j++) {
            str = str + (char)blockBuffer[j];
          }
          if (str.equals("NETSCAPE2.0")) {
            readNetscapeExt();
          } else {
            skipBlocks();
          }
          break;
        default: 
          skipBlocks();
        }
        break;
      case 44: 
        readImageDescriptor();
        break;
      case 59: 
        i = 1;
        break;
      default: 
        status = 1;
        Log.d("Star", "readContents STATUS_FORMAT_ERROR");
      }
    }
  }
  
  /**
   * Reads settings for the next frame: the disposal mode from bits 2-4 of the packed byte (0 is
   * treated as 1), the transparency flag from bit 0, the delay and the transparent index. The
   * leading length byte and the trailing byte are read and dropped.
   */
  protected void readGraphicControlExt()
  {
    readByte();
    int i = readByte();
    disposalMethod = ((i & 0x1C) >> 2);
    if (disposalMethod == 0) {
      disposalMethod = 1;
    }
    hasTransparency = ((i & 0x1) != 0);
    // Scaled by 10 to the milliseconds that GifView passes to postDelayed: a stored 5 gives 50.
    frameDelay = (readShort() * 10);
    transparentIndex = readByte();
    readByte();
  }
  
  /**
   * Requires the first 6 bytes to start with GIF in any letter case. It then reads the screen
   * descriptor and, if flagged, the global table; bgColor is taken only when its index lies inside
   * that table.
   */
  protected void readHeader()
  {
    String str = "";
    for (int i = 0; i < 6; i++) {
      str = str + (char)readByte();
    }
    if (!str.toUpperCase().startsWith("GIF"))
    {
      status = 1;
      return;
    }
    readLogicalScreenDescriptor();
    if ((hasGlobalColorTable) && (!hasError()))
    {
      globalColorTable = readColorTable(globalColorTableSize);
      if ((globalColorTable != null) && (bgColorIndex >= 0) && (bgColorIndex < globalColorTable.length)) {
        bgColor = globalColorTable[bgColorIndex];
      }
    }
  }
  
  /**
   * Reads one frame's rectangle and flags, rejecting negative values or a rectangle that passes
   * the canvas edges. It then picks the color table, decodes, composes and appends the frame to
   * frames.
   */
  protected void readImageDescriptor()
  {
    int j = 0;
    frameLeft = readShort();
    frameTop = readShort();
    frameWidth = readShort();
    frameHeight = readShort();
    if ((frameLeft < 0) || (frameTop < 0) || (frameWidth < 0) || (frameHeight < 0) || (frameLeft + frameWidth > width) || (frameTop + frameHeight > height))
    {
      status = 1;
      Log.d("Star", "readImage STATUS_FORMAT_ERROR");
      return;
    }
    int i = readByte();
    hasLocalColorTable = ((i & 0x80) != 0);
    interlace = ((i & 0x40) != 0);
    localColorTableSize = (2 << (i & 0x7));
    if (hasLocalColorTable)
    {
      localColorTable = readColorTable(localColorTableSize);
      activeColorTable = localColorTable;
    }
    else
    {
      activeColorTable = globalColorTable;
      if (bgColorIndex == transparentIndex) {
        bgColor = 0;
      }
    }
    boolean transparentApplied = false;
    if (activeColorTable == null)
    {
      status = 1;
      Log.d("Star", "readImage STATUS_FORMAT_ERROR");
    }
    else if ((hasTransparency) && (transparentIndex >= 0) && (transparentIndex < activeColorTable.length))
    {
      // The transparent entry is zeroed so composeFrame skips those pixels, and its color is kept
      // in j. The global table is shared with later frames, so the entry is put back once the
      // frame is stored.
      j = activeColorTable[transparentIndex];
      activeColorTable[transparentIndex] = 0;
      transparentApplied = true;
    }
    if (!hasError())
    {
      decodeImageData();
      skipBlocks();
      if (!hasError())
      {
        // frameCount is raised before composeFrame, which relies on it counting the current frame
        // when it picks the disposal-3 base.
        frameCount += 1;
        composeFrame();
        frames.addElement(new GifDecoder$GifFrame(currentBitmap, frameDelay));
        if (transparentApplied) {
          activeColorTable[transparentIndex] = j;
        }
        resetFrameState();
      }
    }
  }
  
  /**
   * Canvas width and height must be positive, and their product must fit an int because
   * composeFrame allocates width*height ints. The table size is 2 << (flags & 7), so 0 gives 2
   * entries and 7 gives 256.
   */
  protected void readLogicalScreenDescriptor()
  {
    width = readShort();
    height = readShort();
    int i = readByte();
    hasGlobalColorTable = ((i & 0x80) != 0);
    globalColorTableSize = (2 << (i & 0x7));
    bgColorIndex = readByte();
    lastIndex = readByte();
    if ((width <= 0) || (height <= 0) || ((long)width * height > Integer.MAX_VALUE))
    {
      status = 1;
      Log.d("Star", "readLogicalScreenDescriptor STATUS_FORMAT_ERROR");
    }
  }
  
  /**
   * Reads sub-blocks until an empty one. A sub-block starting with 1 gives loopCount as a
   * little-endian 16-bit value from its next two bytes.
   */
  protected void readNetscapeExt()
  {
    do
    {
      readBlock();
      if (blockBuffer[0] == 1) {
        loopCount = (blockBuffer[1] & 0xFF | (blockBuffer[2] & 0xFF) << 8);
      }
    } while ((blockSize > 0) && (!hasError()));
  }
  
  /**
   * Little-endian 16-bit read: bytes 0x10 then 0x02 give 0x0210, which is 528. At the end of the
   * stream both bytes are -1 and the result is -1, which the size checks reject.
   */
  protected int readShort()
  {
    return readByte() | readByte() << 8;
  }
  
  /**
   * Moves this frame's disposal, rectangle, bitmap and background into the last and restore fields
   * for composeFrame. It then clears the per-frame settings before the next control block.
   */
  protected void resetFrameState()
  {
    lastDisposalMethod = disposalMethod;
    restoreLeft = frameLeft;
    restoreTop = frameTop;
    restoreWidth = frameWidth;
    restoreHeight = frameHeight;
    previousBitmap = currentBitmap;
    lastBgColor = bgColor;
    disposalMethod = 0;
    hasTransparency = false;
    frameDelay = 0;
    localColorTable = null;
  }
  
  /**
   * Reads and discards sub-blocks up to the zero-length terminator, the end of the stream or an
   * error.
   */
  protected void skipBlocks()
  {
    do
    {
      readBlock();
    } while ((blockSize > 0) && (!hasError()));
  }
}
