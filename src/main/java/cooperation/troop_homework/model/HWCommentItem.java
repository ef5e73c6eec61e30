package cooperation.troop_homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * One comment (a feedback's content or a teacher's remark) of a troop homework. Its media are
 * HWMultiMediaItem entries; hwId and uin name the feedback it belongs to.
 */
public class HWCommentItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cmId;
    public long hwId = -1L;
    public long uin;
    public long createTimestamp;
    public long modifyTimestamp;
    public List multiMediaItemList;
}
