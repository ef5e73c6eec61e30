package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.tencent.mobileqq.activity.TroopInfoActivity;

public class NameMenuClickListener implements View.OnClickListener
{
    final TroopInfoActivity activity;
    
    
    public NameMenuClickListener(TroopInfoActivity yourActivity)
    {
        activity = yourActivity;
    }
    
    @Override
    @SuppressLint("ServiceCast") @TargetApi(11)
    public void onClick(View view)
    {
      // Copies troopName and troopUin, on two lines, to the clipboard. Below API 11 only the
      // android.text ClipboardManager exists, so the cast must follow the platform level.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
      {
        ((ClipboardManager)activity.getSystemService("clipboard"))
          .setText(activity.troopName + "\n" + activity.troopUin);
        return;
      }
      ((android.content.ClipboardManager)activity.getSystemService("clipboard"))
        .setText(activity.troopName + "\n" + activity.troopUin);
    }
}
