/*
 * Base class for the vCard codecs: a static factory picks a concrete subclass by data-type code
 * through reflection, and the compose and parse entry points delegate to abstract subclass
 * methods. The shared parse routine reads lines from a reader until an END label or the end of the
 * stream. It splits each line into label, parameters and value, and decodes base64 or
 * quoted-printable values. Each resulting DataEntry goes to the subclass hooks check4contact and
 * check4sms before it is stored on the entity. mStrVcard is a scratch buffer kept per instance and
 * reused across these calls.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.object.DataEntry;
import com.tencent.belnonor.sdk.utils.Base64Coder;
import com.tencent.belnonor.sdk.utils.QuotedPrintableDecoder;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * VCard公用函数
 *
 */
public abstract class BaseVCard implements IVcard {

    /**
     * Charset name used for every byte/string conversion in this class.
     */
    protected static final String UTF8 = "UTF-8";
    /**
     * 调试用途的tag
     */
    private static final String TAG = "VCard";
    protected DataEntry mFolderRecord = null;
    /**
     * Scratch buffer; parse clears it before it collects the parameters and again before it
     * collects the value.
     */
    protected StringBuilder mStrVcard = new StringBuilder(128);
    protected StringBuilder mStrLine = new StringBuilder(128);

    /**
     * @param type 数据类型
     * @return VCARD接口的实现
     */
    public static BaseVCard getVCard(final int type) {
        String vCardName;
        // Type codes 1 and 1024 map to the contact codec, 4 and 512 to SMS, and 16 to call log;
        // any other code leaves the name null.
        switch (type) {
            case 1:
            case 1024:
                vCardName = ClassNameTable.getVCardClassName2(VCardClassIndex.E_CLASS_INDEX_VCARD4CONTACT.getIndex());
                break;

            case 4:
            case 512:
                vCardName = ClassNameTable.getVCardClassName2(VCardClassIndex.E_CLASS_INDEX_VCARD4SMS.getIndex());
                break;
            case 16:
                vCardName = ClassNameTable.getVCardClassName2(VCardClassIndex.E_CLASS_INDEX_VCARD4CALLLOG.getIndex());
                break;

            default:
                vCardName = null;
        }
        BaseVCard vcard = null;
        try {
            // Needs a public no-argument constructor; a null name makes Class.forName throw, and
            // any reflection failure is printed and yields a null codec.
            vcard = (BaseVCard) Class.forName(vCardName).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vcard;

    }

    abstract byte[] composeBasicVcard(IEntity record, boolean isLocalSync);

    @Override
    public byte[] composeVcard(final IEntity iRecord) {
        // Normal composing passes false for the local-sync switch; composeVcard4LocalSync below
        // passes true.
        return composeBasicVcard(iRecord, false);
    }

    public byte[] composeVcard4LocalSync(final IEntity iEntity) {
        return composeBasicVcard(iEntity, true);
    }

    abstract IEntity parseVcard2Entity(String strVcard) throws IOException;

    @Override
    public IEntity parseVcard(final byte[] data) throws IOException {
        String strVcard = null;
        // Bytes are always decoded as UTF-8 before the subclass parser sees them.
        strVcard = new String(data, UTF8);
        return parseVcard2Entity(strVcard);

    }

    @Override
    public IEntity parseVcard(final String strVcard) throws IOException {
        return parseVcard2Entity(strVcard);
    }

    /**
     * Returning true means the subclass consumed the entry, so parse does not put it on the
     * entity.
     */
    abstract boolean check4sms(final IEntity iRecord, DataEntry fr);

    /**
     * parse calls this with the still-encoded base64 text; returning false makes parse store the
     * decoded text itself.
     */
    abstract boolean check4contact(final DataEntry fr, final StringBuilder strBuilder)
            throws UnsupportedEncodingException;

    /**
     * @param strVcard 以分号分隔的标签串
     * @param flag 是否含有PREF标签
     * @return ArrayList<String> Parts of information of the vcard.
     */
    ArrayList parseVcardLabel2List(String strVcard, final AtomicBoolean flag) {
        String labelNames[];
        String strTmp;
        // Null or empty parameters yield the single label OTHER, and the flag is left untouched.
        if (strVcard == null || strVcard.length() == 0) {
            final ArrayList other = new ArrayList(1);
            other.add("OTHER");
            return other;
        } else {
            labelNames = strVcard.split(";");
        }

        final ArrayList pars = new ArrayList(labelNames.length);

        if (flag != null) {
            flag.set(false);
        }

        for (int i = 0; i < labelNames.length; i++) {
            // PREF only sets the flag and is not added to the list; for example
            // "HOME;PREF;CHARSET=UTF-8" yields ["HOME"] with the flag true.
            if (labelNames[i].equals("PREF")) {
                if (flag != null) {
                    flag.set(true);
                }
            } else if (labelNames[i].contains("X-CUSTOM=")) {

                // Drops the first nine characters, the length of "X-CUSTOM=", then base64-decodes
                // the rest; on a decode failure it logs and omits the entry.
                strTmp = labelNames[i]
                        .substring(9, labelNames[i].length());
                try {
                    pars.add(new String(Base64Coder.decode(strTmp
                            .getBytes(UTF8)), UTF8));
                } catch (Exception e) {
                    Plog.e(TAG, "parseVcardLabel():" + e.toString());
                }
            } else if (!labelNames[i].contains("CHARSET=")) {
                pars.add(labelNames[i]);
            }
        }
        return pars;
    }

    void parse(final String strVcardheader, final BufferedReader br, final IEntity iRecord)
            throws IOException {
        AtomicBoolean flag = null;
        int pos, pos2;
        DataEntry folder = null;
        boolean base64Flag = false;
        boolean qqFlag = false;
        String TMPSTR = null;
        ArrayList labelNames = null;

        while (true) {
            String strLine = br.readLine();

            if (strLine == null) {
                break;
            }
            // VERSION lines, blank lines and lines without a colon are skipped.
            if (strLine.startsWith("VERSION")) {
                continue;
            }
            if (strLine.length() == 0) {
                continue;
            }
            String strLabelName = null;
            pos = strLine.indexOf(";");
            pos2 = strLine.indexOf(":");
            if (pos2 == -1) {
                continue;
            }
            // With no ';' before the ':', the label runs up to the colon and pos is set to pos2 -
            // 1 so that the parameter substring below is empty.
            if (pos == -1 || pos2 < pos) {
                strLabelName = strLine.substring(0, pos2);
                pos = pos2 - 1;
            } else {
                strLabelName = strLine.substring(0, pos);
            }

            // END stops parsing even if more lines remain in the reader.
            if (strLabelName.equals("END")) {
                break;
            }

            folder = new DataEntry();

            // Part 0 holds the label, part 1 the remaining parameters joined by ';', and part 2
            // the value.
            folder.appendPart(0, strLabelName);

            flag = new AtomicBoolean();
            // For "TEL;CELL;PREF:123" pos is 3 and pos2 is 13, so this gives "CELL;PREF", which
            // becomes ["CELL"] with the flag true; for "N:Doe" it gives "", which becomes
            // ["OTHER"].
            TMPSTR = strLine.substring(pos + 1, pos2);
            labelNames = parseVcardLabel2List(TMPSTR, flag);
            folder.setFlag(flag.get());
            mStrVcard.delete(0, mStrVcard.length());
            base64Flag = false;
            qqFlag = false;
            for (int j = 0; j < labelNames.size(); j++) {
                // Encoding parameters are matched case-insensitively and are kept out of part 1.
                if (((String) labelNames.get(j)).toUpperCase(Locale.US).contains("ENCODING=BASE64")) {
                    base64Flag = true;
                } else if (((String) labelNames.get(j)).toUpperCase(Locale.US).contains("ENCODING=QUOTED-PRINTABLE")) {
                    qqFlag = true;
                } else {
                    if (mStrVcard.length() > 0) {
                        mStrVcard.append(";" + (String) labelNames.get(j));
                    } else {
                        mStrVcard.append(((String) labelNames.get(j)));
                    }

                }
            }
            folder.appendPart(1, mStrVcard.toString());

            mStrVcard.delete(0, mStrVcard.length());

            // The value is everything after the first colon, so colons inside the value survive.
            mStrVcard.append(strLine.substring(pos2 + 1));

            if (base64Flag || qqFlag) {
                // Encoded values continue on the following lines until a blank line or the end of
                // the stream, and those lines are consumed here.
                while ((strLine = br.readLine()) != null) {
                    if (strLine.equals("")) {
                        break;
                    }
                    mStrVcard.append(strLine);
                }
                try {
                    if (base64Flag) {
                        if (!check4contact(folder, mStrVcard)) {
                            folder.appendPart(
                                    2,
                                    new String(Base64Coder.decode(mStrVcard
                                            .toString().getBytes(UTF8)), UTF8));
                        }
                    } else if (qqFlag) {
                        folder.appendPart(2, QuotedPrintableDecoder.decode(mStrVcard.toString().getBytes(UTF8), UTF8));
                    }

                } catch (Exception e) {
                    // A decode failure logs and ends the whole parse; entries already stored stay
                    // on the entity.
                    Plog.e(TAG, "parseVcard():" + e.toString());
                    return;
                }
            } else {
                folder.appendPart(2, mStrVcard.toString());
            }
            // The entry is stored only when the SMS hook declines it.
            if (!check4sms(iRecord, folder)) {
                iRecord.putValue(folder);
            }
        }
    }

}
