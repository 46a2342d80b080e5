/*
 * Holds commands copied into a new list at construction; getCommands returns that internal list,
 * not a copy.
 */
package uk.vallaren.connect.device;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class CommandList {

    private ArrayList<Command> items = Lists.newArrayList();

    public CommandList(ArrayList<Command> items) {
        this.items.addAll(items);
    }

    public ArrayList<Command> getCommands() {
        return items;
    }

}
