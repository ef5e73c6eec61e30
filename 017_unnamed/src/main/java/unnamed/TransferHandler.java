/*
 * Handles transfer and UI messages for a photo preview activity by writing directly to its
 * progress bar, size text, buttons, spinner and delete dialog. A start message sets a random fake
 * starting progress and kicks off the preview's fake progress handler. Progress messages move the
 * bar only once real progress passes that start. Reaching full size posts a completion message
 * after 500 ms, which either finishes the activity or shows the received image, depending on
 * transfer type. Codes not listed here are forwarded to the preview's own handler.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.Random;

public class TransferHandler extends Handler
{

    final PhotoPreview preview;

    public TransferHandler(PhotoPreview paramPhotoPreview)
    {
        preview = paramPhotoPreview;
    }

    public void handleMessage(Message msg)
    {
        // fm stays null when the message carries no object, and only some cases check for that.
        FileMsg fm = null;
        if (msg.obj != null)
            fm = (FileMsg)msg.obj;
        switch (msg.what)
        {
        // Unlisted codes are passed on unchanged to the preview's other handler.
        default:
            preview.handler.handleMessage(msg);
            return;
        case 131073:
            long total = 0;
            int transferPG = 0;
            if (fm != null)
            {
                total = fm.fileSize;
                long done = fm.transferredSize;
                // A zero file size gives zero progress, which avoids dividing by zero. Otherwise
                // the bytes are scaled to the bar's max, multiplying first in long arithmetic: 250
                // of 1000 bytes with max 100 gives 25.
                if (fm.fileSize == 0)
                    transferPG = 0;
                else
                    transferPG = (int)(fm.transferredSize * preview.progressBar.getMax() / fm.fileSize);
                // Only the file currently shown updates the bar. currFileKey is converted from hex
                // before it is compared with the string key.
                if (fm.fileKey.equals(HexUtil.hexString2String(preview.currFileKey)))
                {
                    // Real progress shows only once it exceeds the fake head start, so the bar
                    // does not drop back. It is also capped at the bar's max.
                    if (transferPG > preview.fakeStart)
                    {
                        preview.updataTopSizeText(total, done);
                        preview.progressBar.setProgress(Math.min(transferPG, preview.progressBar.getMax()));
                    }
                    // When every byte has arrived, the bar is filled and code 131074 is posted
                    // after 500 ms to run the completion branch.
                    if(total == fm.transferredSize)
                    {
                      preview.updataTopSizeText(total, done);
                      preview.progressBar.setProgress(preview.progressBar.getMax());
                      preview.sendFakeProgressMsg(131074, fm, 500);
                    }
                }
            }
            break;
        case 131088:
            // Visibility 0 means visible. While the right button is shown, it is disabled and
            // handling stops.
            if (preview.tvBtnRight.getVisibility() == 0)
            {
                preview.tvBtnRight.setEnabled(false);
                return;
            }
            break;
        case 131089:
            // An arg1 of 0 marks picture loading as finished. A visible right button is re-enabled
            // either way.
            if(msg.arg1 == 0)
            	preview.picLoadingFinished = true;
            if (preview.tvBtnRight.getVisibility() == 0)
                preview.tvBtnRight.setEnabled(true);
            break;
        case 131090:
            if (preview.waitting.getVisibility() != 0)
                preview.waitting.setVisibility(0);
            break;
        case 131091:
            if (preview.waitting.getVisibility() == 0)
                preview.waitting.setVisibility(4);
            break;
        case 131074:
            // For transfer type 0, request types 801 and 802 return result -1 with a changed flag
            // and the key as bytes, release the current image and finish. Types 803 and 804 just
            // finish, and any other type does nothing.
            if (fm.transferType == 0)
            {
                Intent intent = new Intent();
                switch (preview.requestType)
                {
                case 801:
                case 802:
                    intent.putExtra("changed", true);
                    intent.putExtra("added_filekey", HexUtil.hexStr2Bytes(fm.fileKey));
                    preview.setResult(-1, intent);
                    preview.recycleCurrImage();
                    preview.finish();
                    return;
                case 803:
                case 804:
                    preview.finish();
                    return;
                default:
                    return;
                }
            } else
            {
                if (fm.transferType == 1)
                {
                    if (HexUtil.hexString2String(preview.currFileKey).equals(fm.fileKey))
                    {
                        // For type 1, a matching file is decoded into the switcher. The bar is
                        // hidden and reset only if the file exists and is non-empty.
                        Bitmap bitmap = BitmapManager.decodeFile(fm.filePath);
                        preview.mSwitcher.setImageBitmap(bitmap);
                        File file = new File(fm.filePath);
                        if (file.exists() && file.length() != 0L)
                        {
                            preview.progressBar.setVisibility(4);
                            preview.progressBar.setProgress(0);
                        }
                        // The third bottom text is set only when the logged-in account equals
                        // touin. Otherwise it is null.
                        preview.setBottomBtnText(null, null, preview.app.getAccount().equals(preview.touin) ? (preview.getString(2131493435)) : null);
                    }
                    // A tracked album entry is marked 100, so a later start message for that key
                    // skips fake progress.
                    if (preview.albumProgressMap.containsKey(fm.fileKey))
                        preview.albumProgressMap.put(fm.fileKey, Integer.valueOf(100));
                }
            }
            break;
        case 131093:
            if (preview.albumWorkspace != null)
                preview.albumWorkspace.refreshFileKey(fm.fileKey);
            break;
        case 1114115:
            // Shows the outcome in the delete dialog by setting the text, hiding the spinner and
            // showing an icon. DeleteCompleteTask then runs 1.5 s later.
            if (preview.deletingProgressDlg != null)
            {
                ((TextView)preview.deletingProgressDlg.findViewById(2131296385)).setText(preview.getString(2131494062));
                ((ProgressBar)preview.deletingProgressDlg.findViewById(2131296384)).setVisibility(8);
                ImageView imageview1 = (ImageView)preview.deletingProgressDlg.findViewById(2131298087);
                imageview1.setVisibility(0);
                imageview1.setImageResource(2130838235);
                postDelayed(new DeleteCompleteTask(this), 1500L);
                return;
            }
            break;
        // These two codes are consumed with no action, which keeps them from reaching the default
        // forwarding.
        case 1114113:
        	break;
        case 1114114:
        	break;
        case 1114116:
            // Same dialog update with a different text and icon, followed by DeleteFinishTask
            // after 1500 ms.
            if (preview.deletingProgressDlg != null)
            {
                ((TextView)preview.deletingProgressDlg.findViewById(2131296385)).setText(preview.getString(2131494401));
                ((ProgressBar)preview.deletingProgressDlg.findViewById(2131296384)).setVisibility(8);
                ImageView imageview = (ImageView)preview.deletingProgressDlg.findViewById(2131298087);
                imageview.setVisibility(0);
                imageview.setImageResource(2130838225);
                postDelayed(new DeleteFinishTask(this), 1500L);
                return;
            }
            break;
        case 131072:
            if (fm != null)
            {
                Random random = new Random();
                // k is 0 to 2 and picks a divisor from preview.random. With max 100 and a divisor
                // of 4, fakeStart would be 25.
                int k = random.nextInt(3);
                Integer integer = (Integer)preview.albumProgressMap.get(fm.fileKey);
                // Keys that already have positive recorded progress skip the fake start entirely.
                if ((integer != null) && (integer.intValue() > 0))
                    break;
                // fakeStart is set even for a file that isn't shown, and later progress messages
                // compare against it.
                preview.fakeStart = preview.progressBar.getMax() / preview.random[k];
                if (fm.fileKey.equals(HexUtil.hexString2String(preview.currFileKey)))
                {
                    preview.progressBar.setProgress(preview.fakeStart);
                    // Request type 880 shows tvTextSize with a fixed string, and other types hide
                    // it.
                    if(preview.requestType == 880)
                    {
                    	preview.tvTextSize.setVisibility(0);
                    	preview.tvTextSize.setText(2131494385);
                    }else
                    	preview.tvTextSize.setVisibility(4);
                }
                // Fake progress runs only when the network is supported. Message code 0 carrying
                // the file key is sent after prepareFakeProgress.
                if (NetworkUtil.isNetSupport(BaseApplication.getContext()))
                {
                    preview.prepareFakeProgress();
                    Message msg1 = new Message();
                    msg1.what = 0;
                    msg1.obj = fm.fileKey;
                    preview.fakeProgressHandler.sendMessage(msg1);
                }
            }
            break;
        }
    }
}
