/*
 * A one-field JCE message carrying a game-over flag at tag 0.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TopicGameOverMsg extends JceStruct
{
    /**
     * Defaults to 1, so a fresh instance writes 1, and reading keeps 1 when tag 0 is absent.
     */
    public int isGameOver = 1;

    public TopicGameOverMsg()
    {
    }
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(isGameOver, 0);
    }
    public void readFrom(JceInputStream jceinputstream)
    {
        isGameOver = jceinputstream.read(isGameOver, 0, false);
    }
}
