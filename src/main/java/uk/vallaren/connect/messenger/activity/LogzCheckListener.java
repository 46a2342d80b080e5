package uk.vallaren.connect.messenger.activity;

import android.widget.CompoundButton;

import uk.vallaren.connect.VersionRecord;

/**
 * Writes the checkbox state onto the record set as its tag in LogzAdapter.getView.
 */
class LogzCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LogzAdapter parent;

    LogzCheckListener(LogzAdapter parent){
        this.parent=parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean b) {
        VersionRecord version = (VersionRecord) checkBox.getTag();
        Boolean checked = Boolean.valueOf(b);
        if (checked)
            version.setComplete(checked);
        else
            version.setComplete(checked);
    }
}
