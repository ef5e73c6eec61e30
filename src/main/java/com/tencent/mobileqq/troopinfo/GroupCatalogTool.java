package com.tencent.mobileqq.troopinfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

/**
 * The tree of group classes a group can be put in, and the class last picked. The tree is read once
 * from the file "troop_catalog.json" (the copy kept in the app's files folder, where a config
 * update puts it, else the one shipped in the assets): a JSON array of
 * {"id": "...", "name": "...", "children": [ ... ]}. Without either file the tree is empty.
 */
public class GroupCatalogTool {
	public static final String CATALOG_FILE = "troop_catalog.json";

	private static GroupCatalogTool instance;

	private final Context context;
	private ArrayList<GroupCatalogBean> roots;
	private GroupCatalogBean selected;

	private GroupCatalogTool(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized GroupCatalogTool getInstance(Context context) {
		if (instance == null) {
			instance = new GroupCatalogTool(context);
		}
		return instance;
	}

	private synchronized ArrayList<GroupCatalogBean> roots() {
		if (roots == null) {
			roots = new ArrayList<GroupCatalogBean>();
			String json = readCatalogFile();
			if (json != null) {
				try {
					parse(new JSONArray(json), null, 1, roots);
				} catch (JSONException e) {
					roots.clear();
				}
			}
		}
		return roots;
	}

	private String readCatalogFile() {
		InputStream in = null;
		try {
			File f = new File(context.getFilesDir(), CATALOG_FILE);
			in = f.isFile() ? new FileInputStream(f) : context.getAssets().open(CATALOG_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private static void parse(JSONArray array, GroupCatalogBean parent, int level, ArrayList<GroupCatalogBean> out) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			GroupCatalogBean bean = new GroupCatalogBean(o.optString("id"), o.optString("name"), level);
			bean.parent = parent;
			out.add(bean);
			JSONArray children = o.optJSONArray("children");
			if (children != null) {
				parse(children, bean, level + 1, bean.children);
			}
		}
	}

	private static GroupCatalogBean find(ArrayList<GroupCatalogBean> list, String id) {
		if (id == null) {
			return null;
		}
		for (GroupCatalogBean bean : list) {
			if (id.equals(bean.id)) {
				return bean;
			}
			GroupCatalogBean found = find(bean.children, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The class of this id, or null. */
	public GroupCatalogBean getCatalogBean(Context context, String id) {
		return find(roots(), id);
	}

	public GroupCatalogBean getCatalog(Context context, String id) {
		return getCatalogBean(context, id);
	}

	public GroupCatalogBean findCatalog(Context context, String id) {
		return getCatalogBean(context, id);
	}

	public GroupCatalogBean fetchCatalog(Context context, String id) {
		return getCatalogBean(context, id);
	}

	public ArrayList<GroupCatalogBean> getRootCatalogs() {
		return roots();
	}

	/** The children of the class of this id; null when there is no such class. */
	public ArrayList<GroupCatalogBean> getSubCatalogs(String id) {
		GroupCatalogBean bean = find(roots(), id);
		return bean == null ? null : bean.children;
	}

	public synchronized GroupCatalogBean getSelectedCatalog() {
		return selected;
	}

	public synchronized void setSelectedCatalog(GroupCatalogBean bean) {
		selected = bean;
	}

	public GroupCatalogBean getCurrentCatalog() {
		return getSelectedCatalog();
	}

	public GroupCatalogBean loadCachedCatalog() {
		return getSelectedCatalog();
	}

	/** Drops the tree and the pick; the next use reads the file again. */
	public synchronized void release() {
		roots = null;
		selected = null;
	}
}
