package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One praise (free gift) of a room: its id, name, words, picture and danmu logo, its combo
 * animations, animation, sound and road, and its privilege. Wire struct (JCE) of the live-video
 * server; tags follow the field order.
 */
public final class Praise extends JceStruct {
    static ArrayList<ComboAnimation> cache_anim_combo = new ArrayList<ComboAnimation>();
    static Resource cache_animation = new Resource();
    static Resource cache_PraiseMusic = new Resource();
    static Privilege cache_privilege = new Privilege();

    static {
        cache_anim_combo.add(new ComboAnimation());
    }

    public String praiseID = "";
    public String name = "";
    public String picture = "";
    public String logo = "";
    public ArrayList<ComboAnimation> anim_combo = null;
    public Resource animation = null;
    public Resource PraiseMusic = null;
    public int resource_road = 0;
    public Privilege privilege = null;
    public String words = "";

    public Praise() {
    }

    public Praise(String praiseID, String name, String picture, String logo, ArrayList<ComboAnimation> anim_combo,
            Resource animation, Resource PraiseMusic, int resource_road, Privilege privilege, String words) {
        this.praiseID = praiseID;
        this.name = name;
        this.picture = picture;
        this.logo = logo;
        this.anim_combo = anim_combo;
        this.animation = animation;
        this.PraiseMusic = PraiseMusic;
        this.resource_road = resource_road;
        this.privilege = privilege;
        this.words = words;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.praiseID != null) {
            os.write(this.praiseID, 0);
        }
        if (this.name != null) {
            os.write(this.name, 1);
        }
        if (this.picture != null) {
            os.write(this.picture, 2);
        }
        if (this.logo != null) {
            os.write(this.logo, 3);
        }
        if (this.anim_combo != null) {
            os.write(this.anim_combo, 4);
        }
        if (this.animation != null) {
            os.write(this.animation, 5);
        }
        if (this.PraiseMusic != null) {
            os.write(this.PraiseMusic, 6);
        }
        os.write(this.resource_road, 7);
        if (this.privilege != null) {
            os.write(this.privilege, 8);
        }
        if (this.words != null) {
            os.write(this.words, 9);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.praiseID = is.readString(0, false);
        this.name = is.readString(1, false);
        this.picture = is.readString(2, false);
        this.logo = is.readString(3, false);
        this.anim_combo = (ArrayList<ComboAnimation>) is.read(cache_anim_combo, 4, false);
        this.animation = (Resource) is.read(cache_animation, 5, false);
        this.PraiseMusic = (Resource) is.read(cache_PraiseMusic, 6, false);
        this.resource_road = is.read(this.resource_road, 7, false);
        this.privilege = (Privilege) is.read(cache_privilege, 8, false);
        this.words = is.readString(9, false);
    }
}
