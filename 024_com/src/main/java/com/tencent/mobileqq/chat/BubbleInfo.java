/*
 * Holds one chat bubble's look and turns it into view backgrounds. An instance is built either
 * from resource ids (the first constructor, which BubbleUtils uses for its built-in bubbles) or
 * from downloaded image paths with keywords, a height range and effect attributes (the second).
 * getBubbleDrawable and getTextBubbleDrawable pick the images for a sender side, message kind and
 * display mode. They reuse drawables cached in BaseApplicationImpl.sImageCache under string keys.
 * When a downloaded image is not cached yet, they park the view in userViews or friendViews and
 * start one load task. recycle drops those views and every cache key built for the bubble's id.
 * Effect lookups depend on call order: matchKeyWord must set currKeyWord before
 * getAttrsByType(keyword) can find anything.
 */
package com.tencent.mobileqq.chat;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.Utils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.BubbleKeywordLoadTask;
import unnamed.BubblePlainLoadTask;

/**
 * 本类只对资源进行管理，包括Drawable图片资源和Textcolor
 */
public class BubbleInfo {
    /**
     * 开启toString日志开关
     */
    private static final boolean ABLE_TO_STRING = true;
    private static final String TAG = BubbleInfo.class.getSimpleName();

    /**
     * Permission levels stored per bubble in BubbleUtils.bubblePermissions; getBadgeType turns
     * VIP, SVIP and activity into badges 1, 2 and 3 by subtracting one, and the two lower levels
     * into no badge.
     */
    public static final int PERMISSION_FOR_ALL = 0;
    public static final int PERMISSION_FOR_NORMAL = 1;
    public static final int PERMISSION_FOR_VIP = 2;
    public static final int PERMISSION_FOR_SVIP = 3;
    public static final int PERMISSION_FOR_ACTIVITY = 4;
    
    public static final int ANIMALIGN_TOPLEFT = 0;
    public static final int ANIMALIGN_BOTTOMLEFT = 1;
    public static final int ANIMALIGN_LEFT = 2;
    public static final int ANIMALIGN_TOP = 3;
    public static final int ANIMALIGN_BOTTOM = 4;
    
    /**
     * 气泡ID
     */
    public int bubbleId = 0;
    /**
     * Icon shown for the bubble in the bubble list and returned by getIconResId; the first
     * constructor overwrites this starting value.
     */
    public int bubbleResId = R.drawable.chat_bubble_builtin_icon_0;
    private int defaultResId = R.drawable.chat_bubble_default;
    
    /**
     * Resources of the stock bubble, shared by all instances: loadDefaultBubble and
     * loadDefaultPressedBubble use them directly, and they are the starting values of the
     * per-instance ids further down.
     */
    private static int default_User_Bubble_ResId_pressed = R.drawable.chat_bubble_user_pressed;
    private static int default_User_Bubble_ResId_normal  = R.drawable.chat_bubble_user_normal;
    private static int default_friend_Bubble_ResId_pressed = R.drawable.chat_bubble_friend_pressed;
    private static int default_friend_Bubble_ResId_normal  = R.drawable.chat_bubble_friend_normal;

    /**
     * Image locations of a downloaded bubble; they stay empty unless the second constructor sets
     * them, and an empty path sends the drawable getters to the resource ids instead.
     */
    private String userImagePath = "";
    private String userImageUrl = "";
    private String userPttImagePath = "";
    private String userPttImageUrl = "";
    @Deprecated
    private String legacyImageUrl = "";
    private String friendImagePath = "";
    private String friendImageUrl = "";
    private String friendPttImagePath = "";
    private  String friendPttImageUrl = "";
    private String defaultImagePath = "";
    private String defaultImageUrl = "";
    
    public int textColor;
    /**关键字数组*/
    public String[] keyWords;
    /**匹配的关键字*/
    public String currKeyWord;
    /**高度范围*/
    public int bubbleHeightBegin;
    public int bubbleHeightEnd;
    /**特效属性*/
    public BubbleInfo.CommonAttrs pttAttrs;
    public BubbleInfo.CommonAttrs heightAttrs;
    public List<BubbleInfo.CommonAttrs> keywordAttrs;
    /**关键字绑定的特效*/
    public HashMap<String, Integer> keyWordsAnimMap;
    /**gif资源*/
    public int[] gifs;
    public int animOffset = 0;
    /** The same as bubbleId, under the name some screens read. */
    public int id;
    /** Colour of links in the text, 0 for the default one. */
    public int linkColor;
    /** How the effect plays: 0 none, 2 and 3 the frame animations of the built-in bubbles. */
    public int animationType;
    /** Shift of the effect from the bubble's corner, in half-density units until scaled. */
    public int offsetX;
    public int offsetY;
    /** The voice (main) effect, the effect for tall messages, and the keyword effects. */
    public BubbleInfo.CommonAttrs mainAttrs;
    public BubbleInfo.CommonAttrs extraAttrs;
    public List<BubbleInfo.CommonAttrs> animations;

    /**
     * Set when a load task is started, so a bubble runs at most one task of each kind however many
     * rows ask while its image is missing; recycle clears both flags.
     */
    public boolean bubbleLoading = false;
    public boolean friendBubbleLoading = false;
    
    /**
     * 存放特效气泡的视图，更新的时候需要进行重绘(invalidate)
     */
    public List<View> userViews = new ArrayList<View>();
    /**
     * Both lists are guarded by locking the list object itself, so every add, remove and clear in
     * this class synchronizes on the list it touches.
     */
    public List<View> friendViews = new ArrayList<View>();
    
    /**
     * Pressed and normal resources for each sender side and message kind; loadStateBubble combines
     * each pair into a state drawable when there is no downloaded image.
     */
    private int userPressedResId = default_User_Bubble_ResId_pressed;
    private int userNormalResId = default_User_Bubble_ResId_normal;
    private int userPttPressedResId = default_User_Bubble_ResId_pressed;
    private int userPttNormalResId = default_User_Bubble_ResId_normal;
    private int friendPressedResId = default_friend_Bubble_ResId_pressed;
    private int friendNormalResId = default_friend_Bubble_ResId_normal;
    private int friendPttPressedResId = default_friend_Bubble_ResId_pressed;
    private int friendPttNormalResId = default_friend_Bubble_ResId_normal;
    
    /**
     * Builds a bubble drawn only from resources. Every image path stays empty, so isLoaded is true
     * and the drawable getters always take the resource branch. Of the arguments, only the pressed
     * and normal id of each pair is kept, and defaultResId2 becomes the fallback for
     * getBubbleDrawableOrDefault. keyWordsAnimMap stays null, so a keyword effect is never found.
     */
    public BubbleInfo(int bubbleId,
            int defaultResId,
            int user_picture_resId,
            int user_picture_resIdNormal,
            int user_ptt_resId,
            int user_ptt_resId_pressed,
            int user_ptt_resIdNormal,
            int friend_picture_resId,
            int friend_picture_resId_pressed,
            int friend_picture_resIdNormal,
            int friend_ptt_resId,
            int friend_ptt_resId_pressed,
            int friend_ptt_resIdNormal,
            int bubbleResId,
            int defaultResId2,
            int[] gifs,
            Rect padding) {
        this.bubbleId = bubbleId;
        userPressedResId = user_picture_resId;
        userNormalResId = user_picture_resIdNormal;
        userPttPressedResId = user_ptt_resId_pressed;
        userPttNormalResId = user_ptt_resIdNormal;
        friendPressedResId = friend_picture_resId_pressed;
        friendNormalResId = friend_picture_resIdNormal;
        friendPttPressedResId = friend_ptt_resId_pressed;
        friendPttNormalResId = friend_ptt_resIdNormal;
        
        this.bubbleResId = bubbleResId;
        this.defaultResId = defaultResId2;
        this.gifs = gifs;
        
        keywordAttrs = new ArrayList<BubbleInfo.CommonAttrs>();
        // The three attrs receive the same padding Rect object, but each gets its own copy as
        // rect; with a null padding, both stay null.
        this.keywordAttrs.add(new BubbleInfo.CommonAttrs(1, padding, ""));
        this.pttAttrs = new BubbleInfo.CommonAttrs(1, padding, "");
        this.heightAttrs = new BubbleInfo.CommonAttrs(1, padding, "");
        // Runs last so that the alias fields point at the objects just assigned.
        linkAttrs();
    }

    /**
     * Builds a downloaded bubble from its image paths and URLs, colour, keywords, height range and
     * effect attributes; pttAttrs and heightAttrs are kept as given, null included.
     */
    public BubbleInfo(int bubbleId, 
            String userImagePath, 
            String userImageUrl,
            String userPttImagePath,
            String userPttImageUrl,
            String legacyImageUrl,
            String friendImagePath,
            String friendImageUrl,
            String friendPttImagePath,
            String friendPttImageUrl,
            String defaultImagePath,
            String defaultImageUrl,
            int textColor,
            String[] keyWords,
            BubbleInfo.CommonAttrs pttAttrs,
            int bubbleHeightBegin,
            int bubbleHeightEnd,
            BubbleInfo.CommonAttrs heightAttrs,
            List<BubbleInfo.CommonAttrs> keywordAttrs,
            HashMap<String, Integer> keyWorsAnimMap) {
        
        this.bubbleId = bubbleId;
        
        this.defaultImagePath = defaultImagePath;
        this.defaultImageUrl = defaultImageUrl;
        this.userImagePath = userImagePath;
        this.userImageUrl = userImageUrl;
        this.userPttImagePath = userPttImagePath;
        this.userPttImageUrl = userPttImageUrl;
        this.legacyImageUrl = legacyImageUrl;
        this.friendImagePath = friendImagePath;
        this.friendImageUrl = friendImageUrl;
        this.friendPttImagePath = friendPttImagePath;
        this.friendPttImageUrl = friendPttImageUrl;
        
        this.textColor = textColor;
        
        this.bubbleHeightBegin = bubbleHeightBegin;
        this.bubbleHeightEnd = bubbleHeightEnd;
        this.keyWords = keyWords;
        
        // Null lists and maps become empty ones, so findKeywordAttrs and the keyword lookup can
        // iterate without null checks.
        this.keywordAttrs = keywordAttrs == null ? new ArrayList<BubbleInfo.CommonAttrs>() : keywordAttrs;
        this.pttAttrs = pttAttrs;
        this.heightAttrs = heightAttrs;
        this.keyWordsAnimMap = keyWorsAnimMap == null ? new HashMap<String, Integer>() : keyWorsAnimMap;
        linkAttrs();
    }
    
    /**
     * Loads a bubble image from a file path or from the app's assets and wraps it as a drawable,
     * returned with the bitmap size reported by Utils.getBitmapSize. The result is null for a null
     * or empty url, a missing file, or any exception or out-of-memory error while reading, since
     * those are caught and dropped.
     */
    public static Pair<Drawable, Integer> getDrawable(QQAppInterface qqAppInterface, String url){
        File file = (url == null || "".equals(url)) ? null : new File(url);
        boolean isAssetsBubble = url != null && url.startsWith("file:///android_assets/bubbles/");
        if((file != null && file.exists()) || isAssetsBubble){
            Rect ninePatchRect = new Rect();
            
            /**
             * 通过设置BitmapFactory.Options的inDensity和inTargetDensity强制对图片进行缩放
             */
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Treats every image as drawn for 320 dpi so the decoder scales it to the screen: a
            // 100-pixel-wide image becomes 150 pixels on a 480 dpi device and 50 on a 160 dpi one.
            options.inDensity = 320;
            options.inTargetDensity = qqAppInterface.getApplication().getResources().getDisplayMetrics().densityDpi;
            
            Bitmap bitmap = null;
            int bmpSize = 0;
            InputStream is = null;
            try {
                if(!isAssetsBubble){
                    is = new FileInputStream(url);
                } else {
                    is = qqAppInterface.getApplication().getApplicationContext().getAssets().open(url.substring("file:///android_assets/".length()));
                }
                // 读取图片
                bitmap = BitmapFactory.decodeStream(is, ninePatchRect, options);
                // decodeStream has filled ninePatchRect with the image's nine-patch padding, which
                // becomes the drawable's padding below.
                bmpSize = Utils.getBitmapSize(bitmap);
            } catch (Exception e) {
            } catch (OutOfMemoryError err) {
            } finally {
                // Closed in finally so the stream is released whether decoding worked, threw or
                // ran out of memory.
                if(is != null){
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
            
            // 根据是否含有ninepatch信息决定加载哪种Drawable
            if(bitmap != null){
                // Only a bitmap carrying a valid nine-patch chunk stretches like a bubble frame;
                // any other image becomes a plain BitmapDrawable. Both are given the screen's
                // display metrics as target density.
                if(bitmap.getNinePatchChunk() != null && NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())){
                    NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(qqAppInterface.getApplication().getResources(), bitmap,
                            bitmap.getNinePatchChunk(), ninePatchRect, null);
                    ninePatchDrawable.setTargetDensity(qqAppInterface.getApplication().getResources().getDisplayMetrics());
                    return new Pair<Drawable, Integer>(ninePatchDrawable, bmpSize);
                }else{
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(qqAppInterface.getApplication().getResources(), bitmap);
                    bitmapDrawable.setTargetDensity(qqAppInterface.getApplication().getResources().getDisplayMetrics());
                    return new Pair<Drawable, Integer>(bitmapDrawable, bmpSize);
                }
            }
        }
        return null;
    }
    
    /**
     * Linear search that returns the first attrs whose attrId matches, or null when none does.
     */
    private BubbleInfo.CommonAttrs findKeywordAttrs(int refId){
        for(BubbleInfo.CommonAttrs attrs : keywordAttrs){
            if(attrs.attrId == refId){
                return attrs;
            }
        }
        return null;
    }
    
    /**
     * 清空视图
     */
    public void clearViews(){
        // Each list is cleared under its own lock, the same lock taken wherever rows are added.
        synchronized (userViews) {
            userViews.clear();
        }
        synchronized (friendViews) {
            friendViews.clear();
        }
    }
    
    /**
     * Removes one row's views from the waiting lists; a view that is not in a list leaves that
     * list unchanged.
     */
    public void removeViews(View holder,View friendHolder){
        synchronized (userViews) {
            userViews.remove(holder);
        }
        synchronized (friendViews) {
            friendViews.remove(friendHolder);
        }
    }
    
    /**
     * Returns the bubble for a message and sets it as the holder's background, or returns null
     * while a downloaded image is still loading. showUserBubble picks this bubble over the stock
     * one, isUserBubble picks the sender side, and isPtt picks the voice variant.
     */
    public Drawable getBubbleDrawable(QQAppInterface qqAppInterface, boolean isUserBubble, boolean showUserBubble, boolean isPtt, View holder) {
        long st = SystemClock.elapsedRealtime();
        String bubblePath;
        String bubbleUrl;
        Drawable bubbleDrawable = null;
        if(showUserBubble){
            if(isPtt){
                if(isUserBubble){
                    bubblePath = userPttImageUrl;
                    bubbleUrl = userPttImagePath;
                } else {
                    bubblePath = friendPttImageUrl;
                    bubbleUrl = friendPttImagePath;
                }
            } else {
                if(isUserBubble){
                    bubblePath = userImagePath;
                    bubbleUrl = userImageUrl;
                } else {
                    bubblePath = friendImagePath;
                    bubbleUrl = friendImageUrl;
                }
            }
            
            StringBuffer sb = new StringBuffer();
            sb.append("bubbleinfo_");
            
            // The downloaded image is used only when both a path and a url are set; otherwise the
            // bubble falls back to its resource ids.
            if(bubbleUrl != null && !"".equals(bubbleUrl) && bubblePath != null && !"".equals(bubblePath)){
                // Key of the cached drawable: bubble 5, own side, shown, not voice gives
                // bubbleinfo_5_true_true_false_local.
                sb.append(bubbleId).append("_").append(isUserBubble).append("_").append(showUserBubble).append("_").append(isPtt).append("_").append("local");
                Pair<Drawable.ConstantState, Integer> pair = (Pair<Drawable.ConstantState, Integer>) BaseApplicationImpl.sImageCache.get(sb.toString());
                // The cache holds a ConstantState, so each caller gets its own drawable through
                // newDrawable while the image data behind it is shared.
                if(pair != null && pair.first != null){ // 可能系统cache 被清除
                    bubbleDrawable = pair.first.newDrawable(qqAppInterface.getApplication().getResources());
                } else {
                    // add the view if bubble image is not ready yet
                    synchronized (userViews) {
                        // The holder waits in userViews whichever side the bubble is for, and
                        // unlike attachView, it is added without a duplicate check.
                        userViews.add(holder);
                        if (QLog.isDevelopLevel()){
                            QLog.d(BubbleInfo.class.getSimpleName(), 4,
                                    "refreshviews  add " + holder.toString());
                        }
                    }
                    // The flag stops a second task while one is running, so rows asking meanwhile
                    // only join the waiting list; the key builder is handed to the task along with
                    // the path and url.
                    if(!bubbleLoading){
                        bubbleLoading = true;
                        new BubbleKeywordLoadTask(this, qqAppInterface, bubbleUrl, bubblePath, sb, isUserBubble, isPtt).execute();
                    }
                }
            } else {
                // Built-in bubble: a pressed/normal state drawable from the resource ids of the
                // chosen side and kind.
                if(isPtt){
                    bubbleDrawable = loadStateBubble(qqAppInterface.getApplication(), bubbleId, isUserBubble, isPtt,
                            isUserBubble ? userPttPressedResId : friendPttPressedResId,
                            isUserBubble ? userPttNormalResId : friendPttNormalResId);
                    
                } else {
                    bubbleDrawable = loadStateBubble(qqAppInterface.getApplication(), bubbleId, isUserBubble, isPtt,
                            isUserBubble ? userPressedResId : friendPressedResId,
                            isUserBubble ? userNormalResId : friendNormalResId);
                }
            }
        } else {
            // The stock bubble; isPtt goes into its cache key in the place of the parameter named
            // pressed.
            bubbleDrawable = loadDefaultBubble(qqAppInterface.getApplication(), isUserBubble, isPtt);
        }
        
        // Runs on every path; with a null drawable (image still loading) the holder keeps its
        // current background.
        applyBackground(holder, bubbleDrawable);
        
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "getBubbleDrawable time:" + (SystemClock.elapsedRealtime() - st));
        }
        return bubbleDrawable;
    }

    /**
     * Sets the drawable as background and adds the drawable's padding to the view's own, so the
     * content sits inside the bubble's frame. Padding grows with each call: a view padded 10 given
     * a drawable padded 8 ends at 18, and a second call with the same drawable takes it to 26.
     */
    public void applyBackground(View holder, Drawable bubbleDrawable) {
        if(bubbleDrawable != null && holder != null){
            Rect rect = new Rect();
            bubbleDrawable.getPadding(rect);
            int top = holder.getPaddingTop() + rect.top;
            int left = holder.getPaddingLeft() + rect.left;
            int right = holder.getPaddingRight() + rect.right;
            int bottom =holder.getPaddingBottom() + rect.bottom;
            
            // setBackgroundDrawable can replace the view's padding with the drawable's, so the
            // sums are read before it and written after it.
            holder.setBackgroundDrawable(bubbleDrawable);
            holder.setPadding(left, top, right, bottom);
        }
    }
    
    /**
     * Plain-text counterpart of getBubbleDrawable. It needs only an image path, and it uses
     * friendViews and friendBubbleLoading for either side. Without a path it falls back to the
     * single pressed resource rather than a state drawable.
     */
    public Drawable getTextBubbleDrawable(QQAppInterface qqAppInterface, boolean isUserBubble, boolean showUserBubble, View holder) {
        String bubblePath;
        Drawable bubbleDrawable = null;
        if(showUserBubble){
            if(isUserBubble){
                bubblePath = userImagePath;
            } else {
                bubblePath = friendImagePath;
            }
            
            StringBuffer sb = new StringBuffer();
            
            if(bubblePath != null && !"".equals(bubblePath)){
                // Key without the bubbleinfo_ prefix, e.g. 5_true_local; recycle finds it by its
                // id prefix and _local suffix.
                sb.append(bubbleId).append("_").append(isUserBubble).append("_").append("local");
                Pair<Drawable.ConstantState, Integer> pair = (Pair<Drawable.ConstantState, Integer>) BaseApplicationImpl.sImageCache.get(sb.toString());
                if(pair != null && pair.first != null){ // 可能系统cache 被清除
                    bubbleDrawable = pair.first.newDrawable(qqAppInterface.getApplication().getResources());
                } else {
                    synchronized (friendViews) {
                        friendViews.add(holder);
                    }
                    if(!friendBubbleLoading){
                        friendBubbleLoading = true;
                        new BubblePlainLoadTask(this, qqAppInterface, bubblePath, sb, isUserBubble).execute();
                    }
                }
            } else {
                // No image path: the pressed resource of the chosen side, cached under its own
                // key.
                bubbleDrawable = loadPressedBubble(qqAppInterface.getApplication(), bubbleId, isUserBubble,
                        isUserBubble ? userPressedResId : friendPressedResId);
            }
        } else {
            bubbleDrawable = loadDefaultPressedBubble(qqAppInterface.getApplication(), isUserBubble);
        }
        applyBackground(holder, bubbleDrawable);
        return bubbleDrawable;
    }
    
    /**
     * Tries the downloaded default image, then the fallback resource; a resource-only bubble has
     * an empty defaultImageUrl, so it always gets the resource.
     */
    public Drawable getBubbleDrawableOrDefault(QQAppInterface qqAppInterface){
        Drawable dr = null;
        Pair<Drawable, Integer> result = getDrawable(qqAppInterface, defaultImageUrl);
        if(result != null){
            dr = result.first;
        }
        if(dr == null){
            dr = qqAppInterface.getApplication().getResources().getDrawable(defaultResId);
        }
        return dr;
    }

    /**
     * 特效属性
     */
    public BubbleInfo.CommonAttrs getAttrsByType(BubbleInfo.AnimType animType){
        // Stays null for a type with no effect set, and for any keyword case that does not
        // resolve.
        BubbleInfo.CommonAttrs attrs = null;
        switch (animType) {
        case ptt:
            attrs = pttAttrs;
            break;
        case height:
            attrs = heightAttrs;
            break;
        // A keyword effect takes two steps: currKeyWord, left by the last matchKeyWord hit, maps
        // to an attrId, and the attrId then selects the attrs. With keyWordsAnimMap {hello=3},
        // after matching hello this returns the keywordAttrs entry whose attrId is 3.
        case keyword:
            if(keyWordsAnimMap != null
            && keyWordsAnimMap.size() > 0
            && currKeyWord != null){
                Integer animIndex = keyWordsAnimMap.get(currKeyWord);
                // -1 in the map marks a keyword bound to no effect.
                if(animIndex != null && animIndex != -1){
                    attrs = findKeywordAttrs(animIndex);
                }
            }
            break;
        default:
            break;
        }
        
        return attrs;
    }
    
    /**
     * Inclusive range, off unless begin is positive and end exceeds it. With 100 and 300, heights
     * 100 and 300 match and 301 does not; with begin 0, nothing matches.
     */
    public boolean isInHeightRange(int height){
        return bubbleHeightBegin > 0 && bubbleHeightEnd > bubbleHeightBegin
                && height >= bubbleHeightBegin && height <= bubbleHeightEnd;
    }
    
    /**
     * Expects str to be lowercased already, because only the keyword is lowercased before the
     * substring test; a null str throws once keyWords is set. The first keyword in array order
     * that occurs wins and is stored in its original case, the form getAttrsByType later looks up:
     * keywords {Hello, hi} against "oh hi hello" store Hello. A miss returns null and leaves
     * currKeyWord as it was.
     */
    public String matchKeyWord(String str){
        if(keyWords != null){
            for (String keyWord : keyWords) {
                if(str.indexOf(keyWord.toLowerCase()) != -1){
                    currKeyWord = keyWord;
                    return currKeyWord;
                }
            }
        }
        return null;
    }
    
    @Override
    public String toString() {
        return "BubbleInfo [bubbleId=" + bubbleId
                + ", mTextColor=" + textColor
                + ", mKeyWords=" + Arrays.toString(keyWords)
                + ", currKeyWord=" + currKeyWord
                + ", mBubbleHeightBegin=" + bubbleHeightBegin
                + ", mBubbleHeightEnd=" + bubbleHeightEnd
                + ", pttAttrs=" + pttAttrs
                + ", heightAttrs=" + heightAttrs
                + ", keywordAttrs=" + keywordAttrs
                + ", keyWorsAnimMap=" + keyWordsAnimMap
                + ", gifs=" + Arrays.toString(gifs)
                + "]";
    }
    
    /**
     * Stock bubble with id 0 in its key, so all instances share one cached drawable per side and
     * flag.
     */
    private Drawable loadDefaultBubble(Context context, boolean isUserRight, boolean pressed){
        return loadStateBubble(context, 0, isUserRight, pressed,
                isUserRight ? default_User_Bubble_ResId_pressed : default_friend_Bubble_ResId_pressed,
                isUserRight ? default_User_Bubble_ResId_normal : default_friend_Bubble_ResId_normal);
    }
    
    /**
     * Stock single-resource bubble, likewise cached under id 0.
     */
    private Drawable loadDefaultPressedBubble(Context context, boolean isUserRight){
        return loadPressedBubble(context, 0, isUserRight,
                isUserRight ? default_User_Bubble_ResId_pressed : default_friend_Bubble_ResId_pressed);
    }
    
    /**
     * Builds a pressed/normal StateListDrawable from two resources and caches it by the bubbleId
     * parameter, side and the flag named pressed, which only enters the key; id 5, friend side and
     * a true flag give bubbleinfo_5_bg_false_true. Resources.getDrawable throws for an id it does
     * not have.
     */
    private Drawable loadStateBubble(Context context, int bubbleId, boolean isUserRight, boolean pressed, int resIdPressed, int resIdNormal){
        StringBuffer sb = new StringBuffer();
        sb.append("bubbleinfo_").append(bubbleId).append("_bg_").append(isUserRight).append("_").append(pressed);
        Pair<Drawable.ConstantState, Integer> pair = (Pair<Drawable.ConstantState, Integer>) BaseApplicationImpl.sImageCache.get(sb.toString());
        if(pair != null && pair.first != null){
            return pair.first.newDrawable(context.getResources());
        }
        
        Drawable resIdPressedDr = context.getResources().getDrawable(resIdPressed);
        Drawable resIdNormalDr = context.getResources().getDrawable(resIdNormal);
        
        Drawable d = null;
        StateListDrawable sld = new StateListDrawable();
        d = sld;
        if(resIdPressedDr != null){
            // State sets are matched first to last, so the pressed entry must come before the
            // plain enabled one or it would never be chosen; the normal image serves both enabled
            // and disabled.
            sld.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, resIdPressedDr);
        }
        if(resIdNormalDr != null){
            sld.addState(new int[] { android.R.attr.state_enabled }, resIdNormalDr);
            sld.addState(new int[] { -android.R.attr.state_enabled }, resIdNormalDr);
        }
        
        int size = SkinUtils.getDrawableBitmapSize(resIdPressedDr) + SkinUtils.getDrawableBitmapSize(resIdNormalDr);
        // Only drawables whose size, as SkinUtils reports it, is positive are cached; any other is
        // built afresh on every call.
        if(size > 0){
            BaseApplicationImpl.sImageCache.put(sb.toString(), new Pair<Drawable.ConstantState, Integer>(d.getConstantState(), size));
        }
        
        return d;
    }
    
    /**
     * Single-resource counterpart of loadStateBubble, keyed bubbleinfo_<id>_pressed_<side>, e.g.
     * bubbleinfo_0_pressed_true for the stock own-side bubble.
     */
    private Drawable loadPressedBubble(Context context, int bubbleId, boolean isUserRight, int resId){
        StringBuffer sb = new StringBuffer();
        sb.append("bubbleinfo_").append(bubbleId).append("_pressed_").append(isUserRight);
        Pair<Drawable.ConstantState, Integer> pair = (Pair<Drawable.ConstantState, Integer>) BaseApplicationImpl.sImageCache.get(sb.toString());
        if(pair != null && pair.first != null){
            return pair.first.newDrawable(context.getResources());
        }
        
        Drawable d = context.getResources().getDrawable(resId);
        
        int size = SkinUtils.getDrawableBitmapSize(d);
        if(size > 0){
            BaseApplicationImpl.sImageCache.put(sb.toString(), new Pair<Drawable.ConstantState, Integer>(d.getConstantState(), size));
        }
        
        return d;
    }


    /** Points the names other screens use at the fields set by the constructors. */
    private void linkAttrs() {
        // The aliases are plain references to the same objects, so a change to the keywordAttrs
        // list shows through animations, but a source field reassigned later does not move its
        // alias.
        this.id = bubbleId;
        this.mainAttrs = pttAttrs;
        this.extraAttrs = heightAttrs;
        this.animations = keywordAttrs;
    }

    public int getId() {
        return bubbleId;
    }

    /** The resource of the bubble's icon in the bubble list. */
    public int getIconResId() {
        return bubbleResId;
    }

    /**
     * The badge the bubble list shows on the icon, from the bubble's permission level in
     * BubbleUtils: 1 VIP, 2 SVIP, 3 activity bubble, 0 none.
     */
    public int getBadgeType() {
        // The loop stops at the end of the shorter array, so the two parallel arrays are read only
        // where both have an entry. Bubble 1 sits at index 3 with SVIP (3) and gets badge 2,
        // bubble 8 at index 4 with VIP (2) gets 1, and bubble 11 with NORMAL gets 0; an id not
        // listed also gets 0.
        for (int i = 0; i < BubbleUtils.bubbleIdSequence.length && i < BubbleUtils.bubblePermissions.length; i++) {
            if (BubbleUtils.bubbleIdSequence[i] == bubbleId) {
                int permission = BubbleUtils.bubblePermissions[i];
                return permission >= PERMISSION_FOR_VIP ? permission - 1 : 0;
            }
        }
        return 0;
    }

    /**
     * True when the bubble's own look can be shown: a bubble drawn from resources always, one drawn
     * from downloaded images once its image file is there.
     */
    public boolean isLoaded() {
        // Only the user's image path is checked: empty means a resource bubble, an asset url
        // counts as present without a check, and anything else must exist as a file.
        String path = userImagePath;
        if (path == null || path.length() == 0) {
            return true;
        }
        return path.startsWith("file:///android_assets/") || new File(path).exists();
    }

    public boolean isValid() {
        return isLoaded();
    }

    public boolean isResourceReady() {
        return isLoaded();
    }

    /** True when the bubble brings its own text or link colour and its images are there. */
    public boolean hasCustomColors() {
        // Example: textColor 0 and a non-zero linkColor on a resource bubble give true; either
        // colour on a downloaded bubble whose file is missing gives false.
        return (textColor != 0 || linkColor != 0) && isLoaded();
    }

    /** Sets the bubble as the view's background; isPic picks the picture/voice variant. */
    public Drawable setupBubble(QQAppInterface app, boolean isSend, boolean showUserBubble, boolean isPic, View view) {
        // isSend maps to isUserBubble and isPic to isPtt, with the same result and side effects as
        // getBubbleDrawable; the applyBackground overload below behaves the same way.
        return getBubbleDrawable(app, isSend, showUserBubble, isPic, view);
    }

    public Drawable applyBackground(QQAppInterface app, boolean isSend, boolean showUserBubble, boolean isPic, View view) {
        return getBubbleDrawable(app, isSend, showUserBubble, isPic, view);
    }

    /** A chat row's message and attachment areas take this bubble: they are redrawn once its images are loaded. */
    public void applyBubble(View msgLayout, View attachLayout) {
        attachView(msgLayout, attachLayout);
    }

    /**
     * The text bubble of a chat row as msgLayout's background: the user's own bubble for a plain
     * message or one that shows its translation, the default bubble otherwise.
     */
    public Drawable layoutTranslateView(QQAppInterface app, boolean isSend, boolean isNormalMsg, boolean showTranslate, View msgLayout) {
        // Showing the translation forces this bubble even for a message that would otherwise get
        // the stock one; the text variant is always used here.
        return getBubbleDrawable(app, isSend, isNormalMsg || showTranslate, false, msgLayout);
    }

    /** The picture/voice variant of the bubble as the background of a chat row's attachment area. */
    public Drawable layoutConvertView(QQAppInterface app, boolean isSend, boolean isNormalMsg, View attachLayout) {
        // Always the voice variant, with isNormalMsg choosing this bubble over the stock one.
        return getBubbleDrawable(app, isSend, isNormalMsg, true, attachLayout);
    }

    /** Keeps the views so they are redrawn once the bubble's images are loaded; the counterpart of removeViews. */
    public void attachView(View holder, View friendHolder) {
        // Null views are skipped, and a view already waiting is not added again, so binding a
        // reused row repeatedly keeps one entry.
        if (holder != null) {
            synchronized (userViews) {
                if (!userViews.contains(holder)) {
                    userViews.add(holder);
                }
            }
        }
        if (friendHolder != null) {
            synchronized (friendViews) {
                if (!friendViews.contains(friendHolder)) {
                    friendViews.add(friendHolder);
                }
            }
        }
    }

    /**
     * Called when the bubble leaves the cache: drops the views it holds and the drawables cached for
     * its id, so a later load starts afresh.
     */
    public void recycle() {
        // The loading flags are reset so that the next request for a missing image starts a new
        // task.
        clearViews();
        bubbleLoading = false;
        friendBubbleLoading = false;
        // Id 0 is skipped, which also keeps the stock-bubble entries keyed with id 0 that every
        // instance's fallbacks share.
        if (bubbleId != 0 && BaseApplicationImpl.sImageCache != null) {
            // The trailing underscore keeps ids apart: for id 5, bubbleinfo_5_bg_true_false,
            // bubbleinfo_5_true_true_false_local and 5_true_local are removed, but
            // bubbleinfo_50_bg_true_false and 50_true_local are not.
            String prefix = "bubbleinfo_" + bubbleId + "_";
            String textPrefix = bubbleId + "_";
            // Keys are read from a snapshot, so removing entries does not disturb the loop.
            for (Object key : BaseApplicationImpl.sImageCache.snapshot().keySet()) {
                String k = String.valueOf(key);
                if (k.startsWith(prefix) || (k.startsWith(textPrefix) && k.endsWith("_local"))) {
                    BaseApplicationImpl.sImageCache.remove(k);
                }
            }
        }
    }

    /** The effect at a trigger position: 0 voice, 1 the matched keyword, 2 a tall message. */
    public BubbleInfo.CommonAttrs getAttrs(int position) {
        // Any other position yields null.
        switch (position) {
        case 0:
            return getAttrsByType(BubbleInfo.AnimType.ptt);
        case 1:
            return getAttrsByType(BubbleInfo.AnimType.keyword);
        case 2:
            return getAttrsByType(BubbleInfo.AnimType.height);
        default:
            return null;
        }
    }

    /** The text lowercased before matching, so keywords match whatever case was typed. */
    public String matchKeyword(String text) {
        // Lowercases the text first; a null text returns null and leaves currKeyWord unchanged.
        return text == null ? null : matchKeyWord(text.toLowerCase());
    }

    public boolean shouldTriggerByWordNum(int height) {
        // Takes a height, not a count, and applies the same inclusive range as isInHeightRange.
        return isInHeightRange(height);
    }

    /**
     * Which effect of a bubble is asked for: the voice-message one, the one for a message of a
     * given height, or the one bound to a keyword in the text.
     */
    public enum AnimType {
        /**
         * PTT is the same constant as ptt, so == comparisons and switches treat the two alike.
         */
        ptt, height, keyword;

        /** The name some screens use for the voice-message effect. */
        public static final AnimType PTT = ptt;
    }

    /**
     * One animated effect of a bubble: its frames, where it is drawn relative to the bubble
     * (rect, align, offset, anchorType) and how it plays (duration, cycles).
     */
    public static class CommonAttrs {
        /** The id keyword animations are looked up by (keyWordsAnimMap values). */
        public int attrId;
        public int index;
        public int animIndex;
        /** The padding the bubble keeps around its content while the effect shows. */
        public Rect padding;
        public String name;
        /** Frame image paths, in playing order. */
        public String[] imagePaths;
        public String[] framePaths;
        public int frameCount;
        /** Milliseconds between two frames of a path animation. */
        public int frameInterval;
        /** Milliseconds the whole effect plays. */
        public int duration;
        /** One of the ANIMALIGN_ constants. */
        public int align;
        public int anchorType;
        public int pathType;
        public int cycleCount;
        public int repeatCount;
        public int loopCount;
        public boolean playOnce;
        public Rect rect;
        public Rect offset;
        public com.tencent.mobileqq.bubble.AnimationConfig animationConfig;

        /**
         * Leaves every field at its default of zero, false or null.
         */
        public CommonAttrs() {
        }

        /** The rect is a copy of the one given, so scaling one effect's rect leaves the others as they are. */
        public CommonAttrs(int attrId, Rect rect, String name) {
            this.attrId = attrId;
            // padding keeps the Rect object passed in, so attrs built from the same Rect share
            // their padding; a null rect leaves both padding and rect null.
            this.padding = rect;
            this.rect = rect == null ? null : new Rect(rect);
            this.name = name;
        }

        @Override
        public String toString() {
            return "CommonAttrs [attrId=" + attrId + ", index=" + index + ", frameCount=" + frameCount
                    + ", duration=" + duration + ", align=" + align + ", cycleCount=" + cycleCount
                    + ", playOnce=" + playOnce + ", rect=" + rect + "]";
        }
    }
}
