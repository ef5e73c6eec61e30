/*
 * Holds a list of names, a loop count and a speed factor for one action node, under JCE tags 0 to
 * 2.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PetActionNode extends JceStruct {

    public PetActionNode() {
        vecName = null;
        iLoopCount = 0;
        // Speed starts at 1.0 rather than 0, and readFrom keeps this value when tag 2 is absent,
        // since it passes the current value as the default.
        fSpeed = 1.0D;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (vecName != null) {
            jceoutputstream.write(vecName, 0);
        }
        jceoutputstream.write(iLoopCount, 1);
        jceoutputstream.write(fSpeed, 2);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        vecName = (ArrayList) jceinputstream.read(cache_vecName, 0, false);
        iLoopCount = jceinputstream.read(iLoopCount, 1, false);
        fSpeed = jceinputstream.read(fSpeed, 2, false);
    }

    public ArrayList<String> vecName;
    public int iLoopCount;
    public double fSpeed;
    static ArrayList<String> cache_vecName;

    static {
        // One empty string marks the element type of tag 0 as String for decoding.
        cache_vecName = new ArrayList<>();
        String emptyName = "";
        cache_vecName.add(emptyName);
    }
}
