/*
 * Maps the integer resource keys that the QZone player asks for onto this app's drawable, layout
 * and view ids, and loads drawables through the player's app context. The player hands a key to
 * one of the get methods, and each method runs it through a switch and returns the matching
 * generated R id, or 0 when the key is not listed. getDrawable builds on getDrawableId, so a key
 * with no mapping ends in a transparent fallback rather than an exception. The color, string,
 * text, integer, animation and raw lookups return 0 or null for every key.
 */
package com.syteria.live.videosdk;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.oblarel.qzone.R;
import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;

/**
 * 资源管理。透传给QZonePlayer的机制，用于加载自定义的UI。
 *
 */
public class VideoPlayerResources implements PlayerResources
{
    @Override
    public Drawable getDrawable(int id) {
        Drawable drawable;
        // An unmapped key gives realId 0, which is not a valid resource id, so
        // Resources.getDrawable throws NotFoundException and control drops into the catch.
        int realId = getDrawableId(id);
        try
        {
            drawable = PlayerConfig.g().getAppContext().getResources().getDrawable(realId);
        }
        catch (Exception e)
        {
            // This is the fallback for any lookup failure: a ColorDrawable with alpha 0, so the
            // player draws nothing and never receives null.
            drawable = new ColorDrawable(0x00000000);
        }
        return drawable;
    }

    @Override
    public int getDrawableId(int id) {
        int ret = 0;
        // Keys 1093 to 1095 give the play, pause and replay buttons, 1096 to 1099 choose between
        // only two images, and 1100 gives the collapse tip. Any other key leaves ret at 0.
        switch (id) {
            // 播放控制
            case 1094:
                ret = R.drawable.qzone_player_play_btn;
                break;
            case 1093:
                ret = R.drawable.qzone_player_pause_btn;
                break;
            case 1095:
                ret = R.drawable.qzone_player_replay_btn;
                break;
            // 画面拉伸
            case 1096:
                ret = R.drawable.qzone_player_stretch;
                break;
            case 1097:
                ret = R.drawable.qzone_player_shrink;
                break;
            // Keys 1098 and 1099 repeat the images of 1097 and 1096 in swapped order. So 1096 and
            // 1099 both give stretch, and 1097 and 1098 both give shrink.
            case 1098:
                ret = R.drawable.qzone_player_shrink;
                break;
            case 1099:
                ret = R.drawable.qzone_player_stretch;
                break;
            case 1100:
                ret = R.drawable.qzone_player_adv_tip_collapse;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public int getColor(int id) {
        return 0;
    }

    @Override
    public String getString(int id) {
        return null;
    }

    @Override
    public CharSequence getText(int id) {
        return null;
    }

    @Override
    public int getInteger(int id) {
        return 0;
    }

    @Override
    public int getAnimationId(int id) {
        return 0;
    }

    @Override
    public int getLayoutId(int id) {
        int ret = 0;
        // Key 1 is the video view layout, keys 2 and 3 are two media controller layouts, and key 4
        // is the ad float container. A 0 result means there is no layout for the key.
        switch (id) {
            // VIDEOVIEW
            case 1:
                ret = R.layout.qzone_player_video_view;
                break;

            // MediaController
            case 2:
                ret = R.layout.qzone_player_media_controller;
                break;
            case 3:
                ret = R.layout.qzone_player_media_controller_2;
                break;

            // Ad Float View
            case 4:
                ret = R.layout.qzone_player_adv_float_container;
                break;

            default:
                break;
        }
        return ret;
    }

    /**
     * Keys 547 to 563 resolve to view ids; others return 0. Keys 554 to 558 read com.fenvotec.R,
     * not com.oblarel.qzone.R, so renaming or moving those views means updating this package
     * reference too.
     */
    @Override
    public int getViewId(int id) {
        int ret = 0;
        switch (id) {
            // Keys 547 to 549 give the surface and its containers, and 550 to 553 give the play
            // button, title bar, back text and loading view.
            case 547:
                ret = R.id.qzone_player_video_surface_container;
                break;
            case 548:
                ret = R.id.qzone_player_video_surface;
                break;
            case 549:
                ret = R.id.video_container;
                break;

            case 550:
                ret = R.id.qzone_player_play_pause_btn;
                break;
            case 551:
                ret = R.id.qzone_player_title_bar;
                break;
            case 552:
                ret = R.id.qzone_player_back_text;
                break;
            case 553:
                ret = R.id.qzone_player_loading;
                break;

            // 横竖屏切换按钮
            case 554:
                ret = com.fenvotec.R.id.qzone_player_switch_landscape_btn;
                break;
            // 全满屏幕按钮
            case 555:
                ret = com.fenvotec.R.id.qzone_player_full_screen_btn;
                break;

            case 556:
                ret = com.fenvotec.R.id.qzone_player_mediacontroller_progress;
                break;
            case 557:
                ret = com.fenvotec.R.id.qzone_player_duration;
                break;
            case 558:
                ret = com.fenvotec.R.id.qzone_player_time_current;
                break;

            case 559:
                ret = R.id.qzone_player_adv_tip;
                break;
            case 560:
                ret = R.id.get_more_toggle_area;
                break;
            case 561:
                ret = R.id.get_more_toggle_arrow_btn;
                break;
            case 562:
                ret = R.id.get_more_jump_area;
                break;
            case 563:
                ret = R.id.get_more_jump_tips_btn;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public int getRawId(int id) {
        return 0;
    }
}
