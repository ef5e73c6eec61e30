/*
 * Sizes the views of a video pager page to a video's dimensions against the activity's visible
 * window height and the screen width. Both fit methods compute the same sizes but apply them to
 * different views: the container in fitVideoSize, the video frame in fitVideoSizeWithComments,
 * whose width and height arguments come in the opposite order. Both store half the visible height
 * in the shared static halfScreenHeight. Both fall back to resetLayout when the holder's play
 * state has status 6.
 */
package com.tencent.mobileqq.nearby.now.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearby.now.model.VideoData;
import com.tencent.mobileqq.nearby.now.view.ShortVideoCommentsView;
import com.tencent.mobileqq.nearby.now.view.VideoPlayerPagerAdapter;

public class StoryRelayoutUtil
{
    /**
     * Always returns true, so callers cannot tell this apart from a successful fit.
     */
    public static boolean resetLayout(VideoPlayerPagerAdapter.VideoViewHolder videoviewholder)
    {
        // 8 is View.GONE, so the container and the frame take no space until a fit method sizes
        // them again.
        videoviewholder.container.setVisibility(8);
        videoviewholder.videoFrame.setVisibility(8);
        android.view.ViewGroup.LayoutParams layoutparams = videoviewholder.playerView.getLayoutParams();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the player fills the width and keeps its
        // own height.
        layoutparams.width = -1;
        layoutparams.height = -2;
        videoviewholder.playerView.setLayoutParams(layoutparams);
        return true;
    }

    /**
     * f is read as the video width and f1 as its height. Returns true only after applying a
     * layout.
     */
    public static boolean fitVideoSize(VideoPlayerPagerAdapter.VideoViewHolder videoviewholder, float f, float f1)
    {
        
        // The zero checks keep the f / f1 ratio and the f3 / f * f1 height from dividing by zero.
        if (videoviewholder.videoFrame == null || videoviewholder.rootLayout == null || !(videoviewholder.videoFrame.getContext() instanceof Activity) || f1 == 0.0F || f == 0.0F)
        {
            return false;
        }
        if (videoviewholder.playState != null && videoviewholder.playState.status == 6)
        {
            resetLayout(videoviewholder);
            return false;
        }
        android.view.ViewGroup.LayoutParams layoutparams = videoviewholder.container.getLayoutParams();
        android.view.ViewGroup.LayoutParams layoutparams1 = videoviewholder.rootLayout.getLayoutParams();
        Rect rect = new Rect();
        View view = ((Activity)videoviewholder.videoFrame.getContext()).getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // The visible display frame leaves out system bars, so f2 can be smaller than the physical
        // screen height.
        float f2 = rect.height();
        float f3 = UITools.getScreenWidth(videoviewholder.videoFrame.getContext());
        // Overwritten on every call, so the static field always holds the value from the latest
        // fit.
        halfScreenHeight = f2 / 2.0F;
        boolean flag;
        // This branch runs when the video is wider, relative to its height, than the window. For
        // example, a 1080 by 1920 window and a 1280 by 720 video give 0.5625 < 1.78.
        if (f3 / f2 < f / f1)
        {
            // The height at full screen width keeps the aspect ratio: 1080 / 1280 * 720 = 607.5.
            float f4 = f3 / f * f1;
            layoutparams.width = (int)f3;
            layoutparams.height = (int)f4;
            // A short video such as 607.5 <= 960 is boxed into a full-width, half-height area on a
            // black root background.
            if (f4 <= halfScreenHeight)
            {
                layoutparams1.width = (int)f3;
                layoutparams1.height = (int)halfScreenHeight;
                layoutparams.width = (int)f3;
                layoutparams.height = (int)halfScreenHeight;
                videoviewholder.container.setLayoutParams(layoutparams);
                videoviewholder.rootLayout.setLayoutParams(layoutparams1);
                videoviewholder.rootLayout.getRootView().setBackgroundColor(Color.parseColor("#000000"));
                videoviewholder.rootLayout.requestLayout();
                videoviewholder.container.requestLayout();
            } else
            {
                // The root layout receives the container's own params object, so both views share
                // one f3 by f4 size.
                videoviewholder.rootLayout.setLayoutParams(layoutparams);
                videoviewholder.container.setLayoutParams(layoutparams);
                videoviewholder.rootLayout.requestLayout();
                videoviewholder.container.requestLayout();
            }
        } else
        {
            // A video as tall as or taller than the window's ratio makes both views fill the whole
            // visible area. For example, a 720 by 1280 video in a 1080 by 1920 window gives equal
            // ratios.
            layoutparams.width = (int)f3;
            layoutparams.height = (int)f2;
            videoviewholder.container.setLayoutParams(layoutparams);
            videoviewholder.container.requestLayout();
            layoutparams1.width = (int)f3;
            layoutparams1.height = (int)f2;
            videoviewholder.rootLayout.setLayoutParams(layoutparams1);
            videoviewholder.rootLayout.requestLayout();
        }
        ((ImageView)videoviewholder.container.findViewById(2131430804)).setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        ((ImageView)videoviewholder.container.findViewById(2131437064)).setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        flag = true;
        return flag;
    }

    /**
     * Here f1 is compared as the width and f as the height (f1 / f). The result is applied to
     * videoFrame instead of container. Every path returns false.
     */
    public static boolean fitVideoSizeWithComments(VideoPlayerPagerAdapter.VideoViewHolder videoviewholder, float f, float f1, VideoData videodata, ShortVideoCommentsView shortvideocommentsview)
    {
        // Unlike fitVideoSize, this method does not check for zero dimensions.
        if (videoviewholder.videoFrame == null || videoviewholder.rootLayout == null || shortvideocommentsview == null || !(videoviewholder.videoFrame.getContext() instanceof Activity))
        {
            return false;
        }
        if (videoviewholder.playState != null && videoviewholder.playState.status == 6)
        {
            resetLayout(videoviewholder);
            return false;
        } else
        {
            android.view.ViewGroup.LayoutParams layoutparams = videoviewholder.videoFrame.getLayoutParams();
            android.view.ViewGroup.LayoutParams layoutparams1 = videoviewholder.rootLayout.getLayoutParams();
            Rect rect = new Rect();
            View view = ((Activity)videoviewholder.videoFrame.getContext()).getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(rect);
            float f2 = rect.height();
            float f3 = UITools.getScreenWidth(videoviewholder.videoFrame.getContext());
            halfScreenHeight = f2 / 2.0F;
            // This is the same test as fitVideoSize with the roles swapped. For f = 720 and f1 =
            // 1280 on a 1080 by 1920 window, 0.5625 < 1.78.
            if (f3 / f2 < f1 / f)
            {
                // 1080 / 1280 * 720 = 607.5, which is at or below half of 1920, so the half-height
                // branch is taken.
                float f4 = f3 / f1 * f;
                layoutparams.width = (int)f3;
                layoutparams.height = (int)f4;
                if (f4 <= halfScreenHeight)
                {
                    layoutparams1.width = (int)f3;
                    layoutparams1.height = (int)halfScreenHeight;
                    layoutparams.width = (int)f3;
                    layoutparams.height = (int)halfScreenHeight;
                    videoviewholder.videoFrame.setLayoutParams(layoutparams);
                    videoviewholder.rootLayout.setLayoutParams(layoutparams1);
                    videoviewholder.rootLayout.getRootView().setBackgroundColor(Color.parseColor("#000000"));
                    videoviewholder.rootLayout.requestLayout();
                    videoviewholder.videoFrame.requestLayout();
                } else
                {
                    videoviewholder.rootLayout.setLayoutParams(layoutparams);
                    videoviewholder.videoFrame.setLayoutParams(layoutparams);
                    videoviewholder.rootLayout.requestLayout();
                    videoviewholder.videoFrame.requestLayout();
                }
            } else
            {
                layoutparams.width = (int)f3;
                layoutparams.height = (int)f2;
                videoviewholder.videoFrame.setLayoutParams(layoutparams);
                videoviewholder.videoFrame.requestLayout();
                layoutparams1.width = (int)f3;
                layoutparams1.height = (int)f2;
                videoviewholder.rootLayout.setLayoutParams(layoutparams1);
                videoviewholder.rootLayout.requestLayout();
                videoviewholder.videoFrame.requestLayout();
            }
            // 0xff000000 is opaque black, painted behind the video frame after every branch.
            videoviewholder.container.setBackgroundDrawable(new ColorDrawable(0xff000000));
            return false;
        }
    }

    public static float designWidth = 600F;
    public static float designHeight = 1334F;
    /**
     * Starts at -1 until a fit method stores half of the visible window height.
     */
    public static float halfScreenHeight = -1F;

}
