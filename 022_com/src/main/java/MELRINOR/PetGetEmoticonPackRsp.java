/*
 * Response to the emoticon-pack request: a result code at tag 0, an extras map at tag 1, the pack
 * file at tag 2 and another String-to-String map at tag 3. Every tag is optional on read, and
 * every reference field is skipped on write when null. A response can therefore carry just the
 * code.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetGetEmoticonPackRsp extends JceStruct {
    static Map<String, String> cache_mapExtInfo;
    static PetFile cache_stEmoticonPack;
    static Map<String, String> cache_mapFileMd5;

    public int                 iCode            = 0;    // _EOP_ 结果码
    public Map<String, String> mapExtInfo       = null;    // _EOP_ 扩展字段
    public PetFile             stEmoticonPack   = null;
    public Map<String, String> mapFileMd5       = null;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 1);
        }
        if (null != this.stEmoticonPack) {
            _os.write(this.stEmoticonPack, 2);
        }
        if (null != this.mapFileMd5) {
            _os.write(this.mapFileMd5, 3);
        }
    }


    static {
        // Builds one prototype per container field. Each map gets a single placeholder entry so
        // the reader can learn its key and value types.
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
        cache_stEmoticonPack = new PetFile();
        cache_mapFileMd5 = new HashMap<String, String>();
        String md5Key = "";
        String md5Value = "";
        cache_mapFileMd5.put(md5Key, md5Value);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // If tag 0 is absent, iCode keeps its current value, which is 0 on a fresh object.
        this.iCode = _is.read(this.iCode, 0, false);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
        this.stEmoticonPack = (PetFile) _is.read(cache_stEmoticonPack, 2, false);
        this.mapFileMd5 = (Map<String, String>) _is.read(cache_mapFileMd5, 3, false);
    }
}
