/*
 * Binds each row of a friend cursor to a list item by filling in the display name, signature and
 * avatar, then stores the row's uin as the view tag. The adapter inflates
 * friend_list_myfriends_listitem for new rows. bindView reads the cursor's current row by column
 * name, so the cursor must carry uin, status, faceid, name and signature columns.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.BaseApplication;

public class TogetherVoiceListAdapter extends ResourceCursorAdapter {
	private QQAppInterface appInterface;
	private Context context;
	private float density;

    public TogetherVoiceListAdapter(Context context, Cursor cursor) {
        super(context, R.layout.friend_list_myfriends_listitem, cursor);
        // The app interface is taken from the global application runtime rather than from the
        // passed context, and later supplies the avatar drawables.
        this.appInterface = (QQAppInterface) ((BaseApplicationImpl) BaseApplication.getContext()).runtime;
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void bindView(View view, Context ctx, Cursor cursor) {
        int uin_index = cursor.getColumnIndex("uin");
        int status = cursor.getColumnIndex("status");
        int faceId = cursor.getColumnIndex("faceid");
        int name_index = cursor.getColumnIndex("name");
        int signature = cursor.getColumnIndex("signature");

        TextView nameText = (TextView)view.findViewById(R.id.auth_text_name);
        TextView signatureText = (TextView)view.findViewById(R.id.auth_text_desc);
        ImageView avatarImg = (ImageView)view.findViewById(R.id.auth_checkbox);
        ImageView modeImg = (ImageView)view.findViewById(R.id.auth_drag_handle);
        ImageView newPicImg = (ImageView)view.findViewById(R.id.chatting_new_pic);
        
        // Both optional icons are hidden on every bind, and the null checks let layouts that lack
        // them still bind.
        if (modeImg != null){
            modeImg.setVisibility(View.GONE);
        }
        if (newPicImg != null){
        	newPicImg.setVisibility(View.GONE);
        }
        
        String uin = cursor.getString(uin_index);
        int uin_status = cursor.getInt(status);
        int uin_faceid = cursor.getInt(faceId);
        String uin_name = cursor.getString(name_index);
        String uin_signature = cursor.getString(signature);
        // The name falls back to the uin when it is null or empty, and then to an empty string, so
        // every bind overwrites text left in a reused view.
        if ((uin_name != null) && (uin_name.length() > 0)){
            nameText.setText(uin_name);
        }else if (uin != null){
            nameText.setText(uin);
        }else{
            nameText.setText("");
        }
        if (uin_signature != null){
            signatureText.setText(uin_signature);
        }else{
            signatureText.setText("");
        }
        if (uin != null){
            boolean type = true;
            // A status of 40, 41 or 20 passes true to getFaceDrawable; any other status passes
            // false.
            if ((uin_status != 40) && (uin_status != 41) && (uin_status != 20)){
                type = false;
            }
            Drawable faceDrawable = this.appInterface.getFaceDrawable(uin_faceid,uin, type);
            avatarImg.setImageDrawable(faceDrawable);
        }
        // The tag holds the uin, which may be null, so the row's friend can be recovered from the
        // view alone.
        view.setTag(uin);
    }
    
}
