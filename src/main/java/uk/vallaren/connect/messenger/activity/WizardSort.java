package uk.vallaren.connect.messenger.activity;

/**
 * Declaration order matters, because radio button tags index copyValues() by position.
 */
public enum WizardSort {
    WizardSortDiscovery,
    WizardSortName,
    WizardSortSignal;

    public static WizardSort[] copyValues() {
        return (WizardSort[])values().clone();
    }
}
