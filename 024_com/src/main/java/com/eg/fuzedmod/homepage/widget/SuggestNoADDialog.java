/*
 * Shows a dialog with no title that offers to open NoAdActivity. "Buy now" starts that activity
 * and then dismisses; "not now" only dismisses. showSuggestion builds and shows a new dialog on
 * each call.
 */
package com.eg.fuzedmod.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.tencent.mobileqq.R;
import com.eg.fuzedmod.mepage.NoAdActivity;

public class SuggestNoADDialog extends Dialog {
    private static final String TAG = "SuggestNoADDialog";
    private View contentLayout;
    private View buyNowButton;
    private View notNowButton;
    /**
     * Static, so one listener is shared by every dialog and outlives any single instance.
     */
    private static OnActionListener listener;

    public SuggestNoADDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_suggest_no_ad);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_new_bg);

        contentLayout = findViewById(R.id.layout_content_1);
        contentLayout.setVisibility(View.VISIBLE);

        buyNowButton = findViewById(R.id.text_buy_now);
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the activity from the button's context, which is the dialog's context.
                view.getContext().startActivity(new Intent(view.getContext(), NoAdActivity.class));
                dismiss();
            }
        });

        notNowButton = findViewById(R.id.text_not_now);
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * A null context shows nothing.
     */
    public static void showSuggestion(Context context) {
        if (context != null) {
            SuggestNoADDialog dialog = new SuggestNoADDialog(context);
            dialog.show();
        }

    }

    public static void setOnActionListener(OnActionListener _listener) {

        SuggestNoADDialog.listener = _listener;
    }

    public interface OnActionListener {
        void onAction();
    }
}
