/*
 * Holds three topic strings (picture URL, description and id) at tags 0 to 2. NotifyTopicMsg nests
 * it through its cached prototype.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stuTopicData extends JceStruct
{
    public String picUrl = "";
    public String desc = "";
    public String topicId = "";

    public stuTopicData()
    {
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (picUrl != null)
        {
            jceoutputstream.write(picUrl, 0);
        }
        if (desc != null)
        {
            jceoutputstream.write(desc, 1);
        }
        if (topicId != null)
        {
            jceoutputstream.write(topicId, 2);
        }
    }
    /**
     * All three tags are read as optional, so a stream that leaves some of them out still decodes.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        picUrl = jceinputstream.readString(0, false);
        desc = jceinputstream.readString(1, false);
        topicId = jceinputstream.readString(2, false);
    }
}
