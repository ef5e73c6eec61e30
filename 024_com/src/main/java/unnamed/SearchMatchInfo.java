/*
 * Holds a matched text with its uin, alias and remark, the span of the match, and a score.
 */
package unnamed;

public class SearchMatchInfo {
    public String text;
    public String uin;
    public String alias;
    public String remark;

    public int matchStart;
    public int matchEnd;

    /**
     * Starts at Long.MIN_VALUE, the same no-match sentinel that the matchers here use.
     */
    public long score = Long.MIN_VALUE;

    public SearchMatchInfo(String text, String uin, String alias, String remark) {
        this.text = text;
        this.uin = uin;
        this.alias = alias;
        this.remark = remark;
    }
}
