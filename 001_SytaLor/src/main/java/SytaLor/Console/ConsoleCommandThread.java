package SytaLor.Console;

import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

public class ConsoleCommandThread implements Runnable{

        Command command;
        ConsoleCommandComplete callback;

        /**
         * Constructor that assigns a command to the thread and defines a callback when execution completes.
         * @param cmd
         * @param ccc
         */
        public ConsoleCommandThread(Command cmd, ConsoleCommandComplete ccc){
            this.command = cmd;
            this.callback = ccc;
        }

        public void run() {
            try {
                // Exceptions are caught so the callback below always runs. The issuing command
                // waits on it and would otherwise never resume.
                EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(command.getSystemID(), command);
            } catch (Exception ex) {
            }
            callback.notifyCommandComplete(command);
        }

}
