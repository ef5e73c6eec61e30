package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The JSON detail of a channel report: only what was set goes in. */
public class ReportBuilder {
	private final JSONObject json = new JSONObject();

	/** The four leading values (article, channel, ...) go in when not null. */
	public ReportBuilder(String folderStatus, String kandianMode, String algorithmId, String strategyId) {
		put("folder_status", folderStatus);
		put("kandian_mode", kandianMode);
		put("algorithm_id", algorithmId);
		put("strategy_id", strategyId);
	}

	private ReportBuilder put(String key, Object value) {
		if (value != null) {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				// a non-null key and a plain value always go in
			}
		}
		return this;
	}

	public ReportBuilder setTabPosition(int position) {
		return put("tab_position", position);
	}

	public ReportBuilder setRedDotShown(boolean shown) {
		return put("reddot", shown ? 1 : 0);
	}

	public ReportBuilder setHasRedDotCount(boolean hasCount) {
		return put("reddot_num", hasCount ? 1 : 0);
	}

	public ReportBuilder setIds(long[] ids) {
		if (ids == null)
			return this;
		JSONArray array = new JSONArray();
		for (long id : ids)
			array.put(id);
		return put("ids", array);
	}

	public ReportBuilder build() {
		return this;
	}

	public String toJsonString() {
		return json.toString();
	}
}
