/*
 * Shows where screen recordings are saved and absorbs all input while it is visible. The
 * constructor builds the displayed path either from a storage label plus the Movies directory name
 * or from the public Movies directory. The view registers with ListenerHub while attached to a
 * window. Clicks and hub state changes call the controller's dismissRecordFinish, so setController
 * must be called before either can happen.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eg.fuzedmod.czkeymap.App;
import com.eg.fuzedmod.czkeymap.ControlProfile;
import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.helper.ListenerHub;

import java.io.File;

public class RecordFinishView extends RelativeLayout implements View.OnClickListener, ListenerHub.Listener {
    private ControlProfile controller;
    private TextView pathView;

    public RecordFinishView(Context context) {
        this(context, null);
    }

    public RecordFinishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.record_finish_layout, this);

        pathView = (TextView) findViewById(R.id.path);

        // The bare directory name stays as the fallback when the public directory lookup returns
        // null.
        final String DefaultRootDirName = Environment.DIRECTORY_MOVIES;
        String RootDir = DefaultRootDirName;
        if (App.useStorageLabel) {
            RootDir = context.getString(R.string.main_storage) + "/" + DefaultRootDirName;
        } else {
            File Dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (Dir != null) {
                RootDir = Dir.getPath();
            }
        }
        pathView.setText(String.format(getResources().getString(R.string.record_finish_path), RootDir));

        findViewById(R.id.ok).setOnClickListener(this);
        // record_content has this view as its listener but matches no branch in onClick. Taps on
        // it are absorbed without dismissing.
        findViewById(R.id.record_content).setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setController(ControlProfile controller) {
        this.controller = controller;
    }

    /**
     * Always returning true claims every touch, even ones no child handles, so nothing beneath the
     * view receives them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }

    public boolean dispatchGenericMotionEvent(MotionEvent paramMotionEvent) {
        super.dispatchGenericMotionEvent(paramMotionEvent);
        return true;
    }

    /**
     * Registration follows the window attachment, so the hub stops calling this view once it is
     * detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ListenerHub.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok) {
            controller.dismissRecordFinish(false);
        } else if (id == R.id.record_finish_view) {
            controller.dismissRecordFinish(false);
        }
    }

    @Override
    public void onStateChanged(boolean change) {
        // A false state dismisses with true, unlike the button paths, which pass false.
        if (!change) {
            controller.dismissRecordFinish(true);
        }
    }

    @Override
    public void onMessage(String paramString) {
    }
}
