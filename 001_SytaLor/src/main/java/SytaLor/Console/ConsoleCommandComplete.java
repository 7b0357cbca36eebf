package SytaLor.Console;

import ObteTo.Commands.Command;

/**
 * Called by ConsoleCommandThread once execution ends, whether or not execution threw.
 */
public interface ConsoleCommandComplete {

         /**
         * This notifies the command that it has completed.
         * @param cmd
         */
        public void notifyCommandComplete(Command cmd);

}
