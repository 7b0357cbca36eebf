package SytaLor.Actions.ActionOpenWelvoTor;

import EvnoVel.Implem.EvnoVel_2;

/**
 * This class attempts to connect to the passed server and port by IP, passing
 * back the resultant connected system id (resId), or an error message if the
 * connection failed.
 * 
 */
class ConnectThread implements Runnable {

    String ip;
    int port;
    connectFinished ui;

    public ConnectThread(connectFinished ui, String ip, int port) {
        this.ip = ip;
        this.port = port;
        this.ui = ui;
    }

    @Override
    public synchronized void run() {

        try {
            // A null resId is treated like a thrown exception, so ui always gets exactly one
            // callback: connectDone or connectError.
            Integer resId = EvnoVel_2.getFwImplObj().explicitDiscovery(ip, port);

            if (resId != null) {
                ui.connectDone(resId);
            }
            else {
                // TODO complete the following statement for internationalization!!
                // find a way to pass the error message as a parameter (?)
                ui.connectError("CONNECT_ERROR_MSG");
            }
        }
        catch (Exception ex) {
            // The message may be null if the exception carries none.
            ui.connectError(ex.getMessage());
        }

    } //end method

} //end class
