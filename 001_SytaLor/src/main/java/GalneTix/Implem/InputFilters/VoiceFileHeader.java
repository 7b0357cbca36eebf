/*
 * Checks whether a stream starts with the one accepted WAVE header: a RIFF container of type WAVE
 * whose format block declares one channel, the compresion_ITUu code and an 8000 Hz sample rate.
 * validate reads the first WAVE_HEADER_LEN bytes, validateWaveHeader slices them into fixed-offset
 * fields, and the parse methods test the tag, the type and the format block. checkFile wraps this
 * for a path, opening and closing the file itself.
 */
package GalneTix.Implem.InputFilters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class VoiceFileHeader {
    private InputStream in;

    public static final int WAVE_HEADER_LEN = 58;

    private static final int compresion_Unknown = 0;
    private static final int compresion_PCM = 1;
    private static final int compresion_Microsoft_ADPCM = 2;
    private static final int compresion_ITUa = 6;
    private static final int compresion_ITUu = 7;
    private static final int compresion_IMA_ADPCM = 17;
    private static final int compresion_723 = 22;
    private static final int compresion_GSM = 49;
    private static final int compresion_721 = 64;
    private static final int compresion_MPEG = 80;
    private static final int compresion_Experimental = 65535;

    private static final int supported_Sampling_Rate = 8000;

    private static final int WELVOTOR_VOICE_HEADER_SIZE = 8;
    private static byte[] ulawVoiceHeader = {0, 0, 0, 0, 0, 0, 0, 0};
    private static byte[] adpcmVoiceHeader = {1, 0, 0, 0, 0, 0, 0, 0};

    public VoiceFileHeader(InputStream in) {
        this.in = in;

        // size is arbitrary.
        in.mark(0);
    }

    /**
     * Returns false when the file cannot be opened or when reading it throws; the stream is closed
     * on both the success path and the read-failure path.
     */
    public static boolean checkFile(String fileName) {
        FileInputStream in;
        try {
            in = new FileInputStream(new File(fileName));
        } catch (FileNotFoundException e) {
            return false;
        }

        VoiceFileHeader vfh = new VoiceFileHeader(in);
        try {
            boolean ret = vfh.validate();
            in.close();
            return ret;
        } catch (IOException ioe) {
            try {
                in.close();
            } catch (IOException ioe2) {
                return false;
            }
            return false;
        }
    }

    /**
     * Fields sit at fixed offsets: the RIFF tag at 0, the size at 4, the type at 8, the chunk id
     * at 12, the chunk size at 16, an 18-byte format block at 20, then four 4-byte fields from 38
     * to 53. Only the tag, the type and the format block decide the result.
     */
    private boolean validateWaveHeader(byte[] wv) {
        byte[] RIFF = new byte[4];
        byte[] riffSize = new byte[4];
        byte[] type = new byte[4];
        byte[] cChunkID = new byte[4];
        byte[] cChunkSize = new byte[4];
        byte[] cWaveFormat = new byte[18];
        byte[] cfct = new byte[4];
        byte[] cfactSize = new byte[4];
        byte[] cSampleLength = new byte[4];
        byte[] cSilenceLength = new byte[4];

        System.arraycopy(wv, 0, RIFF, 0, 4);
        System.arraycopy(wv, 4, riffSize, 0, 4);
        System.arraycopy(wv, 8, type, 0, 4);

        System.arraycopy(wv, 12, cChunkID, 0, 4);
        System.arraycopy(wv, 16, cChunkSize, 0, 4);
        System.arraycopy(wv, 20, cWaveFormat, 0, 18);

        System.arraycopy(wv, 38, cfct, 0, 4);
        System.arraycopy(wv, 42, cfactSize, 0, 4);
        System.arraycopy(wv, 46, cSampleLength, 0, 4);
        System.arraycopy(wv, 50, cSilenceLength, 0, 4);

        if (!parseRiff(RIFF)) return false;
        if (!parseType(type)) return false;
        if (!parseFmtChunk(cWaveFormat)) return false;
        return true;
    }

    private boolean parseRiff(byte[] b) {
        return new String(b).compareTo("RIFF") == 0;
    }

    private boolean parseType(byte[] b) {
        return new String(b).compareTo("WAVE") == 0;

    }

    private boolean parseFmtChunk(byte[] b) {
        // Values are little-endian: sample-rate bytes 0x40 0x1F 0x00 0x00 give 0x1F40, which is
        // 8000.
        int fmtFormat = (b[0] & 0xff) | (b[1] & 0xff) << 8;        // format
        int fmtChans = (b[2] & 0xff) | (b[3] & 0xff) << 8;          // channels
        int fmtSampleRate = (b[4] & 0xff) | (b[5] & 0xff) << 8 | (b[6] & 0xff) << 16 | (b[7] & 0xff) << 24; // samples per sec
        // fmtFormat 0 - compression code
        // fmtChans 1 - number of channels
        if (!((fmtChans == 1) && (fmtFormat == compresion_ITUu) && (fmtSampleRate == supported_Sampling_Rate))) {
            return false;
        }
        return true;

    }

    public boolean validate() throws IOException {
        byte[] b = new byte[WAVE_HEADER_LEN];
        // Only a single read is made, and any of the 58 bytes it does not deliver stay zero.
        in.read(b);

        boolean bRet = validateWaveHeader(b);
        return bRet;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public byte[] getWelvoTorHeader() {
        return ulawVoiceHeader;
    }

}
