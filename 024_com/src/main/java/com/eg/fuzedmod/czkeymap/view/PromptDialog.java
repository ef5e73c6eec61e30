/*
 * Shows a titled message dialog with up to three optional buttons and a single shared click
 * listener. Calling a button's text setter reveals that button's layout and registers the dialog
 * as its click handler. onClick then maps the clicked view's id to the matching DialogInterface
 * button constant and passes it to the listener. Back presses do nothing and outside touches don't
 * cancel, so the dialog only closes when the listener or other code dismisses it.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

public class PromptDialog extends Dialog implements View.OnClickListener {
    private DialogInterface.OnClickListener clickListener;
    private TextView titleView;
    private TextView messageView;

    public PromptDialog(@NonNull Context context, boolean paramBoolean) {
        super(context);

        requestWindowFeature(1);
        setContentView(R.layout.prompt_dialog_layout);
        setCanceledOnTouchOutside(false);
        // When the flag is set, one of two raw window type values is chosen, depending on whether
        // the API level is at least 26.
        if (paramBoolean) {
            getWindow().setType(Build.VERSION.SDK_INT >= 26 ? 2038 : 2003);
        }

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.prompt_txt);
        DisplayUtils.setupDecorView(getWindow().getDecorView());
    }

    /**
     * The listener is read only at click time, so it may be set before or after the buttons. While
     * it is null, clicks are ignored.
     */
    public void setButtonClickListener(DialogInterface.OnClickListener handler) {
        clickListener = handler;
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    public void onBackPressed() {
    }

    /**
     * This only passes the button constant on; it never dismisses the dialog, so the listener has
     * to call dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.neutral_txt) {
            if (clickListener != null) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }

        } else if (id == R.id.negative_txt) {
            if (clickListener != null) {
                clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }

        } else if (id == R.id.positive_txt) {
            if (clickListener != null) {
                clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    //Title
    public void setTitle(int retId) {
        // The title is made visible here and nothing in this class hides it again.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(retId);
    }

    public void setTitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    //Message
    public void setMessage(int retId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(retId);
    }

    public void setMessage(CharSequence msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
    }

    //Neutral
    public void setNeutralButtonText(int retId) {
        initNeutralButton().setText(retId);
    }

    public void setNeutralButtonText(CharSequence text) {
        initNeutralButton().setText(text);
    }

    /**
     * Each call makes the button visible again and re-registers the listener. That is harmless
     * when a text setter is called more than once.
     */
    private TextView initNeutralButton() {
        findViewById(R.id.neutral_btn_layout).setVisibility(View.VISIBLE);
        TextView neutralBtn = (TextView) findViewById(R.id.neutral_txt);
        neutralBtn.setOnClickListener(this);
        return neutralBtn;
    }

    //Negative
    public void setNegativeButtonText(int retId) {
        initNegativeButton().setText(retId);
    }

    public void setNegativeButtonText(CharSequence text) {
        initNegativeButton().setText(text);
    }

    private TextView initNegativeButton() {
        findViewById(R.id.negative_btn_layout).setVisibility(View.VISIBLE);
        TextView negativeBtn = (TextView) findViewById(R.id.negative_txt);
        negativeBtn.setOnClickListener(this);
        return negativeBtn;
    }

    //Positive
    public void setPositiveButtonText(int retId) {
        initPositiveButton().setText(retId);
    }

    public void setPositiveButtonText(CharSequence text) {
        initPositiveButton().setText(text);
    }

    private TextView initPositiveButton() {
        findViewById(R.id.positive_btn_layout).setVisibility(View.VISIBLE);
        TextView positiveBtn = (TextView) findViewById(R.id.positive_txt);
        positiveBtn.setOnClickListener(this);
        return positiveBtn;
    }

    @Override
    public void show() {
        // DisplayUtils.setupDecorView runs again after the window is shown, as well as at
        // construction.
        super.show();
        DisplayUtils.setupDecorView(getWindow().getDecorView());
    }
}
