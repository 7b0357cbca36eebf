/*
 * Progress sink that prints to standard output. ProgressUpdate prints on its first call and again
 * whenever the whole percentage moves into a different tens band. notifyComplete and notifyFail
 * print one line each, and the other callbacks do nothing.
 */
package GalneTix.Implem;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.util.ArrayList;

class TesterLoaderProgress implements FileLoaderProgressIndication 
 {
 
     /**
      * -1 means nothing has been printed yet.
      */
     int progress = -1;
     
     public TesterLoaderProgress()
     {
         
     }

     public boolean checkRead()
     {
         return(true);
     }
     
     public void ProgressUpdate(long currentPosition, long total, String percent) 
     {

         // E.g. 250 of 1000 gives 25, which prints if the last printed value lay outside 20 to 29.
         // A total of zero throws ArithmeticException.
         int currentProgressInc = (int)((100*currentPosition)/total);
         
       if (((currentProgressInc/10)!=(progress/10))||(progress==-1))
       {
         
         System.out.println(""+percent+" "+currentProgressInc+"%"+" c - "+currentPosition+" t - "+total);
         progress = currentProgressInc;
         
       }
     }
     
    public void notifyComplete() 
    {
      System.out.println("Done File");
     }
     
    public void notifyFileComplete() 
    {
        
    }

    public void notifyFail(String Reason) 
    {
 
      System.out.println("FAIL File "+Reason);
    }

    @Override
    public void notifyWorkQueue(ArrayList<String> _fileNames) 
    {

    }

    @Override
    public void notifyWorkItem(String _fileName) 
    {

    }

    @Override
    public void postLogEvent(String _msg) 
    {

    }

}
