/*
 * Shows a two-item dialog for choosing an album or camera image, then forwards the chosen image to
 * QZonePublishMoodActivity. onCreate starts the sc runtime and clears ResProvider's cache before
 * showing the dialog, and it gives both of the dialog's listeners this activity. onActivityResult
 * finishes and moves the task back on a cancelled pick. Otherwise it passes the image under
 * IMAGE_URI with NEXT_CMD 313, reusing any existing publish screen through CLEAR_TOP.
 */
package com.tencent.sc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.utils.ImageUtil;

import unnamed.ScreenShotCancelListener;
import unnamed.ScreenShotItemClickListener;

public class QZoneScreenShotActivity extends Activity
{
  /**
   * Read by request 600 when the result carries no URI, so it must be set before that result
   * arrives.
   */
  public String imagePath;
  boolean isFirstLaunch = true;
  /**
   * The order matters: dialog position 0 is the album and position 1 is the camera.
   */
  final String[] itemLabels = { BaseApplication.getContext().getString(R.string.sc_pick_album), BaseApplication.getContext().getString(R.string.sc_pick_camera) };

  public void onCreate(Bundle savedInstanceState)
  {
    // the sc app's runtime (ScAppInterface, whose context ResProvider uses) starts with its first screen
    com.tencent.common.app.BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sc");
    // The cache is cleared after the runtime starts and before super.onCreate.
    ResProvider.cleanCache();
    super.onCreate(savedInstanceState);
      new AlertDialog.Builder(this).setTitle(BaseApplication.getContext().getString(R.string.sc_appname_tip)).setItems(this.itemLabels, new ScreenShotItemClickListener(this)).setOnCancelListener(new ScreenShotCancelListener(this)).show();
  }

  protected void onResume()
  {
    super.onResume();
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // resultCode 0: the pick was cancelled
    if (resultCode == 0)
    {
      finish();
      // The task is also sent to the back, so the screen behind does not come forward.
      moveTaskToBack(true);
    }
    else
    {
      switch (requestCode)
      {
      case 600:
      {
        Uri imageUri = null;
        if (data != null)
          imageUri = data.getData();
        // With no URI returned, the file at imagePath is compressed; otherwise the returned URI
        // is, and in both cases the resulting path is passed as a String.
        String imgPath = imageUri == null ? ImageUtil.compressImage(getApplicationContext(), this.imagePath, 2) : ImageUtil.compressImage(getApplicationContext(), imageUri, 2);

        Intent intent = new Intent(this, QZonePublishMoodActivity.class);
        intent.putExtra("IsBack", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putString("IMAGE_URI", imgPath);
        b.putInt("NEXT_CMD", 313);
        intent.putExtras(b);
        // This activity finishes before the publish screen starts, so it is not left in the stack.
        finish();
        startActivity(intent);
        break;
      }
      case 605:
      {
        // Unlike request 600, the returned URI is passed uncompressed, as a Parcelable.
        Uri originalUri = data.getData();

        Intent intent = new Intent(this, QZonePublishMoodActivity.class);
        intent.putExtra("IsBack", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle b = new Bundle();
        b.putParcelable("IMAGE_URI", originalUri);
        b.putInt("NEXT_CMD", 313);
        intent.putExtras(b);
        finish();
        startActivity(intent);
        break;
      }
      // Any other request code is ignored, and the activity stays open.
      default:
        break;
      }
    }
  }
}
