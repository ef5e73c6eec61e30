/*
 * Supplies a search entrance layout whose ten fixed view ids each map to a position in a list of
 * search entries. The entries are loaded on demand for the current account and entrance type, and
 * they supply the titles. The entrance type also picks the layout resource. Click handling goes to
 * a callback built around this layout. Red-dot flags are stored in the default shared preferences,
 * keyed by account and entry id.
 */
package com.tencent.mobileqq.search;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.search.view.IContentEntranceLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntranceClickCallback;

/**
 * @brief 	这个类是实现了的搜索内容结果
 */
public class SimpleContentEntranceLayout implements IContentEntranceLayout {
	final public static String TAG = "Q.uniteSearch." + SimpleContentEntranceLayout.class.getSimpleName();
	private BaseActivity activity;
	/**
	 * Filled by getEntry on first use; while it is null or empty, every getEntry call loads it
	 * again.
	 */
	protected List entries;

	/**
	 * Left at 0 by the one-argument constructor; it selects both the layout and which entries are
	 * loaded.
	 */
	private int entranceType;

	/**
	 * Exposes the private activity of the given layout to code outside this class.
	 */
	public static BaseActivity getActivity(SimpleContentEntranceLayout layout) {
		return layout.activity;
	}

	public SimpleContentEntranceLayout(BaseActivity ba) {
		activity = ba;
	}

    public SimpleContentEntranceLayout(BaseActivity ba, int entrance) {
        activity = ba;
        entranceType = entrance;
    }

	@Override
	public int getLayoutId() {
		// entrance type 4 uses its own layout
		if (entranceType == 4) {
			return 2130968823;
		}
		// Any other type, including the default 0, gets this layout.
		return 2130968825;
	}

	@Override
	public View getBottomView() {
		return null;
	}

	@Override
	public List getItemViewIds() {
		// The list order matches getIndexById, so entrance_miniapp is at 0 and entrance_game is at
		// 9; each call builds a new list.
		List ids = new ArrayList();
		ids.add(R.id.entrance_miniapp);
		ids.add(R.id.entrance_kb);
		ids.add(R.id.entrance_red);
		ids.add(R.id.entrance_more);
		ids.add(R.id.entrance_blue);
		ids.add(R.id.entrance_purple);
		ids.add(R.id.entrance_orange);
		ids.add(R.id.entrance_section);
		ids.add(R.id.entrance_yellow);
		ids.add(R.id.entrance_game);
		return ids;
	}


	/**
	 * Stores the red dot state of an entry for the current account.
	 */
	public void saveRedDotState(String id2,boolean bFirstClick){

	    // The key joins "search_red_dot", the account uin and id2, so uin 123 with id2 "7" gives
	    // "search_red_dot1237"; commit writes synchronously.
	    SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(activity);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("search_red_dot"
                + ( activity).app.getCurrentAccountUin()
                + id2, bFirstClick);
        editor.commit();

	}

	@Override
	public DirectSearchManager$OnClickCallback getClickCallback() {
		return new EntranceClickCallback(this);
	}

	/**
	 * Maps a view id to a position and then to an entry; for example, entrance_game maps to 9, so
	 * a list of five entries returns null.
	 */
	public SearchEntryConfigManager$SearchEntry getEntry(Integer index) {
		if (entries == null || entries.size() == 0) {
			entries = SearchEntryConfigManager.loadSearchEntries(activity, 
					activity.getAppInterface().getCurrentAccountUin(), entranceType);
		}
		
		int index_pos = this.getIndexById(index);
		
		// Returns null when nothing loaded, when the id is unknown (-1), or when the position is
		// past the end of the list.
		if (entries == null || index_pos >= entries.size() || index_pos == -1) {
			return null;
		}
		
		return (SearchEntryConfigManager$SearchEntry) entries.get(index_pos);
		
	}

    @Override
    public String getTitle(int index) {
    	Integer integer = index;
    	
    	SearchEntryConfigManager$SearchEntry entry = this.getEntry(integer);
    	
    	// Returns "" both when there is no entry and when the title is null or empty.
    	if (entry == null || TextUtils.isEmpty(entry.title)) {
    		return "";
    	}
    	
    	return (getEntry(integer)).title; 
	}

	@Override
	public int getIndexById(int id) {
		// Any id not in the switch keeps -1.
		int index = -1;
		switch (id) {
		case R.id.entrance_miniapp: {
			index = 0;
			break;
		}
		case R.id.entrance_kb: {
			index = 1;
			break;
		}
		case R.id.entrance_red: {
			index = 2;
			break;
		}
		case R.id.entrance_more: {
			index = 3;
			break;
		}
		case R.id.entrance_blue: {
			index = 4;
			break;
		}
		case R.id.entrance_purple: {
			index = 5;
			break;
		}
		case R.id.entrance_orange: {
			index = 6;
			break;
		}
		case R.id.entrance_section: {
			index = 7;
			break;
		}
		case R.id.entrance_yellow: {
			index = 8;
			break;
		}
		case R.id.entrance_game: {
			index = 9;
			break;
		}
		}
		return index;
	}

	@Override
	public TextView findTitleView(View layout) {
		return (TextView) layout.findViewById(R.id.section_title);
	}

    @Override
    public ImageView findIconView(View layout){
        return (ImageView) layout.findViewById( R.id.section_icon);
    }

    public void setSeparatorVisibility(View layout, int visibility) {
    	View separator = layout.findViewById(R.id.section_separator);
    	// A layout without a separator view is left unchanged.
    	if (separator != null) {
    		separator.setVisibility(visibility);
    	}
    }
}
