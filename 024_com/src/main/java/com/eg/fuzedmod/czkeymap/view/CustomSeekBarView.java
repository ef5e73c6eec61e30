/*
 * A labeled seek bar with minus and plus buttons that step the progress by one. Its title, the two
 * end labels, the maximum and the starting progress come from XML attributes.
 * setOnSeekBarChangeListener passes the listener to the SeekBar and also keeps it, so button taps
 * can send start and stop tracking events like a drag. Each tap sends a start event and delays the
 * stop event, so a run of taps ends with one stop event.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class CustomSeekBarView extends RelativeLayout implements android.view.View.OnClickListener{
    private SeekBar seekBar;
    private TextView titleText;
    private TextView leftText;
    private TextView rightText;
    private View lessenButton;
    private View increaseButton;
    
	public CustomSeekBarView(Context context) {
		this(context, null);
	}

	public CustomSeekBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomSeekBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.custom_seekbar_layout, this);
		
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		titleText = (TextView) findViewById(R.id.seekbar_title);
		leftText = (TextView) findViewById(R.id.left_text);
		rightText = (TextView) findViewById(R.id.right_text);
		
		lessenButton = findViewById(R.id.btn_lessen);
		lessenButton.setOnClickListener(this);
        increaseButton = findViewById(R.id.btn_increase);
        increaseButton.setOnClickListener(this);

        // Runs after the child views are found, since it writes their text and the seek bar's
        // range.
        initAttributes(context, attrs);
	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBarView);
			titleText.setText(a.getString(R.styleable.CustomSeekBarView_titleName));
			leftText.setText(a.getString(R.styleable.CustomSeekBarView_leftName));
			rightText.setText(a.getString(R.styleable.CustomSeekBarView_rightName));

			// Defaults to a maximum of 100 and a progress of 0 when the attributes are missing.
			seekBar.setMax(a.getInt(R.styleable.CustomSeekBarView_prograssMax, 100));
			seekBar.setProgress(a.getInt(R.styleable.CustomSeekBarView_prograss, 0));

			a.recycle();
		}
	}

    // 减按钮和加按钮的点击处理（延迟通知停止拖动）
	@Override
	public void onClick(View v) {
        if (progressListener != null) {
            progressListener.onStartTrackingTouch(seekBar);
        }
        v.setVisibility(View.VISIBLE);

        if(v == lessenButton) {
        	// Steps by one; SeekBar keeps the progress between 0 and max, so a tap at either end
        	// does not move it.
        	seekBar.incrementProgressBy(-1);
        } else if(v == increaseButton) {
        	seekBar.incrementProgressBy(1);
        }

		// Drops any pending stop event before scheduling a new one. For example, taps 200 ms apart
		// give one stop event 666 ms after the last tap.
		delayHandler.removeMessages(0);
		delayHandler.sendEmptyMessageDelayed(0, 666);
	}
	
	public void setControlsVisible(boolean visible) {
		// INVISIBLE hides the labels and buttons but keeps their space, and the seek bar itself
		// stays visible.
		int visibility = visible ? View.VISIBLE : View.INVISIBLE;
		titleText.setVisibility(visibility);
		leftText.setVisibility(visibility);
		rightText.setVisibility(visibility);
		lessenButton.setVisibility(visibility);
		increaseButton.setVisibility(visibility);
	}
	
	public void setProgress(int progress) {
		seekBar.setProgress(progress);
	}

    /**
     * Created with no looper argument, so it uses the looper of the creating thread, normally the
     * UI thread. Message 0 sends the delayed stop-tracking event for button taps.
     */
    private Handler delayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressListener != null) {
				progressListener.onStopTrackingTouch(seekBar);
			}
		}
	};

    private SeekBar.OnSeekBarChangeListener progressListener;
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        progressListener = listener;
        // The same listener gets the SeekBar's own drag events and the events from button taps.
        seekBar.setOnSeekBarChangeListener(listener);
    }

	public int getProgress() {
		return seekBar.getProgress();
	}

}
