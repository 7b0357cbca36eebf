/*
 * Turns file transfer requests into loader objects and runs them. Each request method builds one
 * FileLoader subclass, subscribes this object to it and starts it on a new thread named "File
 * Loader". uploadIPConfigFiles is the exception: it runs its loader on the caller's thread. update
 * drops the subscription on the first Event a loader forwards and relays that event to this
 * object's own observers, so they get only the first Event from each loader. The lifecycle methods
 * do nothing.
 */
package GalneTix.Implem;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataFileNotLoaded;

import GalneTix.Implem.CustomFileLoaders.AutoAttendantLoader;
import GalneTix.Implem.CustomFileLoaders.ConfigDownloader;
import GalneTix.Implem.CustomFileLoaders.ConfigUploader;
import GalneTix.Implem.CustomFileLoaders.FileLoader;
import GalneTix.Implem.CustomFileLoaders.IPConfigLoader;
import GalneTix.Implem.CustomFileLoaders.IPConfigReader;
import GalneTix.Implem.CustomFileLoaders.MusicOnHoldLoader;
import GalneTix.Implem.CustomFileLoaders.PromptLoader;
import GalneTix.Implem.CustomFileLoaders.TFLLoader;
import GalneTix.Implem.CustomFileLoaders.VoiceMailGreetingLoader;
import GalneTix.Interf.FileLoaderProgressIndication;
import GalneTix.Interf.GalneTix_IF;

import java.util.Observable;
import java.util.Observer;

public class GalneTix_2 extends Observable implements GalneTix_IF, Observer
{
    
    public GalneTix_2()
    {
          
    }
    
    @Override
    public void initialize()
    {
     
    }
    
    @Override
    public void activate()
    {
    
    }
  
    /**
     * The observer is added before the thread starts, so an event raised early in run is not
     * missed.
     */
    private void startFile(FileLoader _task)
    {
        
        _task.addObserver(this);
        Thread t = new Thread(_task, "File Loader");
        t.start();
 
    }
    
    @Override
    public void uploadTFL(Integer _systemId, String _filename, FileLoaderProgressIndication _fper)
    {

        TFLLoader tfl = new TFLLoader(_systemId, _filename, _fper, false);
        startFile(tfl);
        
    }
    
    @Override
    public void recoverUploadTFL(Integer _systemId, String _filename, FileLoaderProgressIndication _fper)
    {

        // Same as uploadTFL except that the TFLLoader's last constructor argument is true.
        TFLLoader tfl = new TFLLoader(_systemId, _filename, _fper, true);
        startFile(tfl);

    }
    
    @Override
    public void uploadAutoAttendant(Integer _systemId, String _filename, int _aaIndex, FileLoaderProgressIndication _fper)
    {

        // An index outside 1 to 9 makes the constructor throw IllegalArgumentException on the
        // caller's thread, before any thread starts.
        AutoAttendantLoader aal = new AutoAttendantLoader(_systemId, _filename, _aaIndex, _fper);
        startFile(aal);
      
    }
    
    @Override
    public void uploadMusicOnHold(Integer _systemId, String _filename, FileLoaderProgressIndication _fper)
    {

        MusicOnHoldLoader mohl = new MusicOnHoldLoader(_systemId, _filename, _fper);

        startFile(mohl);
        
    }
   
    @Override
    public void uploadPersonalGreeting(Integer _systemId, String _filename, Object[] handles, FileLoaderProgressIndication _fper)
    {

        VoiceMailGreetingLoader greetingLoader = new VoiceMailGreetingLoader(_systemId, _filename, handles, _fper);
        startFile(greetingLoader);

    }

    @Override
    public void uploadConfigFile(Integer _systemId, String _filename, FileLoaderProgressIndication _fper)
    {

        ConfigUploader cu = new ConfigUploader(_systemId, _filename, _fper);

        startFile(cu);

    }

    @Override
    public void downloadConfigFile(Integer _systemId, String _filename, FileLoaderProgressIndication _fper) throws Exception
    {

        // Declares Exception because ConfigDownloader's constructor declares it.
        ConfigDownloader cu = new ConfigDownloader(_systemId, _filename, _fper);

        startFile(cu);

    }
    
    @Override
    public void addObserver(Observer o) 
    {
        super.addObserver(o);

    }
    
    @Override
    public void deleteObserver(Observer o) 
    {
        super.deleteObserver(o);

    }
    
    /**
     * Arguments that are not Events are ignored and keep the subscription. For any Event, whatever
     * its data type, the sender is unsubscribed and the event is passed on.
     */
    @Override
    public void update(Observable o, Object arg) 
    {
        
        if (arg instanceof Event)
        {
        
            Event msg = (Event) arg;
            if (msg.getEventData() instanceof EventDataFileNotLoaded)
            {
            
                EventDataFileNotLoaded temp = (EventDataFileNotLoaded)msg.getEventData();
   
            }
            else if (msg.getEventData() instanceof EventDataFileLoadComplete)
            {
            
            }
            
            o.deleteObserver(this);
            this.setChanged();
            this.notifyObservers(arg);

        }
        
    }

    @Override
    public void uploadPromptFile(Integer _systemId, String _filename, int _fileIndex, FileLoaderProgressIndication _fper) 
    {  
        
        PromptLoader promptLoader = new PromptLoader(_systemId, _filename, _fileIndex, _fper);
        startFile(promptLoader);

    }
    
    @Override
    public void uploadIPConfigFiles(Integer _systemId, String _filename, FileLoaderProgressIndication _fper)
    {
        
        // Runs synchronously on the calling thread
        IPConfigLoader ipconfuploader = new IPConfigLoader(_systemId, _filename, _fper);
        // Subscribed before run, so events raised during the synchronous run reach update. run
        // catches doFile's exceptions, so none reach the caller.
        ipconfuploader.addObserver(this);
        ipconfuploader.run();
    }

    @Override
    public void downloadIPConfigFiles(Integer _systemId, String _filename)
    {
        
        // No progress object is given to this loader.
        IPConfigReader ipconfreader = new IPConfigReader(_systemId, _filename);
        startFile(ipconfreader);
    }

    @Override
    public void shutdown() 
    {

    }    
}
