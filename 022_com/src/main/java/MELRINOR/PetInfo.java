/*
 * Full description of one pet for the JCE wire format, with 25 fields at tags 0 to 24. They cover
 * identity, growth numbers, display settings, two times, nested file, owner and health structs,
 * and two maps. writeTo and readFrom walk the tags in the same ascending order; reference fields
 * are omitted on write when null, while primitives are always written. Only iPetId at tag 0 is
 * required on read, so a decoder rejects input without it but accepts any subset of the rest. The
 * static prototypes tell the reader what type each struct, map and map value should be.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetInfo extends JceStruct {
    /**
     * Shared prototypes, one per struct or map field. readFrom passes them to the stream as type
     * templates for tags 8, 9, 10, 18, 20 and 21.
     */
    static PetFile cache_stModelFile;
    static Map<String, PetFile> cache_mapImage;
    static Map<String, String> cache_mapExtInfo;
    static PetFile cache_stPetAvatar;
    static PetBabaInfo cache_stBaba;
    static PetHealthInfo cache_stHealth;

    public int                 iPetId          = 0;             // 宠物id
    public String              strPetName      = "";            // _EOP_ 宠物名
    public int                 iPhase          = 0;             // _EOP_ 宠物当前阶段: 例如（蛋，1，2，3，4）
    public int                 iLevel          = 0;             // _EOP_ 宠物当前等级
    public int                 iScore          = 0;             // _EOP_ 宠物当前经验值
    public int                 iState          = 0;             // _EOP_ 宠物当前状态: 例如（饥饿，生病...）
    public int                 iReserve        = 0;             // _EOP_ 预留
    public String              strModelKey     = "";            // _EOP_ 宠物3d资源url_key 用于打包生成3.0json模型
    public PetFile             stModelFile     = null;          // _EOP_ 宠物3d资源文件，只在加载的时候，获取打包好的3d模型zip包
    public Map<String, PetFile> mapImage        = null;          // _EOP_ 一般图片资源放mapImage: 宠物关联图片信息， key:纬度，value:图片资源信息
    public Map<String, String> mapExtInfo       = null;          // _EOP_ 扩展字段
    public int                 iShowPet        = 0;             // _EOP_ 0或3为隐藏宠物，1现实宠物，2为隐藏跟随宠物及宠物房子
    public int                 iFoodAmount     = 0;             // _EOP_ 食物数量
    public int                 iLearnedWords   = 0;             // _EOP_ 当前已经学会的词数
    public double              fDisplayScale   = 0.0;           // _EOP_ 宠物放大倍数
    public long                lCustomSaveTime = 0;             // _EOP_ 最近一次编辑时间，单位ms
    public long                lBirthTime      = 0;             // _EOP_ 宠物出生时间，单位s
    public int                 iIQ             = 0;             // _EOP_ 智商
    public PetFile             stPetAvatar     = null;          // _EOP_ 宠物头像
    public int                 iCharm          = 0;
    public PetBabaInfo         stBaba          = null;
    public PetHealthInfo       stHealth        = null;
    public int                 iSkill          = 0;
    public String              strExpLevelType = "";            // _EOP_ 宠物等级类型key
    public String              strUUID         = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iPetId, 0);
        if (null != this.strPetName) {
            _os.write(this.strPetName, 1);
        }
        _os.write(this.iPhase, 2);
        _os.write(this.iLevel, 3);
        _os.write(this.iScore, 4);
        _os.write(this.iState, 5);
        _os.write(this.iReserve, 6);
        if (null != this.strModelKey) {
            _os.write(this.strModelKey, 7);
        }
        if (null != this.stModelFile) {
            _os.write(this.stModelFile, 8);
        }
        if (null != this.mapImage) {
            _os.write(this.mapImage, 9);
        }
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 10);
        }
        // iShowPet is written even when 0. Per its field comment, both 0 and 3 hide the pet, so
        // readers must test the exact value rather than treat any nonzero value as shown.
        _os.write(this.iShowPet, 11);
        _os.write(this.iFoodAmount, 12);
        _os.write(this.iLearnedWords, 13);
        // Tag 14 carries a double.
        _os.write(this.fDisplayScale, 14);
        // The two times use different units per their field comments: tag 15 in milliseconds and
        // tag 16 in seconds. Swapping them shifts a value by a factor of 1000.
        _os.write(this.lCustomSaveTime, 15);
        _os.write(this.lBirthTime, 16);
        _os.write(this.iIQ, 17);
        if (null != this.stPetAvatar) {
            _os.write(this.stPetAvatar, 18);
        }
        _os.write(this.iCharm, 19);
        if (null != this.stBaba) {
            _os.write(this.stBaba, 20);
        }
        if (null != this.stHealth) {
            _os.write(this.stHealth, 21);
        }
        _os.write(this.iSkill, 22);
        if (null != this.strExpLevelType) {
            _os.write(this.strExpLevelType, 23);
        }
        if (null != this.strUUID) {
            _os.write(this.strUUID, 24);
        }
    }


    static {
        cache_stModelFile = new PetFile();
        // The image map's placeholder pairs an empty key with a fresh PetFile. This makes the
        // reader decode tag 9 values as PetFile structs rather than strings.
        cache_mapImage = new HashMap<String, PetFile>();
        String imageKey = "";
        PetFile imageValue = new PetFile();
        cache_mapImage.put(imageKey, imageValue);
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
        cache_stPetAvatar = new PetFile();
        cache_stBaba = new PetBabaInfo();
        cache_stHealth = new PetHealthInfo();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // This is the only required read in this struct. A stream without tag 0 fails here, before
        // any other field is read.
        this.iPetId = _is.read(this.iPetId, 0, true);
        this.strPetName = _is.readString(1, false);
        this.iPhase = _is.read(this.iPhase, 2, false);
        this.iLevel = _is.read(this.iLevel, 3, false);
        this.iScore = _is.read(this.iScore, 4, false);
        this.iState = _is.read(this.iState, 5, false);
        this.iReserve = _is.read(this.iReserve, 6, false);
        this.strModelKey = _is.readString(7, false);
        // Optional nested structs. When a fresh instance decodes input that lacks these tags,
        // stModelFile, stPetAvatar, stBaba and stHealth end up null, so callers must check them
        // before use.
        this.stModelFile = (PetFile) _is.read(cache_stModelFile, 8, false);
        this.mapImage = (Map<String, PetFile>) _is.read(cache_mapImage, 9, false);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 10, false);
        this.iShowPet = _is.read(this.iShowPet, 11, false);
        this.iFoodAmount = _is.read(this.iFoodAmount, 12, false);
        this.iLearnedWords = _is.read(this.iLearnedWords, 13, false);
        this.fDisplayScale = _is.read(this.fDisplayScale, 14, false);
        this.lCustomSaveTime = _is.read(this.lCustomSaveTime, 15, false);
        this.lBirthTime = _is.read(this.lBirthTime, 16, false);
        this.iIQ = _is.read(this.iIQ, 17, false);
        this.stPetAvatar = (PetFile) _is.read(cache_stPetAvatar, 18, false);
        this.iCharm = _is.read(this.iCharm, 19, false);
        this.stBaba = (PetBabaInfo) _is.read(cache_stBaba, 20, false);
        this.stHealth = (PetHealthInfo) _is.read(cache_stHealth, 21, false);
        this.iSkill = _is.read(this.iSkill, 22, false);
        this.strExpLevelType = _is.readString(23, false);
        this.strUUID = _is.readString(24, false);
    }
}
