/*
 * Lets the user pick a troop class from a catalog tree, one tree level per instance of this
 * activity. The intent gives the current class id and, optionally, a parent id. Without a parent
 * id the root catalogs are listed. With one, that parent's children are listed and the parent's
 * name becomes the title. Tapping an entry that has children opens another instance for a result.
 * Tapping a leaf stores it as the selected catalog in GroupCatalogTool and returns its id with -1
 * (Activity.RESULT_OK). onActivityResult passes every -1 result upward, so the whole chain of
 * levels closes.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.troopinfo.GroupCatalogBean;
import com.tencent.mobileqq.troopinfo.GroupCatalogTool;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;

import unnamed.CatalogAdapter;

/**
 * 群分类选择页面
 */
public class TroopClassChoiceActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener{
    private XListView listView;
    private CatalogAdapter adapter;
    public GroupCatalogBean catalog;
    public ArrayList<GroupCatalogBean> catalogs;
    private String classExt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.troop_class_choice_activity);

        this.setTitle(R.string.troop_class_choice_title);
        loadIntentData();
        
        initView();
    }

    /**
     * 加载意图数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", so classExt is never null and
        // the equals call below cannot throw.
        classExt = String.valueOf(intent.getStringExtra("troopGroupClassExt"));
        
        // The cached selection is reused only when its id matches the current class; otherwise
        // findCatalog looks the class up.
        GroupCatalogBean gb = GroupCatalogTool.getInstance(this).getSelectedCatalog();
        if (gb != null && classExt.equals(gb.id)) {
            catalog = gb;
        } else {
            catalog = GroupCatalogTool.getInstance(this).findCatalog(this, classExt);
        }

        String id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            catalogs = GroupCatalogTool.getInstance(this).getRootCatalogs();
        } else {
            catalogs = GroupCatalogTool.getInstance(this).getSubCatalogs(id);
            if (catalogs != null && catalogs.size() > 0) {
            	GroupCatalogBean cgb = catalogs.get(0);
            	// The title comes from the first child's parent; if there is none, the title set
            	// in onCreate stays.
            	if (cgb.parent != null) {
            		this.setTitle(cgb.parent.name);
            	}
            }
        }
    }

    private void initView() {
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg));

        listView = (XListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        adapter = new CatalogAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a -1 result is forwarded; a cancelled child level leaves this level open so the
        // user can choose again.
        if (-1 == resultCode) {
            setResult(-1, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into catalogs, so the adapter's rows must keep the
        // same order.
        GroupCatalogBean tag = catalogs.get(position);
        if (tag.children != null && tag.children.size() > 0) {
            Intent intent = new Intent(this, TroopClassChoiceActivity.class);
            intent.putExtra("id", tag.id);
            intent.putExtra("troopGroupClassExt", classExt);
            // The request code is shared with TroopInfoActivity; the child's result arrives back
            // in onActivityResult above.
            this.startActivityForResult(intent, TroopInfoActivity.REQUEST_RESET_GROUP_CLASS_NAME);
        } else {
            // The stored selection is read back by TroopInfoActivity when it handles
            // REQUEST_RESET_GROUP_CLASS_NAME.
            GroupCatalogTool.getInstance(this).setSelectedCatalog(tag);
            Intent intent = new Intent();
            intent.putExtra("id", tag.id);
            setResult(-1, intent);
            finish();
        }
    }
}
