package com.belrofen.chong.mobile.bo;

import java.util.List;

public class PhoneContact {
	public String mobile;//手机号
	public String mark;//备注
    public boolean selected;
    public boolean checked = false;
    public boolean hidden = false;

    public List items;
}
