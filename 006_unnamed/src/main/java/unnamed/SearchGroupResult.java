/*
 * Plain holder for one group-search response: groups, total, result code, error message and a
 * more-results flag.
 */
package unnamed;

import java.util.List;

import tencent.im.kqq.searchgroup.SearchGroup;

public class SearchGroupResult {

    public List<SearchGroup.GroupInfo> groups;

    public int total;

    public int code;

    public String errorMsg;

    public boolean hasMore;
}
