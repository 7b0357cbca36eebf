/*
 * Describes a prompt file within a TFL image. Its version word is read at byte offset 8, and
 * setVersion unpacks that word into major, minor, build and language fields.
 */
package GalneTix.Implem.CustomFileLoaders;

public class Prompts extends TFLFileElement
{

    private static final long versionOffset = 8;
    private static final long sizeOffset = 0;

    public long getVersionOffset()
    {
        return versionOffset;
    }

    public long getSizeOffset()
    {
        return sizeOffset;
    }

    public boolean isPersistantFile()
    {
        return true;
    }

    public String toString()
    {
        return properties.getValueFromKey("PROMPTS");
    }
    int mainVer;
    int subVer;
    int build;
    int lang;

    /**
     * This override does not set the compression flag. Bits 28–31 give the major number, 24–27 the
     * minor, 16–23 the language and 0–15 the build. For example, 0x12030045 gives 1, 2, language 3
     * and build 69, which is stored as "102069".
     */
    public void setVersion(long version)
    {
        mainVer = (int) ((version >> 28) & 0x0f);
        subVer = (int) ((version >> 24) & 0x0f);
        build = (int) ((version) & 0xFFFF);
        lang = (int) ((version >> 16) & 0xFF);
        super.version = String.format("%d%02d%03d", mainVer, subVer, build);
    }

    /**
     * Only codes 1 to 5 map to resource keys. Any other code, including 0, throws
     * IllegalArgumentException.
     */
    private String getLangauge(int lang)
    {
        switch (lang)
        {
            case 1:
                return "PROMPT_NA_EN";
            case 2:
                return "PROMPT_MX_ES";
            case 3:
                return "PROMPT_UK_EN";
            case 4:
                return "PROMPT_NE_FR";
            case 5:
                return "PROMPT_GR_GR";
            default:
                throw new IllegalArgumentException("Invalid Langauge");
        }
    }

    public int getLanguage()
    {
        return lang;
    }

    public String getLangaugeString()
    {
        return getLangauge(lang);
    }

    /**
     * An unknown language code makes getLangauge throw, so the catch falls through to the same
     * line without the language.
     */
    public String getInfo()
    {
        try
        {
            return new String(this + " " + TFLLoader.parseVersion(this.getVersion()) + " " + getLangauge(lang) + "\t" + this.getCRC()
                    + "\t" + this.getSize() + " bytes");
        } catch (IllegalArgumentException e)
        {
        }
        
        return new String(this + " " + TFLLoader.parseVersion(this.getVersion()) + "\t" + this.getCRC()
                    + "\t" + this.getSize() + " bytes");
        
    }

    public Prompts(long size, long offset, String CRC, String version, String blockPath)
    {
        super(size, offset, CRC, version, blockPath);
    }
}
