package uk.vallaren.connect.messenger.activity;

/**
 * Declaration order matters, because radio button tags index values() by position.
 */
public enum WizardSort {
    WizardSortDiscovery,
    WizardSortName,
    WizardSortSignal;
}
