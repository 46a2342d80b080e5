/*
 * Reacts to broadcasts on the home screen. Every broadcast first refreshes the tab badges, then
 * its action picks a dialog: activation results, messaging moving to another device, the
 * inactivity disconnect, outbox messages held for lack of credit, and the first connect after a
 * firmware install. The disconnect and credit dialogs are kept in Home's usageTimeoutDialog and
 * outboxDialog fields so repeats do not stack, and the listeners on their buttons clear those
 * fields. The firmware prompt depends on firmwareUpdatePending, which FirmwareInstallOkListener
 * sets.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

class HomeNotificationReceiver extends BroadcastReceiver {
	final Home home;

	HomeNotificationReceiver(Home home) {
		this.home = home;
	}

	public void onReceive(Context context, Intent intent) {
        // Runs for every action, including ones that no branch below handles.
        this.home.updateTabBadges();

        if (intent.getAction().equals(
                "uk.vallaren.connect.TMActivationSuccess")) {
            // The activation dialogs cannot be cancelled and have only an OK that dismisses; each
            // broadcast builds a new one with no duplicate check.
            AlertDialog alert = new AlertDialog.Builder(this.home)
                    .setTitle(this.home.getText(R.string.enable_messaging))
                    .setMessage(
                            "Messaging is now enabled on this device, messaging will be disabled on any other devices")
                    .setPositiveButton("OK", null)
                    .setCancelable(false).create();

            alert.show();
        } else if (intent.getAction().equals(
                "uk.vallaren.connect.TMActivationErrorCommunication")) {
            AlertDialog alert = new AlertDialog.Builder(this.home)
                    .setTitle(this.home.getText(R.string.enable_messaging))
                    .setMessage(
                            "There was a problem verifying your details, please try again")
                    .setPositiveButton("OK", null)
                    .setCancelable(false).create();

            alert.show();
        } else if (intent.getAction().equals(
                "uk.vallaren.connect.TMActivationErrorAuthentication")) {
            AlertDialog alert = new AlertDialog.Builder(this.home)
                    .setTitle(this.home.getText(R.string.enable_messaging))
                    .setMessage("Invalid Username/Password, please try again")
                    .setPositiveButton("OK", null)
                    .setCancelable(false).create();

            alert.show();
        } else if (intent.getAction().equals(
                "uk.vallaren.connect.TMActivationDesist")) {
            // Shown when messaging is taken over by another device; this device is told it no
            // longer has messaging.
            AlertDialog alert = new AlertDialog.Builder(this.home)
                    .setTitle(this.home.getText(R.string.messaging_disabled))
                    .setMessage(
                            "Messaging has been enabled on another device, it's no longer availiable on this device.")
                    .setPositiveButton("OK", null)
                    .setCancelable(false).create();

            alert.show();
        } else if (intent.getAction().equals(
                "uk.vallaren.connect.TMDeviceUsageTimeout")) {

            // Set by HomeUsageTimeoutListener once the user picks don't remind me; from then on
            // timeout broadcasts show nothing.
            if(this.home.usageTimeoutMuted) {
                return;
            }

            // A dialog still showing blocks another. HomeUsageTimeoutListener clears the field;
            // one closed with OK no longer shows.
            if(null != this.home.usageTimeoutDialog && this.home.usageTimeoutDialog.isShowing()) {
                return;
            }

            // Not cancelable, so only the OK and don't remind me buttons close it.
            this.home.usageTimeoutDialog =
                    new AlertDialog.Builder(this.home)
                            .setTitle(this.home.getText(R.string.disconnected))
                            .setMessage(
                                    this.home.getText(R.string.the_app_automatically_disconnects_after_a_few_minutes_of_inactivity__it_will_automatically_reconnect_when_required))
                            .setNegativeButton(
                                    this.home.getText(R.string.ok), null)
                            .setCancelable(false).setPositiveButton(
                                    this.home.getText(R.string.dont_remind_me), new HomeUsageTimeoutListener(this)).create();

            this.home.usageTimeoutDialog.show();
        } else if (intent.getAction().equals(
                "uk.vallaren.connect.TMUnsentMessages")) {

            // Both unsent-credit broadcasts share outboxDialog, so at most one credit warning
            // shows. Its Ok listener clears the field for the next one.
            if(null != this.home.outboxDialog) {
                return;
            }

            // This dialog is left cancelable, and outboxDialog is cleared only by the Ok button's
            // listener.
            this.home.outboxDialog =
                    new AlertDialog.Builder(this.home)
                            .setTitle(this.home.getText(R.string.insufficient_credit))
                            .setMessage(
                                    this.home.getText(R.string.messages_in_the_outbox_will_not_be_sent_until_youve_added_credits_to_your_account))
                            .setNegativeButton(
                                    "Ok", new HomeUnsentCreditListener(this)).create();

            this.home.outboxDialog.show();

        } else if (intent.getAction().equals(
                "uk.vallaren.connect.TMUnsentMessagesFree")) {

            if(null != this.home.outboxDialog) {
                return;
            }

            // Differs from the paid-credit case only in its message and in using
            // HomeUnsentFreeCreditListener, which clears the same field.
            this.home.outboxDialog =
                    new AlertDialog.Builder(this.home)
                            .setTitle(this.home.getText(R.string.insufficient_credit))
                            .setMessage(
                                    this.home.getText(R.string.messages_in_the_outbox_will_not_be_sent_until_youve_added_credits_to_your_account_you_must_have_credits_in_your_account_to_send_free_messages))
                            .setNegativeButton(
                                    "Ok", new HomeUnsentFreeCreditListener(this)).create();

            this.home.outboxDialog.show();

        } else if (intent.getAction().equals(
                "uk.vallaren.connect.TMConnectedNotification") && TigerMessenger.getInstance().firmwareUpdatePending) {

            // Cleared before the prompt is shown, so the prompt appears on the first connect after
            // the install and not on later ones.
            TigerMessenger.getInstance().firmwareUpdatePending = false;

            AlertDialog prompt = new AlertDialog.Builder(this.home)
                    .setTitle(this.home.getText(R.string.new_firmware_installed))
                    .setMessage(this.home.getText(R.string.before_using_the_app_please_toggle_bluetooth_offon__this_can_be_done_from_the_ios_settings_screen))
                    .setNegativeButton(this.home.getText(R.string.ok), null).create();

            prompt.show();
        }
    }
}
