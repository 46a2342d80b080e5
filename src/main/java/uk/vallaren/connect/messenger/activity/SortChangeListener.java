/*
 * Handles a change of the wizard's sort radio buttons. The checked button's string tag is an index
 * into WizardSort.values(), and it sets the wizard's sort mode before the device list is redrawn.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SortChangeListener implements RadioGroup.OnCheckedChangeListener {

    final Wizard wizard;

    SortChangeListener(Wizard wizard) {
        this.wizard = wizard;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the RadioButton selected
        RadioButton button = (RadioButton) wizard.findViewById(checkedId);
        // A tag of "2" selects WizardSortSignal, the third declared value. A tag that is not a
        // numeric string throws.
        int index = Integer.parseInt((String)button.getTag());
        WizardSort selectedSort = WizardSort.values()[index];
        wizard.sortMode = selectedSort;
        wizard.deviceAdapter.notifyDataSetChanged();
    }

}
