/*
 * Wraps a list of Software entries and moves it through the JCE tagged format under tag 0, which
 * readFrom requires.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResGetSoftwaresOnTop extends JceStruct {

    public ArrayList<Software> softs = null;

    public ResGetSoftwaresOnTop() {
    }

    public ResGetSoftwaresOnTop(ArrayList<Software> softs)
     {
    	this.softs = softs;
     
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(softs, 0);
    }
    /**
     * Static sample list with one empty Software, built on the first read, that tells the stream
     * which element type to decode.
     */
    static ArrayList<Software> cache_softs;

    public void readFrom(JceInputStream _is) {
        if (cache_softs == null) {
			cache_softs = new ArrayList<Software>();
			Software software = new Software();
			cache_softs.add(software);
		}
        softs = (ArrayList<Software>) _is.read(cache_softs, 0, true);
    }


}
