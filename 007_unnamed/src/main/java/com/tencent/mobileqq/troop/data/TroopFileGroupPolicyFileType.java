/*
 * Sorts troop files into display groups by file type. getGroupInfo reads the extension of the file
 * name and asks FileManagerUtil for its type code. It maps that code to one of four group codes,
 * or to the unknown code, and then looks up the group's string resource in a table that is built
 * on first use. It returns the localized name together with the code. The Context from the
 * constructor is needed for that string lookup, and getGroupComparator supplies the comparator
 * used to order the groups.
 */
package com.tencent.mobileqq.troop.data;

import com.tencent.mobileqq.R;
import android.content.Context;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class TroopFileGroupPolicyFileType extends TroopFileGroupPolicy
{
    public final static int FILE_TYPE_DOC = 0;
    public final static int FILE_TYPE_IMAGE = 1;
    public final static int FILE_TYPE_VIDEO = 2;
    public final static int FILE_TYPE_MUSIC = 3;
    public final static int FILE_TYPE_UNKONW = 100;
    
    public Context context;
    
    public TroopFileGroupPolicyFileType(Context context) {
        this.context = context;
    }
    
    public Map typeNames;
    @Override
    public TroopFileGroupInfo getGroupInfo(TroopFileInfo item) {
        // The table is filled on the first call only and reused on every later call.
        if (typeNames == null) {
            typeNames = new HashMap();
            typeNames.put(FILE_TYPE_IMAGE, R.string.troop_file_type_image);
            typeNames.put(FILE_TYPE_MUSIC, R.string.troop_file_type_music);
            typeNames.put(FILE_TYPE_VIDEO, R.string.troop_file_type_video);
            typeNames.put(FILE_TYPE_DOC, R.string.troop_file_type_doc);
            typeNames.put(FILE_TYPE_UNKONW, R.string.troop_file_type_other);
        }
        // Every branch of the switch below, default included, overwrites this start value.
        int type = FILE_TYPE_DOC;
        // FileManagerUtil 的文件类型映射到分组类型
        switch (FileManagerUtil.GetFileType(FileUtil.getExtension(item.fileName)))
        {
        case 0:
        {
            type = FILE_TYPE_IMAGE;
            break;
        }
        // Several FileManagerUtil codes fall into the same document group.
        case 3:
        case 6:
        case 7:
        case 9:
        case 10:
            type = FILE_TYPE_DOC;
            break;
        case 1:
            type = FILE_TYPE_MUSIC;
            break;
        case 2:
            type = FILE_TYPE_VIDEO;
            break;
        // Any code not listed above, such as 4, 5 or 8, goes to the unknown group and so shows the
        // "other" name.
        default:
            type = FILE_TYPE_UNKONW;
            break;
        }
        
        Integer nameId = (Integer)typeNames.get(type);
        // Every code the switch can produce has an entry in the table, so this fallback only
        // matters if the table and the switch stop matching.
        if (nameId == null) nameId = R.string.troop_file_type_other;
        String name = context.getString(nameId);
        return new TroopFileGroupInfo(name, type);
    }
    
    @Override
    public Comparator getGroupComparator() {
        return new TroopFileGroup$IntKeyComparator();
    }
}
