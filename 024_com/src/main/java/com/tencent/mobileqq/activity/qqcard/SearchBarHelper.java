/*
 * Switches between two states. When expanded, a header view sits above the content and the search
 * dialog is dismissed. When collapsed, the content slides up by the header's height and the search
 * dialog is shown. collapse and expand start the two translate animations, and the animation
 * callbacks complete the switch. The remaining methods forward to the dialog's search, history and
 * edit box.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

/**
 * 搜索栏对话框的辅助类，负责头部视图的收起与打开动画
 */
public class SearchBarHelper implements Animation.AnimationListener
{
    private SearchBarDialog dialog;
    private View contentView;
    private View headerView;
    /**
     * Header height in pixels; both animations and the layout shifts move the content by this
     * amount.
     */
    private int offset;
    private Animation hideAnimation;
    private Animation showAnimation;
    public boolean expanded;

    public SearchBarHelper(SearchBarDialog dialog, View headerView, View contentView)
    {
        // 引用热补丁的NotVerifyClass
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        this.dialog = dialog;
        this.contentView = contentView;
        this.headerView = headerView;
        offset = headerView.getHeight();
        // A header that has not been laid out yet reports height 0, so it is measured
        // unconstrained to get its natural height.
        if (offset == 0)
        {
            headerView.measure(0, 0);
            offset = headerView.getMeasuredHeight();
        }
        hideAnimation = new TranslateAnimation(0, 0, 0, -offset);
        hideAnimation.setDuration(300);
        // fillAfter keeps the content drawn in its raised position until onAnimationEnd moves it
        // there for real.
        hideAnimation.setFillAfter(true);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setAnimationListener(this);
        showAnimation = new TranslateAnimation(0, 0, -offset, 0);
        showAnimation.setDuration(300);
        showAnimation.setInterpolator(new AccelerateInterpolator());
        showAnimation.setAnimationListener(this);
    }

    // 收起头部视图
    public void collapse()
    {
        // The flag is set before the animation starts because onAnimationStart reads it: true
        // keeps the dialog, false dismisses it.
        expanded = true;
        contentView.startAnimation(hideAnimation);
    }

    // 打开头部视图
    public void expand()
    {
        expanded = false;
        contentView.startAnimation(showAnimation);
        // Moves the content back down by offset, undoing the shift made at the end of collapse.
        contentView.offsetTopAndBottom(offset);
        headerView.setVisibility(View.VISIBLE);
        contentView.requestLayout();
        dialog.searchEdit.getText().clear();
    }

    public void onAnimationEnd(Animation arg0)
    {
        // Example with offset 120: the hide animation draws the content 120 px higher. This block
        // then shifts its layout up 120 px, and clearAnimation drops the drawn translation, so the
        // content is not moved twice.
        if (arg0 == hideAnimation)
        {
            dialog.show();
            headerView.setVisibility(View.GONE);
            contentView.offsetTopAndBottom(-offset);
        }
        contentView.clearAnimation();
    }

    public void onAnimationRepeat(Animation arg0)
    {

    }

    public void onAnimationStart(Animation arg0)
    {
        if (!expanded)
            dialog.dismiss();
    }

    // 获取搜索关键字
    public String getKeyword()
    {
        return dialog.searchEdit.getText().toString();
    }

    // 搜索，searchString为关键字，fork表示是否记录历史记录
    public void search(String searchString, boolean fork)
    {
        dialog.search(searchString, fork);
    }

    // 返回上一级
    public void back()
    {
        // The dialog's history is stepped back first; only when it is empty does the header come
        // back.
        if (dialog.hasHistory())
            dialog.goBack();
        else
            expand();
    }

    // 清除输入框文本
    public void clearKeyword()
    {
        dialog.searchEdit.getText().clear();
    }

    // 刷新头部视图
    public void refreshHeader()
    {
        dialog.refreshHeader();
    }
}
