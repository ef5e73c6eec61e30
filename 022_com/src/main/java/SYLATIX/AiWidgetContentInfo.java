/*
 * Content payload attached to an action: a type code, text, url, choice options, stay time in ms,
 * a file, a UGC video, quick comment pictures, a relation chain and radio info at tags 0 to 9.
 * Only the two ints are always written; each reference field is skipped when null, and every tag
 * is optional on read, so a reader may see any subset. Static prototypes give readFrom the struct
 * and element types for tags 3 and 5 to 9.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AiWidgetContentInfo extends JceStruct {

    /**
     * 内容类型
     */
    public int iContentType = 0;

    /**
     * 显示文本
     */
    public String strText = "";

    /**
     * 跳转链接
     */
    public String strUrl = "";

    /**
     * 选择题选项
     */
    public ArrayList<AiWidgetChoiceInfo> vecChoice = null;

    /**
     * 内容停留时间
     */
    public int iStayTimeMs = 0;

    /**
     * 文件信息
     */
    public AiWidgetFile stFile = null;

    public AiWidgetUgcVideo stUgcVideo = null;

    /**
     * 快评需要的图片
     */
    public ArrayList<AiWidgetFile> vecAiWidgetQuickCommentPic = null;


    public AiWidgetRelationChain stRelationChain = null;

    public AiWidgetFmInfo stFmInfo = null;

    public AiWidgetContentInfo() {
    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.iContentType, 0);
        if (null != this.strText) {
            _os.write(strText, 1);
        }
        if (null != this.strUrl) {
            _os.write(strUrl, 2);
        }
        if (null != this.vecChoice) {
            _os.write(vecChoice, 3);
        }
        // Tag 4 is always written, so a stay time of 0 still goes on the wire.
        _os.write(this.iStayTimeMs, 4);
        if (null != this.stFile) {
            _os.write(stFile, 5);
        }
        if (null != this.stUgcVideo) {
            _os.write(stUgcVideo, 6);
        }
        if (null != this.vecAiWidgetQuickCommentPic) {
            _os.write(vecAiWidgetQuickCommentPic, 7);
        }
        if (null != this.stRelationChain) {
            _os.write(stRelationChain, 8);
        }
        if (null != this.stFmInfo) {
            _os.write(stFmInfo, 9);
        }
    }

    /**
     * The one placeholder option fixes the element type for the choice list at tag 3.
     */
    static ArrayList<AiWidgetChoiceInfo> cache_vecChoice = new ArrayList<AiWidgetChoiceInfo>();

    static {
        cache_vecChoice.add(new AiWidgetChoiceInfo());
    }

    static AiWidgetFile cache_stFile = new AiWidgetFile();


    static AiWidgetUgcVideo cache_stUgcVideo = new AiWidgetUgcVideo();


    /**
     * Kept separate from cache_stFile although both describe AiWidgetFile: this one types list
     * elements for tag 7, the other a single struct for tag 5.
     */
    static ArrayList<AiWidgetFile> cache_vecAiWidgetQuickCommentPic = new ArrayList<AiWidgetFile>();

    static {
        cache_vecAiWidgetQuickCommentPic.add(new AiWidgetFile());
    }

    static AiWidgetRelationChain cache_stRelationChain = new AiWidgetRelationChain();

    static AiWidgetFmInfo cache_stFmInfo = new AiWidgetFmInfo();


    /**
     * Tags are read in ascending order 0 to 9, mirroring writeTo. Renumbering a tag would make
     * streams written with the old number land in a different field.
     */
    public void readFrom(JceInputStream _is) {
        this.iContentType = _is.read(this.iContentType, 0, false);

        this.strText = _is.readString(1, false);

        this.strUrl = _is.readString(2, false);

        this.vecChoice = (ArrayList<AiWidgetChoiceInfo>) _is.read(cache_vecChoice, 3, false);
        this.iStayTimeMs = _is.read(this.iStayTimeMs, 4, false);

        this.stFile = (AiWidgetFile) _is.read(cache_stFile, 5, false);

        this.stUgcVideo = (AiWidgetUgcVideo) _is.read(cache_stUgcVideo, 6, false);

        this.vecAiWidgetQuickCommentPic = (ArrayList<AiWidgetFile>) _is.read(cache_vecAiWidgetQuickCommentPic, 7, false);
        this.stRelationChain = (AiWidgetRelationChain) _is.read(cache_stRelationChain, 8, false);
        this.stFmInfo = (AiWidgetFmInfo) _is.read(cache_stFmInfo, 9, false);
    }
}
