/*
 * Reads, converts and copies EXIF metadata of image files through ExtendExifInterface and the
 * platform ExifInterface. A static table maps tag names to hexadecimal tag-code strings, and
 * getExifToHashMap uses it to key attribute values by code. The GPS helpers turn comma-separated
 * degree, minute and second rationals into signed decimal degrees via getGpsCoord and gps2Num.
 * Copying, saving, orientation reading and the user-comment check first consult a cached
 * device-model black list; copying and that check also stop when PlatformUtil.version() is below
 * 5. Most methods swallow or log failures and return a default such as null, false, an empty map
 * or a zero size.
 */
package com.tencent.component.utils.image;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.component.Ext;
import com.tencent.component.media.utils.BitmapUtils;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.Pair;
import com.syteria.component.util.PlatformUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Exif信息相关工具类
 * 
 */
public class ExifUtil {

    /**
     * Log tag used for every LogUtil call in this class; it is public and non-final, so other code
     * can reassign it.
     */
    public static String TAG = ExifUtil.class.getSimpleName();

    /**
     * Maps an EXIF tag name to its tag code written as a lowercase hex string such as "0x0112". It
     * is filled once by the static block below and only read afterwards, so its key set decides
     * which attributes getExifToHashMap exports.
     */
    private static HashMap<String, String> EXIF_TAG_CODE_MAP = new HashMap<String, String>();

    /**
     * Keys of the map returned by getGPSFromExif; they are plain names, not the hex codes used by
     * getExifToHashMap.
     */
    public static final String EXIF_GPS_LATITUDE = "Latitude";
    public static final String EXIF_GPS_LONGITUDE = "Longitude";

    static {
        // Static initializers run in text order, so the map field above must stay declared before
        // this block or the puts would hit a null map.
        initExifTagCodeMap();
    }

    /**
     * Registers the known tag names with their codes; a name missing here gets null from
     * getExifTagCode and is skipped by getExifToHashMap.
     */
    @SuppressLint("InlinedApi")
    private static void initExifTagCodeMap() {
        // GPS/经纬度Tag码
        EXIF_TAG_CODE_MAP.put("LatitudeRef", "0x0001"); // N/S判断: 北纬，南纬
        EXIF_TAG_CODE_MAP.put("Latitude", "0x0002"); // 纬度
        EXIF_TAG_CODE_MAP.put("LongitudeRef", "0x0003"); // E/W判断: 东经，西经
        EXIF_TAG_CODE_MAP.put("Longitude", "0x0004"); // 经度
        EXIF_TAG_CODE_MAP.put("AltitudeRef", "0x0005"); // 高度基准
        EXIF_TAG_CODE_MAP.put("Altitude", "0x0006"); // 高度
        EXIF_TAG_CODE_MAP.put("TimeStamp", "0x0007"); // 时间戳
        EXIF_TAG_CODE_MAP.put("DateStamp", "0x001d"); // 日期戳

        // 基本标识
        EXIF_TAG_CODE_MAP.put("PhotometricInterpretation", "0x0106");
        EXIF_TAG_CODE_MAP.put("Make", "0x010f"); // 产商
        EXIF_TAG_CODE_MAP.put("Model", "0x0110"); // 机型
        EXIF_TAG_CODE_MAP.put("Orientation", "0x0112"); // 方向
        EXIF_TAG_CODE_MAP.put("XResolution", "0x011a"); // 水平像素
        EXIF_TAG_CODE_MAP.put("YResolution", "0x011b"); // 垂直像素
        EXIF_TAG_CODE_MAP.put("ResolutionUnit", "0x0128"); // 分辨率单位
        EXIF_TAG_CODE_MAP.put("Software", "0x0131"); // 软件
        EXIF_TAG_CODE_MAP.put("DateTime", "0x0132"); // 修改时间
        EXIF_TAG_CODE_MAP.put("YCbCrPositioning", "0x0213");

        // 拍摄参数
        EXIF_TAG_CODE_MAP.put("ExposureTime", "0x829a"); // 曝光时间
        EXIF_TAG_CODE_MAP.put("FNumber", "0x829d"); // 光圈
        EXIF_TAG_CODE_MAP.put("ExposureProgram", "0x8822"); // 曝光程序
        EXIF_TAG_CODE_MAP.put("ISOSpeedRatings", "0x8827"); // 感光度
        EXIF_TAG_CODE_MAP.put("DateTimeOriginal", "0x9003"); // 拍摄时间
        EXIF_TAG_CODE_MAP.put("DateTimeDigitized", "0x9004");
        EXIF_TAG_CODE_MAP.put("ShutterSpeedValue", "0x9201");
        EXIF_TAG_CODE_MAP.put("ApertureValue", "0x9202");
        EXIF_TAG_CODE_MAP.put("BrightnessValue", "0x9203");
        EXIF_TAG_CODE_MAP.put("ExposureBiasValue", "0x9204");
        EXIF_TAG_CODE_MAP.put("MaxApertureValue", "0x9205");
        EXIF_TAG_CODE_MAP.put("MeteringMode", "0x9207"); // 测光方式
        EXIF_TAG_CODE_MAP.put("Flash", "0x9209"); // 是否闪光
        EXIF_TAG_CODE_MAP.put("FocalLength", "0x920a"); // 焦距
        EXIF_TAG_CODE_MAP.put("SubjectArea", "0x9214");
        EXIF_TAG_CODE_MAP.put("SensingMethod", "0x9217");
        EXIF_TAG_CODE_MAP.put("UserComment", "0x9286"); // 用户评论
        EXIF_TAG_CODE_MAP.put("SubsecTime", "0x9290");
        EXIF_TAG_CODE_MAP.put("SubsecTimeOriginal", "0x9291");
        EXIF_TAG_CODE_MAP.put("SubsecTimeDigitized", "0x9292");
        EXIF_TAG_CODE_MAP.put("ColorSpace", "0xa001");
        EXIF_TAG_CODE_MAP.put("PixelXDimension", "0xa002");
        EXIF_TAG_CODE_MAP.put("PixelYDimension", "0xa003");
        EXIF_TAG_CODE_MAP.put("SceneType", "0xa301");
        EXIF_TAG_CODE_MAP.put("ExposureMode", "0xa402");
        EXIF_TAG_CODE_MAP.put("WhiteBalance", "0xa403"); // 白平衡
        EXIF_TAG_CODE_MAP.put("DigitalZoomRatio", "0xa404");
        EXIF_TAG_CODE_MAP.put("FocalLenIn35mmFilm", "0xa405"); // 35mm焦距
        EXIF_TAG_CODE_MAP.put("SceneCaptureType", "0xa406");
        EXIF_TAG_CODE_MAP.put("GainControl", "0xa407");
        EXIF_TAG_CODE_MAP.put("Contrast", "0xa408");
        EXIF_TAG_CODE_MAP.put("Saturation", "0xa409");
        EXIF_TAG_CODE_MAP.put("Sharpness", "0xa40a");
        EXIF_TAG_CODE_MAP.put("LightSource", "0xc65a");

        // 上面的code码还不算是全了，还有很多都没添加进去

    }

    /**
     * Returns the hex code for a tag name, or null when it is unknown. The four GPS tag names of
     * ExtendExifInterface are redirected to the short "Latitude", "Longitude", "LatitudeRef" and
     * "LongitudeRef" keys; every other name must match a map key exactly.
     */
    public static final String getExifTagCode(String tagName) {
        if (ExtendExifInterface.TAG_GPS_LATITUDE.equals(tagName)) {
            return EXIF_TAG_CODE_MAP.get("Latitude");
        } else if (ExtendExifInterface.TAG_GPS_LONGITUDE.equals(tagName)) {
            return EXIF_TAG_CODE_MAP.get("Longitude");
        } else if (ExtendExifInterface.TAG_GPS_LATITUDE_REF.equals(tagName)) {
            return EXIF_TAG_CODE_MAP.get("LatitudeRef");
        } else if (ExtendExifInterface.TAG_GPS_LONGITUDE_REF.equals(tagName)) {
            return EXIF_TAG_CODE_MAP.get("LongitudeRef");
        }
        return EXIF_TAG_CODE_MAP.get(tagName);
    }

    /**
     * Device models compared case-insensitively against Build.MODEL; a match makes copying,
     * saving, orientation reading and the user-comment check skip EXIF access.
     */
    private static final String[] BLACK_LIST = new String[] { "MT788", "M9", };
    /**
     * Set once the list has been scanned, so later calls return the cached sIsBannedDevice without
     * looping again.
     */
    private static boolean sHasCheckBlackList = false;
    private static boolean sIsBannedDevice = false;

    /**
     * Scans the list on the first call only and caches the result, since Build.MODEL does not
     * change while the process runs.
     */
    public static boolean isDeviceInBlackList() {
        if (!sHasCheckBlackList) {
            for (String modle : BLACK_LIST) {
                if (modle.equalsIgnoreCase(Build.MODEL)) {
                    sIsBannedDevice = true;
                    break;
                }
            }
            sHasCheckBlackList = true;
        }

        return sIsBannedDevice;
    }

    @SuppressLint("InlinedApi")
    public static void copyExif(String fromPath, String toPath) {
        // Runs the same guards as the object overload before any file is opened, so no
        // ExtendExifInterface is built when the copy would be skipped anyway.
        if (isDeviceInBlackList()) {
            return;
        }

        if (PlatformUtil.version() < 5 || TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return;
        }

        // Any failure to open either file is swallowed, so a caller cannot tell whether metadata
        // was copied.
        try {
            ExtendExifInterface fromExif = new ExtendExifInterface(fromPath);
            ExtendExifInterface toExif = new ExtendExifInterface(toPath);
            copyExif(fromExif, toExif);
        } catch (Exception e) {

        }
    }

    /**
     * Returns null rather than throwing when the file cannot be read, so callers must null-check
     * the result.
     */
    public static ExifInterface getExif(String path) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {

        }
        return ei;
    }

    /**
     * Builds a map from hex tag code to attribute value for every name in the code table. Absent
     * attributes are skipped, and values longer than 200 bytes in the default charset are dropped.
     * Latitude and longitude are then rewritten as decimal degrees, replacing any raw text stored
     * under the same codes.
     */
    public static HashMap<String, String> getExifToHashMap(ExtendExifInterface exifInterface) {
        HashMap<String, String> outputHashMap = new HashMap<String, String>();

        for (String key : EXIF_TAG_CODE_MAP.keySet()) {

            String value = exifInterface.getAttribute(key);

            if (value == null) {
                continue;
            }
            // The limit is counted in bytes, not characters, so multi-byte text reaches it with
            // fewer characters.
            if (value.getBytes().length <= 200) {

                outputHashMap.put(EXIF_TAG_CODE_MAP.get(key), value);
            }
        }

        String attrLATITUDE = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LATITUDE);
        String attrLATITUDE_REF = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LATITUDE_REF);
        String attrLONGITUDE = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE);
        String attrLONGITUDE_REF = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE_REF);

        if (!TextUtils.isEmpty(attrLATITUDE)) {
            // A southern reference makes the latitude negative; any other reference, including a
            // missing one, leaves it positive. For example "30/1,15/1,0/1" with "S" becomes
            // -30.25.
            if ("S".equals(attrLATITUDE_REF)) {
                outputHashMap.put(EXIF_TAG_CODE_MAP.get("Latitude"), String.valueOf((getGpsCoord(attrLATITUDE.split(",")) * -1)));

            } else {
                outputHashMap.put(EXIF_TAG_CODE_MAP.get("Latitude"), String.valueOf((getGpsCoord(attrLATITUDE.split(",")))));
            }
        }

        if (!TextUtils.isEmpty(attrLONGITUDE)) {
            // West longitudes are negated the same way as southern latitudes; any other reference
            // keeps the value positive.
            if ("W".equals(attrLONGITUDE_REF)) {
                outputHashMap.put(EXIF_TAG_CODE_MAP.get("Longitude"), String.valueOf((getGpsCoord(attrLONGITUDE.split(",")) * -1)));
            } else {
                outputHashMap.put(EXIF_TAG_CODE_MAP.get("Longitude"), String.valueOf((getGpsCoord(attrLONGITUDE.split(",")))));
            }
        }

        return outputHashMap;
    }

    /**
     * Same sign handling as getExifToHashMap, but the values stay doubles under the
     * EXIF_GPS_LATITUDE and EXIF_GPS_LONGITUDE keys. A coordinate whose attribute is empty or
     * absent has no entry, so the map may be empty.
     */
    @SuppressLint("InlinedApi")
    public static HashMap<String, Double> getGPSFromExif(ExtendExifInterface exifInterface) {
        HashMap<String, Double> outputHashMap = new HashMap<String, Double>();

        String attrLATITUDE = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LATITUDE);
        String attrLATITUDE_REF = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LATITUDE_REF);
        String attrLONGITUDE = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE);
        String attrLONGITUDE_REF = exifInterface.getAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE_REF);

        if (!TextUtils.isEmpty(attrLATITUDE)) {
            if ("S".equals(attrLATITUDE_REF)) {
                outputHashMap.put(EXIF_GPS_LATITUDE, getGpsCoord(attrLATITUDE.split(",")) * -1);
            } else {
                outputHashMap.put(EXIF_GPS_LATITUDE, getGpsCoord(attrLATITUDE.split(",")));
            }
        }

        if (!TextUtils.isEmpty(attrLONGITUDE)) {
            if ("W".equals(attrLONGITUDE_REF)) {

                outputHashMap.put(EXIF_GPS_LONGITUDE, getGpsCoord(attrLONGITUDE.split(",")) * -1);
            } else {
                outputHashMap.put(EXIF_GPS_LONGITUDE, getGpsCoord(attrLONGITUDE.split(",")));
            }
        }

        return outputHashMap;
    }

    /**
     * Treats a file as having usable EXIF only when the camera model tag is present, non-empty and
     * not "0". A read failure is logged and reported as false.
     */
    public static boolean hasValidExif(String filename) {
        try {
            ExtendExifInterface exif = new ExtendExifInterface(filename);
            String Model = exif.getAttribute(ExtendExifInterface.TAG_MODEL);
            if (TextUtils.isEmpty(Model) || "0".equals(Model)) {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "hasValidExif error");
        }
        return false;
    }

    /**
     * Converts up to three degree, minute and second parts to decimal degrees; missing parts count
     * as 0 and extra parts are ignored. Fractions are pushed down a unit and overflow of 60 is
     * carried up. For example "30.5/1,10/1,0/1" gives x=30, y=40, z=0, which is 30.666…, and
     * "30/1,15/1,3600/100" gives 30 + 15/60 + 36/3600 = 30.26.
     */
    private static double getGpsCoord(String[] exifCoord) {
        double coord = 0;
        if (exifCoord != null) {
            double x = exifCoord.length > 0 ? gps2Num(exifCoord[0]) : 0;
            double y = exifCoord.length > 1 ? gps2Num(exifCoord[1]) : 0;
            double z = exifCoord.length > 2 ? gps2Num(exifCoord[2]) : 0;
            // The fraction of the degrees moves into minutes before the floor, and the same
            // happens for minutes into seconds, so a coordinate written as decimal degrees in the
            // first part keeps its value.
            y += (x - Math.floor(x)) * 60;
            x = Math.floor(x);
            z += (y - Math.floor(y)) * 60;
            y = Math.floor(y);
            // Carries whole minutes out of the seconds, for example z=90 adds 1 to y and leaves
            // z=30. The minutes carry below runs afterwards, so it also sees this added minute.
            if (z >= 60) {
                y += Math.floor(z / 60);
                z = z - Math.floor(z / 60) * 60;
            }

            if (y >= 60) {
                x += Math.floor(y / 60);
                y = y - Math.floor(y / 60) * 60;
            }

            coord = x + (y / 60) + (z / 3600);
        }

        return coord;
    }

    /**
     * Parses one EXIF rational such as "3600/100" into 36.0, or a bare number such as "12" into
     * 12.0. Empty text, unparsable text and a denominator whose absolute value is below 0.0001 all
     * yield 0 instead of an error or an infinite value.
     */
    private static double gps2Num(String coordPart) {
        double d = 0;
        if (!TextUtils.isEmpty(coordPart)) {
            String[] parts = coordPart.split("/");
            if (parts != null && parts.length > 0) {
                try {
                    if (parts.length == 1) {
                        d = Double.valueOf(parts[0]);
                    } else {
                        if (Math.abs(Double.valueOf(parts[1])) < 0.0001) {

                        } else {
                            d = Double.valueOf(parts[0]) / Double.valueOf(parts[1]);
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        return d;
    }

    /**
     * Exif 信息复制
     */
    @SuppressLint("InlinedApi")
    public static void copyExif(ExtendExifInterface fromExif, ExtendExifInterface toExif) {
        // Copies a fixed set of tags (make, model, flash, size, date, GPS fields, focal length,
        // white balance and orientation) and then writes the destination file. Each destination
        // tag is always set, so a tag absent in the source is written as an empty string rather
        // than keeping its old value. Errors are logged only.
        if (isDeviceInBlackList()) {
            return;
        }

        if (PlatformUtil.version() < 5 || fromExif == null || toExif == null) {
            return;
        }

        try {

            String filePath = fromExif.getFilePath();

            // A content URL is resolved to a file path through Ext.g() and the source is reopened
            // from that path.
            if (!TextUtils.isEmpty(filePath) && URLUtil.isContentUrl(filePath)) {
                Uri uri = Uri.parse(filePath);
                fromExif = new ExtendExifInterface(Ext.g().getPicPathFromContentURI(uri));
            }
            String tmp = fromExif.getAttribute(ExtendExifInterface.TAG_MAKE);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_MAKE, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_MODEL);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_MODEL, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_FLASH);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_FLASH, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_IMAGE_WIDTH);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_IMAGE_WIDTH, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_IMAGE_LENGTH);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_IMAGE_LENGTH, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_DATETIME);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_DATETIME, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_GPS_LATITUDE);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_GPS_LATITUDE, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_GPS_LATITUDE_REF);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_GPS_LATITUDE_REF, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE_REF);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_GPS_LONGITUDE_REF, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_GPS_TIMESTAMP);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_GPS_TIMESTAMP, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_GPS_DATESTAMP);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_GPS_DATESTAMP, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_FOCAL_LENGTH);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_FOCAL_LENGTH, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_WHITE_BALANCE);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_WHITE_BALANCE, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_GPS_PROCESSING_METHOD);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_GPS_PROCESSING_METHOD, tmp);

            tmp = fromExif.getAttribute(ExtendExifInterface.TAG_ORIENTATION);
            if (tmp == null) {
                tmp = "";
            }
            toExif.setAttribute(ExtendExifInterface.TAG_ORIENTATION, tmp);

            // Writing happens only after all tags are set; saveAttributes repeats the black-list
            // check and reports no failure here because its result is ignored.
            saveAttributes(toExif);

        } catch (Exception e) {
            LogUtil.e(TAG, "save exif error");
        }
    }

    private static int tempOritation;

    /**
     * Writes pending attribute changes to the file. Returns true only when the device is not
     * black-listed and the write threw nothing; any exception is logged and yields false.
     */
    public static boolean saveAttributes(ExifInterface exif) {
        boolean result = false;
        try {

            if (!isDeviceInBlackList()) {
                exif.saveAttributes();
                result = true;
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "save exif error");
        }

        return result;
    }

    /**
     * 返回图片带角度时宽、高的Pair
     */
    @SuppressWarnings("deprecation")
    public static Pair<Integer, Integer> getPictureSizeWithOrientation(String imagePath) {
        // Returns the displayed width and height of an image, swapping the decoded dimensions when
        // the EXIF orientation is 90 or 270 degrees. For example a 4000x3000 image tagged
        // ROTATE_90 gives (3000, 4000). Flip, transpose, undefined and black-listed cases keep the
        // stored order. Any error leaves the values as they were, so the result may be (0, 0).
        int width = 0;
        int height = 0;
        try {

            int orientation = ExifInterface.ORIENTATION_NORMAL;

            // On black-listed devices the EXIF data is never opened and the orientation stays
            // ORIENTATION_NORMAL.
            if (!isDeviceInBlackList()) {

                ExifInterface exif = new ExifInterface(imagePath);

                if (exif != null) {
                    orientation = exif.getAttributeInt(ExtendExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                }
            }
            int degree = 0;

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Only the three pure rotations change the degree; every other orientation value
                // is handled as 0.
                default:
                    break;

            }

            BitmapFactory.Options options = getSizeOpt(imagePath);

            // A quarter turn exchanges the axes, so only 90 and 270 read outHeight as the width.
            if ((degree == 0) || (degree == 180)) {
                width = options.outWidth;
                height = options.outHeight;

            } else {
                width = options.outHeight;
                height = options.outWidth;
            }

        } catch (IOException e) {

        } catch (Throwable e) {

        }

        return new Pair<Integer, Integer>(Integer.valueOf(width), Integer.valueOf(height));
    }

    /**
     * Reads only the image bounds into outWidth and outHeight, without decoding any pixels, and
     * always returns the options object even when opening or decoding fails.
     */
    private static BitmapFactory.Options getSizeOpt(String path) {
        BitmapFactory.Options newOpts = BitmapUtils.getOptions();
        BufferedInputStream bis = null;
        try {
            newOpts.inJustDecodeBounds = true;
            // The file stream is wrapped in an 8 KB buffer; the finally block closes it on every
            // path.
            bis = new BufferedInputStream(new FileInputStream(path), 8 * 1024);
            BitmapFactory.decodeStream(bis, null, newOpts);
            // Clears the bounds-only flag after decoding, so the options that are returned are no
            // longer in bounds-only mode.
            newOpts.inJustDecodeBounds = false;
        } catch (Throwable err) {
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException ex) {

                }
            }
        }
        return newOpts;
    }

    Pattern zebra = Pattern.compile("");

    /**
     * Returns true only when the user-comment tag starts with "storycamera=". A null interface, a
     * black-listed device, a PlatformUtil.version() below 5, a missing comment or a read error all
     * give false.
     */
    public static boolean areYouFromZebra(ExtendExifInterface exifInterface) {
        boolean flag = false;
        if (null == exifInterface) {
            return flag;
        }

        if (isDeviceInBlackList()) {
            return flag;
        }

        if (PlatformUtil.version() < 5) {
            return flag;
        }

        try {

            String userComment = exifInterface.getAttribute(ExtendExifInterface.TAG_USER_COMMENT);
            if (null != userComment) {

                if (userComment.startsWith("storycamera=")) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "save exif error");
        }

        return flag;
    }

    /**
     * Opens the file and delegates to the overload above; a file that cannot be opened yields
     * false.
     */
    public static boolean areYouFromZebra(String path) {
        boolean flag = false;
        try {
            ExtendExifInterface exifInterface = new ExtendExifInterface(path);
            return areYouFromZebra(exifInterface);
        } catch (Exception e) {

        }

        return flag;
    }

}
