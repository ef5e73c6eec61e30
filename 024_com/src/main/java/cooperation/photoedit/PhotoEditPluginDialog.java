/*
 * Inflates a dialog layout with two text buttons and labels them from an integer mode given to the
 * constructor. Modes 8, 9 and 10 each select their own pair of labels, and any other value falls
 * back to a default pair.
 */
package cooperation.photoedit;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class PhotoEditPluginDialog extends Dialog
{
    private TextView rightButton;
    private TextView leftButton;

    public PhotoEditPluginDialog(Context context, int theme, int mode)
    {
        super(context, theme);
        setContentView(R.layout.qq_userguide_main);
        setButtonTexts(mode);
    }

    /**
     * The views only exist once setContentView has run in the constructor; the labels come from
     * string literals rather than resources.
     */
    private void setButtonTexts(int mode)
    {
        leftButton = (TextView)findViewById(R.id.photoedit_plugin_left_button);
        rightButton = (TextView)findViewById(R.id.photoedit_plugin_right_button);

        switch(mode)
        {
            default:
                leftButton.setText("\u53D6\u6D88");
                rightButton.setText("\u5B8C\u6210");
                break;
    
            // Modes 10 and 9 share the same left label, and modes 9 and 8 share the same right
            // label.
            case 10:
                leftButton.setText("\u91CD\u62CD");
                rightButton.setText("\u4E0B\u4E00\u6B65");
                break;
    
            case 8:
                leftButton.setText("\u91CD\u9009");
                rightButton.setText("\u53D1\u9001");
                break;
    
            case 9:
                leftButton.setText("\u91CD\u62CD");
                rightButton.setText("\u53D1\u9001");
                break;
        }
    }
}
