/*
 * Turns face-effect trigger types into tip messages and sends them to the video chat app
 * interface. The constructor reads a per-account first-use flag and maps each trigger type, plus
 * ALIGN_FACE_KEY, to a string resource that getTipText looks up. The post methods queue Runnables
 * on a Handler made in the constructor, so the notify methods run on that Handler's thread. Each
 * notify method passes the app interface an Object array whose first element is a numeric code,
 * followed by the tip payload. Nothing is sent until setAppInterface has supplied a non-null
 * interface.
 */
package com.tencent.mobileqq.nearbyvideochat.opengl.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseIntArray;

import com.tencent.av.AVLog;
import com.tencent.av.utils.ResidentTip;
import com.tencent.av.utils.TipsManager;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.ttpic.util.VideoMaterialUtil;

/**
 * Pendant specific notification controls
 */
public class EffectPendantTips {

    /**
     * Shares the trigger-type key space in triggerTextIds, so getTipText with this key returns the
     * align-to-face text.
     */
    public static int ALIGN_FACE_KEY = 100;

    private NearbyVideoAppInterface appInterface;
    private Context context;

    Handler handler;

    SparseIntArray triggerTextIds;

    boolean firstUseFace;

    EffectPendantTips(Context context, TipsManager tipsManager) {
        this.context = context;
        // A no-argument Handler binds to the constructing thread's Looper, so this must be built
        // on a thread that has one, and every posted tip runs there.
        handler = new Handler();
        SharedPreferences trigger = context.getSharedPreferences("effects_face_file", Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
        // The key ends with the current account uin, so each account has its own flag, which is
        // false until it is stored.
        firstUseFace = trigger.getBoolean("key_frist_use_Face"+VideoController.a_2().a_25().getCurrentAccountUin(), false);
        triggerTextIds = new SparseIntArray();
        triggerTextIds.put(VideoMaterialUtil.TRIGGER_TYPE.MOUTH_OPEN.value, R.string.qav_effect_tips_openmouse);
        triggerTextIds.put(VideoMaterialUtil.TRIGGER_TYPE.EYEBROWS_RAISE.value, R.string.qav_effect_tips_eyebrow);
        triggerTextIds.put(VideoMaterialUtil.TRIGGER_TYPE.BLINK.value, R.string.qav_effect_tips_blink);
        triggerTextIds.put(VideoMaterialUtil.TRIGGER_TYPE.HEAD_SHAKE.value, R.string.qav_effect_tips_shake);
        triggerTextIds.put(VideoMaterialUtil.TRIGGER_TYPE.KISS.value, R.string.qav_effect_tips_kiss);
        triggerTextIds.put(ALIGN_FACE_KEY, R.string.qav_effect_align_to_face);
    }

    public void setAppInterface(NearbyVideoAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    public void showTrigger(int triggerType) {
        // The value is sent at once and event 78 is cleared 1500 ms later; because both run on the
        // same Handler, the value always arrives before the clear.
        postTipValue(78, triggerType);
        postDelayedEvent(78, 1500);
    }

    /**
     * @param triggerType
     * @return trigger tips String
     */
    public String getTipText(Context context, int triggerType) {
        // SparseIntArray.get returns 0 for a missing key, so indexOfKey tells real mappings apart;
        // an unmapped trigger type yields null here and from the method.
        Integer resId = triggerTextIds.indexOfKey(triggerType) >= 0 ? triggerTextIds.get(triggerType) : null;
        if (resId != null)
            return context.getResources().getString(resId);
        else
            return null;
    }

    //tips
    public void postTip(final int event, final String tip) {
        handler.post(new Runnable() {
            public void run() {
                notifyEvent(event, tip);
            }
        });
    }

    //tipwithicon
    public void postTipWithIcon(final int event, final Drawable drawable, final String description) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyProcessTips(event, drawable, description);

            }

        });
    }

    public void postHideTip(final int event) {
        handler.post(new Runnable() {
            public void run() {
                // A hide is the same event sent with empty text.
                notifyEvent(event, "");
            }
        });
    }

    //value
    public void postTipValue(final int event, final int value) {
        handler.post(new Runnable() {
            public void run() {
                // Only the value is forwarded, with code 6004; the event argument is not sent.
                notifyEventValue(value);
            }
        });
    }

    public void postDelayedEvent(int event, int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyEvent(event, "");
            }
        }, delayMillis);
    }

    public void notifyEvent(int event, String text) {
        AVLog.b("EffectPendantTips", "notifyEvent :"+event+"|"+text);
        ResidentTip tipText = new ResidentTip(event, text);
        // With no interface set, the tip is built and logged but dropped.
        if (appInterface != null) {
            Object arg[] = new Object[2];
            arg[0] = 6000;
            arg[1] = tipText;
            appInterface.a(arg);
        }
    }

    public void notifyProcessTips(int event, Drawable drawable, String text) {
        AVLog.b("EffectPendantTips", "processTips notifyEvent :"+event+"|"+text);
        ResidentTip tipText = new ResidentTip(event, text);
        if (appInterface != null) {
            Object arg[] = new Object[3];
            arg[0] = 6003;
            arg[1] = tipText;
            // The icon goes in a third slot, which only code 6003 carries.
            arg[2] = drawable;
            appInterface.a(arg);
        }
    }

    public void notifyEventValue(int value) {
        if (appInterface != null) {
            Object arg[] = new Object[2];
            arg[0] = 6004;
            arg[1] = value;
            appInterface.a(arg);
        }
    }
}
