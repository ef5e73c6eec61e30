/*
 * Request body with one optional string field, reserved, sent under JCE tag 0. Each constructor
 * and both serialisation methods first make a call on PreciseLogCat_raven with a fixed string
 * argument; the two methods also pass this.
 */
package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mobileqq.PreciseLogCat_raven;

public final class GetUserActivityRequest extends JceStruct {
    public String reserved = "";

    public GetUserActivityRequest() {
        PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1Hl+4lKqYF/nIQrsyj1P1J0CBUG0uAl57ytc4E3aZ0+y/Gitxs/ZMIg==");
    }

    public GetUserActivityRequest(String reserved) {
        PreciseLogCat_raven.a().a("+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1Hl+4lKqYF/nIQrsyj1P1J0CBUG0uAl57ytc4E3aZ0+zYg202ox60pLNGXEDufnAb");
        this.reserved = reserved;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1Hl+4lKqYF/lVocEgkeULTEbPYW98OsaGnivA/P4xVL0=");
        // A null reserved leaves tag 0 out entirely, which readFrom accepts because it reads the
        // tag as optional.
        if (this.reserved != null) {
            stream.write(this.reserved, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPHGqGVODJ0/LUrCeqku1732L0KPU+ll/I3e4kEBARL7QG5fgfhWt5o1Hl+4lKqYF/m7jAw7zfN6JJMlJ55WLq6nsKMUJ6Yak0o=");
        // Tag 0 is not required, so an empty payload is accepted here.
        this.reserved = stream.readString(0, false);
    }
}
