/*
 * Carries a response of eleven fields tagged 0 to 10 in the JCE tagged format. writeTo emits them
 * in tag order, readFrom decodes them by the same tags, and the prototypes created in the static
 * initializer tell the reader which element and struct types to build. Only ret (tag 0) is
 * required on read. The lists, byte array and nested structs are skipped on write when null, while
 * the revision numbers and hasNext are always written.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetDiscoverResponse extends JceStruct {
    /**
     * Prototype list with one CardItem, used as the type template when decoding tag 1.
     */
    static ArrayList cache_cards;
    public TopBanner topBanner;
    public long bannerRevision;
    public EntranceTemplate entrance;
    public long topBannerRevision;
    public byte hasNext;
    public int ret;
    public ArrayList banners;
    public ArrayList cards;
    public long entranceRevision;
    public long revision;
    public byte[] contextData;
    static ArrayList cache_banners;
    static byte[] cache_contextData;
    static TopBanner cache_topBanner;
    static EntranceTemplate cache_entrance;

    public GetDiscoverResponse() {
    }

    public GetDiscoverResponse(int ret, ArrayList cards, ArrayList banners, byte[] contextData, long revision, byte hasNext, long bannerRevision, TopBanner topBanner, long topBannerRevision, EntranceTemplate entrance, long entranceRevision) {
        this.ret = ret;
        this.cards = cards;
        this.banners = banners;
        this.contextData = contextData;
        this.revision = revision;
        this.hasNext = hasNext;
        this.bannerRevision = bannerRevision;
        this.topBanner = topBanner;
        this.topBannerRevision = topBannerRevision;
        this.entrance = entrance;
        this.entranceRevision = entranceRevision;
    }

    /**
     * Tag numbers here must stay in step with readFrom, because the reader matches values by tag,
     * not by position; changing a tag on one side leaves that field unread or read into the wrong
     * place.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if(this.cards != null) {
            stream.write(this.cards, 1);
        }

        if(this.banners != null) {
            stream.write(this.banners, 2);
        }

        if(this.contextData != null) {
            stream.write(this.contextData, 3);
        }

        stream.write(this.revision, 4);
        stream.write(this.hasNext, 5);
        stream.write(this.bannerRevision, 6);
        if(this.topBanner != null) {
            stream.write(this.topBanner, 7);
        }

        stream.write(this.topBannerRevision, 8);
        if(this.entrance != null) {
            stream.write(this.entrance, 9);
        }

        stream.write(this.entranceRevision, 10);
    }

    static {
        // Each prototype list holds one default element so the decoder can tell the element type,
        // and the one-byte array marks tag 3 as a byte array.
        GetDiscoverResponse.cache_cards = new ArrayList();
        CardItem item = new CardItem();
        GetDiscoverResponse.cache_cards.add(item);
        GetDiscoverResponse.cache_banners = new ArrayList();
        Banner banner = new Banner();
        GetDiscoverResponse.cache_banners.add(banner);
        GetDiscoverResponse.cache_contextData = new byte[1];
        GetDiscoverResponse.cache_contextData[0] = 0;
        GetDiscoverResponse.cache_topBanner = new TopBanner();
        GetDiscoverResponse.cache_entrance = new EntranceTemplate();
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.cards = (ArrayList)stream.read(GetDiscoverResponse.cache_cards, 1, false);
        this.banners = (ArrayList)stream.read(GetDiscoverResponse.cache_banners, 2, false);
        this.contextData = ((byte[])stream.read(GetDiscoverResponse.cache_contextData, 3, false));
        this.revision = stream.read(this.revision, 4, false);
        // Optional numeric tags keep the field's previous value when missing, so on a fresh
        // instance an absent revision or hasNext decodes as 0.
        this.hasNext = stream.read(this.hasNext, 5, false);
        this.bannerRevision = stream.read(this.bannerRevision, 6, false);
        // For the nested structs the prototype gives the type to decode into; tags 7 and 9 are
        // optional.
        this.topBanner = (TopBanner)stream.read(GetDiscoverResponse.cache_topBanner, 7, false);
        this.topBannerRevision = stream.read(this.topBannerRevision, 8, false);
        this.entrance = (EntranceTemplate)stream.read(GetDiscoverResponse.cache_entrance, 9, false);
        this.entranceRevision = stream.read(this.entranceRevision, 10, false);
    }
}
