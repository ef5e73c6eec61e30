/*
 * Keeps the app's resource metadata (items, frames, item styles, subcategories) by parsing JSON
 * files cached under keys derived from remote URLs. getInstance calls initRscToCache and then
 * updateResources; updateResources seeds the cache from bundled raw files when nothing is cached,
 * then parses the resource file into TempData, and updateFromMeta pushes items and frames into
 * ItemManager and FrameManager while keeping styles and subcategories here. getUpdateImpl
 * downloads the version file first and fetches the resource file only when the remote version is
 * newer, then re-parses and restarts resource downloads. getBannerUpdateImpl downloads a banner
 * file and stores changed, complete banner links in preferences.
 */
package com.tencent.qqpicshow.mgr;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.cache.storage.HashCacheStorage;
import com.tencent.qqpicshow.http.FileDownloadResult;
import com.tencent.qqpicshow.http.ReqHelper;
import com.tencent.qqpicshow.model.Banner;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.FrameManager;
import com.tencent.qqpicshow.model.Item;
import com.tencent.qqpicshow.model.ItemManager;
import com.tencent.qqpicshow.model.ItemStyle;
import com.tencent.qqpicshow.model.SubCategory;
import com.tencent.qqpicshow.resource.Listener;
import com.tencent.qqpicshow.util.JSONAccessor;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.ArrayUtil;
import com.tencent.snslib.util.JsonUtil;
import com.tencent.snslib.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceManager extends BaseResourceManager {
	public static final String RSC_VER_URL = "https://res.example/camera/res_mgr/plugin_js/version.js";
	public static final String RSC_URL = "https://res.example/camera/res_mgr/plugin_js/resource.js";
	public static final String BANNER_URL = "https://res.example/camera/res_mgr/plugin_js/banner.js";
	/**
	 * Seven days in seconds (604800), the window within which getResourceLabel still reports a hot
	 * or new label.
	 */
	public static final int DAYS_LIMIT_IN_SEC = 24 * 60 * 60 * 7;


	/**
	 * Codes returned by getResourceLabel; LABEL_NONE covers an empty label, an unknown label and a
	 * resource older than the window.
	 */
	public static final int LABEL_HOT = 0;
	public static final int LABEL_NEW = 1;
	public static final int LABEL_NONE = -1;

	public static final String HOT_TAG = "hot";
	public static final String NEW_TAG = "new";

	/**
	 * Remote version read from the downloaded version file; it becomes the saved local version
	 * only once the resource file has also downloaded.
	 */
	private long mVersion = 0;
	/**
	 * Replaced as a whole by updateFromMeta; stays null until the first parse reaches it.
	 */
	private List<SubCategory> mSubCategories;
	private List<ItemStyle> mItemStyles;

	/**
	 * Volatile so the double-checked locking below publishes a fully built instance to other
	 * threads.
	 */
	private static volatile ResourceManager _instance = null;

	/**
	 * The instance is assigned only after initRscToCache and updateResources return, so no caller
	 * gets it before metadata loading has been attempted.
	 */
	public static ResourceManager getInstance(Context ctx) {
		if (_instance == null) {
			synchronized (ResourceManager.class) {
				if (_instance == null) {
					ResourceManager instance = new ResourceManager();
					instance.initRscToCache(ctx);
					instance.updateResources(ctx);
					_instance = instance;
				}
			}
		}
		return _instance;
	}

	private ResourceManager() {

	}


	/**
	 * get Item style
	 *
	 * @param itemStyleId
	 * @return the matching style, or null
	 */
	public ItemStyle getItemStyle(final int itemStyleId) {
		return (ItemStyle) ArrayUtil.findFirst(mItemStyles, new ArrayUtil.EqualeOP<ItemStyle>() {

			@Override
			public boolean test(ItemStyle src, int index) {
				return src.id == itemStyleId;
			}
		});
	}


	/**
	 * Linear scan; returns null while subcategories are not loaded or when no id matches, and the
	 * first match wins if ids repeat.
	 */
	public SubCategory getCategoryById(int id) {
		if (mSubCategories != null) {
			for (SubCategory subCategory : mSubCategories) {
				if (subCategory.id == id) {
					return subCategory;
				}
			}
		}
		return null;
	}

	public List<ItemStyle> getSuiteShowStyles() {
		// Keeps only styles whose seq is positive; styles with seq 0 or below are never shown as
		// suites.
		List<ItemStyle> result =ArrayUtil.filter(mItemStyles, new ArrayUtil.EqualeOP<ItemStyle>() {

			@Override
			public boolean test(ItemStyle src, int index) {

				return src.seq > 0;
			}
		});

		// No matching style is reported as null rather than an empty list, so callers must check
		// for null.
		if (result ==null || result.size() ==0) {
			return null;
		}
		else {
			// Sorts by descending seq: a style with seq 5 comes before one with seq 2.
			Collections.sort(result , new Comparator<ItemStyle>() {

				@Override
				public int compare(ItemStyle itemStyle, ItemStyle itemStyle1) {

					return itemStyle1.seq - itemStyle.seq;
				}
			});

		}
		return result;
	}

	@Override
	protected boolean readInitRscToCache(Context ctx) {
		InputStream rawStream = null;
		File distFile = null;
		boolean bResult = false;

		try {
			rawStream = ctx.getResources().openRawResource(R.raw.version);
			distFile = (new HashCacheStorage(RSC_VER_URL)).getFile();
			// The cache directory may not exist yet on first run, and store needs it to write the
			// file.
			if (!distFile.getParentFile().exists()) {
				distFile.getParentFile().mkdirs();
			}
			ReqHelper.getInstance().store(distFile, rawStream);
			rawStream.close();

			rawStream = ctx.getResources().openRawResource(R.raw.resource);
			distFile = (new HashCacheStorage(RSC_URL)).getFile();
			if (!distFile.getParentFile().exists()) {
				distFile.getParentFile().mkdirs();
			}
			ReqHelper.getInstance().store(distFile, rawStream);

			rawStream.close();
			// Nulling marks the stream as closed; if an exception left a stream open, the block
			// below closes it.
			rawStream = null;
			bResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rawStream != null) {
			try {
				rawStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bResult;
	}

	/**
	 * Holder for the arrays read from the resource JSON; itemType is never filled here.
	 */
	private static class TempData {
		public JsonArray itemType;
		public JsonArray subCategory;
		public JsonArray style;
		public JsonArray items;
		public JsonArray frames;
	}

	/**
	 * Any required field that is absent makes get return null and the next call throw, so the
	 * method returns false. Items are refreshed before frames, styles and subcategories, so a
	 * failure partway leaves the earlier parts updated and the later ones unchanged.
	 */
	private boolean updateFromMeta(TempData d) {
		TSLog.d("update meta");
		boolean updateSuccess = false;
		try {

			ArrayList<Item> Items = new ArrayList<Item>();
			for (int i = 0; i < d.items.size(); i++) {
				JsonObject jso = d.items.get(i).getAsJsonObject();
				Item item = new Item();
				item.id = jso.get("id").getAsInt();
				if(jso.has("name")){
					item.name = jso.get("name").getAsString();
				}
				item.thumb = jso.get("thumb").getAsString();
				item.category = jso.get("category").getAsInt();
				item.subcategory = jso.get("subcategory").getAsInt();
				item.label = jso.get("label").getAsString();
				// Style and data are kept as raw JSON text, not parsed into objects.
				item.style = jso.get("style").toString();
				item.modifytime = jso.get("mt").getAsInt();
				item.data = jso.get("data").toString();
				Items.add(item);
			}
			ItemManager.getInstance().refreshItems(Items);

			ArrayList<Frame> frames = new ArrayList<Frame>();
			for (int i = 0; i < d.frames.size(); i++) {
				JsonObject jsonObject = d.frames.get(i).getAsJsonObject();
				Frame frame = new Frame();
				frame.id = jsonObject.get("id").getAsInt();
				if(jsonObject.has("name")){ //早期的框会没有名字
					frame.name =  jsonObject.get("name").getAsString();
				}
				frame.thumb = jsonObject.get("thumb").getAsString();
				frame.label = jsonObject.get("label").getAsString();
				// Unlike items, a frame without style gets a null style instead of failing the
				// whole update.
				JsonElement ele = jsonObject.get("style"); //style 可能不存在
				if (ele != null) {
					frame.style = ele.toString();
				} else {
					frame.style = null;
				}
				frame.modifytime = jsonObject.get("mt").getAsInt();
				frame.data = jsonObject.get("data").toString();
				frames.add(frame);
			}
			FrameManager.getInstance().refreshFrames(frames);

			// The list is replaced before parsing, so if fromJson throws, mItemStyles is left
			// empty rather than holding the old styles.
			mItemStyles = new ArrayList<ItemStyle>();
			ItemStyle[] itemStyles = JsonUtil.fromJson(d.style, ItemStyle[].class);
			for (int i = 0; i < itemStyles.length; i++) {
				mItemStyles.add(itemStyles[i]);
			}
			mSubCategories = new ArrayList<SubCategory>();
			SubCategory[] subCategories = JsonUtil.fromJson(d.subCategory, SubCategory[].class);
			for (int i = 0; i < subCategories.length; i++) {
				mSubCategories.add(subCategories[i]);
			}
			updateSuccess = true;
			TSLog.d("update meta success");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateSuccess;
	}



	@Override
	protected void getUpdateImpl(final Context ctx) {
		TSLog.d("start update remote resource");
		ReqHelper.getInstance().requestResource(RSC_VER_URL, new Listener<FileDownloadResult>() {
			@Override
			public void onUpdate(FileDownloadResult bean) {
				if (bean.success) {
					TSLog.d("download succ:" + bean.url);
					mVersion = readVersionFromCache();
					TSLog.d("mVersion：" + mVersion);
					// The resource file is fetched only when the remote version is strictly
					// greater; equal versions skip it.
					if (getLocalVersion() >= mVersion) {
						TSLog.d("no new version");
						canStartUpdate = true;
					} else {
						ReqHelper.getInstance().requestResource(RSC_URL,
								new Listener<FileDownloadResult>() {
									@Override
									public void onUpdate(FileDownloadResult bean) {
										if (bean.success) {
											TSLog.d("download succ:" + bean.url);
											saveLocalVersion(mVersion); //成功后才记录版本号

											// Re-parses the freshly cached file before
											// startDownload expires and re-inits the
											// downloadables.
											updateResources(ctx);
											startDownload();

										} else {
											TSLog.e("download fail:" + bean.url);
											PreferenceUtil.putLong("last_resource_update_time", 0); //下载失败，升级时间置零

										}
										canStartUpdate = true;
									}

								});
					}
				} else {
					// Even when the version check fails, whatever is cached, or the bundled copy,
					// is parsed so metadata still gets loaded.
					updateResources(ctx);
					TSLog.e("download fail:" + bean.url);
					canStartUpdate = true;
					PreferenceUtil.putLong("last_resource_update_time", 0); //下载失败，升级时间置零
				}
			}

		});
	}

	/**
	 * Returns the cached file content for the URL, or null when the file is missing or cannot be
	 * read; errors are only logged.
	 */
	private String readFromCache(String url) {
		FileInputStream cacheStream = null;
		String cacheStr = null;

		try {
			cacheStream = new FileInputStream((new HashCacheStorage(url)).getFile());
			cacheStr = StringUtil.getFromStream(cacheStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cacheStream != null) {
				try {
					cacheStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

		return cacheStr;
	}

	/**
	 * Returns 0 when the cached JSON is malformed or has no version key.
	 */
	private long readVersionFromCache() {
		String verStr = readFromCache(RSC_VER_URL);
		long ver = 0;
		try {
			JSONObject obj = new JSONObject(verStr);
			ver = obj.getLong("version");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return ver;
	}

	/**
	 * 更新资源——web资源做为框方案
	 */
	@Override
	protected void updateResources(final Context ctx) {
		boolean bReadRSC = false;
		try {
			String meta = this.readFromCache(RSC_URL);

			if(meta == null) {  //need init to load
				// Resetting to 0 makes the next remote check treat any remote version above 0 as
				// newer.
				saveLocalVersion(0);
				PreferenceUtil.putLong("last_resource_update_time", 0);
				PreferenceUtil.putBoolean("init_rsc_loaded", false);
				bReadRSC = readInitRscToCache(ctx);
				if(bReadRSC) {
					TSLog.d("finish reading rsc to cache");
					PreferenceUtil.putBoolean("init_rsc_loaded", true);
				}
				meta = this.readFromCache(RSC_URL); //read again after copying the bundled files
			}
			JsonParser jsonParser = new JsonParser();
			JsonElement element = jsonParser.parse(meta);
			JsonObject obj = element.getAsJsonObject();
			JSONAccessor jac = new JSONAccessor(obj);
			TempData d = new TempData();
			d.items = jac.optJSONArray("item");
			d.frames = jac.optJSONArray("frame");
			d.style = jac.optJSONArray("style");
			d.subCategory = jac.optJSONArray("subcategory");
			if (!updateFromMeta(d)) {
				TSLog.e("updateFromMeta error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			TSLog.e("parse json error");
		}

	}

	/**
	 * Expiring happens on the calling thread before the background thread re-initialises the
	 * downloadables.
	 */
	private void startDownload() {
		ResourceDownloader.getInstance().expireAllDownloadAbles();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Background priority keeps the resource scan from competing with the UI thread.
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				ResourceDownloader.getInstance().initDownloadables();
			}
		}).start();
	}

	/**
	 * True only when a cached file exists at the hashed path for the URL; its content is not
	 * checked.
	 */
	public boolean existSDCardResource(String url) {
		File resFile = (new HashCacheStorage(url)).getFile();
		boolean ret = resFile.exists();
		return ret;
	}

	public boolean existURL(String url) {
		return existSDCardResource(url);
	}

	/**
	 * Does nothing: download state comes from file existence, not from a stored flag.
	 */
	public void setSDCardResourceDownloaded(String url, boolean downloaded) {
		//no influence of resource stored in .js
	}

	/**
	 * The label is matched without regard to case. Example: label "New" with resourceMT one day
	 * ago gives 86400 < 604800, so LABEL_NEW; the same label eight days old gives LABEL_NONE.
	 */
	public int getResourceLabel(String label, int resourceMT) {

		int rst = LABEL_NONE;
		if (!TextUtils.isEmpty(label)) {
			int cur_time_in_sec = (int) (System.currentTimeMillis() / 1000);

			if (cur_time_in_sec - resourceMT < DAYS_LIMIT_IN_SEC) { //interval
				if ((label.toLowerCase().equals(NEW_TAG)))
					rst = LABEL_NEW;

				if ((label.toLowerCase().equals(HOT_TAG)))
					rst = LABEL_HOT;
			}
		}
		return rst;
	}
	/**
	 * Returns null when the file is missing or blank, has no android object, or is malformed JSON;
	 * otherwise a Banner whose fields may stay null.
	 */
	private Banner readBannerFromCache() {
		String jsStr = readFromCache(BANNER_URL);
		Banner banner = null;
		if(jsStr == null || "".equals(jsStr.trim())) {
			return null;
		}
		try {
			JSONObject jo = new JSONObject(jsStr);
			JSONObject androidObject = null;
			if(jo.has("android")) {
				androidObject = jo.getJSONObject("android");
				banner = new Banner();
				if(androidObject.has("banner")){
					banner.bannerImageUrl = androidObject.getString("banner");
				}

				if(androidObject.has("url")){
					banner.bannerUrl = androidObject.getString("url");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			banner = null;
		}

		return banner;
	}
	@Override
	protected void getBannerUpdateImpl() {
		TSLog.d("start getBannerUpdateImpl");
		ReqHelper.getInstance().requestResource(BANNER_URL, new Listener<FileDownloadResult>() {
			@Override
			public void onUpdate(FileDownloadResult bean) {
				if (bean.success) {
					TSLog.d("download succ:" + bean.url);
					Banner banner = readBannerFromCache();
					if (banner == null) {
						TSLog.d("download succ:" + bean.url + " but banner is null");
					} else {
						String srcBannerImageUrl = PreferenceUtil.get(Constants.BANNER_IMAGE_URL, "");
						String srcBannerUrl = PreferenceUtil.get(Constants.bANNER_URL, "");
						// A stored value never equals a null field, so a banner with a missing
						// field counts as changed and is then rejected below.
						if (srcBannerImageUrl.equals(banner.bannerImageUrl) &&
							 srcBannerUrl.equals(banner.bannerUrl))
						{
							TSLog.d("no new banner sversion");
						} else {
							// Preferences are overwritten only when both the image URL and the
							// link are non-blank.
							if ((banner.bannerImageUrl != null && !"".equals(banner.bannerImageUrl.trim()))  &&
								(banner.bannerUrl != null && !"".equals(banner.bannerUrl.trim()))) {
								PreferenceUtil.put(Constants.BANNER_IMAGE_URL, banner.bannerImageUrl);
								PreferenceUtil.put(Constants.bANNER_URL, banner.bannerUrl);
							} else {
								TSLog.d("new banner err " + "banner.bannerImageUrl:" + banner.bannerImageUrl + " banner.bannerUrl:"+banner.bannerUrl);
							}
						}
					}
				} else {
					TSLog.e("download fail:" + bean.url);
					// This method sets canStartUpdate only when the banner download fails.
					canStartUpdate = true;
					PreferenceUtil.putLong("last_resource_update_time", 0); //下载失败，升级时间置零
				}

			}

		});
	}
}
