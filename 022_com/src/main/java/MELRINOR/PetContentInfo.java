/*
 * Describes one piece of content: a type code, text, a url, a list of PetChoiceInfo, iStayTimeMs,
 * a PetFile, a PetUgcVideo, a list of PetFile, a PetRelationChain and a PetFmInfo, under JCE tags
 * 0 to 9. Only iContentType and iStayTimeMs are written unconditionally; every reference field is
 * skipped when null, and readFrom treats all ten tags as optional. Nested types decode through
 * templates created once in the static initializer, where each list holds one sample element.
 * PetActionInfo embeds this struct at its tag 1.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PetContentInfo extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // iContentType is always present on the wire under tag 0, even when 0.
        jceoutputstream.write(iContentType, 0);
        if(strText != null)
            jceoutputstream.write(strText, 1);
        if(strUrl != null)
            jceoutputstream.write(strUrl, 2);
        if(vecChoice != null)
            jceoutputstream.write(vecChoice, 3);
        jceoutputstream.write(iStayTimeMs, 4);
        if(stFile != null)
            jceoutputstream.write(stFile, 5);
        if(stUgcVideo != null)
            jceoutputstream.write(stUgcVideo, 6);
        if(vecPetQuickCommentPic != null)
            jceoutputstream.write(vecPetQuickCommentPic, 7);
        if(stRelationChain != null)
            jceoutputstream.write(stRelationChain, 8);
        if(stFmInfo != null)
            jceoutputstream.write(stFmInfo, 9);
    }

    public PetContentInfo()
    {
        iContentType = 0;
        strText = "";
        strUrl = "";
        // The nested structs and lists start null, so a freshly built instance writes only tags 0,
        // 1, 2 and 4.
        vecChoice = null;
        iStayTimeMs = 0;
        stFile = null;
        stUgcVideo = null;
        vecPetQuickCommentPic = null;
        stRelationChain = null;
        stFmInfo = null;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        iContentType = jceinputstream.read(iContentType, 0, false);
        strText = jceinputstream.readString(1, false);
        strUrl = jceinputstream.readString(2, false);
        // Each list or struct read is cast from what read returns for its template, so a template
        // of the wrong type would make the cast fail.
        vecChoice = (ArrayList)jceinputstream.read(cache_vecChoice, 3, false);
        iStayTimeMs = jceinputstream.read(iStayTimeMs, 4, false);
        stFile = (PetFile)jceinputstream.read(cache_stFile, 5, false);
        stUgcVideo = (PetUgcVideo)jceinputstream.read(cache_stUgcVideo, 6, false);
        vecPetQuickCommentPic = (ArrayList)jceinputstream.read(cache_vecPetQuickCommentPic, 7, false);
        stRelationChain = (PetRelationChain)jceinputstream.read(cache_stRelationChain, 8, false);
        stFmInfo = (PetFmInfo)jceinputstream.read(cache_stFmInfo, 9, false);
    }

    public int iContentType;
    public String strText;
    public String strUrl;
    public ArrayList<PetChoiceInfo> vecChoice;
    public int iStayTimeMs;
    public PetFile stFile;
    public PetUgcVideo stUgcVideo;
    public ArrayList<PetFile> vecPetQuickCommentPic;
    public PetRelationChain stRelationChain;
    public PetFmInfo stFmInfo;
    static ArrayList<PetChoiceInfo> cache_vecChoice;
    static PetFile cache_stFile;
    static PetUgcVideo cache_stUgcVideo;
    /**
     * stFile and the quick-comment list both use PetFile, but through separate templates: a single
     * struct for tag 5 and a one-element list for tag 7.
     */
    static ArrayList<PetFile> cache_vecPetQuickCommentPic;
    static PetRelationChain cache_stRelationChain;
    static PetFmInfo cache_stFmInfo;

    static 
    {
        cache_vecChoice = new ArrayList<>();
        PetChoiceInfo petchoiceinfo = new PetChoiceInfo();
        cache_vecChoice.add(petchoiceinfo);
        cache_stFile = new PetFile();
        cache_stUgcVideo = new PetUgcVideo();
        cache_vecPetQuickCommentPic = new ArrayList<>();
        PetFile petfile = new PetFile();
        cache_vecPetQuickCommentPic.add(petfile);
        cache_stRelationChain = new PetRelationChain();
        cache_stFmInfo = new PetFmInfo();
    }
}
