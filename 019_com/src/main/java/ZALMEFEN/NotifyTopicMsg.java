/*
 * Wraps one topic record as a JCE struct, writing it under tag 0 and rebuilding it from a stream
 * under the same tag.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NotifyTopicMsg extends JceStruct
{
    /**
     * Static prototype handed to the reader so tag 0 decodes as a topic record.
     */
    static stuTopicData cache_topicInfo = new stuTopicData();
    public stuTopicData topicInfo = null;

    public NotifyTopicMsg()
    {
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (topicInfo != null)
        {
            jceoutputstream.write(topicInfo, 0);
        }
    }
    public void readFrom(JceInputStream jceinputstream)
    {
        topicInfo = (stuTopicData)jceinputstream.read(cache_topicInfo, 0, false);
    }
}
