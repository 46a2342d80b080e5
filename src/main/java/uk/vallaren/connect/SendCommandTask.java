package uk.vallaren.connect;

import java.util.ArrayList;
import uk.vallaren.connect.command.Command;

/**
 * Splits a command into its packets and queues them for the tracker.
 */
class SendCommandTask implements Runnable {
    final Rock7Connection connection;
    final Command command;

    SendCommandTask(Rock7Connection connection, Command command) {
        this.connection = connection;
        this.command = command;
    }

    @Override
    public void run() {
        if (connection.commandQueue == null) {
            return;
        }

        ArrayList packets = command.getPackets();
        ArrayList<SatelliteMessage> messages = new ArrayList<SatelliteMessage>();

        for (int i = 0; i < packets.size(); i++) {
            // A null packet ends a file segment: it is written as nothing and the queue waits for
            // the tracker's answer to that segment.
            messages.add(new SatelliteMessage((byte[]) packets.get(i), command.getMessageIndex(), packets.size(), i + 1, command.getType()));
        }

        connection.commandQueue.addAll(messages);
        connection.sendPendingCommand();
    }
}
