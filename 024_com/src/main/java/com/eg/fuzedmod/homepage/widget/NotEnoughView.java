/*
 * A collapsible notice card. Tapping the title shows or hides the content and flips the arrow. The
 * hide-tip text stores false in the app preferences and hides the card, and the shop text forwards
 * to the listener. Visibility is read from the same preference during construction, so a dismissal
 * also hides every card built later.
 */
package com.eg.fuzedmod.homepage.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.utils.EventTracker;

public class NotEnoughView extends FrameLayout {

    /**
     * Preference key for whether the card is shown. An absent key counts as true.
     */
    private static final String SHOW_NOT_ENOUGH_KEY = "KEY_SHOW_NOT_ENOUGH";

    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    private ImageView arrowImage;
    private TextView hideTipText;
    private TextView goShopText;
    private OnActionClickListener listener;

    public NotEnoughView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public NotEnoughView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NotEnoughView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.item_connect_not_enough, this);
        titleLayout = findViewById(R.id.not_enough_title);
        contentLayout = findViewById(R.id.not_enough_content);
        goShopText = findViewById(R.id.text_go_shop);
        hideTipText = findViewById(R.id.not_to_tip);
        arrowImage = findViewById(R.id.image_arrow);

        // 180 is the rotation the toggle uses when the content is hidden, and 0 when it is shown.
        arrowImage.setRotation(180);

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tracked on every title click, whether it expands or collapses.
                EventTracker.trackNotEnoughTitleClick();

                if (contentLayout.getVisibility() == GONE) {
                    contentLayout.setVisibility(VISIBLE);
                    arrowImage.setRotation(0);
                } else {
                    contentLayout.setVisibility(GONE);
                    arrowImage.setRotation(180);
                }
            }
        });

        hideTipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = XApp.getPreferences().edit();
                editor.putBoolean(SHOW_NOT_ENOUGH_KEY, false);
                // apply saves in the background, and the card hides at once without waiting for
                // the save.
                editor.apply();

                setVisibility(GONE);
            }
        });

        goShopText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onActionClick();
                }
            }
        });

        // The preference is read only here, so a card that already exists does not react when
        // another card changes the flag.
        boolean show = XApp.getPreferences().getBoolean(SHOW_NOT_ENOUGH_KEY, true);
        setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnActionClickListener {
        void onActionClick();
    }
}
