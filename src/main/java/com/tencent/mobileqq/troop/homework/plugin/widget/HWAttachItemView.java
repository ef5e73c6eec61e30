package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;

import cooperation.troop_homework.model.HWMultiMediaItem;

/**
 * An attachment item (type 4) of a homework: its file name and size. A tap tells the item
 * listener (the detail page keeps the view to refresh it on return) and opens the file's url in
 * the browser; updateState shows it as opened.
 */
public class HWAttachItemView extends HWMultiMediaItemView implements View.OnClickListener {
    private TextView nameText;
    private TextView sizeText;
    private TextView stateText;
    private boolean opened;

    public HWAttachItemView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        Context context = contextRef == null ? null : (Context) contextRef.get();
        if (context == null) {
            return null;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.qb_troop_homework_attach_item, null);
        nameText = (TextView) root.findViewById(R.id.attachName);
        sizeText = (TextView) root.findViewById(R.id.attachSize);
        stateText = (TextView) root.findViewById(R.id.attachState);
        return root;
    }

    @Override
    protected void setData(HWMultiMediaItem item) {
        if (item == null || item.type != 4 || TextUtils.isEmpty(item.url)) {
            setVisibility(View.GONE);
            return;
        }
        nameText.setText(TextUtils.isEmpty(item.name) ? item.title : item.name);
        sizeText.setText(item.size > 0 ? Formatter.formatFileSize(getContext(), item.size) : "");
        setTag(item);
        setOnClickListener(this);
        showState();
    }

    @Override
    public void onClick(View v) {
        if (mediaItemListener != null) {
            mediaItemListener.onItemClick(this);
        }
        Context context = contextRef == null ? null : (Context) contextRef.get();
        if (!(getTag() instanceof HWMultiMediaItem) || !(context instanceof TroopHomeworkBaseActivity)) {
            return;
        }
        HWMultiMediaItem item = (HWMultiMediaItem) getTag();
        Intent intent = new Intent(((TroopHomeworkBaseActivity) context).getOutActivity(), QQBrowserActivity.class);
        intent.putExtra("url", item.url);
        context.startActivity(intent);
    }

    /** Called by the page when it shows again after this attachment was opened. */
    public void updateState(TroopHomeworkAppInterface app) {
        opened = true;
        showState();
    }

    private void showState() {
        stateText.setText(opened ? R.string.qb_troop_homework_attach_opened : R.string.qb_troop_homework_attach_open);
    }
}
