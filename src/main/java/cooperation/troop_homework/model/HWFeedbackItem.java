package cooperation.troop_homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * One member's feedback on a troop homework: who sent it, its status, the submitted content
 * (feedbackList) and the remarks on it (commentList), both lists of HWCommentItem.
 */
public class HWFeedbackItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long hwId = -1L;
    public long uin;
    public String nickname;
    public String thumbnailUrl;
    public int status;
    public long remindTimestamp;
    public long reviewTimestamp;
    public List feedbackList;
    public List commentList;
}
