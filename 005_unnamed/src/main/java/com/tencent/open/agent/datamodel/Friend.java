/*
 * Holds one friend's account, display and sort-key fields and lets the object travel in a Parcel.
 * Identity is the uin alone: equals and hashCode both look only at it. The pinyin fields are not
 * set here; the default constructor fills them with empty strings. writeToParcel writes only the
 * four string fields.
 */
package com.tencent.open.agent.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.FriendCreator;

/**
 * {@link Friend}表示一个好友，是个数据实体类。
 */
public class Friend implements Parcelable
{
    public static final Parcelable.Creator CREATOR=new FriendCreator();

    /** 好友账号 */
    public String uin;
    
    /** 昵称 */
    public String nickname;
    
    /** 备注 */
    public String remark;
    
    public String signature;

    /** 好友在线状态 */
    public int status;

    /** 好友等级 */
    public int level;
    
    /** 备注/昵称拼音全拼 */
    public String pinyinFull;
    
    /** 备注/昵称拼音首字母 */
    public String pinyinInitials;
    
    
    /**
     * Leaves uin null, so this instance equals no other instance until uin is assigned. Status and
     * level start at -1.
     */
    public Friend()
    {
        this.nickname = "";
        this.remark = "";
        this.signature="";
        this.status = -1;
        this.level = -1;
        this.pinyinFull = "";
        this.pinyinInitials = "";
    }

    /**
     * 根据现有Friend对象创建新Friend对象(其实是复制)。
     */
    public Friend(Friend rhs)
    {
        // Field-by-field copy that shares the same String references; a null rhs throws
        // NullPointerException.
        this.uin = rhs.uin;
        this.nickname = rhs.nickname;
        this.remark = rhs.remark;
        this.signature=rhs.signature;
        this.status = rhs.status;
        this.level = rhs.level;
        this.pinyinFull = rhs.pinyinFull;
        this.pinyinInitials = rhs.pinyinInitials;
    }

    @Override
    public boolean equals(Object rhs)
    {
        if (rhs == null)
            return false;

        if (rhs == this)
            return true;

        if (rhs.getClass() != this.getClass())
            return false;

        Friend friend = (Friend)rhs;
        // A null uin makes this false even when the other uin is also null, so two uin-less
        // friends are equal only through the identity check above.
        return (uin != null) ? uin.equals(friend.uin) : false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same field equals compares, so equal friends always share a hash; a null uin
        // hashes to 0.
        return (uin != null) ? uin.hashCode() : 0;
    }

    /**
     * implements of {@link Parcelable}
     * =============================================================================================
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel values are read back in write order, so uin, nickname, remark and signature must
        // be read in this sequence.
        dest.writeString(uin);
        dest.writeString(nickname);
        dest.writeString(remark);
        dest.writeString(signature);
    }
}
