package com.eg.fuzedmod.handlecorrecte;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.TextView;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;

/**
 * Controller calibration: shows where the two sticks stand as they move, and "calibrate" stores
 * the current readings as the sticks' rest positions.
 */
public class CorrecteActivity extends AppCompatActivity {

    public static final String KEY_AXIS_REST = "KEY_AXIS_REST_";
    private static final int[] AXES = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ};

    private final float[] values = new float[AXES.length];
    private TextView axisText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correcte);
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        findViewById(R.id.text_title).setOnClickListener(view -> finish());
        axisText = (TextView) findViewById(R.id.text_axis);
        findViewById(R.id.text_correcte).setOnClickListener(view -> {
            android.content.SharedPreferences.Editor editor = XApp.getPrefs().edit();
            for (int i = 0; i < AXES.length; i++) {
                editor.putFloat(KEY_AXIS_REST + AXES[i], values[i]);
            }
            editor.apply();
        });
        showValues();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
            for (int i = 0; i < AXES.length; i++) {
                values[i] = event.getAxisValue(AXES[i]);
            }
            showValues();
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    private void showValues() {
        axisText.setText(getString(R.string.correcte_axis_values, values[0], values[1], values[2], values[3]));
    }
}
