/*
 * Builds one list entry from a JSON object; any missing or mistyped key makes the constructor
 * throw JSONException, and is_new counts as true for any positive value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiListItem {
    public int defaultFlag;
    public String title;
    public String apiList;
    public int itemId;
    public boolean isNew = false;

    public ApiListItem(JSONObject json) throws JSONException {
        this.defaultFlag = json.getInt("default_flag");
        this.title = json.getString("title");
        this.apiList = json.getString("api_list");
        this.itemId = json.getInt("id");
        this.isNew = json.getInt("is_new") > 0;
        // Only the entry with id 1001 gets the default marker appended to its title.
        if (this.itemId == 1001) {
            this.title += " (默认)";
        }
    }
}
