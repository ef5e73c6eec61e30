package unnamed;

import android.view.View;
import android.widget.EditText;

import com.tencent.huanji.R;
import com.tencent.huanji.test.Dp2Pix;

/**
 * Converts the single dp/px text field in place, choosing the direction by which button was
 * clicked.
 */
public class DpPxConverterClickListener implements View.OnClickListener {

    final Dp2Pix dp2Pix;

    public DpPxConverterClickListener(Dp2Pix p) {
        dp2Pix = p;
    }

    @Override
    public void onClick(View v) {
        EditText editText1;
        EditText editText2;
        // Density is read on every click, so a changed display scale is picked up without
        // reopening the screen.
        float density = dp2Pix.getApplicationContext().getResources().getDisplayMetrics().density;
        switch (v.getId()) {
            case R.id.buttonDp2Px: //dp转px
                editText2 = (EditText) dp2Pix.findViewById(R.id.editTextDpPx);
                // Adding 0.5 before truncating rounds to the nearest whole number, so 10 dp at
                // density 2.0 shows "20". Non-numeric text makes parseFloat throw.
                editText2.setText(String.valueOf((int) ((density * Float.parseFloat(editText2.getText().toString())) + 0.5f)));
                break;
            case R.id.buttonPx2Dp: //px转dp
                editText1 = (EditText) dp2Pix.findViewById(R.id.editTextDpPx);
                // Same rounding the other way: 20 px at density 2.0 shows "10".
                editText1.setText(String.valueOf((int) ((Float.parseFloat(editText1.getText().toString()) / density) + 0.5f)));
                break;
        }
    }
}
