/*
 * Holds six string fields and the integer iShowDuration under JCE tags 0 to 6. Each string is
 * skipped on write when null, and every tag is optional on read.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PetFmInfo extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(strShowId != null)
            jceoutputstream.write(strShowId, 0);
        if(strShowName != null)
            jceoutputstream.write(strShowName, 1);
        if(strAudioUrl != null)
            jceoutputstream.write(strAudioUrl, 2);
        if(strCoverUrl != null)
            jceoutputstream.write(strCoverUrl, 3);
        if(strOwner != null)
            jceoutputstream.write(strOwner, 4);
        // iShowDuration sits between string tags 4 and 6 and is the only field always written.
        jceoutputstream.write(iShowDuration, 5);
        if(strShowUrl != null)
            jceoutputstream.write(strShowUrl, 6);
    }

    public PetFmInfo()
    {
        // Non-null empty defaults mean a new instance writes all seven tags.
        strShowId = "";
        strShowName = "";
        strAudioUrl = "";
        strCoverUrl = "";
        strOwner = "";
        iShowDuration = 0;
        strShowUrl = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // The strings are read without a default value, unlike iShowDuration, which falls back to
        // its current value when tag 5 is absent.
        strShowId = jceinputstream.readString(0, false);
        strShowName = jceinputstream.readString(1, false);
        strAudioUrl = jceinputstream.readString(2, false);
        strCoverUrl = jceinputstream.readString(3, false);
        strOwner = jceinputstream.readString(4, false);
        iShowDuration = jceinputstream.read(iShowDuration, 5, false);
        strShowUrl = jceinputstream.readString(6, false);
    }

    public String strShowId;
    public String strShowName;
    public String strAudioUrl;
    public String strCoverUrl;
    public String strOwner;
    public int iShowDuration;
    public String strShowUrl;
}
