/*
 * Names a device command by numeric id; send hands that id and the caller's bytes to
 * sendGprsConfig on the shared Rock7Connection instance, not on any per-device connection.
 */
package uk.vallaren.connect.device;

import uk.vallaren.connect.Rock7Connection;

public class Command {

    private String name;

    private Integer id;

    private String description;

    public Command(int id, CharSequence name, CharSequence description) {
        this.id = id;
        this.name = name.toString();
        this.description = description.toString();
    }

    public Integer getId() {
        return id;
    }

    public void send(byte[] data) {
        Rock7Connection.getInstance().sendGprsConfig(id, data);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
