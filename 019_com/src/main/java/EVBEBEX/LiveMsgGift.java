/*
 * Holds one gift broadcast in a room as a JCE struct: a rank-update flag, the list of senders, a
 * score, an opaque byte array and the full Gift struct, under tags 0 to 4. writeTo skips any of
 * the three object fields that is null. readFrom decodes them using the static templates, which
 * fix the element type for tag 1, the byte-array type for tag 3 and the struct type for tag 4.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 礼物信息
 */
//直播间礼物飘屏
public final class LiveMsgGift extends JceStruct {

    static ArrayList<GiftSender> cache_giftSenders = new ArrayList<GiftSender>();
    static byte[] cache_clientIMInfo;
    static Gift cache_gift;

    static {
        // The sender list template holds one GiftSender so tag 1 is read as a list of that type.
        // The one-byte array only marks tag 3 as bytes, and its zero value is not data.
        cache_giftSenders.add(new GiftSender());
        cache_clientIMInfo = new byte[1];
        cache_clientIMInfo[0] = 0;
        cache_gift = new Gift();
    }

    public int needUpdateRank = 0;
    public ArrayList<GiftSender> giftSenders = null;
    public int score = 0;
    public byte[] clientIMInfo = null;
    public Gift gift = null;

    public LiveMsgGift() {
    }

    public LiveMsgGift(int needUpdateRank, ArrayList<GiftSender> giftSenders, int score, byte[] clientIMInfo, Gift gift) {
        this.needUpdateRank = needUpdateRank;
        this.giftSenders = giftSenders;
        this.score = score;
        this.clientIMInfo = clientIMInfo;
        this.gift = gift;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.needUpdateRank, 0);
        if (null != this.giftSenders) {
            _os.write(this.giftSenders, 1);
        }
        _os.write(this.score, 2);
        if (null != this.clientIMInfo) {
            _os.write(this.clientIMInfo, 3);
        }
        if (null != this.gift) {
            _os.write(this.gift, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.needUpdateRank = _is.read(this.needUpdateRank, 0, false);
        this.giftSenders = (ArrayList<GiftSender>) _is.read(cache_giftSenders, 1, false);
        this.score = _is.read(this.score, 2, false);
        // Tag 3 comes back as raw bytes cast to byte[]; this struct does not interpret its
        // contents.
        this.clientIMInfo = (byte[]) _is.read(cache_clientIMInfo, 3, false);
        this.gift = (Gift) _is.read(cache_gift, 4, false);
    }
}
