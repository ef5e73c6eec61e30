/*
 * Resolves a bubble id to its BubbleInfo. The default id and the two I18N ids get prebuilt,
 * resource-only instances held in static fields. Every other id is asked of BubbleSettingManager,
 * and the default instance stands in when the manager has none. The two parallel arrays pair each
 * bubble id with a permission level, which BubbleInfo.getBadgeType reads to pick the badge.
 */
package com.tencent.mobileqq.chat;

import com.tencent.mobileqq.R;
import android.content.res.Resources;
import android.os.SystemClock;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.bubble.BubbleSettingManager;
import com.tencent.qphone.base.util.QLog;

/**
 * 气泡信息起源类，统一管理气泡资源
 */
public class BubbleUtils {
    public static final int DEFAULT_BUBBLE_ID = 0;
    
    /**I18N Original Id*/
    public static final int I18N_ORIGINAL_BUBBLE_ID = 100000;
    /**I18N Translated Id*/
    public static final int I18N_TRANSLATED_BUBBLE_ID = 100001;
    
    /**
     * Built once and shared by every caller; with a null padding its effect attrs have no rect,
     * and gifs stays null.
     */
    public static BubbleInfo defaultBubbleInfo = 
    new BubbleInfo(DEFAULT_BUBBLE_ID,
            R.drawable.chat_bubble_user_ptt,
            R.drawable.chat_bubble_user_pressed,
            R.drawable.chat_bubble_user_normal,
            R.drawable.chat_bubble_user_ptt,
            R.drawable.chat_bubble_user_pressed,
            R.drawable.chat_bubble_user_normal,
            R.drawable.chat_bubble_friend_ptt,
            R.drawable.chat_bubble_friend_pressed,
            R.drawable.chat_bubble_friend_normal,
            R.drawable.chat_bubble_friend_ptt,
            R.drawable.chat_bubble_friend_pressed,
            R.drawable.chat_bubble_friend_normal,
            R.drawable.chat_bubble_builtin_icon_0,
            R.drawable.chat_bubble_default,
            null,
            null);
    
    /**
     * The two I18N instances keep the stock own-side resources and differ only in their
     * friend-side ones.
     */
    public static BubbleInfo I18nTranslatedBuubleInfo = 
    new BubbleInfo(I18N_ORIGINAL_BUBBLE_ID,
            R.drawable.chat_bubble_user_ptt,
            R.drawable.chat_bubble_user_pressed,
            R.drawable.chat_bubble_user_normal,
            R.drawable.chat_bubble_user_ptt,
            R.drawable.chat_bubble_user_pressed,
            R.drawable.chat_bubble_user_normal,
            R.drawable.bg_button_pressed,
            R.drawable.bottom_tab_left_bg_sel,
            R.drawable.bg_profile_rich_status,
            R.drawable.bg_button_pressed,
            R.drawable.bottom_tab_left_bg_sel,
            R.drawable.bg_profile_rich_status,
            R.drawable.chat_bubble_builtin_icon_0,
            R.drawable.chat_bubble_default,
            null,
            null);
    
    public static BubbleInfo I18nOriginalBuubleInfo = 
    new BubbleInfo(I18N_TRANSLATED_BUBBLE_ID,
            R.drawable.chat_bubble_user_ptt,
            R.drawable.chat_bubble_user_pressed,
            R.drawable.chat_bubble_user_normal,
            R.drawable.chat_bubble_user_ptt,
            R.drawable.chat_bubble_user_pressed,
            R.drawable.chat_bubble_user_normal,
            R.drawable.dataline_image_mask,
            R.drawable.boss_unipay_ic_select,
            R.drawable.bg_item_top,
            R.drawable.dataline_image_mask,
            R.drawable.boss_unipay_ic_select,
            R.drawable.bg_item_top,
            R.drawable.chat_bubble_builtin_icon_0,
            R.drawable.chat_bubble_default,
            null,
            null);
    
    /**
     * Parallel to bubblePermissions: the id at each index takes the permission at the same index,
     * so id 1 at index 3 is PERMISSION_FOR_SVIP and id 8 at index 4 is PERMISSION_FOR_VIP.
     */
    public static int[] bubbleIdSequence = new int[] {
        DEFAULT_BUBBLE_ID,
        11, 
        12,
        1, 
        8,
        5,
        3,
        9,
        6,
        7,
        10,
        4,
        13,
        14
       };
    
    public static int[] bubblePermissions = new int[] {
        BubbleInfo.PERMISSION_FOR_ALL,
        BubbleInfo.PERMISSION_FOR_NORMAL,
        BubbleInfo.PERMISSION_FOR_NORMAL,
        BubbleInfo.PERMISSION_FOR_SVIP,
        BubbleInfo.PERMISSION_FOR_VIP,
        BubbleInfo.PERMISSION_FOR_VIP,
        BubbleInfo.PERMISSION_FOR_VIP,
        BubbleInfo.PERMISSION_FOR_VIP,
        BubbleInfo.PERMISSION_FOR_SVIP,
        BubbleInfo.PERMISSION_FOR_SVIP,
        BubbleInfo.PERMISSION_FOR_SVIP,
        BubbleInfo.PERMISSION_FOR_SVIP,
        BubbleInfo.PERMISSION_FOR_SVIP,
        BubbleInfo.PERMISSION_FOR_SVIP,
        BubbleInfo.PERMISSION_FOR_SVIP
                
    };
    
    /**
     * Never returns null: ids 100000, 100001 and 0 are answered from the static instances before
     * the manager is consulted, and a null from the manager becomes the default bubble. resources
     * and chatAdapter are only passed on to the manager.
     */
    public static BubbleInfo getBubbleInfo(int bubbleId, QQAppInterface qqAppInterface, Resources resources, BaseAdapter chatAdapter){
        long st = SystemClock.elapsedRealtime();
        BubbleInfo localBubble = null;
        if(bubbleId == I18N_ORIGINAL_BUBBLE_ID){
            return I18nOriginalBuubleInfo;
        }else if(bubbleId == I18N_TRANSLATED_BUBBLE_ID){
            return I18nTranslatedBuubleInfo;
        }else if(bubbleId == DEFAULT_BUBBLE_ID){
            return defaultBubbleInfo;
        }else{
            localBubble = BubbleSettingManager.getInstance(qqAppInterface).getBubbleInfo(bubbleId, resources, chatAdapter);
            // The fallback is logged under its own message, so lookups that found nothing show
            // apart from real hits.
            if(localBubble == null){
                if (QLog.isColorLevel()) {
                    QLog.d("bubble_performance", 2, "getBubbleInfo time default" + (SystemClock.elapsedRealtime() - st));
                }
                return defaultBubbleInfo;
            }
        }

        
        // Elapsed time since the start of the call is logged only at color level.
        if (QLog.isColorLevel()) {
            QLog.d("bubble_performance", 2, "getBubbleInfo time " + (SystemClock.elapsedRealtime() - st));
        }
        
        return localBubble;
    }

    public static void clearCache() {
    }
}
