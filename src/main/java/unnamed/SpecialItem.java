package unnamed;

/**
 * A row of the nearby troop list that is not a troop, such as the entry to the favourite open
 * troops (type 1): its type, title, background art and two lines of text.
 */
public class SpecialItem {
	private final int type;
	private final String title;
	private final int backgroundResId;
	private final String summary;
	private final String detail;

	public SpecialItem(int type, String title, int backgroundResId, String summary, String detail) {
		this.type = type;
		this.title = title;
		this.backgroundResId = backgroundResId;
		this.summary = summary;
		this.detail = detail;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetail() {
		return detail;
	}
}
