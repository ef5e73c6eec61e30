/*
 * Handles taps in a file list: a directory entry is passed to _access$200 with its path, while a
 * file entry toggles between selected and unselected. Selecting needs both _access$1000 and
 * _access$1100 to pass and the file to be non-empty. It then shows the check mark and queues the
 * file, either as a SendInfo in one list or, for file type 0, as a LiteFileSendJob on the shared
 * ThreadPool. That job's future and path are stored at the same index of two parallel lists, and
 * unselecting removes the matching entry or cancels the job. Either way the size total is adjusted
 * and the title and controls are refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welveno.activities.LiteFileActivity;
import com.welveno.util.file.FileAdapter;
import com.welveno.util.file.FileInfo;
import com.welveno.util.file.SendInfo;
import com.syteria.component.thread.Future;
import com.syteria.component.thread.ThreadPool;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class LiteFileItemClickListener implements AdapterView.OnItemClickListener {

    final LiteFileActivity activity;

    public LiteFileItemClickListener(LiteFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into the list returned by _access$800.
        FileInfo fInfo = LiteFileActivity._access$800(activity).get(position);
        if (fInfo.isDirectory) {
            LiteFileActivity._access$200(activity, fInfo.path);
        } else {
            String path = fInfo.path;
            // A null path is logged and ignored, leaving the selection unchanged.
            if (path == null) {
                QLog.e(LiteFileActivity.TAG, 2, "Image doesn't exist!");
                return;
            }

            // The row's ViewHolder, kept in the view tag, holds the check mark shown or hidden
            // below.
            FileAdapter.ViewHolder holder = (FileAdapter.ViewHolder)view.getTag();
            //do the select operation
            if (!LiteFileActivity._access$900(activity, path)) {
                //the file has not been selected
                if (LiteFileActivity._access$1000(activity)) {
                    if (!LiteFileActivity._access$1100(activity, fInfo.path)) {
                        //select the file size is wrong
                        return;
                    }
                } else {
                    //select the file count is wrong
                    return;
                }
                // A zero-length file is rejected through _access$1200 before being selected. So is
                // a missing one, since File.length returns 0 for it.
                File file = new File(path);
                if(file.length() == 0) {
                    LiteFileActivity._access$1200(activity);
                    return;
                }
                // From here on the file counts as selected: flag, check mark, send list or job,
                // and size all change together, and the unselect branch must undo each of them.
                LiteFileActivity._access$1300(activity, path);
                fInfo.isSelected = true;
                holder.checkMark.setVisibility(View.VISIBLE);

                // Type 0 goes through a thread-pool job, type 2 is tagged as video, and any other
                // non-zero type is tagged as a plain file.
                int fileType = FileManagerUtil.GetFileType(path);
                if (fileType != 0) {
                    //send the file not a picture file
                    SendInfo sInfo = SendInfo.create(path, null, 0);
                    if (fileType == 2) {
                        //the video
                        sInfo.setFileType(DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO.ordinal());
                    } else {
                        //the other
                        sInfo.setFileType(DataLineHandler.EFILETYPE.FILE_TYPE_FILE.ordinal());
                    }

                    LiteFileActivity._access$1700(activity).add(sInfo);
                } else {
                    //the file to be sent is a picture, and it will be processed
                    //in the thread pool
                    //make the job
                    LiteFileSendJob job = new LiteFileSendJob(LiteFileItemClickListener.this, path);
                    //submit the job
                    Future future = ThreadPool.getInstance().submit(job);
                    // The future and the path are appended together so one index finds both; the
                    // unselect branch relies on that pairing.
                    LiteFileActivity._access$1500(activity).add(future);
                    LiteFileActivity._access$1600(activity).add(path);
                }
                QLog.d(LiteFileActivity.TAG, 2, "select:" + path);
                //add the size
                LiteFileActivity._access$414(activity, file.length());
            } else {
                //make the select image item cancelled
                fInfo.isSelected = false;
                holder.checkMark.setVisibility(View.INVISIBLE);
                //we should remove the image from the sendinfo list or cancel the
                //image processing job
                int fileType = FileManagerUtil.GetFileType(path);
                if (fileType != 0) {
                    // Only the first SendInfo whose path equals this one is removed, because the
                    // loop stops there.
                    for(int i = 0; i < LiteFileActivity._access$1700(activity).size(); i++) {
                        String spath = LiteFileActivity._access$1700(activity).get(i).getPath();
                        if (path.equals(spath)) {
                            LiteFileActivity._access$1700(activity).remove(i);
                            break;
                        }
                    }
                } else {
                    //the file to be sent is a picture, and it will be processed
                    //in the thread pool
                    int index = LiteFileActivity._access$1600(activity).indexOf(path);
                    Future future = LiteFileActivity._access$1500(activity).get(index);
                    // A job not yet cancelled is cancelled before its entries are dropped, and
                    // both lists lose the same index so they stay paired.
                    if(future != null && !future.isCancelled())
                    {
                        future.cancel();
                    }
                    LiteFileActivity._access$1500(activity).remove(index);
                    LiteFileActivity._access$1600(activity).remove(index);
                }

                //get rid of the thumbnail
                LiteFileActivity._access$1800(activity, path);
                QLog.d(LiteFileActivity.TAG, 2, "unselect:" + path);
                File file = new File(path);
                // _access$422 receives the file's current length, the counterpart of the
                // _access$414 call made on selection.
                LiteFileActivity._access$422(activity, file.length());
            }

            // The title shows the size of _access$1900's list over a fixed 20, e.g. a list of 3
            // gives "(3/20)".
            activity.setTitle(activity.getString(R.string.sendToQQ) + "(" + Integer.toString(LiteFileActivity._access$1900(activity).size()) + "/20)");
            // The refresh runs only when _access$2000 is non-null. A result of 0 from _access$2200
            // leads to _access$2300(false), and any other value leads to _access$2400(true).
            if(LiteFileActivity._access$2000(activity) != null) {
                LiteFileActivity._access$2100(activity);
                if(LiteFileActivity._access$2200(activity) == 0)
                {
                    LiteFileActivity._access$2300(activity, false);
                }
                else
                {
                    LiteFileActivity._access$2400(activity, true);
                }
            }
        }
    }
}
