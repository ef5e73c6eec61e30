/*
 * Reads a packed color-font file whose last eight bytes give the start of a header: GBK strings,
 * three groups of PNG images, metrics and a gzip-compressed glyph table. loadFont creates output
 * folders beside the file and calls parseFont, which saves the images, inflates the table into
 * tableData, writes it to ttfPath and maps code points and entry positions to glyph offsets.
 * readGlyphSize, readGlyphPoints and readGlyph then decode outlines and color layers from those
 * offsets. Every decoder walks a byte position forward and returns the next one, so fields must be
 * read in stored order.
 */
package com.DalraLia;

import android.graphics.Color;
import android.graphics.Point;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one loaded font; the glyph readers depend on the maps and tableData filled by
 * loadFont, while ttfPath is static and so points at the table of whichever instance loaded last.
 */
public class DalraLiaReader {

    /**
     * Path of the inflated glyph table on disk; glyph readers reload tableData from here when it
     * is null. Being static, it is shared by every instance.
     */
    public static String ttfPath;
    public String filePath;
    /**
     * Folders for the three image groups written by extractImages; each ends with a slash so an
     * image path is the folder plus its index and .png.
     */
    public String shadeDir,frameDir,smallPicDir;
    public SparseArray glyphSlots  = new SparseArray<>();
    public SparseArray vertexTriples  = new SparseArray<>();
    public SparseArray colorCache  = new SparseArray<>();
    public String fontName;
    public String version;
    public String description;
    /**
     * Raw 16-bit value read from the header after the base point; nothing in this class interprets
     * it.
     */
    public  int flags;
    /**
     * Default size of 256 by 256 until parseFont reads the real values; glyph readers use these as
     * the default advance.
     */
    public int height=256;
    public int width=256;

    /**
     * Font-wide color record decoded from the end of the glyph table, replaced with a fresh object
     * on every loadFont call.
     */
    public ModelDalraLiaInfoColor colorInfo = new ModelDalraLiaInfoColor();

    /**
     * Table of 32-bit values read at the start of the glyph table. parseColorInfo treats one-byte
     * values in color records as indices into it; an index outside its range is kept as the raw
     * byte value.
     */
    public int[] offsets;

    private Point basePoint;
    /**
     * Maps an entry position to its glyph offset for entries stored without a code point, marked
     * by code 0xffff.
     */
    public SparseIntArray indexOffsets = new SparseIntArray();
    /**
     * Maps a code point to the position of its glyph record inside tableData.
     */
    public SparseIntArray codeOffsets = new SparseIntArray();
    /**
     * Maps an entry position to its code point, so readGlyph can reach codeOffsets from an index.
     */
    public SparseIntArray codeToIndex = new SparseIntArray();
    /**
     * Inflated glyph table; every offset in the maps above is a position inside this array.
     */
    public byte tableData[];

    /** 读取彩色字体文件*/
    public boolean loadFont(String filePathToOpen) {
        // Stays false unless parseFont completes; any exception is printed and also yields false,
        // so callers only see the boolean.
        boolean loaded = false;
        this.filePath = filePathToOpen;
        colorInfo=new ModelDalraLiaInfoColor();
        File file = new File(filePath);
        if(!file.exists()){
            return loaded;
        }
        // The short name is the file name up to its first dot, e.g. fonts/abc.dat gives abc;
        // extracted data lives in a sibling folder of that name.
        String shortFileName=file.getName().substring(0, file.getName().indexOf("."));
        String unzipPath=file.getParentFile().getAbsolutePath().toString()+"/"+shortFileName+"/";
        ttfPath = unzipPath+"/"+"unzipttf";
        try {
            shadeDir = unzipPath+"shade/";
            frameDir = unzipPath+"frame/";
            smallPicDir = unzipPath+"smallpic/";
            // Creates the three image folders up front because extractImages writes into them
            // while parsing and does not create them itself.
            File outputDirFile = new File(shadeDir);
            if(!outputDirFile.exists()){
                outputDirFile.mkdirs();
            }
            outputDirFile = new File(frameDir);
            if(!outputDirFile.exists()){
                outputDirFile.mkdirs();
            }
            outputDirFile = new File(smallPicDir);
            if(!outputDirFile.exists()){
                outputDirFile.mkdirs();
            }
            RandomAccessFile aFile = new RandomAccessFile(filePath, "r");
            FileChannel inChannel = aFile.getChannel();
            MappedByteBuffer fileBuffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            // The int stored eight bytes before the end is the offset of the header; e.g. in a
            // 1000-byte file it is read at 992, and the last four bytes are not read here.
            DalraLiaReaderByteBufferUtil colorFontFileBuffer = new DalraLiaReaderByteBufferUtil(fileBuffer);
            //数据起始位置记录在文件结尾前8字节处
            colorFontFileBuffer.seek((int) (file.length()-4-4));
            //从指定位置读取ttf文件
            int pos = colorFontFileBuffer.readInt();
            colorFontFileBuffer.seek(pos);
            boolean parsed = parseFont(colorFontFileBuffer);
            ((Buffer) fileBuffer).clear();//clean MappedByteBuffer
            inChannel.close();
            loaded = parsed;
        }catch (FileNotFoundException fe0){
            fe0.printStackTrace();
        }catch (IOException ioe1) {
            ioe1.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return loaded;
    }

    //parse color font file
    private boolean parseFont(DalraLiaReaderByteBufferUtil fileBuffer) throws Exception{
        // Each header string is a one-byte unsigned length followed by that many GBK-encoded
        // bytes, so a string holds 0 to 255 bytes.
        boolean isUnzipOk = false;
        //read font name
        byte[] arr;
        int string_len = fileBuffer.readUnsignedByte();
        // lengthPos counts header bytes consumed so far and is handed to extractImages, which adds
        // the image bytes to it.
        int lengthPos = 0;
        arr = new byte[string_len];
        fileBuffer.readBytes(arr, 0, arr.length);
        fontName = new String(arr, "GBK");
        //read font version
        lengthPos = string_len + 1;
        lengthPos += 1;
        string_len = fileBuffer.readUnsignedByte();
        arr = new byte[string_len];
        fileBuffer.readBytes(arr, 0, arr.length);
        version = new String(arr, "GBK");
        //判断版本是否支持
        try {
            // A version that is not a plain integer, or is below 301, aborts parsing; the catch
            // turns both cases into the same exception, which loadFont reports as false.
            int realVersion = Integer.parseInt(version);
            if(realVersion<301){
                throw new Exception("color font version is not support!");
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new Exception("color font version is not support!");
        }
        //read description
        int lengthPosVersion = lengthPos + string_len;
        string_len = fileBuffer.readUnsignedByte();
        lengthPos = lengthPosVersion + 1;
        arr = new byte[string_len];
        fileBuffer.readBytes(arr, 0, arr.length);
        description = new String(arr, "GBK");
        //read small,frame,shade
        lengthPos += string_len;
        // Images must be consumed here, before the metrics, because the buffer is read strictly in
        // order.
        lengthPos = extractImages(fileBuffer, lengthPos);
        //width,height
        width = fileBuffer.readShort();
        height = fileBuffer.readShort();
        //basePoint
        basePoint = new Point(0, 0);
        basePoint.x = fileBuffer.readShort();
        basePoint.y = fileBuffer.readShort();
        basePoint.x=0;
        basePoint.y=0;
        flags = fileBuffer.readShort();
        // The uncompressed size is read to keep the position aligned; the inflated length comes
        // from the decompressor.
        int uncompressedSize = fileBuffer.readInt();
        int compressedSize = fileBuffer.readInt();
        // Rejects a negative compressed size, or one larger than the whole file, before allocating
        // the buffer for it.
        checkDataLength(compressedSize);
        byte[] dst = new byte[compressedSize];
        fileBuffer.readBytes(dst, 0, dst.length);
        FileOutputStream outStream = null;
        tableData = null;
        try {
            // The inflated table is kept in tableData and also written to ttfPath so the glyph
            // readers can reload it if tableData is null; any failure here ends parsing with
            // false.
            tableData = DalraLiaReaderGZipUtils.decompress(dst);
            File file = new File(ttfPath);
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            outStream = new FileOutputStream(file);
            outStream.write(tableData);
            outStream.flush();
            isUnzipOk = true;
        }catch (Throwable e1){
            e1.printStackTrace();
            isUnzipOk = false;
        }finally {
            if(null!=outStream)outStream.close();
        }
        if(!isUnzipOk){
            return false;
        }
        // Table layout: an unsigned 16-bit count, that many big-endian 32-bit values for offsets,
        // an unsigned 16-bit entry count, then per entry a 16-bit code and a 32-bit glyph offset.
        int offset = 0;
        //分组
        int groupCount = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(tableData, offset);
        offset = offset + 2;
        offsets = new int[groupCount];
        for (int i = 0; i < groupCount; i++) {
            offsets[i] = (int) readInt(tableData, offset);
            offset = offset + 4;
        }
        //编码表直接对应
        int unicodeNum = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(tableData, offset);
        offset = offset + 2;
        // Entry positions are shared by both maps. For example entries [0x4E00 at 100, 0xFFFF at
        // 200] give codeOffsets {0x4E00: 100}, codeToIndex {0: 0x4E00} and indexOffsets {1: 200}.
        // A repeated code keeps its last offset.
        for (int i = 0; i < unicodeNum; i++) {
            int unicode = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(tableData, offset);
            offset = offset + 2;
            if(0xffff == unicode){//无码点,按索引存放
                Integer glyph = DalraLiaReaderByteBufferUtil.readIntAt(tableData, offset);
                offset += 4;
                indexOffsets.put(i, glyph);
            }else{
                Integer glyph = DalraLiaReaderByteBufferUtil.readIntAt(tableData, offset);
                offset += 4;
                codeOffsets.put(unicode, glyph);
                codeToIndex.put(i, unicode);
            }
        }
        // The font-wide color record follows the entry list and is parsed as a base record, so it
        // includes the stop block and the layer-index flag.
        parseColorInfo(tableData, offset, colorInfo, true, false,1);
        return true;
    }

    /**
     * Writes width into metric[0] and height into metric[1]; both stay -1 when the code has no
     * glyph, and also when reloading the table throws, since the defaults are set only after it.
     */
    public void readGlyphSize(int code,int[] metric){
        metric[0]=-1;
        metric[1]=-1;
        Integer offset = codeOffsets.get(code,-1);
        if (offset == null || offset == -1) {
            return;
        }
        try {
            // Reloads the whole inflated table from ttfPath when it is not in memory.
            if(null==tableData){
                File file = new File(ttfPath);
                RandomAccessFile aFile = new RandomAccessFile(ttfPath, "r");
                FileChannel inChannel = aFile.getChannel();
                MappedByteBuffer fileBuffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                DalraLiaReaderByteBufferUtil colorFontFileBuffer = new DalraLiaReaderByteBufferUtil(fileBuffer);
                tableData = new byte[(int) file.length()];
                colorFontFileBuffer.readBytes(tableData, 0, (int) file.length());
                ((Buffer) fileBuffer).clear();//clean MappedByteBuffer
            }
            int startPos = offset;
            metric[0] = width;
            metric[1] = height;
            //scaleX
            if((code>=0x0020&&code<=0x33d5)||(code>=0xe766&&code<=0xffe5)){
                int widthVal = DalraLiaReaderByteBufferUtil.readShortAt(tableData, startPos);
                metric[0]=widthVal;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
    /**
     * 读取字的层数
     * @param code 字符unicode码点
     * @return 颜色层数,失败返回-1
     */
    public int readGlyphPoints(int code,ArrayList<ModelDalraLiaInfoColor> colorList,ModelDalraLiaInfoPoints glyphInfo){
        // glyphInfo.code is set here, but parseGlyphData later overwrites it with the code stored
        // in the glyph record.
        glyphInfo.code=code;
        int colorCount=-1;
        Integer offset = codeOffsets.get(code, -1);
        if (offset == null || offset == -1) {
            return colorCount;
        }
        //颜色层偏移相对于字形数据起点
        int glyphStart = offset;
        RandomAccessFile aFile;
        try {
            if(null==tableData){
                File file = new File(ttfPath);
                aFile = new RandomAccessFile(ttfPath, "r");
                FileChannel inChannel = aFile.getChannel();
                MappedByteBuffer fileBuffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                DalraLiaReaderByteBufferUtil colorFontFileBuffer = new DalraLiaReaderByteBufferUtil(fileBuffer);
                tableData = new byte[(int) file.length()];
                colorFontFileBuffer.readBytes(tableData, 0, (int) file.length());
                ((Buffer) fileBuffer).clear();//clean MappedByteBuffer
                inChannel.close();
            }
            // Advance defaults to the font size and, for codes in the same two ranges as
            // readGlyphSize, is replaced by the record's own width, moving past those two bytes.
            glyphInfo.advanceHeight=height;
            glyphInfo.advanceWidth=width;
            //scaleX
            if((code>=0x0020&&code<=0x33d5)||(code>=0xe766&&code<=0xffe5)){
                glyphInfo.advanceWidth = DalraLiaReaderByteBufferUtil.readShortAt(tableData, offset);
                offset += 2;
            }
            // After the optional width comes an unsigned 16-bit color offset measured from the
            // glyph start, one skipped byte, then the outline. For example a glyph at 500 with
            // color offset 40 has its layers at 540; an offset of 0 means no layers and a result
            // of 0.
            int colorOffset = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(tableData, offset);
            offset+=2;
            offset+=1;
            parseGlyphData(tableData, offset,glyphInfo);
            if(colorOffset!=0){
                // colorList entries are reused in place and extra ones appended, but none are
                // removed, so only the first colorCount entries belong to this glyph.
                colorCount=parseColorLayers(tableData, glyphStart+colorOffset,code, colorList);
            }else{
                colorCount=0;
            }
        }catch (Exception exception){
            exception.printStackTrace();
            return -1;
        }
        return colorCount;
    }
    /**
     * 读取字形轮廓
     * @param index 字形索引
     * @return 找不到字形时返回false
     */
    public boolean readGlyph(int index,ModelDalraLiaInfoPoints glyphInfo){
        // Resolves an entry position first through indexOffsets, for entries without a code point,
        // then through codeToIndex and codeOffsets. unicode stays -1 on the first path, so the
        // width skip below is never taken for those entries.
        int unicode = -1;
        Integer offset = indexOffsets.get(index, -1);
        if (offset == null || offset == -1) {
            unicode = codeToIndex.get(index, -1);
            offset = codeOffsets.get(unicode, -1);
            if (offset == null || offset == -1) {
                return false;
            }
        }
        RandomAccessFile aFile;
        try {
            if(null==tableData){
                File file = new File(ttfPath);
                aFile = new RandomAccessFile(ttfPath, "r");
                FileChannel inChannel = aFile.getChannel();
                MappedByteBuffer fileBuffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                DalraLiaReaderByteBufferUtil colorFontFileBuffer = new DalraLiaReaderByteBufferUtil(fileBuffer);
                tableData = new byte[(int) file.length()];
                colorFontFileBuffer.readBytes(tableData, 0, (int) file.length());
                ((Buffer) fileBuffer).clear();//clean MappedByteBuffer
                inChannel.close();
            }
            //scaleX
            if((unicode>=0x0020&&unicode<=0x33d5)||(unicode>=0xe766&&unicode<=0xffe5)){
                offset += 2;
            }
            // The color offset is read only to move past it; this method decodes the outline
            // alone, and its result reports only whether an offset was found, with decoding errors
            // printed.
            int colorOffset = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(tableData, offset);
            offset+=2;
            offset+=1;
            offset=parseGlyphData(tableData, offset,glyphInfo);
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return true;
    }
    /**
     * Combines four bytes big-endian, each first widened to 0..255; e.g. 00 00 01 02 gives 258.
     * The shifts produce an int, so a first byte of 0x80 or more yields a negative value widened
     * to long.
     */
    private long readInt(byte[] arr, int offset) {
        int p1 = arr[offset] >= 0 ? (int) arr[offset] : (int) arr[offset] & 255;
        ++offset;
        int p2 = arr[offset] >= 0 ? (int) arr[offset] : (int) arr[offset] & 255;
        ++offset;
        int p3 = arr[offset] >= 0 ? (int) arr[offset] : (int) arr[offset] & 255;
        ++offset;
        int p4 = arr[offset] >= 0 ? (int) arr[offset] : (int) arr[offset] & 255;
        ++offset;
        return ((p1 << 24) | (p2 << 16) | (p3 << 8) | p4);
    }

    /**
     * Bounds any length read from the file by the file's own size, so a corrupt length cannot
     * request a negative array or one larger than the file.
     */
    private void checkDataLength(int length) throws IOException {
        if (length < 0 || length > new File(filePath).length()) {
            throw new IOException("invalid data length: " + length);
        }
    }

    /**
     * Three groups in order: small, frame, shade. Each is an unsigned byte count, then per image a
     * 32-bit length and that many bytes, saved as its index plus .png. Returns lengthPos plus all
     * bytes consumed, e.g. one 100-byte small image and two empty groups add 1 + 4 + 100 + 1 + 1 =
     * 107.
     */
    private int extractImages(DalraLiaReaderByteBufferUtil fileBuffer, int lengthPos) throws IOException {
        int currentPos = lengthPos;
        int smallPicNum = fileBuffer.readUnsignedByte();
        currentPos += 1;
        FileOutputStream fTempPic = null;
        for (int k = 0; k < smallPicNum; k++) {
            int imageLen = fileBuffer.readInt();
            checkDataLength(imageLen);
            currentPos += 4;
            byte[] oneFile = new byte[imageLen];
            fileBuffer.readBytes(oneFile, 0, oneFile.length);
            currentPos += oneFile.length;
            File file = new File(smallPicDir+k+".png");
            // An existing image file is kept, so loading the same font again does not rewrite its
            // images; the bytes are still read to keep the position in step.
            if(!file.exists()){
                try {
                    fTempPic = new FileOutputStream(file);
                    fTempPic.write(oneFile, 0, oneFile.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if(null!=fTempPic){
                        fTempPic.close();
                        // Cleared so that if opening the next image's stream fails, the finally
                        // block does not close this stream a second time.
                        fTempPic = null;
                    }
                }
            }
        }
        //frame
        int framePicNum = fileBuffer.readUnsignedByte();
        int framePicLen;
        currentPos += 1;
        for (int k = 0; k < framePicNum; k++) {
            framePicLen = fileBuffer.readInt();
            checkDataLength(framePicLen);
            currentPos += 4;
            byte[] oneFile = new byte[framePicLen];
            fileBuffer.readBytes(oneFile, 0, oneFile.length);
            currentPos += oneFile.length;
            File file = new File(frameDir+k+".png");
            if(!file.exists()){
                try {
                    fTempPic = new FileOutputStream(file);
                    fTempPic.write(oneFile, 0, oneFile.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if(null!=fTempPic){
                        fTempPic.close();
                        fTempPic = null;
                    }
                }
            }
        }

        //shade
        int shadePicNum = fileBuffer.readUnsignedByte();
        currentPos += 1;
        for (int k = 0; k < shadePicNum; k++) {
            framePicLen = fileBuffer.readInt();
            checkDataLength(framePicLen);
            currentPos += 4;
            byte[] oneFile = new byte[framePicLen];
            fileBuffer.readBytes(oneFile, 0, oneFile.length);
            currentPos += oneFile.length;
            File file = new File(shadeDir+k+".png");
            if(!file.exists()){
                try {
                    fTempPic = new FileOutputStream(file);
                    fTempPic.write(oneFile, 0, oneFile.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if(null!=fTempPic){
                        fTempPic.close();
                        fTempPic = null;
                    }
                }
            }
        }
        return currentPos;
    }

    /**
     * Record header: one type byte, where 0 means a simple outline and anything else a composite,
     * then unsigned 16-bit code and metric. Returns the position just after the record.
     */
    public int parseGlyphData(byte[] bufferArray, int startPos, ModelDalraLiaInfoPoints glyphInfo) {
        int currentPos = startPos;
        byte compositeOrSimple = bufferArray[currentPos];
        currentPos += 1;
        glyphInfo.code=DalraLiaReaderByteBufferUtil.readUnsignedShortAt(bufferArray, currentPos);
        currentPos += 2;
        glyphInfo.metric=DalraLiaReaderByteBufferUtil.readUnsignedShortAt(bufferArray, currentPos);
        currentPos += 2;
        //是否为多部件字符
        if (compositeOrSimple==0) {//simple glyph
            glyphInfo.composite=false;
            // The contour count is a signed byte, so only 0..127 contours are read. Each contour
            // has an unsigned 16-bit point count, then 5 bytes per point: signed x, signed y and
            // an on-curve byte. For example 2 contours of 3 and 4 points use 1 + 4 + 35 = 40
            // bytes.
            int countours = bufferArray[currentPos];
            currentPos += 1;
            glyphInfo.pointCount=0;
            glyphInfo.contourCount=0;
            //contour count
            for (int i = 0; i < countours; i++) {
                glyphInfo.contourCount++;
                int pointCount = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(bufferArray, currentPos);
                currentPos += 2;
                // contourSizes and vertices are reused across calls: slots are overwritten and the
                // lists only grow, so contourCount and pointCount, not the list sizes, mark the
                // valid part.
                if(glyphInfo.contourSizes.size()>i) {
                    glyphInfo.contourSizes.set(i, pointCount);
                }else{
                    glyphInfo.contourSizes.add(pointCount);
                }
                for (int j = 0; j < pointCount; j++) {
                    glyphInfo.pointCount++;
                    int x = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    int y = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    int oncurve = bufferArray[currentPos];
                    currentPos += 1;
                    if(glyphInfo.vertices.size()>glyphInfo.pointCount-1){
                        glyphInfo.vertices.get(glyphInfo.pointCount-1)[0]=(float) x;
                        glyphInfo.vertices.get(glyphInfo.pointCount-1)[1]=(float) y;
                        glyphInfo.vertices.get(glyphInfo.pointCount-1)[2]=(float) oncurve;
                    }else {
                        glyphInfo.vertices.add(new float[]{(float) x, (float) y, (float) oncurve});
                    }
                }
            }
        } else {
            glyphInfo.composite=true;
            // The component count is a signed byte; each component takes 10 bytes: glyph id, two
            // unsigned scales and two signed args.
            int itemCount = bufferArray[currentPos];
            currentPos += 1;
            ModelDalraLiaInfoPoints.CompositeGlyph composite;
            glyphInfo.compositeCount=0;
            for (int i = 0; i < itemCount; i++) {
                // Composite entries are reused like vertices; compositeCount marks how many belong
                // to this glyph.
                if(glyphInfo.composites.size()>glyphInfo.compositeCount) {
                    composite =glyphInfo.composites.get(glyphInfo.compositeCount);
                }else{
                    composite = new ModelDalraLiaInfoPoints.CompositeGlyph();
                    glyphInfo.composites.add(composite);
                }
                glyphInfo.compositeCount++;
                //读取两个字节原始数据
                composite.glyphId=DalraLiaReaderByteBufferUtil.readUnsignedShortAt(bufferArray, currentPos);
                currentPos += 2;
                int temp = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(bufferArray, currentPos);
                currentPos += 2;
                // Scales are unsigned 16-bit values divided by 16384, so 16384 gives 1.0 and 24576
                // gives 1.5; results range from 0 up to just under 4.0.
                composite.dx = (float) (temp/ 16384.0);
                temp = DalraLiaReaderByteBufferUtil.readUnsignedShortAt(bufferArray, currentPos);
                currentPos += 2;
                composite.dy = (float) (temp/ 16384.0);
                composite.arg1 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                composite.arg2 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
            }
        }
        return currentPos;
    }

    /**
     * Returns the number of layers filled into result. A leading byte of 1 puts a base record in
     * slot 0; then a signed byte count of upper layers and one of lower layers follow, each layer
     * taking the next slot. For example base, 2 upper and 1 lower fill slots 0..3 and return 4;
     * with no base, 2 upper fill slots 0..1 and return 2.
     */
    private int parseColorLayers(byte[] bufferArray, int colorOffset, int glyphIndex, List<ModelDalraLiaInfoColor> result) {
        int currentPos = colorOffset;
        int layerIndex = -1;
        byte hasBase = bufferArray[currentPos];
        currentPos += 1;
        if (hasBase==1) {
            layerIndex = 0;
            ModelDalraLiaInfoColor layerInfo;
            if (result.size()>0) {
                layerInfo = result.get(layerIndex);
            }else{
                layerInfo=new ModelDalraLiaInfoColor();
                result.add(layerInfo);
            }
            layerInfo.isBase=true;
            currentPos = parseColorInfo(bufferArray, currentPos, layerInfo, true, false,glyphIndex);
        }
        //parse upper layers
        int upperLayerCount = bufferArray[currentPos];
        currentPos += 1;
        for (int i = 0; i < upperLayerCount; i++) {
            layerIndex++;
            ModelDalraLiaInfoColor layerInfo;
            if (result.size()>layerIndex) {
                layerInfo = result.get(layerIndex);
            }else{
                layerInfo=new ModelDalraLiaInfoColor();
                result.add(layerInfo);
            }
            layerInfo.isUpper=true;
            currentPos = parseColorInfo(bufferArray, currentPos, layerInfo, false, true,glyphIndex);
        }

        //parse lower layers
        int lowerLayerCount = bufferArray[currentPos];
        currentPos += 1;
        for (int i = 0; i < lowerLayerCount; i++) {
            layerIndex++;
            ModelDalraLiaInfoColor layerInfo;
            if (result.size()>layerIndex) {
                layerInfo = result.get(layerIndex);
            }else{
                layerInfo=new ModelDalraLiaInfoColor();
                result.add(layerInfo);
            }
            layerInfo.isLower=true;
            currentPos = parseColorInfo(bufferArray, currentPos, layerInfo, false, false,glyphIndex);
        }
        // layerIndex is the last filled slot, so one more gives the count; it is 0 when nothing
        // was parsed because it started at -1.
        layerIndex++;
       return layerIndex;
    }

    /**
     * Decodes one color record in order: signed 16-bit block size, stop block for base or upper
     * records, primary paint, alpha byte, layer-index flag for base records, secondary paint and
     * an optional extra block. The block size is stored but not used to skip, so every field must
     * be read for the returned position to be right.
     */
    private int parseColorInfo(byte[] bufferArray, int startPos, ModelDalraLiaInfoColor colorInfo,boolean isBase,boolean isUpper,int glyphIndex ) {
        int currentPos = startPos;
        int dataSize = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
        currentPos += 2;
        colorInfo.blockSize = dataSize;
        // Stop arrays are cleared first, so the null test below always allocates new arrays when
        // stops are present.
        colorInfo.stopIds = null;
        colorInfo.stopPos = null;
        colorInfo.stopR = null;
        colorInfo.stopG = null;
        colorInfo.stopB = null;
        if (isBase||isUpper) {
            // The stop count is a signed byte, so only 1..127 stops are read. Each stop takes 11
            // bytes: an unsigned id byte, then signed 16-bit position, red, green, blue and alpha.
            byte stopCount = bufferArray[currentPos];
            currentPos += 1;
            if (stopCount > 0) {
                if ((colorInfo.stopIds == null)||(colorInfo.stopIds.length != stopCount)) {
                    colorInfo.stopIds = new int[stopCount];
                    colorInfo.stopPos = new float[stopCount];
                    colorInfo.stopR = new float[stopCount];
                    colorInfo.stopG = new float[stopCount];
                    colorInfo.stopB = new float[stopCount];
                    colorInfo.stopA = new float[stopCount];
                }
                for (int i = 0; i < stopCount; ++i) {
                    colorInfo.stopIds[i] = (bufferArray[currentPos] >= 0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos] & 0xff);
                    currentPos += 1;
                    colorInfo.stopPos[i] = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.stopR[i] = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.stopG[i] = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.stopB[i] = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.stopA[i] = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                }
            } else {
                colorInfo.stopIds = null;
                colorInfo.stopPos = null;
                colorInfo.stopR = null;
                colorInfo.stopG = null;
                colorInfo.stopB = null;
            }
        }
        // Paint types: 2 is a solid color index, 3 a palette index, 1 a gradient; any other value
        // consumes no further bytes and falls back to no paint in black. Bytes are widened to
        // 0..255, e.g. 0xFF gives 255.
        int paintType = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
        currentPos += 1;
        switch (paintType) {
            case 2:
                colorInfo.paintType =ModelDalraLiaInfoColor.SOLID;
                int ins=(bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                currentPos += 1;
                // An index within offsets takes that table value, e.g. index 3 with 5 entries
                // gives offsets[3]; index 7 with 5 entries, or no table at all, keeps 7 itself.
                if(null!= offsets&& offsets.length>=ins+1&&ins>=0){
                    colorInfo.solidColor = offsets[ins];
                }else {
                    colorInfo.solidColor = ins;
                }
                break;
            case 3:
                colorInfo.paintType = ModelDalraLiaInfoColor.PALETTE;
                colorInfo.paletteIndex = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                currentPos += 1;
                break;
            case 1:
                colorInfo.paintType = ModelDalraLiaInfoColor.GRADIENT;
                // Gradient layout: four signed 16-bit coordinates, an unsigned stop count, that
                // many offset bytes in percent, then that many color indices mapped like the solid
                // case. An offset byte of 50 becomes 0.5; bytes above 100 give more than 1.0.
                colorInfo.x0 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.y0 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.x1 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.y1 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.stopCount = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                currentPos += 1;
                colorInfo.stopOffsets = new float[colorInfo.stopCount];
                for (int i = 0; i < colorInfo.stopCount; ++i) {
                    float val = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                    val = (float) (val/100.0);
                    colorInfo.stopOffsets[i] = val;
                    currentPos += 1;
                }
                colorInfo.stopColors = new int[colorInfo.stopCount];
                for (int i = 0; i < colorInfo.stopCount; ++i) {
                    int val = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                    currentPos += 1;
                    if(null!= offsets&& offsets.length>=val+1&&val>=0){
                        colorInfo.stopColors[i] = offsets[val];
                    }else{
                        colorInfo.stopColors[i] = val;
                    }
                }
                break;
            default:
                colorInfo.paintType = ModelDalraLiaInfoColor.NONE;
                colorInfo.paletteIndex = -1;
                colorInfo.solidColor = Color.BLACK;
        }
        colorInfo.alpha = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
        currentPos += 1;
        //parse layerIndex
        if (isBase) {
            int alphabet= bufferArray[currentPos];
            currentPos += 1;
            if (alphabet==1) {
                colorInfo.layerIndex = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                currentPos += 1;
            }else{
                colorInfo.layerIndex = -1;
            }
        } else {
            colorInfo.layerIndex = -1;
        }
        //parse secondary color
        int paintType2 = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
        currentPos += 1;
        switch (paintType2) {
            case 2:
                colorInfo.secondType = ModelDalraLiaInfoColor.SOLID;
                int ins2=(bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                currentPos += 1;
                if(null!= offsets&& offsets.length>=ins2+1&&ins2>=0){
                    colorInfo.secondSolidColor = offsets[ins2];
                }else {
                    colorInfo.secondSolidColor = ins2;
                }
                break;
            case 3:
                colorInfo.secondType = ModelDalraLiaInfoColor.PALETTE;
                colorInfo.secondPaletteIndex = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                currentPos += 1;
                break;
            case 1:
                colorInfo.secondType = ModelDalraLiaInfoColor.GRADIENT;
                colorInfo.secondX0 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.secondY0 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.secondX1 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.secondY1 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                currentPos += 2;
                colorInfo.secondStopCount = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                currentPos += 1;
                colorInfo.secondStopOffsets = new float[colorInfo.secondStopCount];
                for (int i = 0; i < colorInfo.secondStopCount; ++i) {
                    float val = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                    val = (float) (val / 100.0);
                    colorInfo.secondStopOffsets[i] = val;
                    currentPos += 1;
                }
                colorInfo.secondStopColors = new int[colorInfo.secondStopCount];
                for (int i = 0; i < colorInfo.secondStopCount; ++i) {
                    int val = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                    currentPos += 1;
                    if(null!= offsets&& offsets.length>=val+1&&val>=0){
                        colorInfo.secondStopColors[i] = offsets[val];
                    }else{
                        colorInfo.secondStopColors[i] = val;
                    }
                }
                break;
            default:
                colorInfo.secondType = ModelDalraLiaInfoColor.NONE;
                colorInfo.secondPaletteIndex = -1;
                colorInfo.secondSolidColor = Color.BLACK;
        }
        // Only whether this byte is zero matters; it is not used as a length. A nonzero value is
        // followed by three signed shorts, an alpha percent byte, e.g. 80 becomes 0.8, and a third
        // paint in the same encoding.
        int valueLen = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
        currentPos += 1;
        //parse remaining data
        if (valueLen>0) {
            colorInfo.hasExtra = true;
            colorInfo.extraA = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
            currentPos += 2;
            colorInfo.extraB = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
            currentPos += 2;
            colorInfo.extraC = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
            currentPos += 2;
            colorInfo.extraAlpha = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
            currentPos += 1;
            colorInfo.extraAlpha = (float) (colorInfo.extraAlpha / 100.0);
            int remainType = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
            currentPos += 1;
            switch (remainType) {
                case 2:
                    colorInfo.extraType = ModelDalraLiaInfoColor.SOLID;
                    int ins2=(bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                    currentPos += 1;
                    if(null!= offsets&& offsets.length>=ins2+1&&ins2>=0){
                        colorInfo.extraSolidColor = offsets[ins2];
                    }else {
                        colorInfo.extraSolidColor = ins2;
                    }
                    break;
                case 3:
                    colorInfo.extraType = ModelDalraLiaInfoColor.PALETTE;
                    colorInfo.extraPaletteIndex = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                    currentPos += 1;
                    break;
                case 1:
                    colorInfo.extraType = ModelDalraLiaInfoColor.GRADIENT;
                    colorInfo.extraX0 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.extraY0 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.extraX1 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.extraY1 = DalraLiaReaderByteBufferUtil.readShortAt(bufferArray, currentPos);
                    currentPos += 2;
                    colorInfo.extraStopCount = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                    colorInfo.extraStopOffsets = new float[colorInfo.extraStopCount];
                    currentPos += 1;
                    for (int i = 0; i < colorInfo.extraStopCount; ++i) {
                        float val = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos] & 0xff);
                        val = (float) (val / 100.0);
                        colorInfo.extraStopOffsets[i] = val;
                        currentPos += 1;
                    }
                    colorInfo.extraStopColors = new int[colorInfo.extraStopCount];
                    for (int i = 0; i < colorInfo.extraStopCount; ++i) {
                        int val = (bufferArray[currentPos]>=0) ? ((int) bufferArray[currentPos]) : ((int) bufferArray[currentPos]&0xff);
                        currentPos += 1;
                        if(null!= offsets&& offsets.length>=val+1&&val>=0){
                            colorInfo.extraStopColors[i] = offsets[val];
                        }else{
                            colorInfo.extraStopColors[i] = val;
                        }
                    }
                    break;
                default:
                    colorInfo.extraType = ModelDalraLiaInfoColor.NONE;
                    colorInfo.extraPaletteIndex = -1;
                    colorInfo.extraSolidColor = Color.BLACK;
            }
        } else {
            colorInfo.hasExtra = false;
        }
        return currentPos;
    }
}
