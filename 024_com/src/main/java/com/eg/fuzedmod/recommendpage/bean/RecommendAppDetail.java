/*
 * Plain holder for one app's detail data: id, brief text, corp string and a list of thumb strings.
 */
package com.eg.fuzedmod.recommendpage.bean;

import java.util.List;

public class RecommendAppDetail {

    public String app_id;

    public String brief;

    public String corp;

    public List<String> thumb;
}
