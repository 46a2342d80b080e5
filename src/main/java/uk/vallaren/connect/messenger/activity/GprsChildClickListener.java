/*
 * Routes taps on rows of the GPRS screen's expandable list by group: a settings row opens
 * EditParameter for that attribute, passing its UUID as the CHARACTERISTIC extra with a slide-in
 * transition, and a config row opens the screen's edit dialog for that command.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.Command;
import uk.vallaren.connect.r7connect.R;

class GprsChildClickListener implements ExpandableListView.OnChildClickListener {

	private final Gprs screen;

	GprsChildClickListener(Gprs gprs) {
		this.screen = gprs;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
	                            int groupPosition, int childPosition, long id) {
		// Group 0 (status) has no branch, so a tap there does nothing.
		if (groupPosition == 1) {
			Attribute param = this.screen.strategyParameters.get(childPosition);

			Intent i = new Intent(this.screen, EditParameter.class);
			i.putExtra("CHARACTERISTIC", param.getUuid());
			this.screen.startActivity(i);
			this.screen.overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left);
		}

		if (groupPosition == 2) {
			Command param = this.screen.parameterSet.getCommands().get(childPosition);
			this.screen.showEditDialog(param);
		}

		// True for every group, so the list treats each child click as handled.
		return true;
	}
}
