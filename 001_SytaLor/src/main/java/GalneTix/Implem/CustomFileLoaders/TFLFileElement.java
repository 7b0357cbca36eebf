/*
 * Models one file block of a TFL image: its size, offset, CRC string, version string and the path
 * it was created with, plus flags for compression and for a pending update. createFile chooses the
 * concrete subtype from the file name. Each subtype fixes where its version word sits, whether the
 * file is persistent and how it is named, mostly through localized strings from a properties
 * bundle. Raw version longs come in through setVersion, which strips the compression bits before
 * storing the number as text for getInfo.
 */
package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

import Utils.PropertiesUtils;

public abstract class TFLFileElement
{

    private long size;
    private long offset;
    private String crc;
    /**
     * This field is protected so that Prompts can write its own formatted version string directly.
     */
    protected String version;
    private boolean compression;
    private String sysPath;
    private boolean updateRequired;
    protected PropertiesUtils properties;
	// Bits to mask
    private static final long COMPRESSION_MASK = 0xFFFFFFFF80000000L;

    /**
     * The match is case-sensitive and checks only the last four characters. A name of four
     * characters or fewer, such as ".TLP" on its own, returns false.
     */
    public static boolean isPromptFile(String name)
    {
        if (name.length() > 4)
         {
        	 return name.regionMatches(name.length() - 4, ".TLP", 0, ".TLP".length()) ||
        	 name.regionMatches(name.length() - 4, ".ADP", 0, ".ADP".length()); 
         }
         return false;
    }

    /**
     * The tests run in order and the first match wins. Prefixes are matched case-sensitively at
     * index 0. Prompt suffixes are tested before the ADSI and TALKSET prefixes, so "ADSI.TLP"
     * becomes Prompts. A name that matches nothing throws IllegalArgumentException.
     */
    public static TFLFileElement createFile(String name, long size, long offset, String CRC, String version) throws IllegalArgumentException
    {
        if (name.regionMatches(0, "BLOADER.BIN", 0, "BLOADER.BIN".length()))
        {
            return new BootLoader(size, offset, CRC, version, name);
        } else if (name.regionMatches(0, "BBLOCK", 0, "BBLOCK".length()))
        {
            return new BootBlock(size, offset, CRC, version, name);
        } else if (name.regionMatches(0, "FLOADER.BIN", 0, "FLOADER.BIN".length()))
        {
            return new FirmwareLoader(size, offset, CRC, version, name);
        } else if (name.regionMatches(0, "FIRMWARE", 0, "FIRMWARE".length()))
        {
            return new Firmware(size, offset, CRC, version, name);
        } else if (isPromptFile(name))
        {
            return new Prompts(size, offset, CRC, version, name);
        } else if (name.regionMatches(0, "ADSI", 0, "ADSI".length()))
        {
            return new ADSI(size, offset, CRC, version, name);
        } else if (name.regionMatches(0, "TALKSET", 0, "TALKSET".length()))
        {
            return new Talkset(size, offset, CRC, version, name);
        } else
        {
            throw new IllegalArgumentException("Type " + name + " is invalid file type");

        }
    }

    /**
     * This is the byte position in a file's header bytes from which the version word is read, as
     * parsePromptFile does for prompts.
     */
    public abstract long getVersionOffset();

    public abstract long getSizeOffset();

    /**
     * Of the subtypes here, FirmwareLoader and BootLoader return false and all the others return
     * true.
     */
    public abstract boolean isPersistantFile();

    public String getCRC()
    {
        return crc;
    }

    public void setCRC(String cRC)
    {
        crc = cRC;
    }

    /**
     * The compression flag stays false until setVersion runs, and updateRequired always starts
     * false. The properties bundle supplies the display names that subtypes return from toString.
     */
    protected TFLFileElement(long size, long offset, String CRC, String version, String blockPath)
    {
        this.size = size;
        this.offset = offset;
        this.crc = CRC;
        this.version = version;
        this.sysPath = blockPath;
        this.updateRequired = false;
        properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
    }

    /**
     * The flag only moves one way, because nothing in this class clears it.
     */
    public void setUpdateRequired()
    {
        updateRequired = true;
    }

    public boolean isUpdateRequired()
    {
        return updateRequired;
    }

    public String getSysPath()
    {
        return sysPath;
    }

    /**
     * This returns true only for the Firmware subtype. FirmwareLoader is a separate subclass and
     * returns false.
     */
    public boolean isFirmware()
    {
        return this instanceof Firmware;
    }

    /**
     * The comparison is an exact, case-sensitive match. A mismatch is logged with a trailing " *".
     * A null on either side raises a NullPointerException, which is swallowed and reported as
     * false, and so is any failure inside the logger.
     */
    public boolean doesCRCMatch(String crcString, FileLoaderProgressIndication fli)
    {
        try
        {
            if (crc.compareTo(crcString) == 0)
            {
                if (fli != null)
                {
                    fli.postLogEvent(this + "\t" + crcString + " " + crc);
                }
            }
            else
            {
                if (fli != null)
                {
                    fli.postLogEvent(this + "\t" + crcString + " " + crc + " *");
                }
            }
            return crc.compareTo(crcString) == 0;
        } catch (Exception e)
        {
        }
        return false;

    }

    public long getSize()
    {
        return size;
    }

    public long getOffset()
    {
        return offset;
    }

    public void setOffset(long offset)
    {
        this.offset = offset;
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * For example, 0x80000005 has bit 31 set, so the block is marked compressed and "5" is stored
     * as the version.
     */
    public void setVersion(long version)
    {
        //Compression information
        if ((version & COMPRESSION_MASK) != 0)
        {
            compression = true;
        }
        else
        {
            compression = false;
        }
        this.version = Long.toString(version & ~COMPRESSION_MASK);
    }

    public boolean isCompressed()
    {
        return compression;
    }

    /**
     * The subtype's toString supplies the name, and TFLLoader.parseVersion formats the stored
     * version string.
     */
    public String getInfo()
    {
        return new String(this + " " + TFLLoader.parseVersion(this.getVersion()) + "\t" + this.getCRC()
                + "\t" + this.getSize() + " bytes");
    }

    /**
     * Loader blocks keep their version word at offset 8, are not persistent, and use a fixed
     * English name instead of a bundle key.
     */
    public static class FirmwareLoader extends TFLFileElement
    {
        private static final long versionOffset = 8;
        private static final long sizeOffset = 0;

        public FirmwareLoader(long size, long offset, String CRC, String version, String blockPath)
        {
            super(size, offset, CRC, version, blockPath);
        }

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
            return false;
        }

        public String toString()
        {
            return "Firmware Loader";
        }
    }

    public static class BootLoader extends TFLFileElement
    {
        private static final long versionOffset = 8;
        private static final long sizeOffset = 0;

        public BootLoader(long size, long offset, String CRC, String version, String blockPath)
        {
            super(size, offset, CRC, version, blockPath);
        }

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
            return false;
        }

        public String toString()
        {
            return "Boot Loader";
        }
    }

    public static class Talkset extends TFLFileElement
    {
        private static final long versionOffset = 8;
        private static final long sizeOffset = 0;

        public Talkset(long size, long offset, String CRC, String version, String blockPath)
        {
            super(size, offset, CRC, version, blockPath);
        }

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
            return properties.getValueFromKey("TALKSET_FILE");
        }
    }

    public static class ADSI extends TFLFileElement
    {
        private static final long versionOffset = 8;
        private static final long sizeOffset = 0;

        public ADSI(long size, long offset, String CRC, String version, String blockPath)
        {
            super(size, offset, CRC, version, blockPath);
        }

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
            return properties.getValueFromKey("ADSI_FILE");
        }
    }

    /**
     * Unlike most subtypes, whose version word sits at offset 8, firmware keeps it at offset 16.
     */
    public static class Firmware extends TFLFileElement
    {
        private static final long versionOffset = 16;
        private static final long sizeOffset = 0;

        public Firmware(long size, long offset, String CRC, String version, String blockPath)
        {
            super(size, offset, CRC, version, blockPath);
        }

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
            return properties.getValueFromKey("FIRMWARE");
        }
    }

    /**
     * The boot block's version word sits furthest into its header, at offset 28.
     */
    public static class BootBlock extends TFLFileElement
    {
        private static final long versionOffset = 28;
        private static final long sizeOffset = 0;

        public BootBlock(long size, long offset, String CRC, String version, String blockPath)
        {
            super(size, offset, CRC, version, blockPath);
        }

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
            return properties.getValueFromKey("BOOTBLOCK");
        }
    }
}
