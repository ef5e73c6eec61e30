/*
 * Loads one chat bubble's settings from its own folder under the setting manager's config dir and
 * turns them into a BubbleInfo for drawing. The constructor, reached through parseLocalSetting,
 * finds that folder and, if it exists, reads config.json, checks its MD5 against the entity's
 * stored hash and parses it into a BubbleGifConfig. buildBubbleInfo then turns each animation into
 * CommonAttrs through convertOneAnimation, which builds numbered frame paths and scales the
 * rectangle by screen density. It pairs them with fixed image paths from the path getters. Static
 * helpers read, hash or name a config and DES-encrypt or decrypt strings.
 */
package com.tencent.mobileqq.bubble;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.data.BubbleEntity;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理气泡本地配置文件
 */
public class BubbleLocalSetting {
    /**
     * 气泡加密的key
     */
    public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    public static final String TAG = "BubbleLocalSetting";

    public static final String BUBBLE_ASSET_DIR = "file:///android_assets/bubbles/";

    public static final String CONFIG_FILE_NAME = "config.json";
    public static final String GIFS_DIR = "pngs";

    private int bubbleId = 0;

    /**
     * Absolute path of this bubble's folder, set even when the folder does not exist, so the path
     * getters return a path whether or not the file is there.
     */
    private String dirPath;

    /**
     * Parsed config.json, or null when the folder is missing or parseGifConfig rejects the file;
     * buildBubbleInfo returns null in that case.
     */
    private BubbleLocalSetting$BubbleGifConfig gifConfig;

    private BubbleLocalSetting(AppInterface app, BubbleEntity entity) {
        this.bubbleId = entity.bubble_id;
        File configDir = BubbleSettingManager.getInstance(app).getConfigDir();
        File bubbleDir = new File(configDir.getAbsolutePath() + File.separatorChar + BubbleSettingManager.getBubbleDirName(entity));
        dirPath = bubbleDir.getAbsolutePath();
        // A missing folder leaves gifConfig null without trying to read anything.
        if (bubbleDir.exists()) {
            gifConfig = parseGifConfig(entity, dirPath + File.separatorChar + BubbleLocalSetting.CONFIG_FILE_NAME);
        }
    }

    public static BubbleLocalSetting parseLocalSetting(AppInterface app, BubbleEntity entity) {
        return new BubbleLocalSetting(app, entity);
    }

    /**
     * Reads the whole file as text in 1024-char chunks until read reports end of stream, using
     * FileReader's default charset. A missing file throws FileNotFoundException from the
     * FileReader constructor, which parseGifConfig catches apart from other IOExceptions.
     */
    public static String getConfigContent(String filePath) throws IOException {
        FileReader reader = new FileReader(filePath);
        char[] buf = new char[1024];
        int numRead = 0;
        StringBuilder fileData = new StringBuilder();
        while ((numRead = reader.read(buf)) > 0) {
            fileData.append(buf, 0, numRead);
        }
        reader.close();
        return fileData.toString();
    }

    /**
     * Returns the "name" field of the bubble's config.json, or null when the folder is missing,
     * the file can't be read, the JSON is invalid or has no name. Unlike parseGifConfig it does no
     * hash check.
     */
    public static String parseForName(AppInterface app, BubbleEntity entity) {
        String name = null;
        File configDir = BubbleSettingManager.getInstance(app).getConfigDir();
        File bubbleDir = new File(configDir.getAbsolutePath() + File.separatorChar + BubbleSettingManager.getBubbleDirName(entity));
        if (bubbleDir.exists()) {
            try {
                String configPath = bubbleDir.getAbsolutePath() + File.separatorChar + BubbleLocalSetting.CONFIG_FILE_NAME;
                String jsonString = BubbleLocalSetting.getConfigContent(configPath);
                JSONObject jsonObj = new JSONObject(jsonString);
                name = jsonObj.getString("name");
            } catch (Exception ignored) {}
        }
        return name;
    }

    public static final String AIO_USER_PIC_PRESSED = "aio_user_pic_pressed.9.png";
    public static final String AIO_USER_PIC_NOR = "aio_user_pic_nor.9.png";
    public static final String AIO_USER_BG_PRESSED = "aio_user_bg_pressed.9.png";
    public static final String AIO_USER_BG_NOR = "aio_user_bg_nor.9.png";
    public static final String CONFICE_THUMB_PATH = "chat_avatar_impression_drawing.png";
    public static final String AIO_FRIEND_PIC_PRESSED = "aio_friend_pic_pressed.9.png";
    public static final String AIO_FRIEND_PIC_NOR = "aio_friend_pic_nor.9.png";
    public static final String AIO_FRIEND_BG_PRESSED = "aio_friend_bg_pressed.9.png";
    public static final String AIO_FRIEND_BG_NOR = "aio_friend_bg_nor.9.png";
    public static final String AIO_USER_BG_DIM = "aio_user_bg_dim.9.png";
    public static final String SETTING_PATH = "chat_bubble_thumbnail.png";

    /**
     * Each path getter joins dirPath and a fixed file name with "/"; getAvatarImpressionPath and
     * getImpressionDrawingPath return the same path.
     */
    public String getAvatarImpressionPath() {
        return dirPath + "/" + CONFICE_THUMB_PATH;
    }

    public String getUserPicPressedPath() {
        return dirPath + "/" + AIO_USER_PIC_PRESSED;
    }

    public String getUserPicNormalPath() {
        return dirPath + "/" + AIO_USER_PIC_NOR;
    }

    public String getUserBgPressedPath() {
        return dirPath + "/" + AIO_USER_BG_PRESSED;
    }

    public String getUserBgNormalPath() {
        return dirPath + "/" + AIO_USER_BG_NOR;
    }

    public String getUserBgDimPath() {
        return dirPath + "/" + AIO_USER_BG_DIM;
    }

    public String getFriendPicPressedPath() {
        return dirPath + "/" + AIO_FRIEND_PIC_PRESSED;
    }

    public String getFriendPicNormalPath() {
        return dirPath + "/" + AIO_FRIEND_PIC_NOR;
    }

    public String getFriendBgPressedPath() {
        return dirPath + "/" + AIO_FRIEND_BG_PRESSED;
    }

    public String getFriendBgNormalPath() {
        return dirPath + "/" + AIO_FRIEND_BG_NOR;
    }

    public String getImpressionDrawingPath() {
        return dirPath + "/" + CONFICE_THUMB_PATH;
    }

    public String getThumbnailPath() {
        return dirPath + "/" + SETTING_PATH;
    }

    public BubbleLocalSetting$BubbleGifConfig getGifConfig() {
        return gifConfig;
    }

    /**
     * Converts one parsed animation into drawing attributes. rect holds x, y, width and height:
     * for rect [10, 20, 30, 40] the corners become (10, 20) and (40, 60) before density scaling.
     * rect must have four entries, which parseAnimationConfig ensures.
     */
    public static BubbleInfo.CommonAttrs convertOneAnimation(BubbleLocalSetting$AnimationConfig rawConfig, Resources res, String dirPath) {
        BubbleInfo.CommonAttrs attrs = new BubbleInfo.CommonAttrs();
        int begin_x = rawConfig.rect[0];
        int begin_y = rawConfig.rect[1];
        int end_x = begin_x + rawConfig.rect[2];
        int end_y = begin_y + rawConfig.rect[3];
        int count = rawConfig.count;
        int duration = rawConfig.time;
        int align;
        // Maps the anchor code to an int: "TL", empty and any unknown code give 0, "BL" 1, "L" 2,
        // "T" 3 and "B" 4.
        if (TextUtils.isEmpty(rawConfig.align)) {
            align = 0;
        } else if (rawConfig.align.equals("T")) {
            align = 3;
        } else if (rawConfig.align.equals("L")) {
            align = 2;
        } else if (rawConfig.align.equals("TL")) {
            align = 0;
        } else if (rawConfig.align.equals("B")) {
            align = 4;
        } else if (rawConfig.align.equals("BL")) {
            align = 1;
        } else {
            align = 0;
        }
        // An empty directory leaves attrs.imagePaths unset, so only animations with a "dir" get
        // frame paths.
        if (!TextUtils.isEmpty(rawConfig.directory)) {
            String[] framePaths;
            //make path
            if (dirPath.startsWith(BUBBLE_ASSET_DIR)) {
                framePaths = new String[count];
                String filename_format = "%04d.png";
                for (int i = 0; i < framePaths.length; i++) {
                    framePaths[i] = dirPath + String.format(filename_format, i + 1);
                }
            } else {
                // Otherwise frames are numbered files inside dirPath/directory, starting at
                // 0001.png; a count of 0 gives an empty array.
                File imgDir = new File(dirPath, rawConfig.directory);
                framePaths = new String[count];
                String filename_format = "/%04d.png";
                for (int i = 0; i < framePaths.length; i++) {
                    framePaths[i] = imgDir.getAbsolutePath() + String.format(filename_format, i + 1);
                }
            }
            attrs.imagePaths = framePaths;
        }
        attrs.animIndex = 0;
        attrs.rect = new Rect(begin_x, begin_y, end_x, end_y);
        float density_scale = res.getDisplayMetrics().density;
        // A density reported as 160 is treated as scale 1.
        if (density_scale == 160.0f) {
            density_scale = 1.0f;
        }
        initRect(density_scale, attrs.rect);
        attrs.frameCount = count;
        attrs.duration = duration;
        attrs.align = align;
        attrs.cycleCount = rawConfig.cycleCount;
        // Without "cycle_count" cycleCount stays 0 and plays once, like 1; only values above 1
        // loop.
        if (attrs.cycleCount <= 1) {
            attrs.playOnce = true;
        } else {
            attrs.playOnce = false;
        }
        return attrs;
    }

    /**
     * Halves each edge, multiplies by density and truncates: corners (10, 20, 40, 60) stay (10,
     * 20, 40, 60) at density 2 and become (15, 30, 60, 90) at density 3. A null rect is left
     * alone.
     */
    private static void initRect(float densityScale, Rect rt) {
        if (rt != null) {
            rt.set((int) (rt.left / 2f * densityScale), (int) (rt.top / 2f * densityScale), (int) (rt.right / 2f * densityScale),
                    (int) (rt.bottom / 2f * densityScale));
        }
    }

    /**
     * 将动画文件配置信息转化成BubbleInfo，用于气泡的绘制
     * @param res
     */
    public BubbleInfo buildBubbleInfo(Resources res) {
        BubbleInfo info = null;
        // Without a parsed config there is nothing to draw.
        if (gifConfig == null) {
            return info;
        }
        String userBgPressed = getUserBgPressedPath();
        String userBgNormal = getUserBgNormalPath();
        String userPicNormal = getUserPicNormalPath();
        String userPicPressed = getUserPicPressedPath();
        String userBgDim = getUserBgDimPath();
        String friendBgPressed = getFriendBgPressedPath();
        String friendBgNormal = getFriendBgNormalPath();
        String friendPicNormal = getFriendPicNormalPath();
        String friendPicPressed = getFriendPicPressedPath();
        String impressionDrawing = getImpressionDrawingPath();
        String thumbnail = getThumbnailPath();

        int color = gifConfig.color;
        int heightIntervalStart = 0;
        int heightIntervalEnd = 0;
        BubbleInfo.CommonAttrs voiceAnim = null;
        BubbleInfo.CommonAttrs heightAnim = null;
        BubbleInfo.CommonAttrs voiceAttrs = null;
        if (gifConfig.voiceAnimation != null) {
            // voiceAttrs and voiceAnim are the same object, and the voice animation loops whatever
            // cycle_count says.
            voiceAttrs = convertOneAnimation(gifConfig.voiceAnimation, res, dirPath);
            voiceAnim = voiceAttrs;
            voiceAnim.playOnce = false;
        }
        ArrayList<String> keywordList = new ArrayList<String>();
        ArrayList<BubbleInfo.CommonAttrs> keyAttrsList = new ArrayList<BubbleInfo.CommonAttrs>();
        HashMap<String, Integer> keywordIndexMap = new HashMap<String, Integer>();
        if (gifConfig != null && gifConfig.keyAnimations != null) {
            for (int i = 0; i < gifConfig.keyAnimations.size(); i++) {
                BubbleLocalSetting$AnimationConfig animcfg = gifConfig.keyAnimations.get(i);
                BubbleInfo.CommonAttrs keyAttrs = convertOneAnimation(animcfg, res, dirPath);
                // animIndex records the animation's position in keyAttrsList, the index
                // keywordIndexMap stores for its keywords.
                keyAttrs.animIndex = i;
                keyAttrsList.add(keyAttrs);
                // Each keyword is added to keywordList in order and mapped to its animation index.
                // A keyword repeated in a later animation appears twice in the list, but the map
                // keeps only the later index because put replaces.
                for (int j = 0; j < animcfg.keyWords.length; j++) {
                    String keyword = animcfg.keyWords[j];
                    keywordList.add(keyword);
                    keywordIndexMap.put(keyword, i);
                }
            }
        }
        // Same density rule as convertOneAnimation, so the height bounds scale like the
        // rectangles.
        float density_scale = res.getDisplayMetrics().density;
        if (density_scale == 160f) {
            density_scale = 1f;
        }
        if (gifConfig.heightAnimation != null) {
            heightAnim = convertOneAnimation(gifConfig.heightAnimation, res, dirPath);
            if (gifConfig.heightAnimation.heightInterval != null) {
                // Bounds scale like rect edges: [100, 300] at density 3 gives 150 and 450. Both
                // stay 0 when there is no height animation or interval.
                heightIntervalStart = (int) (gifConfig.heightAnimation.heightInterval[0] / 2f * density_scale);
                heightIntervalEnd = (int) (gifConfig.heightAnimation.heightInterval[1] / 2f * density_scale);
            }
        }

        // Key animation attributes go in keyAttrsList order, which matches animIndex and the
        // values in keywordIndexMap.
        info = new BubbleInfo(bubbleId, userBgPressed, userBgNormal, userPicNormal, userPicPressed, userBgDim, friendBgPressed//
                , friendBgNormal, friendPicNormal, friendPicPressed, impressionDrawing, thumbnail, color//
                , keywordList.toArray(new String[]{}), voiceAnim, heightIntervalStart, heightIntervalEnd, heightAnim, keyAttrsList, keywordIndexMap);
        return info;
    }

    //解析动画配置信息
    private BubbleLocalSetting$AnimationConfig parseAnimationConfig(JSONObject animObj) throws JSONException {
        // rect, count and time are required (getJSONArray and getInt throw JSONException when
        // missing), while cycle_count, dir and align are optional. The type defaults to keyword
        // and parseGifConfig overwrites it per section.
        BubbleLocalSetting$AnimationConfig cfg = new BubbleLocalSetting$AnimationConfig();
        cfg.type = BubbleLocalSetting$AnimationConfig.TYPE_KEYWORD;
        int rect[] = null;
        JSONArray rectArray = animObj.getJSONArray("rect");
        // rect always has four slots. A shorter JSON array leaves trailing zeros; a longer one
        // throws ArrayIndexOutOfBoundsException, which parseGifConfig's general catch turns into a
        // null config.
        rect = new int[4];
        for (int j = 0; j < rectArray.length(); j++) {
            rect[j] = rectArray.getInt(j);
        }
        cfg.rect = rect;
        if (animObj.has("cycle_count")) { //支持运行一次就停止
            cfg.cycleCount = animObj.getInt("cycle_count");
        }
        cfg.count = animObj.getInt("count");
        if (animObj.has("dir")) {
            cfg.directory = animObj.getString("dir");
        }
        if (animObj.has("align")) {
            cfg.align = animObj.getString("align");
        }
        cfg.time = animObj.getInt("time");
        return cfg;
    }

    /**
     * DES-encrypts srcStr with the key's bytes in the default charset, using the provider's
     * default mode and padding for "DES". The cipher bytes are carried as ISO-8859-1 chars, one
     * char per byte, so decrypt can get them back exactly. Any failure, such as a key shorter than
     * 8 bytes, is logged and gives an empty string.
     */
    public static String encrypt(String key, String srcStr) {
        String encryptedStr = "";
        try {
            StringBuffer sb = new StringBuffer();
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte cipherByte[] = cipher.doFinal(srcStr.getBytes());
            encryptedStr = new String(cipherByte, "ISO-8859-1");
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, e.getMessage(), e);
            }
        }

        return encryptedStr;
    }

    /**
     * Reverses encrypt: turns chars back into bytes with ISO-8859-1, decrypts with the same key
     * and decodes the plain bytes in the default charset. Failures such as a wrong key or bad
     * padding are logged and return an empty string.
     */
    public static String decrypt(String key, String srcStr) {
        String decryptedStr = "";
        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] plainT = cipher.doFinal(srcStr.getBytes("ISO-8859-1"));
            decryptedStr = new String(plainT);
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, e.getMessage(), e);
            }
        }
        return decryptedStr;
    }

    /**
     * MD5 of the raw config.json text in the bubble's folder under dirFile. parseGifConfig
     * compares the same hash of the same text against entity.hash. Returns an empty string for an
     * empty file or any read error.
     */
    public static String calculateConfigHash (File dirFile, BubbleEntity entity) {
        try {
            File bubbleDir = new File(dirFile.getAbsolutePath() + File.separatorChar + BubbleSettingManager.getBubbleDirName(entity));
            String configPath = bubbleDir.getAbsolutePath() + File.separatorChar + BubbleLocalSetting.CONFIG_FILE_NAME;
            String jsonString = BubbleLocalSetting.getConfigContent(configPath);
            if (!TextUtils.isEmpty(jsonString)) {
                return MD5.toMD5(jsonString);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, e.getMessage(), e);
            }
        }
        return "";
    }

    /**
     * 根据气泡状态信息构建对应的配置文件信息
     * @param bEntity
     * @param configPath
     */
    private BubbleLocalSetting$BubbleGifConfig parseGifConfig(BubbleEntity bEntity, String configPath) {
        BubbleLocalSetting$BubbleGifConfig gifcfg = new BubbleLocalSetting$BubbleGifConfig();
        try {
            String jsonString = BubbleLocalSetting.getConfigContent(configPath);
            // An empty file or a null entity yields null before any parsing.
            if (TextUtils.isEmpty(jsonString) || bEntity == null) { //不应该走这一流程
                return null;
            }
            // The hash is taken over the raw text before any byte order mark is stripped, so it
            // matches calculateConfigHash. An empty stored hash skips the check, and any mismatch
            // rejects the whole config.
            String hashString = MD5.toMD5(jsonString);
            if (!TextUtils.isEmpty(bEntity.hash) && !bEntity.hash.equals(hashString)) {//配置文件被损坏
                if (QLog.isColorLevel()) {//级别为debug
                    QLog.d(TAG, 2, "config file has been modified!");
                }
                return null;//返回空
            }
            // Only on API level 10 (GINGERBREAD_MR1) and below, and only when the text has more
            // than one char.
            if (Build.VERSION.SDK_INT <=  Build.VERSION_CODES.GINGERBREAD_MR1 && jsonString.length() > 1) {
                //strip a leading byte order mark (U+FEFF)
                if (jsonString.charAt(0) == 65279)
                    jsonString = jsonString.substring(1);
            }

            JSONObject jsonObj = new JSONObject(jsonString);
            int version = jsonObj.getInt("version");
            String name = jsonObj.getString("name");
            gifcfg.name = name;
            if (!TextUtils.isEmpty(name)) {
                if (QLog.isColorLevel()) {//级别为debug
                    QLog.d(TAG, 2, "name=" + name);
                }
            }

            // "0xFF3366" becomes "#FF3366" for Color.parseColor. An invalid value is logged and
            // leaves color at 0 without failing the rest of the parse.
            if (jsonObj.has("color")) {
                String colorstr = jsonObj.getString("color");
                if (colorstr.startsWith("0x")) {
                    colorstr = colorstr.substring(2);
                }
                try {
                    gifcfg.color = Color.parseColor("#" + colorstr);
                    if (QLog.isColorLevel()) {//级别为debug
                        QLog.d(TAG, 2, "color=" + colorstr);
                    }
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {//级别为debug
                        QLog.d(TAG, 2, "color invalid");
                    }
                }
            }

            // "zoom_point" is required and needs at least two ints; otherwise a JSON or index
            // error makes the whole config null.
            JSONArray zpArray = jsonObj.getJSONArray("zoom_point");
            gifcfg.zoomPoint = new int[]{zpArray.getInt(0), zpArray.getInt(1)};
            BubbleLocalSetting$AnimationConfig acfg = null;
            if (jsonObj.has("voice_animation")) {
                JSONObject animObj = jsonObj.getJSONObject("voice_animation");
                acfg = parseAnimationConfig(animObj);
                acfg.type = BubbleLocalSetting$AnimationConfig.TYPE_VOICE;
                gifcfg.voiceAnimation = acfg;
            }
            if (jsonObj.has("key_animations")) {
                JSONArray kwArray = jsonObj.getJSONArray("key_animations");
                ArrayList<BubbleLocalSetting$AnimationConfig> list = new ArrayList<BubbleLocalSetting$AnimationConfig>();
                for (int i = 0; i < kwArray.length(); i++) {
                    JSONObject animObj = kwArray.getJSONObject(i);
                    acfg = parseAnimationConfig(animObj);
                    acfg.type = BubbleLocalSetting$AnimationConfig.TYPE_KEYWORD;
                    // Each key animation needs a "key_word" array, whose strings fill keyWords for
                    // buildBubbleInfo to index.
                    JSONArray keywordArr = animObj.getJSONArray("key_word");
                    acfg.keyWords = new String[keywordArr.length()];
                    for (int j = 0; j < keywordArr.length(); j++) {
                        acfg.keyWords[j] = keywordArr.getString(j);
                    }
                    list.add(acfg);
                    if (QLog.isColorLevel()) {//级别为debug
                        QLog.d(TAG, 2, "keywords=" + keywordArr.toString());
                    }
                }
                gifcfg.version = version;
                gifcfg.keyAnimations = list;
            }
            if (jsonObj.has("height_animation")) {
                JSONObject animObj = jsonObj.getJSONObject("height_animation");
                acfg = parseAnimationConfig(animObj);
                acfg.type = BubbleLocalSetting$AnimationConfig.TYPE_HEIGHT;
                // "height_interval" is required in a height animation and must hold at least two
                // ints.
                JSONArray heightArr = animObj.getJSONArray("height_interval");
                acfg.heightInterval = new int[]{heightArr.getInt(0), heightArr.getInt(1)};
                gifcfg.heightAnimation = acfg;
                if (QLog.isColorLevel()) {//级别为debug
                    QLog.d(TAG, 2, "height_interval=" + heightArr.toString());
                }
            }
        } catch (FileNotFoundException e) {
            QLog.w(TAG, 2, "config file not find");
            return null;
        } catch (IOException e) {
            QLog.w(TAG, 2, "read config file failure");
            return null;
        } catch (JSONException e) {
            QLog.w(TAG, 2, "json file invalidate");
            gifcfg = null;
        } catch (Exception e) {
            QLog.w(TAG, 2, "null pointer or index out of range or other error");
            gifcfg = null;
        }
        return gifcfg;
    }


}
