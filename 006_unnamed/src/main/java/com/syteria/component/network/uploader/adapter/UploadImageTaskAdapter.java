/*
 * Prepares one picture for upload and builds the request bodies the base uploader sends for it.
 * onStart chooses the file to send: a file already chosen by an earlier start, the original when
 * it is a GIF under a network-dependent size limit or cannot be shrunk, or a re-encoded bitmap
 * written to a cache path derived from the source path. The size of that bitmap comes from a
 * strategy picked by uploadType, and remote config for the current network can narrow both size
 * and encoder quality. buildDescData then packs either a HeadDesc or an UploadPicInfoReq carrying
 * the setter-supplied album and picture fields, the chosen file's path and pixel size, and EXIF
 * values read from the original. getFile is overridden to return the chosen file, so onStart must
 * run before buildDescData, and onFinish deletes the temporary copy afterwards.
 */
package com.syteria.component.network.uploader.adapter;

import FileUpload.HeadDesc;
import FileUpload.MultiPicInfo;
import FileUpload.PicExtendInfo;
import FileUpload.PicUploadControlInfo;
import FileUpload.UploadPicInfoReq;
import FileUpload.stPoi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.qzone.app.AppConstants;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.network.NetworkState;
import com.syteria.component.network.uploader.UploadBaseTaskAdapter;
import com.syteria.component.network.uploader.UploadException;
import com.syteria.component.network.uploader.UploadService;
import com.syteria.component.util.ImageUtil;
import com.syteria.component.util.ImageUtil$Size;
import com.syteria.component.util.QZLog;
import com.syteria.module.statistics.rdm.PlatformInfor;
import com.syteria.preference.ImageQualityPreference;
import com.syteria.preference.QzoneConfig;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.HashMap;

public class UploadImageTaskAdapter extends UploadBaseTaskAdapter {

    private static final int DEFAULT_IMAGE_SIZE = 640;
    /**
     * Upper bound, in bytes of the platform default encoding, for an EXIF value to be copied into
     * the uploaded map; story-camera user comments are exempt from it.
     */
    private static final int EXIF_VALUE_MAX_LEN = 200;
    private static final String EXIF_TAG_WATER = "water";
    private static final String EXIF_WATER_PREFIX = "storycamera=";
    private static final String EXIF_TAG_USERCOMMENT = "UserComment";
    /**
     * Maps each EXIF attribute name read from the original to the hexadecimal code string used as
     * its key in the uploaded EXIF map; filled in the static block and walked by getExifMap in
     * HashMap order.
     */
    private static final HashMap<String, String> EXIF_TAG_CODE_MAP = new HashMap();
    private static final String empty = "";
    private static final String TMP_EXT = ".qtmp";
    /**
     * Relative folder, appended to external storage or the app cache directory, that holds
     * re-encoded copies.
     */
    private static final String UPLOAD_CACHE = AppConstants.QZONE_PATH + "uploader";

    private ImageQualityPreference qualityPreference;

    protected String picTitle = null;
    protected String picDesc = null;
    protected String albumId = null;
    protected String albumName = null;
    private int albumType = 0;
    private int bitmapFlag = 0;
    /**
     * Quality choice sent as iUploadType; 0 means unset, and resolveUploadFile then replaces it
     * with the stored preference, while 2, 3 and 4 select the NORMAL, BIG and HD sizing
     * strategies.
     */
    private int uploadType = 0;
    private int upPicType = 0;
    protected long batchId = 0;
    protected MultiPicInfo multiPicInfo = null;
    private PicExtendInfo extendInfo = null;
    /**
     * The file actually sent: set by onStart, returned by getFile, and deleted and cleared by
     * onFinish when it is a temporary copy.
     */
    private File uploadFile = null;

    /**
     * MIME type detected from the original in resolveUploadFile; only JPEG types get EXIF
     * rotation.
     */
    protected String mimeType;

    private boolean watermarked = false;
    /** Set when the original carries a story-camera watermark comment (kept under "water"). */
    private boolean hasStoryWater = false;
    private boolean autoRotate = false;

    /**
     * Returned by getUploadType to the base uploader; separate from uploadType, which
     * getUploadType2 returns.
     */
    private int uploadMode = 0;

    protected stPoi poi;

    protected String fakeFeedsClientKey;

    /**
     * Pixel size reported in the request: the GIF's own size, the decoded bitmap's size, or 0 when
     * decoding fails.
     */
    protected int picWidth = 0;
    protected int picHeight = 0;

    private long uploadTime;

    private boolean uploadPending = false;

    /**
     * When true, buildDescData packs the HeadDesc body instead of the picture info request.
     */
    private boolean head = false;

    private int distinctUse = 0;
    protected String uploadExtra;

    /**
     * Packs the description body. The getFile call here is this class's override and returns the
     * file chosen in onStart, so onStart must have run first; super.getFile is the caller's
     * original, and EXIF is read from that file, not from a re-encoded copy.
     */
    @Override
    protected byte[] buildDescData() {
        QZLog.i("MD5", "isHead :" + head);
        byte[] ret;
        if (head) {
            // build Head request
            HeadDesc desc = new HeadDesc();
            // Head requests carry only these two zero fields; none of the picture fields below are
            // sent.
            desc.portrait_type = 0;
            desc.uc_platform_qzone_subid = 0;
            ret = packRequest("HeadDesc", desc);
        } else {

            // build request
            UploadPicInfoReq req = new UploadPicInfoReq();

            // Strings go out as empty rather than null; numeric fields go out as set, 0 for any
            // never set.
            req.sPicTitle = nullToEmpty(picTitle);
            req.sPicDesc = nullToEmpty(picDesc);
            req.sAlbumID = nullToEmpty(albumId);
            req.sAlbumName = nullToEmpty(albumName);
            req.iAlbumTypeID = albumType;
            req.iBitmap = bitmapFlag;
            req.iUploadType = uploadType;
            req.iUpPicType = upPicType;
            req.iBatchID = batchId;
            req.mutliPicInfo = multiPicInfo;
            req.stExtendInfo = extendInfo;
            req.sPicPath = getFile().getAbsolutePath();
            req.iPicWidth = picWidth;
            req.iPicHight = picHeight;
            req.iUploadTime = uploadTime;
            // The watermark flag is sent as 1 or 0.
            req.iWaterType = watermarked ? 1 : 0;
            req.iDistinctUse = distinctUse;

            if (null != super.getFile()) {
                try {
                    ExifInterface exif = new ExifInterface(super.getFile().getAbsolutePath());
                    // mapExif needs an extend-info object to live in; when one was passed to
                    // setExtendInfo, that same object has mapExif written into it.
                    if (null == req.stExtendInfo) {
                        req.stExtendInfo = new PicExtendInfo();
                    }

                    // Each of these dedicated EXIF fields falls back to the empty string when the
                    // tag is absent.
                    String tempStr = exif.getAttribute(ExifInterface.TAG_MAKE);
                    req.sExif_CameraMaker = tempStr == null ? empty : tempStr;

                    tempStr = exif.getAttribute(ExifInterface.TAG_MODEL);
                    req.sExif_CameraModel = tempStr == null ? empty : tempStr;

                    tempStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    req.sExif_Latitude = tempStr == null ? empty : tempStr;

                    tempStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                    req.sExif_LatitudeRef = tempStr == null ? empty : tempStr;

                    tempStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    req.sExif_Longitude = tempStr == null ? empty : tempStr;

                    tempStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                    req.sExif_LongitudeRef = tempStr == null ? empty : tempStr;

                    tempStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
                    req.sExif_Time = tempStr == null ? empty : tempStr;

                    req.stExtendInfo.mapExif = getExifMap(exif);
                } catch (Exception e) {
                    // An unreadable EXIF header only costs EXIF fields; fields set before the
                    // failure keep their values and the request is still packed below.
                    e.printStackTrace();
                }
            }

            req.uploadPoi = poi;
            // An existing ext map is reused and the client key added to it; a null key is stored
            // as a null value.
            HashMap<String, String> mExt = (HashMap<String, String>) req.mapExt;
            if (mExt == null) {
                mExt = new HashMap<String, String>();
            }
            mExt.put("mobile_fakefeeds_clientkey", fakeFeedsClientKey);
            req.mapExt = mExt;
            ret = packRequest("UploadPicInfoReq", req);
        }
        return ret;
    }

    /**
     * Builds the EXIF map keyed by code string. Absent or empty values are skipped, and so are
     * values longer than EXIF_VALUE_MAX_LEN bytes; a UserComment beginning with the story-camera
     * prefix is kept whole under the "water" key whatever its length, and sets hasStoryWater.
     * Returns null only for a null ExifInterface, otherwise a possibly empty map. Example: a
     * 250-byte Software value is dropped, a 30-byte Make value is kept under the Make code.
     */
    private HashMap<String, String> getExifMap(ExifInterface exif) {
        HashMap<String, String> map = null;
        if (exif == null) {
            return map;
        }

        map = new HashMap<String, String>();

        String tempStr = null;
        for (String tag : EXIF_TAG_CODE_MAP.keySet()) {
            tempStr = exif.getAttribute(tag);

            if (!TextUtils.isEmpty(tempStr)) {
                if (tag.equals(EXIF_TAG_USERCOMMENT)) {
                    if (tempStr.startsWith(EXIF_WATER_PREFIX)) { // hit story exif
                        map.put(EXIF_TAG_WATER, tempStr);
                        hasStoryWater = true;

                    } else if (tempStr.getBytes().length <= EXIF_VALUE_MAX_LEN) {
                        map.put(EXIF_TAG_CODE_MAP.get(tag), tempStr);
                    }
                } else {
                    if (tempStr.getBytes().length <= EXIF_VALUE_MAX_LEN) {
                        map.put(EXIF_TAG_CODE_MAP.get(tag), tempStr);
                    }
                }
            }
        }

        return map;
    }

    /**
     * Reports uploadMode, not the picture quality type held in uploadType.
     */
    @Override
    public int getUploadType() {
        return uploadMode;
    }

    /**
     * Every response, head uploads included, is unpacked under the UploadPicInfoRsp name; the
     * unchecked cast returns whatever type the caller expects.
     */
    @Override
    protected <T> T parseResponse(byte[] body) {
        T rsp = (T) unpackResponse("UploadPicInfoRsp", body);
        return rsp;
    }

    /**
     * 用于批量上传时生成一个本地的批号
     */
    public static long makeBatchId() {
        // Two calls within the same millisecond return the same id.
        return System.currentTimeMillis();
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setBitmapFlag(int bitmapFlag) {
        this.bitmapFlag = bitmapFlag;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setMultiPicInfo(MultiPicInfo multiPicInfo) {
        this.multiPicInfo = multiPicInfo;
    }

    public void setUpPicType(int upPicType) {
        this.upPicType = upPicType;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    /**
     * Returns the batch id, which stays 0 unless setBatchId was called.
     */
    public long prepareRequestHead() {
        return batchId;
    }

    public void setExtendInfo(PicExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public boolean isWatermarked() {
        return watermarked;
    }

    public void setWatermarked(boolean watermarked) {
        this.watermarked = watermarked;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    /**
     * Only when this is true does rotateByExif turn JPEG bitmaps upright before saving.
     */
    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public void setPoi(stPoi poi) {
        this.poi = poi;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getFakeFeedsClientKey() {
        return fakeFeedsClientKey;
    }

    public void setFakeFeedsClientKey(String fakeFeedsClientKey) {
        this.fakeFeedsClientKey = fakeFeedsClientKey;
    }


    /**
     * super.getFile is the caller's original, while getFile is the override that is null on a
     * first start, so the first call always goes through the compression choice and a repeat call
     * reuses a chosen file that still exists. An UploadException from a missing original
     * propagates out of here.
     */
    @Override
    public void onStart() {

        File originalFile = super.getFile();
        File targetFile = resolveUploadFile(originalFile, getFile());
        uploadFile = targetFile;
    }

    /**
     * Returns largeFile when it exists; otherwise returns the file to upload and, as side effects,
     * updates mimeType, picWidth and picHeight, and may write a resolved value into uploadType.
     */
    public File resolveUploadFile(File originalFile, File largeFile) {
        if (null != largeFile && largeFile.exists()) {
            return largeFile;
        } else {
            File targetFile = null;

            File originalPath = originalFile;
            File resultPath = new File(buildCompressedPath(originalFile));

            QZLog.d("UP", "UP -> originalPATH : " + originalPath + "\tfile length: " + originalPath.length());
            QZLog.d("UP", "UP -> PATH : " + resultPath);

            Bitmap originalBitmap = null;

            // The do-while(false) body runs once; each break leaves with targetFile already
            // chosen.
            do {
                mimeType = ImageUtil.getMimeType(originalFile.getAbsolutePath());

                // GIF压缩处理
                if (shouldKeepOriginal(originalFile, mimeType)) {
                    // A GIF under the network limit is sent as it is, reporting its own pixel
                    // size, and skips every step below.
                    targetFile = originalPath;

                    ImageUtil$Size imageSize = ImageUtil.getBitmapSize(targetFile.getAbsolutePath());
                    if (imageSize != null) {
                        picWidth = imageSize.width;
                        picHeight = imageSize.height;
                    }

                    QZLog.e("UP", "GIF Avalible > USE original");

                    break;
                }

                // An unset uploadType is filled from the stored quality preference of the
                // logged-in account and written back to the field, so the request built later
                // reports the resolved value.
                UploadImageTaskAdapter$QZoneImageSizeStrategy sizeStrategy = null;

                // 返回高清图、原图等压缩要求
                if (uploadType == 0) {
                    // uploadType is not set
                    uploadType = ImageQualityPreference.getInstance(BaseApplication.getContext())
                            .getQuality(LoginData.getInstance().getUin());
                }

                if (uploadType == 2) {
                    sizeStrategy = UploadImageTaskAdapter$QZoneImageSizeStrategy.NORMAL;
                } else if (uploadType == 3) {
                    sizeStrategy = UploadImageTaskAdapter$QZoneImageSizeStrategy.BIG;
                } else if (uploadType == 4) {
                    sizeStrategy = UploadImageTaskAdapter$QZoneImageSizeStrategy.HD;
                }

                // Any other value, an unrecognised preference included, falls back to NORMAL.
                if (null == sizeStrategy) {
                    sizeStrategy = UploadImageTaskAdapter$QZoneImageSizeStrategy.NORMAL;
                }

                QZLog.d("UP", "UP - Strategy > " + (sizeStrategy == null ? "NULL" : sizeStrategy.toString()));

                // 计算目标图片尺寸
                ImageUtil$Size targetSize = computeTargetSize(originalFile, sizeStrategy);

                // With no target size there is nothing to decode to, so the original is sent.
                if (null == targetSize) {
                    QZLog.e("UP", "UP - SIZE null, use original");
                    targetFile = originalFile;
                    break;
                }

                // 获取图片压缩百分比
                String qualityKey = sizeStrategy.qualityKey;
                // Encoder quality comes from remote config for the current network type: 75 by
                // default, 85 on wifi when no config exists.
                NetworkState ns = NetworkState.getInstance();
                int networkType = ns.getNetworkType();
                int jpgCompress = getNetQualityConfig(networkType, qualityKey);

                QZLog.d("UP", "UP - Quality : " + jpgCompress + "%(" + qualityKey + ")");

                originalBitmap = null;

                // The quality above used the network type read before this refresh.
                ns.updateNetworkState();

                // An ArithmeticException from decoding is swallowed and handled like a failed
                // decode.
                try {
                    originalBitmap = ImageUtil.getBitmapWithSize(originalFile.getAbsolutePath(), targetSize.width, targetSize.height);
                } catch (ArithmeticException e) {

                }

                // A failed decode sends the original and reports its size as 0 by 0.
                if (null == originalBitmap) {
                    picHeight = 0;
                    picWidth = 0;

                    QZLog.e("UP", "UP - Compressed FAILED, use original.");
                    targetFile = originalFile;
                } else {
                    // Width and height come from the bitmap decoded at the target size.
                    picWidth = originalBitmap.getWidth();
                    picHeight = originalBitmap.getHeight();

                    QZLog.d("UP", "UP - Compressed OK" + "(" + picWidth + "," + picHeight + ")");

                    //TODO supports other image formats.
                    if ("image/jpeg".equalsIgnoreCase(mimeType) || "image/jpg".equalsIgnoreCase(mimeType)) {

                        // Only JPEG content is rotated from EXIF, and only when autoRotate is set.
                        originalBitmap = rotateByExif(originalBitmap, originalFile);

                        if (originalBitmap == null) {
                            QZLog.e("UP", "IMPOSSIBLE HERE!");
                            targetFile = originalFile;
                            break;
                        }
                    }

                    // Writes to the cache path at the configured quality; that path depends only
                    // on the original's path, so an earlier copy there is overwritten.
                    boolean saveFileOk = ImageUtil.bitmapToFile(originalBitmap,
                            resultPath.getAbsolutePath(), jpgCompress);

                    QZLog.d("UP", "file length:" + resultPath.length());
                    // The bitmap is recycled whether the save worked or not, so it must not be
                    // touched after this block.
                    if (saveFileOk) {
                        QZLog.d("UP", "Save OK! -> " + resultPath);
                        targetFile = resultPath;
                        if (null != originalBitmap && (!originalBitmap.isRecycled())) {
                            originalBitmap.recycle();
                        }
                    } else {
                        if (null != originalBitmap && (!originalBitmap.isRecycled())) {
                            originalBitmap.recycle();
                        }

                        QZLog.d("UP", "Save FAILED! use original.");
                        targetFile =originalFile;
                    }
                }
            } while (false); // loop for breakout use.

            return targetFile;
        }
    }

    /**
     * Picks a bounding box and fits the original into it. The ratio is width over height: at or
     * below ratioLow the min box is used, above ratioHigh the max box, otherwise the base box;
     * network config then replaces that box when present, and getNewSize shrinks the original to
     * fit. A missing original makes reportMissingOriginal throw, so nothing after it runs in that
     * case. Example: a 4000x3000 photo with a final 1280x1280 box comes out 1280x960.
     */
    protected ImageUtil$Size computeTargetSize(File inFile, UploadImageTaskAdapter$QZoneImageSizeStrategy sizeStrategy) {

        String filePath = inFile.getAbsolutePath();

        // 原图尺寸
        ImageUtil$Size originalSize = ImageUtil.getBitmapSize(filePath);
        // alloc 1 or ratio
        float originalSizeRatio = 0;
        if (null == originalSize) {
            reportMissingOriginal(filePath);
            originalSizeRatio = 1;
        } else {
            originalSizeRatio = originalSize.width / (float) originalSize.height;
        }

        // 默认目标尺寸
        ImageUtil$Size fixedSize = originalSize;
        // 根据strategy修正目标尺寸
        if (null != sizeStrategy) {
            fixedSize = new ImageUtil$Size(sizeStrategy.width, sizeStrategy.height);
            if (originalSizeRatio <= sizeStrategy.ratioLow) {
                fixedSize = new ImageUtil$Size(sizeStrategy.minWidth, sizeStrategy.minHeight);
            } else if (originalSizeRatio > sizeStrategy.ratioHigh) {
                fixedSize = new ImageUtil$Size(sizeStrategy.maxWidth, sizeStrategy.maxHeight);
            }

            // 根据网络条件修正目标尺寸
            fixedSize = getNetSizeConfig(sizeStrategy, fixedSize, originalSizeRatio);
            QZLog.e("UP", "UP - original, (" + originalSize.width + ", " + originalSize.height + ") ratio: " + originalSizeRatio);

            // Keeps the aspect ratio and never enlarges, so a picture already inside the box keeps
            // its size.
            fixedSize = getNewSize(originalSize.width, originalSize.height, fixedSize.width, fixedSize.height);
        }

        return fixedSize;
    }

    /**
     * Always throws UploadException with code -7; it needs no throws clause, so it is unchecked.
     * The message carries the path, device info, whether external storage is mounted, and its free
     * space in MB, which stays 0 when storage is not mounted.
     */
    protected void reportMissingOriginal(String filePath) {
        long sdcardSpace = 0;

        // 上报原始图片不存在引起压缩图片失败的问题
        // 1、SD卡是否存在；2、SD卡剩余空间是否不足；3、设备型号；4、图片存储路径。

        final boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // M bytes.
            sdcardSpace = availCount * blockSize / 1024 / 1024;
        }
        final String deviceInfo = PlatformInfor.getInstance().getDeviceInfo();
        throw new UploadException(-7, "original file not exists. filePath :" + filePath + " deviceinfo : " + deviceInfo + " SD Exist : " + sdCardExist + " sd available : " + sdcardSpace + "MB");
    }

    /**
     * True only when external storage reports at least 300 KB free; any error from the storage
     * query counts as not enough room.
     */
    private boolean hasEnoughStorage() {
        boolean result = false;

        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();

            // K bytes.
            long sdcardSpace = availCount * blockSize / 1024;

            if (sdcardSpace >= 300) {
                result = true;
            }
        } catch (Exception e) {
            // Ignore, for unexpected SDK errors.
        }

        return result;
    }

    /**
     * Uses external storage when it is mounted and has room, else the app cache directory from
     * UploadService's context, then creates the cache folder and names the file getMd5 of the
     * original path bytes plus .qtmp. The same source path always yields the same file, so a
     * second upload of that path overwrites the earlier copy. The result of mkdirs is not checked.
     */
    protected String buildCompressedPath(File inFile) {
        String filePath = inFile.getAbsolutePath();

        StringBuilder basePath = new StringBuilder();
        String sdCardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdCardState) && hasEnoughStorage()) {
            File p = Environment.getExternalStorageDirectory();
            basePath.append(p);
        } else {
            Context app = UploadService.getInstance().getContext();
            File dir = app.getCacheDir();
            basePath.append(dir.getAbsolutePath());
        }

        basePath.append(File.separator).append(UPLOAD_CACHE);

        // create dir
        File baseDir = new File(basePath.toString());
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }

        basePath.append(File.separator).append(getMd5(filePath.getBytes())).append(TMP_EXT);

        return basePath.toString();
    }

    /**
     * Keeps a GIF unchanged when it is under the limit for the current network: under 5 MiB on
     * type 1 (wifi), under 800 KiB on type 3 (3G), under 2 MiB on type 2 (2G). Any other network
     * type, and any non-GIF, gives false. Example: a 1 MiB GIF is kept on wifi or 2G but
     * re-encoded on 3G. A null mimeType is first detected from the file.
     */
    protected boolean shouldKeepOriginal(File inFile, String mimeType) {
        // GIF压缩处理
        boolean bool = false;

        // 获取真实格式
        if (mimeType == null) {
            mimeType = ImageUtil.getMimeType(inFile.getAbsolutePath());
        }

        if ("image/gif".equalsIgnoreCase(mimeType)) {
            NetworkState ns = NetworkState.getInstance();

            final int NETWORK_WIFI = 1;
            final int NETWORK_3G = 3;
            final int NETWORK_2G = 2;

            int curNT = ns.getNetworkType();

            if ((NETWORK_WIFI == curNT && inFile.length() < 5 * 1048576)

                    || (NETWORK_3G == curNT && inFile.length() < 800 * 1024)) {
                bool = true;
            } else if (NETWORK_2G == curNT && inFile.length() < 2 * 1048576) {
                bool = true;
            }
        }

        return bool;
    }

    /**
     * Returns the bitmap turned by its EXIF orientation when autoRotate is set; only the 90, 180
     * and 270 orientations rotate, and every other value, flips included, leaves it as it is. A
     * read failure is logged and the input returned, so the result is null only when the input is
     * null.
     */
    public Bitmap rotateByExif(Bitmap originalBitmap, File file) {
        Bitmap retVal = null;

        if (autoRotate) {
            try {
                int rotate = 0;

                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                if (null != exif) {
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                    }

                    if (0 != rotate) {
                        retVal = rotateBitmap(originalBitmap, rotate);
                    }
                }
            } catch (Exception e) {
                QZLog.e("ROTATE", "Rotation Error > ", e);
                retVal = null;
            }
        }

        if (null != retVal) {
            originalBitmap = retVal;
            retVal = null;
        }

        return originalBitmap;
    }

    /**
     * Rotates about the centre with filtering; createBitmap sizes the result to the rotated
     * bounds, so 90 and 270 swap width and height. The input is recycled only when a different
     * bitmap replaces it, and on OutOfMemoryError the unrotated input comes back.
     */
    public Bitmap rotateBitmap(Bitmap originalBitmap, final int rotate) {
        if (0 != rotate && null != originalBitmap) {
            Bitmap retVal = null;
            Matrix m = new Matrix();
            m.setRotate(rotate, ((float) originalBitmap.getWidth()) / 2, ((float) originalBitmap.getHeight()) / 2);
            try {
                retVal = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);
                if (null != retVal && originalBitmap != retVal) {
                    originalBitmap.recycle();
                    originalBitmap = retVal;
                    retVal = null;
                }
            } catch (OutOfMemoryError e) {
                // Ignore. OOM error will occurs sometimes.
            }
        }

        return originalBitmap;
    }

    /**
     * Scales by the smaller of the two box ratios, truncating to int, and returns the current size
     * unchanged when that scale is 1 or more. Example: 3000x4000 into 960x1280 gives 0.32 both
     * ways, so 960x1280; 800x600 into 1280x1280 stays 800x600.
     */
    public static ImageUtil$Size getNewSize(int currentW, int currentH, int maxW, int maxH) {
        float wr = ((float) maxW) / currentW;
        float hr = ((float) maxH) / currentH;
        float scale = Math.min(wr, hr);
        return scale < 1.0 ? new ImageUtil$Size((int) (currentW * scale), (int) (currentH * scale)) : new ImageUtil$Size(currentW, currentH);
    }

    /**
     * Deletes the chosen file only when it is not the caller's original, compared by reference,
     * and then clears it so getFile returns null; when the original was sent, nothing is deleted
     * or cleared.
     */
    @Override
    public void onFinish() {
        if (null != uploadFile && uploadFile != super.getFile()) {
            // delete tmp file.
            uploadFile.delete();
            uploadFile = null;

            QZLog.e("UP", "UP -> dele ok");
        }
    }

    /**
     * Returns the file to send rather than the original, null before onStart.
     */
    @Override
    public File getFile() {
        return uploadFile;
    }

    /**
     * The control body carries album type and id with album checking turned on; unlike
     * buildDescData, a null album id is passed as null here.
     */
    @Override
    public byte[] buildControlData() {
        PicUploadControlInfo info = new PicUploadControlInfo();
        info.iAlbumTypeID = albumType;
        info.sAlbumID = albumId;
        info.iNeedCheckAlbum = 1;
        return packRequest("PicUploadControlInfo", info);
    }

    protected String nullToEmpty(String in) {
        return (in == null ? empty : in);
    }

    static {
        // Adding a tag name and its code here is all getExifMap needs to include that tag in
        // uploads.
        EXIF_TAG_CODE_MAP.put("GPSLatitudeRef", "0x0001");
        EXIF_TAG_CODE_MAP.put("GPSLatitude", "0x0002");
        EXIF_TAG_CODE_MAP.put("GPSLongitudeRef", "0x0003");
        EXIF_TAG_CODE_MAP.put("GPSLongitude", "0x0004");
        EXIF_TAG_CODE_MAP.put("GPSAltitudeRef", "0x0005");
        EXIF_TAG_CODE_MAP.put("GPSAltitude", "0x0006");
        EXIF_TAG_CODE_MAP.put("GPSTimeStamp", "0x0007");
        EXIF_TAG_CODE_MAP.put("GPSDateStamp", "0x001d");

        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_PHOTOMETRIC_INTERPRETATION, "0x0106");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_MAKE, "0x010f");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_MODEL, "0x0110");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_ORIENTATION, "0x0112");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_X_RESOLUTION, "0x011a");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_Y_RESOLUTION, "0x011b");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_RESOLUTION_UNIT, "0x0128");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SOFTWARE, "0x0131");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_DATETIME, "0x0132");
        EXIF_TAG_CODE_MAP.put("YCbCrPositioning", "0x0213");

        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_EXPOSURE_TIME, "0x829a");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_F_NUMBER, "0x829d");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_EXPOSURE_PROGRAM, "0x8822");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_ISO_SPEED_RATINGS, "0x8827");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_DATETIME_ORIGINAL, "0x9003");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_DATETIME_DIGITIZED, "0x9004");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SHUTTER_SPEED_VALUE, "0x9201");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_APERTURE_VALUE, "0x9202");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_BRIGHTNESS_VALUE, "0x9203");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, "0x9204");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_MAX_APERTURE_VALUE, "0x9205");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_METERING_MODE, "0x9207");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_FLASH, "0x9209");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_FOCAL_LENGTH, "0x920a");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SUBJECT_AREA, "0x9214");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SENSING_METHOD, "0x9217");
        EXIF_TAG_CODE_MAP.put(EXIF_TAG_USERCOMMENT, "0x9286");
        EXIF_TAG_CODE_MAP.put("SubsecTime", "0x9290");
        EXIF_TAG_CODE_MAP.put("SubsecTimeOriginal", "0x9291");
        EXIF_TAG_CODE_MAP.put("SubsecTimeDigitized", "0x9292");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_COLOR_SPACE, "0xa001");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_PIXEL_X_DIMENSION, "0xa002");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_PIXEL_Y_DIMENSION, "0xa003");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SCENE_TYPE, "0xa301");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_EXPOSURE_MODE, "0xa402");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_WHITE_BALANCE, "0xa403");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_DIGITAL_ZOOM_RATIO, "0xa404");
        EXIF_TAG_CODE_MAP.put("FocalLenIn35mmFilm", "0xa405");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SCENE_CAPTURE_TYPE, "0xa406");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_GAIN_CONTROL, "0xa407");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_CONTRAST, "0xa408");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SATURATION, "0xa409");
        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_SHARPNESS, "0xa40a");

        EXIF_TAG_CODE_MAP.put(ExifInterface.TAG_LIGHT_SOURCE, "0xc65a");
    }

    /**
     * Reads a comma list from PhotoUpload config under the strategy's resolutionKey; entries are
     * ordered 3G, 2G, wifi for network types 3, 2, 1, each written as W*H. A ratio at or below
     * ratioLow uses W wide by H tall, and any higher ratio swaps them. Any other network type, a
     * short list or a bad number ends in the catch and the given default is returned. Example:
     * 640*480,480*320,1280*960 on wifi with a ratio above ratioLow gives 960 wide, 1280 tall.
     */
    public static ImageUtil$Size getNetSizeConfig(UploadImageTaskAdapter$QZoneImageSizeStrategy stg, ImageUtil$Size defaultSize, float scale_ratio) {
        ImageUtil$Size size = defaultSize;
        String netConfig = QzoneConfig.getInstance().getConfig("PhotoUpload", stg.resolutionKey);
        if (netConfig != null) {
            try {
                String[] configs = netConfig.split(",");
                String netwkConfigStr = "";
                NetworkState ns = NetworkState.getInstance();
                int networkType = ns.getNetworkType();
                final int NETWORK_WIFI = 1;
                final int NETWORK_3G = 3;
                final int NETWORK_2G = 2;

                switch (networkType) {
                    case NETWORK_2G:
                        netwkConfigStr = configs[1];
                        break;
                    case NETWORK_WIFI:
                        netwkConfigStr = configs[2];
                        break;
                    case NETWORK_3G:
                        netwkConfigStr = configs[0];
                        break;
                }

                String[] wh = netwkConfigStr.split("\\*");
                int width = Integer.valueOf(wh[0]);
                int height = Integer.valueOf(wh[1]);

                if (scale_ratio <= stg.ratioLow) {
                    size = new ImageUtil$Size(width, height);
                } else if (scale_ratio > stg.ratioLow) {
                    size = new ImageUtil$Size(height, width);
                } else {
                    size = new ImageUtil$Size(width, width);
                }
            } catch (Exception e) {
                QZLog.e("QzoneUpload", "net size format error");
            }
        }

        return size;
    }

    /**
     * Reads the encoder quality percent from config under qualityKey, in the same 3G, 2G, wifi
     * order as the size config. Without config, wifi gets 85 and other networks 75; with config, a
     * type other than 1, 2 or 3 also gets 75, and a malformed or short list keeps 75 because
     * result is assigned only after a successful parse.
     */
    public static int getNetQualityConfig(int networkType, String qualityKey) {
        int result = 75;
        try {
            String qualityConfig = QzoneConfig.getInstance().getConfig("PhotoUpload", qualityKey);
            if (qualityConfig != null) {
                String[] configs = qualityConfig.split(",");
                final int NETWORK_WIFI = 1;
                final int NETWORK_3G = 3;
                final int NETWORK_2G = 2;
                switch (networkType) {
                    case NETWORK_WIFI:
                        result = Integer.valueOf(configs[2]);
                        break;
                    case NETWORK_2G:
                        result = Integer.valueOf(configs[1]);
                        break;
                    case NETWORK_3G:
                        result = Integer.valueOf(configs[0]);
                        break;
                }
            } else if (networkType == 1) {
                result = 85;
            }
        } catch (Exception e) {
            QZLog.e("QzoneUpload", "net size format error");
        }
        return result;
    }

    @Override
    protected int getFileType() {
        return 0;
    }

    public boolean isHead() {
        return head;
    }

    /**
     * Switches buildDescData to the head body; onStart and getFile behave the same either way.
     */
    public void setHead(boolean isHead) {
        this.head = isHead;
    }

    /**
     * Returns the picture quality type, which after compression may hold the preference resolved
     * from an unset value rather than 0.
     */
    public int getUploadType2() {
        return uploadType;
    }

    public int getDistinctUse() {
        return distinctUse;
    }

    public void setDistinctUse(int distinctUse) {
        this.distinctUse = distinctUse;
    }

    public void setUploadExtra(String uploadExtra) {
        this.uploadExtra = uploadExtra;
    }

    // What a shuoshuo upload (QZoneUploadShuoShuoRequest) also tells the uploader about itself.
    private String appId;
    private byte[] sessionKey;
    private int priority;
    private String uploadKey;
    private boolean original;
    private boolean noAlbum;
    private String sourceTag;
    private int uploadSource;
    private int bizType;
    private int batchUpload;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setNoAlbum(boolean noAlbum) {
        this.noAlbum = noAlbum;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setUploadSource(int uploadSource) {
        this.uploadSource = uploadSource;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /** 1 when the picture is one of a batch, else 0. */
    public void setBatchUpload(int batchUpload) {
        this.batchUpload = batchUpload;
    }
}
