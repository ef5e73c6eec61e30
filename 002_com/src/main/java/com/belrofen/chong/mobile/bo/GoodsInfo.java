/*
 * Product details filled by parseGoodsInfo, with prices formatted as two-decimal strings.
 */
package com.belrofen.chong.mobile.bo;

public class GoodsInfo {
	public String title;
	public String province;
	public String isp;
	public String ispName;
	public int stock;
	public String maxPrice;
	public String minPrice;
	public int count;
	public int errCode;
}
