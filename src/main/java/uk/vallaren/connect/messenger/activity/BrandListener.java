/*
 * Receives the brand number chosen in the setup wizard. It logs the number and dismisses the
 * current wizard dialog, then shows the login dialog for brand 4 or the ownership dialog for any
 * other value.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

import uk.vallaren.connect.messenger.IntegerCallback;

class BrandListener implements IntegerCallback {

    final Wizard wizard;

    BrandListener(Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onValue(Integer brand) {
        Log.i("WIZARD", "Brand : " + brand);
        wizard.dismissDialog();
        // brand 4 goes to the login dialog
        if (brand.intValue() == 4) {
            wizard.showLoginDialog();
        } else {
            wizard.showOwnershipDialog();
        }
    }

}
