/*
 * DemoActivity shows a demo screen whose five buttons each open one kind of popup: a timed tips
 * window, two dialogs holding a custom view, an error dialog and an action sheet. onCreate sets
 * the layout and registers the activity as the click listener for all five, and onClick routes by
 * view id to the matching show method. The custom dialogs share one DialogInterface listener field
 * for their buttons, and DialogUtil.createCustomDialog builds all dialogs except the two built
 * straight from Dialog.
 */
package com.tencent.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.TipsPopupWindow;
import unnamed.TipsDismissRunnable;

import unnamed.DemoDialogListener;

public class DemoActivity extends Activity
        implements View.OnClickListener
{
    /**
     * One listener instance, built with this activity, serves the buttons of both
     * showConfirmDialog and showDialogWithView.
     */
    DialogInterface.OnClickListener dialogClickListener = new DemoDialogListener(this);

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903181);
        // Must run after setContentView, since findViewById only finds the buttons once the layout
        // is inflated; earlier it would return null and the calls would throw.
        bindClickListeners();
    }

    private void bindClickListeners()
    {
        findViewById(R.id.demo_tips).setOnClickListener(this);
        findViewById(R.id.demo_add_group).setOnClickListener(this);
        findViewById(R.id.demo_friend_access).setOnClickListener(this);
        findViewById(R.id.demo_request_error).setOnClickListener(this);
        findViewById(R.id.demo_action_sheet).setOnClickListener(this);
    }

    public void onClick(View view)
    {
        // Clicks from any view other than the five bound ids fall to default and do nothing.
        switch (view.getId())
        {
            default:
                return;
            case R.id.demo_tips:
                showTipsPopup();
                return;
            case R.id.demo_add_group:
                showAddGroupDialog();
                return;
            case R.id.demo_friend_access:
                showFriendAccessDialog();
                return;
            case R.id.demo_request_error:
                showRequestErrorDialog();
                return;
            case R.id.demo_action_sheet:
                showActionSheet();
                return;
        }
    }

    private void showActionSheet()
    {
        ActionSheetHelper.createDialog(this, LayoutInflater.from(this).inflate(R.layout.demo_action_sheet_content, null)).show();
    }

    private void showTipsPopup()
    {
        TipsPopupWindow tipsWindow = new TipsPopupWindow(this);
        tipsWindow.tipsTextView.setText("请输入密码");
        tipsWindow.tipsTextView.invalidate();
        Drawable tipsIcon = tipsWindow.tipsIconView.getResources().getDrawable(2130838189);
        // getDrawable may yield null, so bounds and image are set only for a real drawable, and
        // hasAnimation is cleared otherwise.
        if (tipsIcon != null)
        {
            // Bounds match the drawable's intrinsic size, e.g. a 24x24 icon gets Rect(0, 0, 24,
            // 24).
            tipsIcon.setBounds(0, 0, tipsIcon.getIntrinsicWidth(), tipsIcon.getIntrinsicHeight());
            tipsWindow.tipsIconView.setImageDrawable(tipsIcon);
            // hasAnimation is true only when the icon is an AnimationDrawable, so a plain bitmap
            // leaves it false.
            if (tipsIcon instanceof AnimationDrawable)
                tipsWindow.hasAnimation = true;
            else
                tipsWindow.hasAnimation = false;
        }
        else
        {
            tipsWindow.hasAnimation = false;
        }
        // The offset is computed only while offsetY is still 0, so a value already set on the
        // window is kept.
        if (tipsWindow.offsetY == 0)
        {
            float dimension = tipsWindow.parentView.getResources().getDimension(R.dimen.title_bar_height);
            Rect visibleFrame = new Rect();
            if (this == null)
            {
                tipsWindow.offsetX = 0;
                tipsWindow.offsetY = (int) (dimension + 42.0F);
            }
            else
            {
                // place the tips below the status bar
                getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                tipsWindow.offsetX = 0;
                // offsetY adds the title bar height to the visible frame's top; with a 48px bar
                // and a 25px status bar the tips sit at y = 73.
                tipsWindow.offsetY = (int) (dimension + visibleFrame.top);
            }
        }
        tipsWindow.showAtLocation(tipsWindow.parentView, 48, tipsWindow.offsetX, tipsWindow.offsetY);
        // A TipsDismissRunnable holding the window is posted on the parent view to run 2000 ms
        // after showing.
        tipsWindow.parentView.postDelayed(new TipsDismissRunnable(tipsWindow), 2000L);
    }

    private void showConfirmDialog()
    {
        DialogUtil.createCustomDialog(this, 230).setTitleText(getString(R.string.demo_confirm_title)).setSingleButton(R.string.ok, this.dialogClickListener).show();
    }

    private void showAddGroupDialog()
    {
        showDialogWithView(new EditText(this), "添加新分组");
    }

    private void showFriendAccessDialog()
    {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(1);
        TextView textView = new TextView(this);
        textView.setTextColor(-1);
        textView.setTextSize(getResources().getInteger(R.integer.android_constant_listview_item_size));
        textView.setText("访问通讯录能帮你找到更多的好友");
        content.addView(textView);
        showDialogWithView(content, "QQ想访问你的通讯录");
    }

    /**
     * Shared builder for dialogs whose body is a caller-supplied view instead of message text.
     */
    private void showDialogWithView(View view, String title)
    {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230).setTitleText(title);
        // The message view is hidden so only the added custom view shows as the body.
        dialog.messageView.setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the view fills the dialog's width and is
        // only as tall as its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        dialog.customViewContainer.addView(view, layoutParams);
        // Cancel and OK both report to dialogClickListener, which must tell them apart by the
        // button argument.
        dialog.setNegativeButton(R.string.cancel, this.dialogClickListener).setPositiveButton(R.string.ok, this.dialogClickListener).show();
    }

    private void showRequestErrorDialog()
    {
        // Unlike the other dialogs, this one passes its title, message and a RetryClickListener
        // bound to this activity straight to createCustomDialog, with null for the last listener.
        DialogUtil.createCustomDialog(this, 231, "请求出错", "请稍后重试", new RetryClickListener(this), null).show();
    }

    private void showFirstTipDialog()
    {
        // This and showSecondTipDialog build the same dialog with the same theme and layout, and
        // differ only in the text and image resources they set.
        Dialog dialog = new Dialog(this, 2131493116);
        dialog.setContentView(2130903476);
        TextView textView = (TextView)dialog.findViewById(2131624556);
        ImageView imageView = (ImageView)dialog.findViewById(2131623998);
        textView.setText(2131427827);
        imageView.setImageResource(2130838237);
        dialog.show();
    }

    private void showSecondTipDialog()
    {
        Dialog dialog = new Dialog(this, 2131493116);
        dialog.setContentView(2130903476);
        TextView textView = (TextView)dialog.findViewById(2131624556);
        ImageView imageView = (ImageView)dialog.findViewById(2131623998);
        textView.setText(2131427826);
        imageView.setImageResource(2130838226);
        dialog.show();
    }
}
