/*
 * Implements the engine's UI interface on the game activity obtained from QQEnvManager. showModal
 * posts a ModalRunnable to the UI thread, and showToast shows its title as a short toast. The
 * remaining methods each show a fixed short toast and ignore their arguments. Every method
 * dereferences the environment interface and its activity, so both must be set before any call.
 */
package com.tencent.mobileqq.minigame.api;

import android.widget.Toast;

import com.tencent.mobileqq.minigame.interf.UIInterface;
import com.tencent.mobileqq.minigame.qqEnv.QQEnvManager;

import java.util.List;

import unnamed.ModalRunnable;

public class UIImpl implements UIInterface {

    @Override
    public void showModal(String title, String content, boolean showCancel, String cancelText, String cancelColor, String confirmText, String confirmColor, final UIInterface.ModalCallback callback) {
        // Copies values into final locals for the runnable; showCancel, cancelColor and
        // confirmColor are not passed on.
        final String finaltitle = title;
        final String finalcontent = content;
        final String finalcancelText = cancelText;
        final String finalconfirmText = confirmText;

        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // queues it; ModalRunnable receives the callback.
        QQEnvManager.getQqEnvInterface().getGameActivity().runOnUiThread(new ModalRunnable(this,
                finaltitle, finalcontent, finalconfirmText, callback, finalcancelText));
    }



    @Override
    public void showToast(String title, String icon, String image, long duration, boolean mask) {
        // Shows only the title and always uses LENGTH_SHORT; icon, image, duration and mask are
        // ignored.
        Toast.makeText(QQEnvManager.getQqEnvInterface().getGameActivity().getApplicationContext(),
                title,
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void hideToast() {
        Toast.makeText(QQEnvManager.getQqEnvInterface().getGameActivity().getApplicationContext(),
                "\u5047\u88c5\u9690\u85cfToast-\u624bQ\u6709\u5b9e\u73b0",
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public  void showActionSheet(List<String> ItemList,String  prompt, final UIInterface.ActionSheetCallback callback) {
        Toast.makeText(QQEnvManager.getQqEnvInterface().getGameActivity().getApplicationContext(),
                "\u5047\u88c5\u6709actionSheet-\u624bQ\u6709\u5b9e\u73b0",
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public  void showLoading(String title, boolean mask) {
        Toast.makeText(QQEnvManager.getQqEnvInterface().getGameActivity().getApplicationContext(),
                "\u5047\u88c5\u5728\u8f6c\u5708-\u624bQ\u6709\u5b9e\u73b0",
                Toast.LENGTH_SHORT).show();
    }



    @Override
    public void hideLoading() {
        Toast.makeText(QQEnvManager.getQqEnvInterface().getGameActivity().getApplicationContext(),
                "\u5047\u88c5\u5728\u5173\u8f6c\u5708-\u624bQ\u6709\u5b9e\u73b0",
                Toast.LENGTH_SHORT).show();
    }




}
