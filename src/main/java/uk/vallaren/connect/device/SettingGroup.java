/*
 * Holds one named group of device settings: a title, its attribute parameters, nested subgroups
 * and a selection flag. Groups nest into a tree that callers walk through getSubgroups.
 */
package uk.vallaren.connect.device;

import java.util.ArrayList;

public class SettingGroup {

    private String name;

    private String title;

    private ArrayList<Attribute> parameters;

    private ArrayList<SettingGroup> subgroups;

    /**
     * This is a boxed Boolean. The constructor sets it to false, but setSelected accepts null, and
     * isSelected then returns null.
     */
    private Boolean selected;

    /**
     * Both lists are kept as passed, not copied, so caller changes show through. A group starts
     * unselected.
     */
    public SettingGroup(String name, String title, ArrayList parameters, ArrayList subgroups) {
        this.name = name;
        this.title = title;
        this.parameters = parameters;
        this.subgroups = subgroups;
        selected = false;
    }

    public String getName() {
        return name;
    }

    /**
     * Passing null here makes isSelected return null, so a caller that unboxes the result would
     * throw.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public Boolean isSelected() {
        return selected;
    }

    public ArrayList<Attribute> getParameters() {
        return parameters;
    }

    public ArrayList<SettingGroup> getSubgroups() {
        return subgroups;
    }

}
