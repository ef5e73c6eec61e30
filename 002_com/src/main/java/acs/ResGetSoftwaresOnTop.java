/*
 * Response holding one list of Software entries, serialized to and from JCE as required tag 0.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResGetSoftwaresOnTop extends JceStruct {

    /**
     * One-element prototype list, created on the first readFrom, giving the stream Software as the
     * element type to decode.
     */
    static ArrayList cachesoftwares;

    public ArrayList softs = null;

    public ResGetSoftwaresOnTop() {
    }

    public ResGetSoftwaresOnTop(ArrayList softs) {
        this.softs = null;
        this.softs = softs;
    }

    public ArrayList getSofts() {
        return softs;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(softs, 0);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        if(cachesoftwares == null) {
            cachesoftwares = new ArrayList();
            Software software = new Software();
            cachesoftwares.add(software);
        }
        softs = (ArrayList)bis.read(cachesoftwares, 0, true);
    }


}
