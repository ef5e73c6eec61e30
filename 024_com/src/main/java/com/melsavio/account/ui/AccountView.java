/*
 * A full-screen container that holds a stack of BaseLayout screens, with the top child being the
 * visible one. When attached, it builds its first screen from fromLogin and registers handleBack
 * with AccountManager. From then on, back presses either close the account UI at a root screen or
 * pop the top screen.
 */
package com.melsavio.account.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melsavio.account.manager.AccountManager;

public class AccountView extends FrameLayout  {
   private Activity activity;
    private boolean fromLogin;

    public AccountView(Activity context) {
       this(context,null);
    }


    public AccountView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.activity=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * If the container is empty, getChildAt returns null and the instanceof check fails. The
     * method then returns false, leaving the back press unhandled. A top child that is not a
     * BaseLayout is handled the same way.
     */
    private boolean handleBack() {
        View childView = getChildAt(getChildCount()-1);
        if(childView instanceof BaseLayout){
            BaseLayout baseLayout = (BaseLayout) childView;
            if (baseLayout.interceptsBack()) {
                return true;
            }
        }else{
            return false;
        }
        // 主界面时交给 AccountManager 处理返回
        if (childView instanceof CZHomeLayoutCN || childView instanceof CZHomeLayoutEN||childView instanceof CZUserCenterLayout) {
            AccountManager.getInstance().getCloseListener().onClose();
            return true;
        } else {
            // 移除当前的layout
            removeView(childView);
            if (getChildCount() > 0 && getChildAt(getChildCount() - 1) instanceof BaseLayout) {
                ((BaseLayout) getChildAt(getChildCount() - 1)).resetStatusBarColor();
            }
            return true;
        }
    }


    public void setIsFromLogin(boolean isFromLogin){
       this.fromLogin=isFromLogin;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //设置白色背景
        setBackgroundColor(Color.WHITE);
        // Children are rebuilt on every attach. As a result, reattaching resets the stack to a
        // single root screen. When fromLogin is true, that screen is chosen by locale country:
        // "CN" gets the CN home layout and every other country gets the EN one.
        removeAllViews();
        if(fromLogin){
            boolean isCN = getResources().getConfiguration().locale.getCountry().equals("CN");
            if (isCN) {
                addView(new CZHomeLayoutCN(activity));
            }else{
                addView(new CZHomeLayoutEN(activity));
            }
        }else{
            addView(new CZUserCenterLayout(activity));
        }
        AccountManager.getInstance().setBackHandler(new AccountManager.BackHandler() {
            @Override
            public boolean onBackPressed() {
                return handleBack();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

}
