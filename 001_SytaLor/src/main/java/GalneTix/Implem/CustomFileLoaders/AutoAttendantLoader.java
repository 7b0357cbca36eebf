/*
 * Uploads a voice file to one of nine auto attendant slots on a system. The constructor rejects
 * any slot index outside 1 to 9. loadFile checks the file's header on a first pass, opens the file
 * again, skips past the header bytes and wraps the stream in an ADPCM filter, then attaches the
 * header data from the first pass as pre-data. That stream is the single argument of an upload
 * command keyed by the slot's handle string. A FileLoaderObserver on its own thread reports the
 * outcome back through the update method this class inherits from FileLoader.
 */
package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.ADPCMFilter;
import GalneTix.Implem.InputFilters.GeneralFilteredInputStream;
import GalneTix.Implem.InputFilters.PreDataInputStream;
import GalneTix.Implem.InputFilters.VoiceFileHeader;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.IOException;
import java.util.ArrayList;

public class AutoAttendantLoader extends FileUploader
{

  /**
   * Slot number from 1 to 9, fixed at construction; it picks the handle string and appears in the
   * command name and in toString.
   */
  private int AAIndex;
  
  public AutoAttendantLoader(Integer _systemId, String _filename, int _aaIndex, FileLoaderProgressIndication _fper)
  {
      
      super(_systemId, _filename, _fper);
      // The check runs after super, so the file object already exists, but the index is never
      // stored; e.g. 0 or 10 throws here.
      if ((_aaIndex<1)||(_aaIndex>9))
      {
          
          throw new IllegalArgumentException("AA Index out of range "+_aaIndex);
      }
      AAIndex = _aaIndex;
      
  }

  public int read(byte[] b)
  {

      // Not used...
      return(0);
  }

  /**
   * Any exception, including the one raised for a bad header, is caught below: its stack trace is
   * printed, the file is closed as far as possible and progress is told of the failure, so nothing
   * propagates to the caller.
   */
  @Override
  public void loadFile()
  {
          
      try
      {       
          
          open();
          if (progress!=null)
          {
            
            progress.postLogEvent("Open File");

          }

          // We look at the file to ensure its a valid voice file
          //
          VoiceFileHeader vfh = new VoiceFileHeader(super.getInputStream());
          // A header that fails validation closes the file and becomes an IOException, so the
          // catch block reports it like any other failure.
          if (!vfh.validate())
          {
             close();
             throw(new IOException("Invalid Music File"));
          }
          
          close();

          // Opening again gives a fresh stream at the start of the file, and the 58-byte skip
          // below counts from there.
          open();
          if (progress!=null)
          {
            
            progress.postLogEvent("Open File");

          }

          // Skip 58 bytes between here and the data
          //
          super.getInputStream().skip(58L);
          
          PreDataInputStream pdis;
          // Only the branch with a progress object passes it and the slot handle to
          // PreDataInputStream; without one, the shorter constructor is used.
          if (progress==null)
          {
              
               pdis = new PreDataInputStream(
                new GeneralFilteredInputStream(super.getInputStream(), new ADPCMFilter()));

          }
          else
          {
              
            pdis = new PreDataInputStream(
                new GeneralFilteredInputStream(super.getInputStream(), new ADPCMFilter()),
                    progress, getAAHandle());

          }
          // The pre-data comes from the header object built and validated on the first pass.
          pdis.setPreData(vfh.getWelvoTorHeader());
          
          EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

          ArrayList<NameObj> cmdArgs = new ArrayList<NameObj>();
          // The slot handle names the argument and the filtered stream is its value.
          cmdArgs.add(new NameObj(getAAHandle(), pdis));

          Command cmd = new Command(systemID, "AutoAttendantLoader["+AAIndex+"]", cmdArgs);
          // The observer is created and subscribed to before uploadFile is called, and its thread
          // is started only after that call returns.
          flo = new FileLoaderObserver(systemID, cmd);
          flo.addObserver(this);   
          fw.getTSAccessController_IF().uploadFile(systemID, cmd);
          
          Thread t = new Thread(flo, "Auto Attendant Loader");
          t.start();

      } 
      catch (Exception ex)
      {
          ex.printStackTrace();
          try
          {
              close();
          }
          catch (Exception closeEx)
          {
              closeEx.printStackTrace();
          }
          if (progress!=null)
          {
            
            progress.notifyFail("Error: "+ex);

          }
      }

  }

  /**
   * Maps slots 1 to 9 to FileLoader's aa1 to aa9 constants, e.g. 3 gives "AutoAttendant 3". The
   * default branch cannot be reached on an object whose constructor finished.
   */
  private String getAAHandle()
  {
      
      switch (AAIndex)
      {
          
          case 1:
          {
              
              return(FileLoader.aa1);
              
          }
          
          case 2:
          {
              
              return(FileLoader.aa2);
              
          }
          
          case 3:
          {
              
              return(FileLoader.aa3);
              
          }
          
          case 4:
          {
              
              return(FileLoader.aa4);
              
          }
          
          case 5:
          {
              
              return(FileLoader.aa5);
              
          }
          
          case 6:
          {
              
              return(FileLoader.aa6);
              
          }
          
          case 7:
          {
              
              return(FileLoader.aa7);
              
          }
          
          case 8:
          {
              
              return(FileLoader.aa8);
              
          }
          
          case 9:
          {
              
              return(FileLoader.aa9);
              
          }

          default:
          {
              
              throw new IllegalArgumentException("Invalid AA index");

          }
              
      }

  }
  
  @Override
  public String toString()
  {
      
      return(super.toString()+" AutoAttendant "+AAIndex);
      
  }
}
