/*
 * Shows a themed splash dialog whose layout is sized to the display when it is built. The
 * constructor inflates the content view, then adjustLayout works out how much screen height is
 * left below a 4:3 area of the full width and picks a top and a bottom height. applyLayout then
 * binds either the normal or the small set of views and applies those heights. Any failure in
 * dismiss is swallowed.
 */
package cooperation.demoji;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DemojiPluginSplashDialog extends Dialog
{
    private RelativeLayout bottomLayout;
    private Button actionButton;
    private RelativeLayout topLayout;
    private TextView titleView;

    public DemojiPluginSplashDialog(Context context)
    {
        super(context, R.style.DemojiSplashDialogTheme);
        setContentView(R.layout.qvip_profile_newer_guide);
        adjustLayout(context);
    }

    private void adjustLayout(Context context)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // 143 dp converted to pixels with rounding; if less height than this remains, the screen
        // counts as small.
        int minSpace = (int)(0.5F + density * 143F);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // height left below a 4:3 area of the full screen width
        int remaining = displaymetrics.heightPixels - (displaymetrics.widthPixels * 4) / 3;
        int topHeight;
        int bottomHeight;
        boolean smallScreen;
        if(remaining < minSpace)
        {
            topHeight = dpToPx(context, 44F);
            // On a small screen the bottom area takes all the remaining height, but never less
            // than 55 dp; e.g. 720x1184 at density 2 gives remaining 1184 - 960 = 224 and minSpace
            // 286, so bottom = max(224, 110) = 224.
            bottomHeight = Math.max(remaining, dpToPx(context, 55F));
            smallScreen = true;
        } else
        {
            topHeight = dpToPx(context, 44F);
            // The surplus above the threshold is added to a 99 dp base; e.g. 1080x1920 at density
            // 3 gives remaining 1920 - 1440 = 480 and minSpace 429, so bottom = 297 + 51 = 348.
            bottomHeight = dpToPx(context, 99F) + (remaining - minSpace);
            smallScreen = false;
        }
        applyLayout(smallScreen, topHeight, bottomHeight);
    }

    private int dpToPx(Context context, float dp)
    {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating.
        return (int)(0.5F + dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void dismiss()
    {
        // Any exception from Dialog.dismiss is caught and dropped, so callers never receive it.
        try
        {
            super.dismiss();
        }
        catch(Exception exception) { }
    }

    private void applyLayout(boolean smallScreen, int topHeight, int bottomHeight)
    {
        // Must run after setContentView, because findViewById searches the inflated content; the
        // set of views not chosen here keeps whatever visibility the layout gives it.
        titleView = (TextView)findViewById(R.id.demoji_splash_title);
        if(!smallScreen)
        {
            topLayout = (RelativeLayout)findViewById(R.id.demoji_splash_top);
            bottomLayout = (RelativeLayout)findViewById(R.id.demoji_splash_bottom);
            actionButton = (Button)findViewById(R.id.demoji_splash_button);
        } else
        {
            topLayout = (RelativeLayout)findViewById(R.id.demoji_splash_top_small);
            bottomLayout = (RelativeLayout)findViewById(R.id.demoji_splash_bottom_small);
            actionButton = (Button)findViewById(R.id.demoji_splash_button_small);
        }
        topLayout.getLayoutParams().height = topHeight;
        bottomLayout.getLayoutParams().height = bottomHeight;
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // 178 is compared in raw pixels, not dp; below it the button becomes a square as tall as
        // the bottom area.
        if(bottomHeight < 178)
        {
            actionButton.getLayoutParams().height = bottomHeight;
            actionButton.getLayoutParams().width = bottomHeight;
        }
    }
}
