/*
 * Runs one game-room request chosen by the launching Intent and hands its outcome to a callback.
 * doOnCreate first checks that the record-audio permission is held on API 23 and later.
 * dispatchAction then reads the "action" extra and starts one of three requests on the
 * GameRoomHandler taken from business handler 107. Each request passes intent extras into a
 * callback built with this activity. The public dialog and dismissListener fields are state that
 * other classes can reach.
 */
package com.tencent.mobileqq.nearby.gameroom;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import unnamed.CreateRoomCallback;
import unnamed.EnterRoomCallback;
import unnamed.GameRoomHandler;
import unnamed.JoinRoomCallback;
import unnamed.RecordPermissionCallback;
import unnamed.TransDialogDismissListener;

public class GameRoomTransActivity extends BaseActivity {

    public QQCustomDialog dialog = null;
    public DialogInterface.OnDismissListener dismissListener = new TransDialogDismissListener(this);

    /**
     * Finishes the given activity.
     *
     * @param activity GameRoomTransActivity：The TransActivity which will be finished.
     */
     public static void finishFromInner(GameRoomTransActivity activity) {
        activity.finish();
     }


    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        this.setImmersiveStatus(0);
        super.doOnCreate(savedInstanceState);

    	// Runtime permissions exist only from API 23 (M); below that the permission is granted at
    	// install, so the action is dispatched at once.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = this.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {
            	// Request code 1 is used, and on this path doOnCreate itself dispatches nothing.
            	this.requestPermissions(new RecordPermissionCallback(this), 1, Manifest.permission.RECORD_AUDIO);
            } else {
                dispatchAction();
            }
        } else {
            dispatchAction();
        }
        return true;
    }

    public void dispatchAction() {
        // An absent "action" extra defaults to 1, so an Intent without it creates a room; any
        // value other than 1, 2 or 3 finishes the activity with no request.
        int requestAction = getIntent().getIntExtra("action", 1);
        if (requestAction == 1) {
            createRoom();
        } else if (requestAction == 2) {
            joinByInvite();
        } else if (requestAction == 3) {
            enterRoom();
        } else {
            finish();
        }
    }

    public void createRoom() {
        // roomNum starts at 10 and stays 10 if reading the extra throws; zoneId defaults to 0.
        int roomNum = 10;
        try {
            roomNum = this.getIntent().getIntExtra("roomNum", 10);
        } catch (Exception ignored) {
        }
        int zoneId = this.getIntent().getIntExtra("zoneId", 0);

        ((GameRoomHandler)app.getBusinessHandler(107)).createRoom(roomNum, zoneId, new CreateRoomCallback(this,
               roomNum));
    }

    public void joinByInvite() {
        String inviteId = getIntent().getStringExtra("inviteId");
        // inviteId is null when the extra is absent and is passed unchanged to joinRoom and the
        // callback; roomNum defaults to 10.
        int roomNum = getIntent().getIntExtra("roomNum", 10);
        ((GameRoomHandler)app.getBusinessHandler(107)).joinRoom(inviteId, true, new JoinRoomCallback(this, inviteId, roomNum));
    }

    @Override
    public void requestWindowFeature(Intent intent) {
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void enterRoom() {
        int roomNum = this.getIntent().getIntExtra("roomNum", 10);
        int zoneId = this.getIntent().getIntExtra("zoneId", 0);
        // gc defaults to -1 when absent. queryRoomState takes no arguments of its own, so room
        // number, zone and gc travel only inside the callback.
        long gc = this.getIntent().getLongExtra("gc", -1l);

        ((GameRoomHandler)app.getBusinessHandler(107)).queryRoomState(new EnterRoomCallback(this, gc, roomNum, zoneId));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The collector is told about the event before dispatch and again afterwards with the real
        // result, so the two calls bracket each touch.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean result = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
