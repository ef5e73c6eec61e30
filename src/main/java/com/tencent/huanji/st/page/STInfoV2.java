package com.tencent.huanji.st.page;

/**
 * One user action to report: where it happened (scene and slot, and where the user came from), the
 * action, and what it was about.
 */
public class STInfoV2 {
    public int scene = 2000;
    public int sourceScene = 2000;
    public String slotId = "-1";
    public String sourceSceneSlotId = "-1";
    public int actionId;
    public String status;
    public String extraData;
    public long appId;
    public String packageName;
    public byte[] recommendId;
    public String pushInfo;
    public long pushId;
    public String contentId;
    public String searchPreId;
    public long searchId;
    public String expatiation;
    public String callerUin;
    public String callerVia;
    public String callerVersionCode;
    public String traceId;
    public int actionFlag;
    /** Sent now rather than queued with the others. */
    public boolean isImmediately;

    public STInfoV2(int scene, String slotId, int sourceScene, String sourceSceneSlotId, int actionId) {
        this.scene = scene;
        this.slotId = slotId;
        this.sourceScene = sourceScene;
        this.sourceSceneSlotId = sourceSceneSlotId;
        this.actionId = actionId;
    }

    /** The slot of the action, with its status appended when it has one ("01_001_02"). */
    public String getFinalSlotId() {
        if (status == null || status.length() == 0) {
            return slotId;
        }
        return STInfoCommonUtils.appendIndexSuffix(slotId, status);
    }

    /** Takes the outside caller's facts that are known. */
    public void updateWithExternalPara(STExternalInfo external) {
        if (external == null) {
            return;
        }
        if (external.callerUin != null) {
            callerUin = external.callerUin;
        }
        if (external.callerVia != null) {
            callerVia = external.callerVia;
        }
        if (external.callerVersionCode != null) {
            callerVersionCode = external.callerVersionCode;
        }
        if (external.traceId != null) {
            traceId = external.traceId;
        }
    }
}
