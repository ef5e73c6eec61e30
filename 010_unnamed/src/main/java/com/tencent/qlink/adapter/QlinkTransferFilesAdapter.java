/*
 * Backs a list of file-transfer rows: each QlinkMessage becomes one row with an icon or thumbnail,
 * the file name, its formatted size and a status text. The status text depends on the message
 * status and on whether the list is the sending side. The adapter keeps the caller's list object
 * itself and tracks session ids so addMessages skips messages it already holds; new messages go to
 * the top. Rows reuse views through an ItemViewHolder stored as the row's tag. The same holder is
 * also the tag of the clickable container, so the shared click listener can read the row's current
 * message.
 */
package com.tencent.qlink.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkMessage.NBFileSendInfo;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QlinkTransferFilesAdapter extends BaseAdapter {
    private static String TAG = "QlinkTransferFilesAdapter";
    private QlinkTransferActivity activity;
    private LayoutInflater inflater;
    private List<QlinkMessage> messages;
    /**
     * Session ids of the messages taken in by the constructor or addMessages; isExisted looks ids
     * up here to drop duplicates.
     */
    private HashSet<Long> messageIds;

    private View.OnClickListener clickListener;
    /**
     * True for the sending side; statuses 103, 104, 105 and 122 show different texts depending on
     * this flag.
     */
    private boolean isSend;

    public QlinkTransferFilesAdapter(QlinkTransferActivity activity,
                                     boolean send, List<QlinkMessage> messages, View.OnClickListener clickListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.messages = messages;
        this.clickListener = clickListener;
        this.isSend = send;
        // A null list is only logged as an error, and messageIds then stays empty.
        if(this.messages != null){
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: QlinkTransferFilesAdapter<init>: size:" + this.messages.size());
        }else{
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: QlinkTransferFilesAdapter<init>: mData=null");
        }

        messageIds = new HashSet<Long>();
        if (this.messages != null) {
            for (QlinkMessage msg : this.messages) {
                messageIds.add(msg.getSessionId());
            }
        }
    }

    /**
     * Each new message is inserted at index 0, so a batch [a, b] ends up with b above a at the top
     * of the list. Null messages and messages whose session id is already known are logged and
     * skipped.
     */
    public void addMessages(ArrayList<QlinkMessage> msgs) {
        for (QlinkMessage msg : msgs) {
            if (isExisted(msg)) {
                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: AddMsg. is exsited msg:" +
                        (msg != null ? msg.getSessionId() : "-1"));
            } else {
                this.messages.add(0, msg);
                messageIds.add(msg.getSessionId());
            }
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LOG_LEVEL, "UI_LOG: AddMsg. size" + msgs.size() + " allsize:" + this.messages.size());
    }

    /**
     * Null counts as already present, so addMessages never inserts a null row.
     */
    private boolean isExisted(QlinkMessage msg) {
        if (msg == null) {
            return true;
        }
        return messageIds.contains(msg.getSessionId());
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * The id is just the position, so a row's id changes whenever addMessages inserts messages
     * above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QlinkMessage message = messages.get(position);
        if (message == null) {
            return null;
        }
        try {
            QlinkTransferFilesAdapter.ItemViewHolder holder = null;
            // A fresh row is inflated, its views are looked up once into a new holder, and the
            // shared click listener is attached to the container. A recycled row reuses the holder
            // from its tag.
            if (convertView == null) {
                holder = new QlinkTransferFilesAdapter.ItemViewHolder();
                convertView = inflater.inflate(R.layout.qlink_transfer_files_item_ui, parent, false);
                convertView.setTag(holder);
                holder.icon = (AsyncImageView) convertView.findViewById(R.id.icon);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
                holder.sizeText = (TextView) convertView.findViewById(R.id.size_text);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
                holder.container.setOnClickListener(clickListener);
            } else {
                holder = (QlinkTransferFilesAdapter.ItemViewHolder) convertView.getTag();
            }

            // Both assignments run on every bind because a recycled row now shows a different
            // message; the click listener finds that message through the container's tag.
            holder.message = message;
            holder.container.setTag(holder);

            QlinkMessage.NBFileSendInfo sendFileInfo = message.getFileInfo();
            if (sendFileInfo != null) {
                // Type 0 prefers an existing thumbnail file, then a non-empty file path, then the
                // bare file name. The last two go through loadImage with type 0, which always ends
                // in setImageThumbnail.
                int fileType = FileManagerUtil.getFileType(sendFileInfo.getFileName());
                if (fileType == 0) {
                    if (FileUtils.fileExists(sendFileInfo.getThumbPath())) { // 缩略图
                        holder.icon.setDefaultImage(R.drawable.chatimg_default);
                        holder.icon.setAsyncImage(sendFileInfo.getThumbPath());
                    } else if (sendFileInfo.getFilePath() != null && sendFileInfo.getFilePath().length() > 0) {
                        loadImage(holder.icon, sendFileInfo.getFilePath(), fileType);
                    } else {
                        loadImage(holder.icon, sendFileInfo.getFileName(), fileType);
                    }
                } else {
                    // Type 5 gets a thumbnail only if the file exists on disk, otherwise an icon
                    // chosen by name. Type 2 uses an existing thumbnail file with its own default
                    // drawable. Every other type gets the icon by name.
                    if (fileType == 5) {
                        if (FileUtils.fileExists(sendFileInfo.getFilePath())) {
                            FileManagerUtil.setFileThumbnail(holder.icon, sendFileInfo.getFilePath(), fileType);
                        } else {
                            FileManagerUtil.setFileIcon(holder.icon, sendFileInfo.getFileName());
                        }
                    } else if (fileType == 2) {
                        if (FileUtils.fileExists(sendFileInfo.getThumbPath())) { // 缩略图
                            holder.icon.setDefaultImage(R.drawable.chatvideo_default);
                            holder.icon.setAsyncImage(sendFileInfo.getThumbPath());
                        } else {
                            FileManagerUtil.setFileIcon(holder.icon, sendFileInfo.getFileName());
                        }
                    } else {
                        FileManagerUtil.setFileIcon(holder.icon, sendFileInfo.getFileName());
                    }
                }
                holder.nameText.setText(sendFileInfo.getFileName());
                holder.sizeText.setText(QlinkUtil.formatSize(sendFileInfo.getFileSize()));
                // Statuses 111 and 112 show the progress as a percentage; a progress of 42 shows
                // "42%". Status 105 shows "99.9%" on the sending side and an empty text on the
                // receiving side. Statuses 116 and 123 both show the failed text.
                switch (message.getStatus()) {
                    case 101:
                        holder.statusText.setText(R.string.qlink_transfer_state_waiting_for_accept);
                        break;
                    case 103:
                        if (isSend) {
                            holder.statusText.setText(R.string.qlink_transfer_state_waiting_for_download);
                        } else {
                            holder.statusText.setText(R.string.qlink_transfer_state_sending);
                        }
                        break;
                    case 104:
                        if (isSend) {
                            holder.statusText.setText(R.string.qlink_transfer_state_waiting_for_accept);
                        } else {
                            holder.statusText.setText(R.string.qlink_transfer_state_recving);
                        }
                        break;
                    case 105:
                        if (isSend) {
                            holder.statusText.setText("99.9%");
                        } else {
                            holder.statusText.setText("");
                        }
                        break;
                    case 122:
                        if (isSend) {
                            holder.statusText.setText(R.string.qlink_transfer_state_sended);
                        } else {
                            holder.statusText.setText(R.string.qlink_transfer_state_recved);
                        }
                        break;
                    case 111:
                    case 112:
                        int process = message.getProgress();
                        holder.statusText.setText(process + "%");
                        break;
                    case 116:
                    case 123:
                        holder.statusText.setText(R.string.qlink_transfer_state_failed);
                        break;
                }
            } else {
                // With no file info the row is blanked, so a recycled view keeps none of the
                // previous row's icon or texts.
                holder.icon.setImageDrawable(null);
                holder.nameText.setText("");
                holder.sizeText.setText("");
                holder.statusText.setText("");
            }
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Type 5 goes to setFileThumbnail and any other type to setImageThumbnail; getView only calls
     * this with type 0.
     */
    public void loadImage(AsyncImageView imageView, String url, int type) {
        if (type == 5) {
            FileManagerUtil.setFileThumbnail(imageView, url, 5);
        } else {
            FileManagerUtil.setImageThumbnail(imageView, url, true);
        }
    }

    /**
     * Returns the same list the adapter reads, so changes made through it show on the next
     * refresh.
     */
    public List<QlinkMessage> getMessages() {
        return messages;
    }

    /** The views of one file row, and the message it shows (kept as the row's tag). */
    public static class ItemViewHolder {
        public AsyncImageView icon;
        public ImageView statusIcon;
        public TextView statusText;
        public TextView nameText;
        public TextView sizeText;
        public ProgressBar progressBar;
        public RelativeLayout container;
        public QlinkMessage message;
    }
}
