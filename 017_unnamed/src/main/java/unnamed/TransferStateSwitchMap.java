/*
 * Holds a table from TransferState ordinal to a case number from 1 to 8, filled once when the
 * class loads.
 */
package unnamed;

public class TransferStateSwitchMap
{
    /**
     * The table is sized by the enum's value count, 9. unknown is never assigned, so its slot at
     * index 0 keeps Java's default of 0.
     */
    public static final int[] $SwitchMap$unnamed$TransferState = new int[TransferState.values().length];

    // each entry is guarded in case the constant is missing at runtime
    static
    {
        // The numbers follow this block's order, not the enum's. For example, download_done has
        // ordinal 4 but gets 2, and download_pause has ordinal 2 but gets 3.
        try
        {
            $SwitchMap$unnamed$TransferState[TransferState.request.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$TransferState[TransferState.download_done.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$TransferState[TransferState.download_pause.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$TransferState[TransferState.downloading.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$TransferState[TransferState.upload_done.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$TransferState[TransferState.upload_pause.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$TransferState[TransferState.uploading.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            // overdue, the last constant with ordinal 8, fills the last slot with 8.
            $SwitchMap$unnamed$TransferState[TransferState.overdue.ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
