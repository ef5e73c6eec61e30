/*
 * Lists the tasks of a publish queue, one row per QZoneQueueTask, from the list the activity
 * returns through _access$200 on every call. Each row shows the task's title, a progress bar or
 * status icon, and a summary. For image tasks it also shows a thumbnail, and for
 * QZoneUploadShuoShuoTask a count of images left. A single selectedKey, compared against the key
 * _access$300 builds for each row, decides which row shows its slide-out delete area;
 * QueueSlideListener and DeleteTaskClickListener set and clear that key. updateHolder lets other
 * code rebind a single holder in place.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneQueueTaskInfo;
import com.syteria.business.task.QZoneQunUploadPicTask;
import com.syteria.business.task.QZoneUploadPicTask;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.PercentProgressBar;
import com.tencent.mobileqq.widget.MotionViewSetter;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.io.File;

public class PublishQueueAdapter extends BaseAdapter {

    final QZonePublishQueueAcitvity activity;
    private Context context;
    /**
     * Key of the row whose delete area is open; it is set to an empty string to close it, and null
     * is also treated as no selection.
     */
    private String selectedKey = "";
    /**
     * All three are optional: a null motionViewSetter is skipped, and null listeners are passed
     * straight to the views.
     */
    private MotionViewSetter motionViewSetter = null;
    private View.OnClickListener deleteClickListener = null;
    private View.OnClickListener itemClickListener = null;
    private LayoutInflater inflater;

    /**
     * Static entry point to the private bindViewHolder, so code outside the adapter can rebind one
     * row's holder without rebinding the whole list.
     */
    public static void updateHolder(PublishQueueAdapter paramPublishQueueAdapter, PublishQueueViewHolder paramPublishQueueViewHolder, QZoneQueueTask paramQZoneQueueTask) {
        paramPublishQueueAdapter.bindViewHolder(paramPublishQueueViewHolder, paramQZoneQueueTask);
    }

    public PublishQueueAdapter(QZonePublishQueueAcitvity acitvity, Context paramContext) {
        this.activity = acitvity;
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return QZonePublishQueueAcitvity._access$200(this.activity).size();
    }

    @Override
    public QZoneQueueTask getItem(int paramInt) {
        // Positions that are negative or at least the list size return null instead of throwing;
        // bindViewHolder then skips binding for that row.
        if ((paramInt >= 0) && (paramInt < QZonePublishQueueAcitvity._access$200(this.activity).size()))
            return (QZoneQueueTask) QZonePublishQueueAcitvity._access$200(this.activity).get(paramInt);
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public void setSelectedKey(String paramString) {
        this.selectedKey = paramString;
    }

    public void setDeleteClickListener(View.OnClickListener paramOnClickListener) {
        this.deleteClickListener = paramOnClickListener;
    }

    public void setItemClickListener(View.OnClickListener paramOnClickListener) {
        this.itemClickListener = paramOnClickListener;
    }

    public void setMotionViewSetter(MotionViewSetter paramMotionViewSetter) {
        this.motionViewSetter = paramMotionViewSetter;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        PublishQueueViewHolder localPublishQueueViewHolder;
        if (paramView == null) {
            // Inflated with a null parent, so layout parameters from the root of the layout are
            // not generated for the row.
            paramView = this.inflater.inflate(2130903550, null);
            localPublishQueueViewHolder = new PublishQueueViewHolder();
            localPublishQueueViewHolder.container = ((RelativeLayout) paramView.findViewById(2131298080));
            localPublishQueueViewHolder.actionLayout = ((LinearLayout) paramView.findViewById(2131297347));
            localPublishQueueViewHolder.titleView = ((CellTextView) paramView.findViewById(2131298083));
            localPublishQueueViewHolder.titleView.setLineBreakNeeded(false);
            localPublishQueueViewHolder.timeView = ((TextView) paramView.findViewById(2131298082));
            localPublishQueueViewHolder.thumbView = ((AsyncImageView) paramView.findViewById(2131298081));
            localPublishQueueViewHolder.progressBar = ((PercentProgressBar) paramView.findViewById(2131298084));
            localPublishQueueViewHolder.statusIcon = ((ImageView) paramView.findViewById(2131298085));
            localPublishQueueViewHolder.summaryView = ((TextView) paramView.findViewById(2131298086));
            localPublishQueueViewHolder.slideLayout = ((ShaderAnimLayout) paramView.findViewById(2131296361));
            localPublishQueueViewHolder.deleteButton = ((Button) paramView.findViewById(2131297218));
            // The holder is stored under a keyed tag because the plain tag is overwritten with the
            // task at the end of getView.
            paramView.setTag(2131296307, localPublishQueueViewHolder);
        } else {
            localPublishQueueViewHolder = (PublishQueueViewHolder) paramView.getTag(2131296307);
        }
        QZoneQueueTask localQZoneQueueTask = getItem(paramInt);
        String str = QZonePublishQueueAcitvity._access$300(this.activity, localQZoneQueueTask, paramInt);
        bindViewHolder(localPublishQueueViewHolder, localQZoneQueueTask);
        // only the item with the selected key keeps its delete area open
        if ((this.selectedKey != null) && (this.selectedKey.equals(str))) {
            localPublishQueueViewHolder.slideLayout.show();
            if (this.motionViewSetter != null)
                this.motionViewSetter.setMotionView(paramView, paramInt);
            localPublishQueueViewHolder.deleteButton.setOnClickListener(this.deleteClickListener);
            // This position tag is what DeleteTaskClickListener reads back to find the task.
            localPublishQueueViewHolder.deleteButton.setTag(Integer.valueOf(paramInt));
            // Visibility 4 is INVISIBLE and 0 is VISIBLE, so the action area keeps its space while
            // hidden.
            localPublishQueueViewHolder.actionLayout.setVisibility(4);
        } else {
            localPublishQueueViewHolder.slideLayout.hide();
            // A recycled row that was open before loses its delete listener and position tag here,
            // so an old position cannot be acted on.
            localPublishQueueViewHolder.deleteButton.setOnClickListener(null);
            localPublishQueueViewHolder.deleteButton.setTag(null);
            localPublishQueueViewHolder.actionLayout.setVisibility(0);
        }
        paramView.setTag(localQZoneQueueTask);
        // The shared item listener receives this view, whose plain tag is the row's task.
        paramView.setOnClickListener(this.itemClickListener);
        return paramView;
    }

    private void bindViewHolder(PublishQueueViewHolder paramPublishQueueViewHolder, QZoneQueueTask paramQZoneQueueTask) {
        if (paramQZoneQueueTask != null) {
            QZoneQueueTaskInfo localQZoneQueueTaskInfo = paramQZoneQueueTask.getTaskInfo();
            if (localQZoneQueueTaskInfo != null) {
                paramPublishQueueViewHolder.titleView.setCellClickable(false);
                paramPublishQueueViewHolder.titleView.setCellText((CharSequence) localQZoneQueueTaskInfo.title);
                paramPublishQueueViewHolder.titleView.setMaxLine(1);
                // States 0, 1 and 4 show the progress bar with the task's progress. Any other
                // state hides the bar and shows a status icon: one image for state 3 and another
                // for the rest.
                if ((localQZoneQueueTaskInfo.state != 0) && (localQZoneQueueTaskInfo.state != 4) && (localQZoneQueueTaskInfo.state != 1)) {
                    if (localQZoneQueueTaskInfo.state == 3) {
                        paramPublishQueueViewHolder.statusIcon.setImageResource(2130839933);
                    } else {
                        paramPublishQueueViewHolder.statusIcon.setImageResource(2130839928);
                    }
                    paramPublishQueueViewHolder.progressBar.setVisibility(8);
                    paramPublishQueueViewHolder.statusIcon.setVisibility(0);
                } else {
                    paramPublishQueueViewHolder.progressBar.setProgress(localQZoneQueueTaskInfo.progress);
                    paramPublishQueueViewHolder.progressBar.setVisibility(0);
                    paramPublishQueueViewHolder.statusIcon.setVisibility(8);
                }
                paramPublishQueueViewHolder.summaryView.setText(localQZoneQueueTaskInfo.summary);
            }
            String str = "";
            // The count label starts hidden and is shown only for a QZoneUploadShuoShuoTask that
            // still has images left.
            paramPublishQueueViewHolder.timeView.setVisibility(4);
            if ((paramQZoneQueueTask instanceof QZoneUploadShuoShuoTask)) {
                QZoneUploadShuoShuoTask localQZoneUploadShuoShuoTask = (QZoneUploadShuoShuoTask) paramQZoneQueueTask;
                if ((paramQZoneQueueTask.getImagePaths() != null) && (paramQZoneQueueTask.getImagePaths().size() != 0)) {
                    int i = localQZoneUploadShuoShuoTask.getTotalCount();
                    if (i > 0) {
                        // thumbnail of the current image and the number of images left
                        int j = localQZoneUploadShuoShuoTask.getUploadedCount();
                        // When all images are uploaded, the index is pulled back to the last
                        // image, since the uploaded count would be one past the end. For example,
                        // with a total of 3, uploaded 3 shows path 2 with no count, while uploaded
                        // 1 shows path 1 and the count 2.
                        if (j == i) {
                            j = i - 1;
                            paramPublishQueueViewHolder.timeView.setVisibility(4);
                        } else {
                            paramPublishQueueViewHolder.timeView.setText(String.valueOf(i - j));
                            paramPublishQueueViewHolder.timeView.setVisibility(0);
                        }
                        str = (String) paramQZoneQueueTask.getImagePaths().get(j);
                    }
                }
                // A QZoneUploadShuoShuoTask with a total of 0, or with every image uploaded, hides
                // the progress bar even when its state chose to show it above.
                if ((localQZoneUploadShuoShuoTask.getTotalCount() == 0) || (localQZoneUploadShuoShuoTask.getUploadedCount() == localQZoneUploadShuoShuoTask.getTotalCount()))
                    paramPublishQueueViewHolder.progressBar.setVisibility(8);
            } else if ((paramQZoneQueueTask instanceof QZoneUploadPicTask)) {
                QZoneUploadPicTask localQZoneUploadPicTask = (QZoneUploadPicTask) paramQZoneQueueTask;
                str = localQZoneUploadPicTask.getImagePath();
            } else if ((paramQZoneQueueTask instanceof QZoneQunUploadPicTask)) {
                QZoneQunUploadPicTask localQZoneQunUploadPicTask = (QZoneQunUploadPicTask) paramQZoneQueueTask;
                str = localQZoneQunUploadPicTask.getImagePath();
            }
            // An empty path from any branch, including task types not matched above, hides the
            // thumbnail.
            if (!TextUtils.isEmpty(str)) {
                File localFile = new File(str);
                // A path that does not name an existing regular file gets the default image set
                // directly, with no async load; loaded thumbnails are clipped to the sizes from
                // _access$400 and _access$500.
                if ((localFile != null) && (localFile.isFile()) && (localFile.exists())) {
                    paramPublishQueueViewHolder.thumbView.setDefaultImage(2130839792);
                    paramPublishQueueViewHolder.thumbView.setAsyncClipSize(QZonePublishQueueAcitvity._access$400(this.activity), QZonePublishQueueAcitvity._access$500(this.activity));
                    paramPublishQueueViewHolder.thumbView.setAsyncImage(str);
                } else {
                    paramPublishQueueViewHolder.thumbView.setImageResource(2130839792);
                }
                paramPublishQueueViewHolder.thumbView.setVisibility(0);
            } else {
                paramPublishQueueViewHolder.thumbView.setVisibility(8);
            }
        }
    }
}
