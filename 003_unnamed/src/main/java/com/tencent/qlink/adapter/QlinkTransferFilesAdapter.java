/*
 * Renders a list of QlinkMessage transfer records as rows. Each row shows an icon picked by file
 * type, the file name, the formatted size, and a status text that depends on the message status
 * and on whether the screen shows outgoing transfers. The constructor copies the session IDs of
 * the initial messages into msgIds. addMessages checks that set to skip duplicates and nulls, and
 * puts new messages at the front of the shared list. getView reuses rows through a holder kept in
 * each row's tag, and also puts the holder on the clickable container so the one shared click
 * listener can reach the row's message.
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
import com.tencent.qlink.core.QlinkMessage$NBFileSendInfo;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class QlinkTransferFilesAdapter extends BaseAdapter {
    private static String TAG = "QlinkTransferFilesAdapter";
    private QlinkTransferActivity activity;
    /**
     * Holds the caller's list itself, not a copy, so insertions by addMessages are visible to
     * whoever passed it in and to getData callers.
     */
    private List data;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private boolean outgoing;
    /**
     * Session IDs of every message in data, used only for duplicate checks; it stays in step with
     * data only because the constructor and addMessages are the only writers.
     */
    private HashSet msgIds;

    public QlinkTransferFilesAdapter(QlinkTransferActivity activity, boolean outgoing, List list, View.OnClickListener
            onClickListener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.data = list;
        this.clickListener = onClickListener;
        this.outgoing = outgoing;
        if (this.data != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: QlinkTransferFilesAdapter<init>: size:" + this
                    .data.size());
        } else {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: QlinkTransferFilesAdapter<init>: mData=null");
        }
        this.msgIds = new HashSet();

        // Seeds the duplicate set from the initial list so that later addMessages calls reject
        // messages that were already shown.
        if (this.data != null) {
            for (QlinkMessage m : (List<QlinkMessage>) this.data) {
                this.msgIds.add(m.getSessionId());
            }
        }
    }

    /**
     * Walks the batch in order and inserts each new message at index 0, so the batch ends up
     * reversed at the top: adding [a, b] to [x] gives [b, a, x].
     */
    public void addMessages(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            QlinkMessage qlinkMessage = (QlinkMessage) it.next();
            if (!isExisted(qlinkMessage)) {
                // The ID is recorded right after insertion, so a second message with the same
                // session ID later in the same batch is treated as existing and skipped.
                this.data.add(0, qlinkMessage);
                this.msgIds.add(qlinkMessage.getSessionId());
            } else {
                // A null message also lands here and is logged with ID -1, because isExisted
                // reports null as already present.
                QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: AddMsg. is exsited msg:" + (qlinkMessage
                        != null ? Long.valueOf(qlinkMessage.getSessionId()) : "-1"));
            }
        }
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL, "UI_LOG: AddMsg. size" + arrayList.size() + " allsize:" +
                this.data.size());
    }

    /**
     * Reporting null as existing keeps null messages out of data; getView would otherwise return
     * no row for them.
     */
    private boolean isExisted(QlinkMessage msg) {
        if (msg == null) {
            return true;
        }
        return this.msgIds.contains(msg.getSessionId());
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int i) {
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The ID is just the position, so it changes for every existing row when addMessages
        // prepends messages.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View resultView;
        QlinkMessage message = (QlinkMessage) this.data.get(i);
        if (message == null) {
            return null;
        }
        try {
            QlinkTransferFilesAdapter$ItemViewHolder itemViewHolder;
            if (view == null) {
                itemViewHolder = new QlinkTransferFilesAdapter$ItemViewHolder();
                // Inflated against the parent for layout parameters but not attached, as ListView
                // requires.
                view = this.inflater.inflate(R.layout.qlink_transfer_files_item, viewGroup, false);
                view.setTag(itemViewHolder);
                itemViewHolder.icon = (AsyncImageView) view.findViewById(R.id.qlink_transfer_img_icon);
                itemViewHolder.checkImage = (ImageView) view.findViewById(R.id.qlink_transfer_img_check);
                itemViewHolder.statusText = (TextView) view.findViewById(R.id.qlink_transfer_text_status);
                itemViewHolder.nameText = (TextView) view.findViewById(R.id.qlink_transfer_text_name);
                itemViewHolder.sizeText = (TextView) view.findViewById(R.id.qlink_transfer_text_size);
                itemViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.qlink_transfer_progressbar);
                itemViewHolder.container = (RelativeLayout) view.findViewById(R.id
                        .qlink_transfer_record_container);
                // The listener is attached only when the row is created; recycled rows keep it,
                // and only their tag is refreshed below.
                itemViewHolder.container.setOnClickListener(this.clickListener);
                resultView = view;
            } else {
                itemViewHolder = (QlinkTransferFilesAdapter$ItemViewHolder) view.getTag();
                resultView = view;
            }
            try {
                itemViewHolder.message = message;
                // Set on every bind because a recycled row can now hold a different message, and
                // the click listener reads the holder from this tag.
                itemViewHolder.container.setTag(itemViewHolder);
                QlinkMessage$NBFileSendInfo fileInfo = message.getFileInfo();
                if (fileInfo != null) {
                    // The type is derived from the file name alone, so it also works for incoming
                    // files with no local path.
                    int fileType = FileManagerUtil.getFileType(fileInfo.getFileName());
                    // Uses an existing thumbnail first, with the contact drawable shown until it
                    // loads. Otherwise loadImage gets the file path, or the bare file name when
                    // the path is null or empty.
                    if (fileType == 0) {
                        if (FileUtils.fileExists(fileInfo.getThumbPath())) {
                            itemViewHolder.icon.setDefaultImage(R.drawable.contact);
                            itemViewHolder.icon.setAsyncImage(fileInfo.getThumbPath());
                        } else if (fileInfo.getFilePath() == null || fileInfo.getFilePath().length() <= 0) {
                            loadImage(itemViewHolder.icon, fileInfo.getFileName(), fileType);
                        } else {
                            loadImage(itemViewHolder.icon, fileInfo.getFilePath(), fileType);
                        }
                    } else if (fileType == 5) {
                        if (FileUtils.fileExists(fileInfo.getFilePath())) {
                            FileManagerUtil.setIconByType(itemViewHolder.icon, fileInfo.getFilePath(), fileType);
                        } else {
                            FileManagerUtil.setFileIcon(itemViewHolder.icon, fileInfo.getFileName());
                        }
                    } else if (fileType == 2) {
                        if (FileUtils.fileExists(fileInfo.getThumbPath())) {
                            itemViewHolder.icon.setDefaultImage(R.drawable.unknow);
                            itemViewHolder.icon.setAsyncImage(fileInfo.getThumbPath());
                        } else {
                            FileManagerUtil.setFileIcon(itemViewHolder.icon, fileInfo.getFileName());
                        }
                    } else {
                        FileManagerUtil.setFileIcon(itemViewHolder.icon, fileInfo.getFileName());
                    }
                    itemViewHolder.nameText.setText(fileInfo.getFileName());
                    itemViewHolder.sizeText.setText(QlinkUtil.formatSize(fileInfo.getFileSize()));
                    // Each handled status sets statusText and returns at once. Cases 103, 104, 105
                    // and 122 pick a different text for outgoing and incoming lists.
                    switch (message.getStatus()) {
                        case 101:
                            itemViewHolder.statusText.setText(R.string.qlink_transfer_status_wait_send);
                            return view;
                        case 103:
                            if (this.outgoing) {
                                itemViewHolder.statusText.setText(R.string
                                        .qlink_transfer_status_send_fail);
                                return view;
                            }
                            itemViewHolder.statusText.setText(R.string
                                    .qlink_transfer_status_recv_fail);
                            return view;
                        case 104:
                            if (this.outgoing) {
                                itemViewHolder.statusText.setText(R.string
                                        .qlink_transfer_status_wait_send);
                                return view;
                            }
                            itemViewHolder.statusText.setText(R.string
                                    .qlink_transfer_status_wait_recv);
                            return view;
                        case 105:
                            if (this.outgoing) {
                                // Outgoing rows in status 105 show a fixed "99.9%" rather than a
                                // computed value, and incoming rows show nothing.
                                itemViewHolder.statusText.setText("99.9%");
                                return view;
                            }
                            itemViewHolder.statusText.setText("");
                            return view;
                        case 111:
                        case 112:
                            // Shows the raw send state as a percentage, for example a send state
                            // of 42 displays "42%".
                            itemViewHolder.statusText.setText(message.getSendState() + "%");
                            return view;
                        case 116:
                        case 123:
                            itemViewHolder.statusText.setText(R.string
                                    .qlink_transfer_status_send_finish);
                            return view;
                        case 122:
                            if (this.outgoing) {
                                itemViewHolder.statusText.setText(R.string
                                        .qlink_transfer_status_controller_cancel);
                                return view;
                            }
                            itemViewHolder.statusText.setText(R.string
                                    .qlink_transfer_status_controller_refuse);
                            return view;
                        default:
                            return view;
                    }
                } else {
                    // Clears every field so a recycled row does not keep the previous message's
                    // icon, name, size or status.
                    itemViewHolder.icon.setImageDrawable(null);
                    itemViewHolder.nameText.setText("");
                    itemViewHolder.sizeText.setText("");
                    itemViewHolder.statusText.setText("");
                }
            } catch (Exception e) {
                view = resultView;
                e.printStackTrace();
                return view;
            }
        } catch (Exception e) {
            resultView = view;
            e.printStackTrace();
            return resultView;
        }
        return view;
    }

    /**
     * Type 5 gets the type-based icon for the given path or name; every other type is routed to
     * the thumbnail loader.
     */
    public void loadImage(AsyncImageView asyncImageView, String str, int i) {
        if (i == 5) {
            FileManagerUtil.setIconByType(asyncImageView, str, 5);
        } else {
            FileManagerUtil.setThumbIcon(asyncImageView, str, true);
        }
    }

    /**
     * Returns the live backing list, so changes made through it bypass the msgIds duplicate set.
     */
    public List getData() {
        return this.data;
    }
}
