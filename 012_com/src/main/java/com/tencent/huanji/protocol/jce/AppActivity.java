/*
 * Holds the content of one promotional card (icon link, title, text, button caption, and an action
 * type with its link) as a JCE struct whose six fields use tags 0 to 5 in both directions. Every
 * field is optional on the wire: writeTo skips null strings, and readFrom reads each tag with the
 * required flag off.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mobileqq.PreciseLogCat_raven;

public final class AppActivity extends JceStruct {
    public String iconURL = "";
    public String title = "";
    public String content = "";
    public String btnDesc = "";
    public int actionType = 0;
    public String actionURL = "";

    public AppActivity() {
        // Each constructor and both stream methods begin with a call through PreciseLogCat_raven
        // that passes a fixed string before any field is touched; the write and read calls also
        // pass this.
        PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I2CDJprk0t4k83tESQksX82TCrJXKtk3fIvWrQNuU/6hA==");
    }

    public AppActivity(String iconURL, String title, String content, String btnDesc, int actionType, String actionURL) {
        PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I2CDJprk0t4k83tESQksX82TCrJXKtk3fJyzH/M9OpFA6NJhdh+qOmiGx5ChpPZkfdUzucGPR3h1rDRFMuZ1fmQ1rdpwcAAeDY=");
        this.iconURL = iconURL;
        this.title = title;
        this.content = content;
        this.btnDesc = btnDesc;
        this.actionType = actionType;
        this.actionURL = actionURL;
    }

    /**
     * actionType is the only field written without a null check, since it is a primitive int.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I2CDJprk0t4k83tESQksX82kCBID+8OIJ/YNJ/x1T7ngQ==");
        if (this.iconURL != null) {
            jceOutputStream.write(this.iconURL, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.content != null) {
            jceOutputStream.write(this.content, 2);
        }
        if (this.btnDesc != null) {
            jceOutputStream.write(this.btnDesc, 3);
        }
        jceOutputStream.write(this.actionType, 4);
        if (this.actionURL != null) {
            jceOutputStream.write(this.actionURL, 5);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I2CDJprk0t4k83tESQksX82LXVg1kdR5J0VCxAUj9WOdQ==");
        this.iconURL = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.content = jceInputStream.readString(2, false);
        this.btnDesc = jceInputStream.readString(3, false);
        // The current actionType is passed as the default, so it keeps its value when tag 4 is
        // absent.
        this.actionType = jceInputStream.read(this.actionType, 4, false);
        this.actionURL = jceInputStream.readString(5, false);
    }
}
