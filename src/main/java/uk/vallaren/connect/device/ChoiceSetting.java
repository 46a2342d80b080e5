package uk.vallaren.connect.device;

import java.util.ArrayList;

public class ChoiceSetting {

    private String name;

    private String title;

    private ArrayList<Attribute> options;

    private ArrayList<ChoiceSetting> values;

    private Boolean selected;

    /**
     * Both lists are kept as passed, not copied, so caller changes show through. A setting starts
     * unselected.
     */
    public ChoiceSetting(String name, String title, ArrayList options, ArrayList values) {
        this.name = name;
        this.title = title;
        this.options = options;
        this.values = values;
        selected = false;
    }

    public String getName() {
        return name;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public Boolean isSelected() {
        return selected;
    }

    public ArrayList<Attribute> getOptions() {
        return options;
    }

    public ArrayList<ChoiceSetting> getValues() {
        return values;
    }

}
