/*
 * Binds the activity's task list to list rows, showing each task's title, its progress or status
 * icon, its status text, and a thumbnail with a count of pictures left to upload. Each row keeps
 * its views in a PublishQueueViewHolder stored under a tag key. At most the one row whose task key
 * equals selectedKey is drawn with its delete area open, and PublishQueueSlideListener changes
 * that key as rows slide open or shut. Listeners and the motion setter are read on each bind, so a
 * change reaches a row only when it is rebound.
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

import com.syteria.R;
import com.syteria.activities.QZonePublishQueueAcitvity;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneQueueTaskInfo;
import com.syteria.business.task.QZoneUploadShuoShuoTask;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.PercentProgressBar;
import com.tencent.mobileqq.widget.MotionViewSetter;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class PublishQueueAdapter extends BaseAdapter{
   /**
    * Lets code outside the adapter refill one row's holder from a task through the private
    * fillItemData. It does not touch the selection, listeners or tags that getView sets.
    */
   public static void refreshItem(PublishQueueAdapter adapter, PublishQueueViewHolder viewholder, QZoneQueueTask item){
       adapter.fillItemData(viewholder, item);
   }

   public PublishQueueAdapter(QZonePublishQueueAcitvity activity, Context context){
	   this.activity = activity;
	   this.context = context;
	   inflater = LayoutInflater.from(this.context);
   }

   @Override
   public int getCount() {
       // Reads activity.tasks on each call; the adapter keeps no copy of the list.
       return activity.tasks.size();
   }

   @Override
   public QZoneQueueTask getItem(int position) {
       // Out-of-range positions give null rather than throwing, and fillItemData then leaves that
       // row's views as they were.
       if(position >= 0 && position < activity.tasks.size())
           return (QZoneQueueTask)activity.tasks.get(position);
       else
           return null;
   }

   @Override
   public long getItemId(int position) {
       // The id is the position, so ids shift when tasks are added or removed.
       return (long)position;
   }
   
   /**
    * Key of the task whose row is drawn open; getView compares it with activity.buildTaskKey for
    * each row.
    */
   public void setSelectedKey(String key){
       selectedKey = key;
   }
   
   public void setDeleteClickListener(android.view.View.OnClickListener listener){
       deleteClickListener = listener;
   }
   
   public void setItemClickListener(android.view.View.OnClickListener listener){
       itemClickListener = listener;
   }
   
   public void setMotionViewSetter(MotionViewSetter setter){
       motionViewSetter = setter;
   }

   /**
    * Ties the adapter to the list whose rows slide open: the row that binds as selected becomes the
    * list's open row, so a later touch or scroll closes it.
    */
   public void setListView(final SlideDetectListView listView){
       // Replaces any setter given through setMotionViewSetter. The header count is added because
       // the list's positions include header views, while the adapter's positions start at zero.
       motionViewSetter = new MotionViewSetter(){
           @Override
           public void setMotionView(View view, int position){
               listView.slideView = view;
               listView.slidePosition = position + listView.getHeaderViewsCount();
           }
       };
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       PublishQueueViewHolder viewholder = null;
       // A new row is inflated and its child views are looked up once. The holder is stored under
       // the tag_view_holder key, leaving the plain tag free for the task.
       if(convertView == null)
       {
           convertView = inflater.inflate(R.layout.qz_publish_queue_item, null);
           viewholder = new PublishQueueViewHolder();
           viewholder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.item_layout);
           viewholder.contentLayout = (LinearLayout)convertView.findViewById(R.id.info_layout);
           viewholder.titleText = (CellTextView)convertView.findViewById(R.id.title);
           // The title stays on one line: this CellTextView breaks lines by width only.
           viewholder.countText = (TextView)convertView.findViewById(R.id.count);
           viewholder.thumbnail = (AsyncImageView)convertView.findViewById(R.id.thumb);
           viewholder.progressBar = (PercentProgressBar)convertView.findViewById(R.id.progress);
           viewholder.statusIcon = (ImageView)convertView.findViewById(R.id.status_icon);
           viewholder.statusText = (TextView)convertView.findViewById(R.id.detail);
           viewholder.swipeLayout = (ShaderAnimLayout)convertView.findViewById(R.id.swipe_layout);
           viewholder.deleteButton = (Button)convertView.findViewById(R.id.qz_publish_queue_cancel_btn);
           convertView.setTag(R.id.tag_view_holder, viewholder);
       }
       else
           viewholder = (PublishQueueViewHolder)convertView.getTag(R.id.tag_view_holder);
       QZoneQueueTask info = getItem(position);
       String key = activity.buildTaskKey(info,position);

       fillItemData(viewholder,info);

       // Both branches set every selection-dependent view, because a recycled row may arrive still
       // open, carrying a listener and position tag left from another task.
       if(selectedKey != null && selectedKey.equals(key))
       {
           viewholder.swipeLayout.show();
           if(motionViewSetter != null)
               motionViewSetter.setMotionView(convertView, position);
           viewholder.deleteButton.setOnClickListener(deleteClickListener);
           // The position tag matches the one PublishQueueSlideListener puts on the same button
           // when a row slides open.
           viewholder.deleteButton.setTag(position);
           viewholder.contentLayout.setVisibility(View.INVISIBLE);
       }
       else
       {
           viewholder.swipeLayout.hide();
           viewholder.deleteButton.setOnClickListener(null);
           viewholder.deleteButton.setTag(null);
           viewholder.contentLayout.setVisibility(View.VISIBLE);
       }
       // The plain tag holds the task, and the click listener is set on every bind, so the view
       // handed to itemClickListener carries the task bound to it.
       convertView.setTag(info);
       convertView.setOnClickListener(itemClickListener);
      return convertView;
   }
   
   /**
    * A null task leaves every view untouched. When getTaskInfo returns null, the title, progress,
    * icon and status text keep their old values, while the count and thumbnail are still
    * refreshed.
    */
   private void fillItemData(PublishQueueViewHolder viewholder, QZoneQueueTask item){
       if(item != null)
       {
           QZoneQueueTaskInfo task = item.getTaskInfo();
           if(task != null)
           {
               viewholder.titleText.setCellClickable(false);
               viewholder.titleText.setRichText((CharSequence)task.title);
               viewholder.titleText.setMaxLine(1);
               
               // States 0, 1 and 4 show the progress bar at task.progress. State 3 shows the
               // queueing icon and any other state shows the error icon, each with the bar hidden.
               if(task.state == 0 || task.state == 4 || task.state == 1)
               {
                   viewholder.progressBar.setProgress(task.progress);
                   viewholder.progressBar.setVisibility(View.VISIBLE);
                   viewholder.statusIcon.setVisibility(View.GONE);
               }
               else
               {
                   if(task.state == 3)
                   {
                       viewholder.statusIcon.setImageResource(R.drawable.qz_icon_publish_queue_queueing);
                   }
                   else
                   {
                       viewholder.statusIcon.setImageResource(R.drawable.qz_icon_publish_queue_error);
                   }
                   viewholder.progressBar.setVisibility(View.GONE);
                   viewholder.statusIcon.setVisibility(View.VISIBLE);
               }

               viewholder.statusText.setText(task.detail);
           }
           String url = "";
           // Hidden first so a recycled row never keeps a count from its previous task; only the
           // pending-upload case shows it again.
           viewholder.countText.setVisibility(View.INVISIBLE);
           if(item instanceof QZoneUploadShuoShuoTask){
               QZoneUploadShuoShuoTask temptask = (QZoneUploadShuoShuoTask)item;
               if(item.getPicPaths() != null && item.getPicPaths().size() != 0)
               {
                   int count = temptask.getPicCount();
                   if(count > 0)
                   {
                       // The thumbnail is the next picture to upload and the badge shows how many
                       // remain. With 5 pictures and 2 uploaded, it shows picPaths[2] with a badge
                       // of 3. With all 5 uploaded, index is clamped to 4, the last picture, and
                       // the badge stays hidden.
                       int index = temptask.getUploadedCount();
                       if(index == count)
                       {
                           index = count - 1;
                           viewholder.countText.setVisibility(View.INVISIBLE);
                       }
                       else
                       {
                           viewholder.countText.setText(String.valueOf(count - index));
                           viewholder.countText.setVisibility(View.VISIBLE);
                       }
                       url = (String)item.getPicPaths().get(index);
                   }
               }
               // Hides the bar when nothing is left to upload, overriding the state check above
               // even for a progress state.
               if(temptask.getPicCount() == 0 || temptask.getUploadedCount() == temptask.getPicCount())
                   viewholder.progressBar.setVisibility(View.GONE);
           }
           else
           {
               url = item.getThumbnailUrl();
           }
           // An empty url hides the thumbnail. Otherwise the default image, clip size and url are
           // set on the image view before it is made visible.
           if(!TextUtils.isEmpty(url))
           {
               viewholder.thumbnail.setDefaultImage(R.drawable.qz_photo_default);
               viewholder.thumbnail.setAsyncClipSize(activity.thumbClipWidth, activity.thumbClipHeight);
               viewholder.thumbnail.setAsyncImage(url);
               viewholder.thumbnail.setVisibility(View.VISIBLE);
           }
           else
           {
               viewholder.thumbnail.setVisibility(View.GONE);
           }
       }
   }
   
   private String selectedKey = "";
   private MotionViewSetter motionViewSetter = null;
   private android.view.View.OnClickListener deleteClickListener = null;
   private android.view.View.OnClickListener itemClickListener = null;
   private Context context;
   private LayoutInflater inflater;
   final QZonePublishQueueAcitvity activity;
}
