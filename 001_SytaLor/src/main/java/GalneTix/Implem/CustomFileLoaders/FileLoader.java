/*
 * Shared base for moving files between a local path and a system. Each loader holds one File and
 * at most one buffered stream per direction, which subclasses open and close through
 * openRead/openWrite and closeRead/closeWrite. run is the thread entry point: it calls the
 * subclass's doFile and, if that throws, reports the failure to the progress callback and to
 * observers. A loader also observes a FileLoaderObserver; update turns its events into progress
 * calls, unsubscribes on every event except a partial completion, and always forwards the event to
 * the loader's own observers. Static helpers convert between longs and four little-endian bytes
 * and read a file as a zero-terminated string.
 */
package GalneTix.Implem.CustomFileLoaders;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataFileLoadError;
import ObteTo.EventTypes.EventDataFileNotLoaded;
import ObteTo.EventTypes.EventDataFilePartialLoadComplete;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Observer;

public abstract class FileLoader extends Observable implements Observer, Runnable
{
    
  /**
   * Handle strings for each kind of file on a system; AutoAttendantLoader uses aa1 to aa9 and
   * ConfigDownloader uses config as the name of its command argument.
   */
  public static final String bloader="BLOADER.BIN";
  public static final String bblock="BBLOCK";
  public static final String floader="FLOADER.BIN";
  public static final String fw="FIRMWARE";
  public static final String promptsOld=".ADP";
  public static final String prompts=".TLP";
  public static final String adsi="ADSI";
  public static final String talkset="TALKSET";
  public static final String aa1="AutoAttendant 1";
  public static final String aa2="AutoAttendant 2";
  public static final String aa3="AutoAttendant 3";
  public static final String aa4="AutoAttendant 4";
  public static final String aa5="AutoAttendant 5";
  public static final String aa6="AutoAttendant 6";
  public static final String aa7="AutoAttendant 7";
  public static final String aa8="AutoAttendant 8";
  public static final String aa9="AutoAttendant 9";
  public static final String moh1="MOH 1";
  public static final String moh2="MOH 2";
  public static final String moh3="MOH 3";
  public static final String moh4="MOH 4";
  public static final String prompts1="PROMPTS 1";
  public static final String prompts2="PROMPTS 2";
  public static final String prompts3="PROMPTS 3";
  public static final String prompts4="PROMPTS 4";
  public static final String config="CONFIG";
  public static final String sipxConfig="SIPX";
  public static final String sipxConfigDL="SIPX_DL";
  public static final String checkForClone="checkForClone";
    
  /**
   * Set once in the constructor; reading and writing both use this same path, and getLoadPath
   * returns it.
   */
  private File file;
  private OutputStream output;
  private InputStream input;
  
  protected Integer systemID;
  /**
   * Null until a subclass starts a transfer; update dereferences it, so it must be assigned before
   * any event arrives.
   */
  protected FileLoaderObserver flo;
    
  /**
   * May be null; every use in this class checks for null first.
   */
  protected FileLoaderProgressIndication progress;
  
  protected static final int FILE_READ_ERROR = -1;
    
  /**
   * Reads up to four bytes from offset as an unsigned little-endian value, or fewer if the array
   * ends sooner; e.g. {0x34, 0x12} at offset 0 gives len 2 and 0x34 | 0x12<<8 = 0x1234. Masking
   * with 0xFFL stops negative bytes from sign-extending.
   */
  public static long byte2long(byte[] b, int offset)
  {
       long i = 0L;
       
       int len = BYTES_IN_WORD;
       if ((len+offset)>b.length)
           len = b.length-offset;
       
       for (int x=0; x<len; x++)
            i |= (b[offset+x]&0xFFL) << (x * BITS_IN_BYTE);
       
       return i;
       
   }

   /**
    * Keeps only the low 32 bits, least significant byte first; e.g. 0x1234 gives {0x34, 0x12, 0,
    * 0}, and byte2long of that array at offset 0 gives 0x1234 again.
    */
   public static byte[] long2byte(long i)
   {
	   byte buf[] = new byte[BYTES_IN_WORD];
	   
	   buf[0] = (byte)((i >> 0) & 0xFF);
	   buf[1] = (byte)((i >> 8) & 0xFF);
	   buf[2] = (byte)((i >> 16) & 0xFF);
	   buf[3] = (byte)((i >> 24) & 0xFF);
	   
	   return(buf);
   }

  private static final int BYTES_IN_WORD = 4;
  private static final int BITS_IN_BYTE = 8;

  
  /**
   * Returns the file's bytes up to the first zero byte, decoded with the platform charset, or null
   * if anything throws; e.g. bytes 'A', 'B', 0, 'C' give "AB". The buffer is sized by available()
   * and filled by one read call.
   */
  public static String SimpleOpenFile(String fileName)
  {
      String result=null;
      
      try
      {
         FileInputStream fis = new FileInputStream(fileName);
         int in = fis.available();
         byte buff[] = new byte[in];
         fis.read(buff);
         
         int x;
         for (x=0; x<in; x++)
         {
             if (buff[x]==0)
             {
                 break;
             }
         }
         result = new String(buff);
         result = result.substring(0, x);

         fis.close();
      }
      catch (Exception e)
      { 
      
      }
      
      return(result);
      
  }
  
  public String getLoadPath()
  {
      return(file.getPath());
  }
  
  protected FileLoader(Integer _systemID, String _filename, FileLoaderProgressIndication _fper)
  {
      
      this(_systemID, new File(_filename), _fper);
      
  }

  /**
   * Both constructors end here and no stream is opened, so getInputStream and getOutputStream
   * return null until openRead or openWrite has run.
   */
  protected FileLoader(Integer _systemID, File _fileObj, FileLoaderProgressIndication _fper)
  {
    
    file = _fileObj;
    
    output = null;
    input = null;
    
    flo = null;

    systemID = _systemID;
    progress = _fper;
    
  }
  
  /**
   * FileOutputStream creates or truncates the file, and writes are buffered in 1 MiB.
   */
  protected void openWrite() throws IOException
  {
      
      output =  new BufferedOutputStream(new FileOutputStream(file), 1048576);
      
  }
  
  protected void openRead() throws IOException
  {

      input =  new BufferedInputStream(new FileInputStream(file), 1048576);

  }
  
  /**
   * setChanged must come before notifyObservers, because Observable notifies only after a change
   * has been flagged; the failure event wraps an EventDataFileNotLoaded carrying the exception
   * text.
   */
  public void run()
  {

      try
      {
          
          doFile();
      
      }
      catch(Exception _e)
      {
          _e.printStackTrace();
          setChanged();
          EventDataFileNotLoaded edfnl = new EventDataFileNotLoaded(systemID, "Error: "+_e);
          if (progress!=null)
          {
            progress.notifyFail("Error: "+_e);
          }
          notifyObservers(new Event(0, edfnl, false));
      }
      
  }
  
  public abstract void doFile() throws Exception;

  /**
   * Precondition: openWrite succeeded. output is set to null afterwards, so a second call throws
   * NullPointerException.
   */
  protected void closeWrite() throws IOException
  {
        
        if (progress!= null)
        {
        
          progress.postLogEvent("Closing File");

        }

        output.close();
        output=null;
        
  }
  
  protected void closeRead() throws IOException
  {

        if (progress!= null)
        {
        
          progress.postLogEvent("Closing File");

        }
        input.close();
        input=null;

  }
  
  protected InputStream getInputStream()
  {
      
      return(input);
      
  }
  protected OutputStream getOutputStream()
  {
      
      return(output);
      
  }
  
  /**
   * Complete and error events end the subscription to flo and report to progress. A
   * partial-completion event keeps the subscription and only calls notifyFileComplete. Any other
   * event, and any argument that is not an Event, also ends the subscription. Every branch then
   * passes the argument on to this loader's own observers.
   */
  @Override
  public void update(Observable arg0, Object arg1) 
  {
      
      if (arg1 instanceof Event)
      {

          Event msg = (Event)arg1;
          if (msg.getEventData() instanceof EventDataFileLoadComplete)
          {

          flo.deleteObserver(this);
      
          if (progress!=null)
          {
          
            progress.notifyComplete();
                
          }
          
          }
          else if (msg.getEventData() instanceof EventDataFileLoadError)
          {
              
            flo.deleteObserver(this);
      
            if (progress!=null)
            {
          
                progress.notifyFail("ERROR");
                
            }
            
          }
          else if (msg.getEventData() instanceof EventDataFilePartialLoadComplete)
          {
              
              if (progress!=null)
                progress.notifyFileComplete();
              
          }
          else
          {
              
            flo.deleteObserver(this);

          }
      
            
      }
      else
      {
          flo.deleteObserver(this);
      }
      setChanged();
      notifyObservers(arg1);
      
  }  
}
