package com.belrofen.chong.mobile.bo;

import java.util.List;

public class PhoneContact {
	public String mobile;//手机号
	public String mark;//备注
    public boolean selected;
    public boolean checked = false;
    public boolean hidden = false;
    /** A contact from the phone book: its name and its number. */
    public String name;
    public String phoneNum;
    /** An empty row that pads the list of recent numbers. */
    public boolean blank = false;

    public List items;
}
