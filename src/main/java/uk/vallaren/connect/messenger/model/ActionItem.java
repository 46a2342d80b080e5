package uk.vallaren.connect.messenger.model;

/**
 * One row of an action menu: its label, its icon and whether it can be chosen. Rows compare by
 * identity.
 */
public class ActionItem {
	private final CharSequence label;
	private final int icon;
	private boolean enabled;

	public ActionItem(CharSequence label, int icon, boolean enabled) {
		this.label = label;
		this.icon = icon;
		this.enabled = enabled;
	}

	public CharSequence getLabel() {
		return label;
	}

	public int getIcon() {
		return icon;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
