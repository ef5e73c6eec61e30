/*
 * Inflates a prompt layout and swallows every touch that reaches its root. The button's click and
 * touch handlers only write log lines. All constructors chain to the three-argument one, passing
 * null attributes and style 0.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class PromptView extends RelativeLayout {
    private TextView titleView;
    private int margin = 5;

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.sight_prompt, this);
        findViewById(R.id.tv_i_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("12345", "xxxxxxx");
            }
        });
        // Returning false leaves the touch unconsumed, so the button's click listener still runs.
        findViewById(R.id.tv_i_know).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("12345", "xxxxxxxxxxxxxxxxxxxxxxxxxxx");
                return false;
            }
        });
        // Returning true consumes any touch reaching the root, so it never passes to views behind
        // the prompt.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("12345", "ppppppppppp");
                return true;
            }
        });

        titleView = null;
    }

    public PromptView(Context context) {
        this(context, null);
    }

    public PromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void onVisibilityChanged(@NonNull View paramView, int paramInt) {
        super.onVisibilityChanged(paramView, paramInt);
    }
}
