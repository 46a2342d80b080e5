/*
 * Copies an hour checkbox's new checked state into the LogIndexRecord that LogzAdapter stores as
 * the box's tag, so each box edits only its own record.
 */
package uk.vallaren.connect.messenger.activity;

import android.widget.CompoundButton;

import uk.vallaren.connect.LogIndexRecord;

class LogzCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LogzAdapter parent;

    LogzCheckListener(LogzAdapter parent){
        this.parent=parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean b) {
        LogIndexRecord record = (LogIndexRecord) checkBox.getTag();
        Boolean checked = Boolean.valueOf(b);
        if (checked)
            record.setComplete(checked);
        else
            record.setComplete(checked);
    }
}
