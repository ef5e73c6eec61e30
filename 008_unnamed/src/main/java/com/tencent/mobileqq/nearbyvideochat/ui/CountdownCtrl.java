/*
 * Drives the chat-time display of a nearby video chat: depending on the like state it either
 * counts up from zero in a plain TextView or counts down from maxChatTime in a VideoCountdownView
 * added to the container. setTimerType picks the mode and restarts the chat timer held by the
 * VideoController, and onTick must then be fed each timer value; it branches on the timer's mode
 * to update the countdown, show gift and guide tips and query the server, or to format the
 * count-up text. Both branches start a repeating end animation at zero or at the 21600-second cap.
 * Static helpers fetch the countdown video once and send a room check request whose reply is
 * logged.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.ProtoUtils;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.data.GetGiftHelper;
import com.tencent.mobileqq.nearbyvideochat.data.LikeHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.vip.DownloadCallback;
import com.tencent.mobileqq.vip.DownloadTask;
import com.tencent.mobileqq.vip.DownloaderFactory;
import com.tencent.mobileqq.vip.DownloaderInterface;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import tencent.im.oidb.cmd0xa14.cmd0xa14$ReqBody;
import tencent.im.oidb.cmd0xa14.cmd0xa14$RspBody;
import tencent.im.oidb.room.room$RoomInfo;

/**
 * 倒计时模块，根据计时状态控制倒计时View、计时器TextView的显示
 */
public class CountdownCtrl {
    protected NearbyVideoAppInterface appInterface;
    protected AVActivity activity;
    protected TextView timerView;//计时器TextView
    public VideoController videoController;
    protected VideoCountdownView countdownView;//倒计时View
    protected PopupWindow tipsPopup;//气泡tips
    /**
     * Countdown length in seconds; setMaxChatTimeLimit ignores zero or negative input, so the
     * value stays positive.
     */
    protected int maxChatTime = 60;//单次倒计时秒数
    /**
     * Download folder for the countdown video; downloadAnimRes skips the download when
     * countdown.mp4 already exists here.
     */
    public static final String resDir = AppConstants.SDCARD_PATH + ".troop/nearby_video/";
    /**
     * Loaded per account in the constructor and set true once the guide bubble shows, so each
     * account sees the guide at most once, even across restarts.
     */
    protected boolean guideTipsShown;
    public EffectSettingUi effectSettingUi;
    /**
     * Created lazily by startCountdownEndAnim and then reused for every later end animation.
     */
    public ScaleAnimView endAnimView;//倒计时结束动画
    /**
     * Reused buffer for formatTime, which clears it on each call, so ticks do not allocate a new
     * builder.
     */
    protected StringBuilder timeText = new StringBuilder(20);
    protected ViewGroup container;//parent view

    public CountdownCtrl(NearbyVideoAppInterface appInterface_, AVActivity activity_,
        ViewGroup container_, EffectSettingUi effectSettingUi_){
        appInterface = appInterface_;
        activity = activity_;
        container = container_;
        videoController = appInterface.getVideoController();
        effectSettingUi = effectSettingUi_;
        // Reads the same per-account key that onTick writes after showing the guide, which keeps
        // the flag across sessions.
        guideTipsShown = activity.getApplicationContext().getSharedPreferences("nearby_video_countdown", Context.MODE_PRIVATE)
                .getBoolean("show_guide_tips_" + appInterface.getCurrentAccountUin(), false);
    }

    public void setEffectSettingUi(EffectSettingUi ui){
        effectSettingUi = ui;
    }

    /**
     * @param maxChatTime_ 单次聊天限时秒数
     */
    public void setMaxChatTimeLimit(int maxChatTime_){
        if(QLog.isColorLevel()){
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "setMaxChatTimeLimit:"+maxChatTime_);
        }
        // A value of 0 or less keeps the previous limit, so later countdowns never start from zero
        // or a negative number.
        if(maxChatTime_ > 0){
            maxChatTime = maxChatTime_;
        }
    }

    public void setTimerView(TextView view){
        timerView = view;
    }

    /**
     * Creates the countdown view only once and pins it to the container's bottom-right corner; the
     * alignment rules take effect only when container is a RelativeLayout.
     */
    protected void addCountdownView(){
        if(countdownView == null){
            if(QLog.isColorLevel()){
                QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "addCountDownView");
            }
            countdownView = new VideoCountdownView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);//右对齐
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);//底部对齐
            countdownView.setLayoutParams(lp);
            container.addView(countdownView);
        }
    }

    /**
     * Hides both the countdown and the count-up views, resets the bottom margin and dismisses the
     * guide bubble; views that were never created are skipped.
     */
    public void hideCountdownView(){
        if(QLog.isColorLevel()){
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "hideCountDownView");
        }
        if(countdownView != null){
            countdownView.setVisibility(View.GONE);
            adjustCountdownViewY(0);
        }
        if(timerView != null){
            timerView.setVisibility(View.GONE);
        }
        if(tipsPopup != null && tipsPopup.isShowing()){
            tipsPopup.dismiss();
        }
    }

    /**
     * 调整倒计时View的底部边距
     */
    public void adjustCountdownViewY(int bottomMargin){
        // The margin changes only when countdownView exists and the controller state equals 4; in
        // any other state the call does nothing.
        if(countdownView != null && appInterface.getVideoController().state == 4){
            if(QLog.isColorLevel()){
                QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "adjustContdownViewY:"+bottomMargin);
            }
            // The cast relies on the params set in addCountdownView still being RelativeLayout
            // params.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)countdownView.getLayoutParams();
            lp.bottomMargin = bottomMargin;
            countdownView.setLayoutParams(lp);
        }
    }

    protected void startCountdownEndAnim(){
        if(QLog.isColorLevel()){
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "startCountdownEndAnim");
        }
        // Full-size overlay added on the first call; later calls reuse it.
        if(endAnimView == null){
            endAnimView = new ScaleAnimView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            endAnimView.setLayoutParams(lp);
            // Each finished run starts the next one, so once started the animation repeats.
            endAnimView.setAnimListener(new ScaleAnimView.AnimListener(){
                public void onAnimEnd(){
                    if(QLog.isColorLevel()){
                        QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "countdown end animation on end, started it again");
                    }
                    endAnimView.startAnim();
                }
            });
            container.addView(endAnimView);
        }
        // Needed because the overlay may have been hidden after an earlier run.
        endAnimView.setVisibility(View.VISIBLE);
        endAnimView.startAnim();
    }

    /**
     * @param likeState 点赞状态
     */
    public void setTimerType(int likeState) {
        if(QLog.isColorLevel()){
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "setTimerType：likeState="+likeState);
        }
        if(likeState == LikeHelper.STATE_LIKING){
            setViewVisibility(timerView, View.VISIBLE);//取消隐藏TextView
            setViewVisibility(countdownView, View.GONE);//隐藏倒计时控件

            // Mode, then start value, then start: the timer must know its mode and value before it
            // begins ticking.
            videoController.getChatTimer().setMode(1);
            videoController.getChatTimer().resetSeconds(0);
            videoController.getChatTimer().start();
            // Stops the background animation and clears the click handler so a hidden countdown
            // view stays idle.
            if(countdownView != null){
                countdownView.stopBgAnim();
                countdownView.setOnClickListener(null);
            }
        }else{
            // Must run before countdownView is used below, since it may still be null on the first
            // call.
            addCountdownView();//添加倒计时控件
            adjustCountdownViewY(0);
            setViewVisibility(timerView, View.GONE);//隐藏计时器TextView
            setViewVisibility(countdownView, View.VISIBLE);//显示倒计时控件

            videoController.getChatTimer().setMode(2);
            // With the default limit of 60 the countdown begins at 60 seconds.
            videoController.getChatTimer().resetSeconds(maxChatTime);
            videoController.getChatTimer().start();
            countdownView.startBgAnim();
            countdownView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(QLog.isColorLevel()){
                        QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "client click countdown bottom to add celebrity");
                    }
                };
            });
        }
    }

    /**
     * 外部主动下载倒计时用的animation资源
     */
    public static void downloadAnimRes(final NearbyVideoAppInterface nearbyVideoAppInterface){
        if(QLog.isColorLevel()){
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "startDownloadAnimRes");
        }
        // Only the file's existence is checked, so a file already present is never downloaded
        // again.
        File file = new File(resDir+"countdown.mp4");
        if(file.exists()){
            if(QLog.isColorLevel()){
                QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "res exists, return:"+file.getAbsolutePath());
            }
            return;
        }
        DownloaderFactory downloaderFactory =
            (DownloaderFactory)nearbyVideoAppInterface.getManager(46);
        DownloaderInterface downloader = downloaderFactory.getDownloader(1);
        File peiDir = new File(resDir);
        // Creates the folder first so the download has a place to write the file.
        if(!peiDir.exists()){
            peiDir.mkdirs();
        }
        String url = "http://cdn.example/pc/misc/nearby_video_countdown.mp4";
        DownloadTask task = new DownloadTask(url, file);
        task.fileType = 2;
        Bundle bundle = new Bundle();
        // Every callback only logs; progress is ignored and failures are not retried.
        downloader.startDownload(task, new DownloadCallback(){
            public void onDownloadSucceed(DownloadTask downloadTask){
                if(QLog.isColorLevel()){
                    QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "download countdown mp4 success, id="+downloadTask.id);
                }
            }
            public void onDownloadProgress(DownloadTask downloadTask){
            }
            public void onDownloadFailed(DownloadTask downloadTask){
                if(QLog.isColorLevel()){
                    QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "download countdown mp4 fail");
                }
            }
            public void onDownloadFileTypeNotMatch(DownloadTask downloadTask){
                if(QLog.isColorLevel()){
                    QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "download countdown mp4 fail, type not match");
                }
            }
        }, bundle);
    }

    /**
     * In countdown mode time is the seconds left: with maxChatTime 60 the guide shows at 58, gift
     * tips at 20, the server check at 5 and the end animation at 0. Otherwise time is the seconds
     * elapsed, shown as text until the 21600-second cap.
     */
    public void onTick(int time){
        if(videoController.getChatTimer().getMode() == 2){
            if(time == 0){
                //倒计时结束，展示结束动画
                startCountdownEndAnim();
            }else{
                //【1】剩余20秒时展示礼物提示
                if(time == 20 && effectSettingUi != null){
                    effectSettingUi.showGiftTips();
                }

                //【2】倒计时展示气泡引导，只展示一次
                if(!guideTipsShown && time == maxChatTime - 2){
                    showCountdownTips();
                    guideTipsShown = true;
                    // Written with apply, so the flag is saved in the background under the same
                    // key the constructor reads.
                    activity.getApplicationContext().getSharedPreferences("nearby_video_countdown", Context.MODE_PRIVATE)
                            .edit().putBoolean("show_guide_tips_"+appInterface.getCurrentAccountUin(),true).apply();
                }

                //【3】更新倒计时View
                if(countdownView != null){
                    countdownView.updateCountdown(maxChatTime, time);
                }

                //【4】剩余5秒时向服务器检测倒计时
                if(time == 5){
                    checkCountdownTime(appInterface);
                }
            }
        }else{
            if(timerView != null){
                // At the cap the text is left as it was and the end animation starts instead; for
                // example 3725 seconds shows 01:02:05.
                if(time == 21600){
                    //计时达到上限21600秒
                    startCountdownEndAnim();
                }else{
                    //展示计时
                    timerView.setText(formatTime(timeText, time));
                }
            }
        }
    }

    /**
     * 停止倒计时背景动画
     */
    public void checkStopBgAnim(){
        // Acts only while counting down and the controller state equals 4; checkStartBgAnim uses
        // the same test to resume it.
        int timer = videoController.getChatTimer().getMode();
        int chatState = videoController.state;
        if(countdownView != null &&
                    timer == 2 && chatState == 4){
            countdownView.stopBgAnim();
            if(QLog.isColorLevel()){
                QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "checkStopBgAnim");
            }
        }
    }

    /**
     * 恢复倒计时背景动画
     */
    public void checkStartBgAnim(){
        int timer = videoController.getChatTimer().getMode();
        int chatState = videoController.state;
        if(countdownView != null &&
                timer == 2 && chatState == 4){
            countdownView.startBgAnim();
            if(QLog.isColorLevel()){
                QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "checkStartBgAnim");
            }
        }
    }

    /**
     * 把传入的sb给重置掉然后append格式化好的textTime，并返回
     * @param sb 外部传入的持有对象
     * @param timeInSecond 秒数
     * @return sb
     */
    public static StringBuilder formatTime(StringBuilder sb,int timeInSecond) {
        // Clears the caller's builder so repeated calls reuse one buffer; the result is the same
        // object that was passed in.
        sb.delete(0, sb.length());

        // Clamps to 0..21600, so -5 formats as 00:00 and 30000 as 06:00:00.
        if(timeInSecond < 0){
            timeInSecond = 0;
        }else if(timeInSecond > 21600){
            timeInSecond = 21600;//6小时封顶
        }

        int hour = timeInSecond / 3600;
        int minute = timeInSecond % 3600 / 60;
        int second = timeInSecond % 60;
        // The hour part appears only from 3600 seconds on: 75 gives 01:15, while 3725 gives
        // 01:02:05.
        if (hour > 0) {//有大于0的小时数则展示小时，不足10补0
            if (hour >= 10) {
                sb.append(hour);
            } else {
                sb.append("0").append(hour);
            }
            sb.append(":");
        }
        if (minute >= 10) {//分钟：不足10补0
            sb.append(minute);
        } else {
            sb.append("0").append(minute);
        }
        sb.append(":");
        if (second >= 10) {
            sb.append(second);
        } else {
            sb.append("0").append(second);
        }
        return sb;
    }

    public static void setViewVisibility(View view, int visibility){
        // A null view is ignored, and the visibility is set only when it actually changes.
        if(view != null && view.getVisibility() != visibility){
            view.setVisibility(visibility);
        }
    }

    /**
     * 展示倒计时新手引导
     */
    public void showCountdownTips(){
        if(QLog.isColorLevel()){
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "showCountDownTips:"+appInterface.getCurrentAccountUin());
        }
        // The bubble anchors on tick_container inside countdownView, so this must run after
        // addCountdownView has created it.
        int showInGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        String tipDesc = "每次聊天限时"+maxChatTime + "s，喜欢TA\n就送个礼物延长时间吧";
        // Kept in tipsPopup so hideCountdownView can dismiss it later.
        tipsPopup = GetGiftHelper.createPopupWindow(activity, countdownView.findViewById(R.id.tick_container), tipDesc, 14, showInGravity);
    }

    public int getMaxChatTime(){
        return maxChatTime;
    }

    public boolean isGuideTipsShown(){
        return guideTipsShown;
    }

    /**
     * 向服务器查询当前房间的倒计时状态
     */
    public static void checkCountdownTime(final NearbyVideoAppInterface intf){
        room$RoomInfo roomInfo = intf.getVideoController().roomInfo;
        // A missing room info gives an empty id, which stops the request below.
        String roomId = roomInfo == null ? "" :
                roomInfo.str_room_id.get();
        if(QLog.isColorLevel()){
            QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "checkCountDownTime roomId="+ roomId);
        }
        if(TextUtils.isEmpty(roomId)){
            return;
        }
        cmd0xa14$ReqBody reqBody = new cmd0xa14$ReqBody();
        reqBody.uint32_client.set(2);
        reqBody.bytes_version.set(ByteStringMicro.copyFrom("7.2.0".getBytes()));
        reqBody.str_roomid.set(roomId);
        ProtoUtils.sendOidbRequest(intf, new ProtoUtils.TroopProtocolObserver() {
            @Override
            public void onResult(Object... args) {
                boolean isSuccess;
                String errMsg = "0xa14 callback: onResult fail";
                // The observer expects exactly seven arguments: args[0] is the success flag and
                // args[3] the response bytes; any other shape logs the default error message.
                if (args != null && args.length == 7) {
                    isSuccess = (Boolean) args[0];
                    if (isSuccess && args[3] != null) {
                        byte[] data = (byte[]) args[3];
                        cmd0xa14$RspBody rspBody = new cmd0xa14$RspBody();
                        try {
                            rspBody.mergeFrom(data);
                            // The room id is read again at reply time, since the room may have
                            // changed while the request was pending.
                            String roomId = intf.getVideoController().roomInfo == null ? "" :
                                intf.getVideoController().roomInfo.str_room_id.get();
                            // A forced stop is reported only when the reply's room matches the
                            // current room; in every parsed case the callback logs and returns.
                            if(rspBody.uint32_force_stop.get() == 1
                                    && roomId.equals(rspBody.str_roomid.get())){
                                if(QLog.isColorLevel()){
                                    QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "consumeCallback, force stop, roomId match="+rspBody.str_roomid.get());
                                }
                                return;
                            }else if(QLog.isColorLevel()){
                                QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, "consumeCallback, get resp roomId="+rspBody.str_roomid.get()+
                                    ",myRoomId="+roomId+",forceFlag="+rspBody.uint32_force_stop.get());
                            }
                            return;
                        } catch (Exception e) {
                            // A parse failure replaces the default message, which the log below
                            // then records.
                            errMsg = e.toString();
                        }
                    }
                }
                if(QLog.isColorLevel()){
                    QLog.d("NearbyVideoCountdown.CountdownCtrl", 2, errMsg);
                }
            }
        }, reqBody.toByteArray(), "OidbSvc.0xa14", 2580, 0, null, 15000L);
    }
}
