package cooperation.troop_homework.model;

import java.io.Serializable;
import java.util.List;

/**
 * A troop homework as its detail page shows it: publisher, course, title, content media, dates,
 * whether feedback is asked for, and the current member's feedback.
 */
public class HWDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public long hwId = -1L;
    public long troopCode;
    public long pubUin;
    public String pubNickname;
    public int courseId;
    public String courseName;
    public String coursePicUrl;
    public String title;
    public List multiMediaItemList;
    public String date;
    public long createTimestamp;
    public boolean needFeedback;
    public long pushTimestamp;
    public long feedbackTimestamp;
    public int status;
    public HWFeedbackItem feedback;
}
