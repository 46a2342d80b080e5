/*
 * Runs the activation, registration, credits, tracker-activation and help screens against the web
 * service, with the tracker paired where a job needs it. Service state is seeded through its
 * accounts and balances maps before the app acts, and await drains the main loop until the
 * asynchronous answer shows up. Several tests then switch to tracker routes, by going offline or
 * by using the tracker's own accounts and credits, and check that both routes give the same
 * result.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.activity.AppActivation;
import uk.vallaren.connect.messenger.activity.Credits;
import uk.vallaren.connect.messenger.activity.Help;
import uk.vallaren.connect.messenger.activity.Home;
import uk.vallaren.connect.messenger.activity.Registration;
import uk.vallaren.connect.r7connect.R;

/** Jobs 5, 6, 10 and 20 against the web services stand-in (and the tracker where they need it). */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobTest extends ServiceBackedTest {

    /**
     * Opens a fresh activation screen for the login.
     */
    private AppActivation login(String user, String password) {
        return login(Robolectric.buildActivity(AppActivation.class).setup(), user, password);
    }

    /**
     * Takes the controller so the caller can later pause and stop that same screen; fills both
     * fields, presses the button and drains the loop once.
     */
    private AppActivation login(ActivityController<AppActivation> controller, String user, String password) {
        AppActivation screen = controller.get();
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.enableMessaging).performClick();
        idle();
        return screen;
    }

    @Test
    public void enablingMessagingActivatesARefusalAndADesistAreShown() throws Exception {
        // Index 0 of an account entry is the password, as the registration test reads it back.
        service.accounts.put("ann", new String[]{"secret", "Ann", "ann@mail.example"});
        service.balances.put("ann", 12);
        pairAsOwner();

        login("ann", "wrong");
        await(() -> dialog() != null && "Invalid Username/Password, please try again".equals(shadowOf(dialog()).getMessage().toString()));
        // A refused login leaves messaging off.
        assertFalse(messenger.controller.isActivated());

        ActivityController<AppActivation> activation = Robolectric.buildActivity(AppActivation.class).setup();
        login(activation, "ann", "secret");
        await(() -> messenger.controller.isActivated());
        assertEquals(12, messenger.controller.getCredits());
        assertEquals("Messaging has been enabled", shadowOf(dialog()).getMessage().toString());

        activation.pause().stop();
        Home home = open(Home.class);
        // Clearing the service's keys makes the next credit fetch answer that messaging is no
        // longer allowed, which switches it off and shows the messaging-disabled dialog over Home.
        service.keys.clear();
        messenger.controller.fetchCredits();
        await(() -> !messenger.controller.isActivated());
        assertEquals(home.getText(R.string.messaging_disabled), shadowOf(dialog()).getTitle());
    }

    @Test
    public void registrationCreatesAnAccountAndRefusesATakenName() throws Exception {
        service.accounts.put("taken", new String[]{"x", "X", "x@mail.example"});
        Registration screen = open(Registration.class);
        ((EditText) screen.findViewById(R.id.name)).setText("Bob Example");
        ((EditText) screen.findViewById(R.id.email)).setText("bob@mail.example");
        ((EditText) screen.findViewById(R.id.username)).setText("taken");
        ((EditText) screen.findViewById(R.id.password1)).setText("hunter22");
        ((EditText) screen.findViewById(R.id.password2)).setText("hunter22");
        // The preview shows the chosen username with the service's mail domain.
        assertEquals("taken@inbox.example", ((TextView) screen.findViewById(R.id.usernamePreview)).getText().toString());

        screen.findViewById(R.id.registrationButton).performClick();
        await(() -> String.valueOf(shadowOf(dialog()).getMessage()).contains("'taken' has already been taken"));
        // A taken name adds no account, so the map still holds only the seeded one.
        assertEquals(1, service.accounts.size());

        ((EditText) screen.findViewById(R.id.username)).setText("bob");
        screen.findViewById(R.id.registrationButton).performClick();
        await(() -> service.accounts.containsKey("bob"));
        // The account appears on the service before the success dialog, so the two are awaited in
        // turn.
        await(() -> "Your account has been created!".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        assertEquals("hunter22", service.accounts.get("bob")[0]);
    }

    @Test
    public void creditsShowTheBalanceAndRequestItOnlineOrViaTheTracker() throws Exception {
        service.accounts.put("ann", new String[]{"secret", "Ann", "ann@mail.example"});
        pairAsOwner();
        login("ann", "secret");
        await(() -> messenger.controller.isActivated());
        // Activation succeeds even with no balance entry for the account, leaving the credit count
        // at zero.
        assertEquals("billing answers unpaid", 0, messenger.controller.getCredits());

        service.balances.put("ann", 7);
        Credits credits = open(Credits.class);
        ListView list = (ListView) credits.findViewById(R.id.creditsList);
        tap(list, "Request Balance");
        await(() -> messenger.controller.getCredits() == 7);
        TextView balance = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.credits);
        assertEquals("7 credits", balance.getText().toString());
        tap(list, "Manage Credits");
        // With a network, Manage Credits opens a view intent rather than a screen in the app.
        assertEquals(Intent.ACTION_VIEW, nextStarted(credits).getAction());

        // Without a network, Manage Credits only shows a dialog, and Request Balance asks for
        // confirmation and then takes its balance from the tracker, so the count becomes the
        // tracker's 3.
        offline(messenger);
        tap(list, "Manage Credits");
        assertEquals("No Internet Connection", shadowOf(dialog()).getTitle());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        tracker.credits = 3;
        tap(list, "Request Balance");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        await(() -> messenger.controller.getCredits() == 3);
    }

    @Test
    public void aSatelliteActivationIsKnownToTheServiceOnline() throws Exception {
        tracker.accounts.put("ann", "secret");
        pairAsOwner();
        messenger.controller.requestAppActivation("ann", "secret");
        idle();
        assertTrue("activated via satellite", messenger.controller.isActivated());

        // After activating over the tracker, an online credit fetch for the same account still
        // succeeds and returns the service balance while messaging stays on.
        service.balances.put("ann", 9);
        messenger.controller.fetchCredits();
        await(() -> messenger.controller.getCredits() == 9);
        assertTrue("messaging stays on", messenger.controller.isActivated());
    }

    @Test
    public void helpShowsDiagnosticsAndSendsThem() throws Exception {
        pairAsOwner();
        Help help = open(Help.class);
        ListView rows = (ListView) help.findViewById(R.id.helps);
        TextView firmware = null;
        // The row labelled as hardware is found by its label rather than by position, and its
        // value must be the tracker's IMEI.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (help.getString(R.string.hardware).equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                firmware = (TextView) row.findViewById(R.id.value);
            }
        }
        assertEquals(tracker.imei, firmware.getText().toString());

        shadowOf(help).clickMenuItem(R.id.update);
        // The diagnostics sent by the update menu item must include the tracker's IMEI.
        await(() -> service.infoReceived.size() == 1);
        assertTrue(service.infoReceived.get(0), service.infoReceived.get(0).contains(tracker.imei));

        shadowOf(rows).performItemClick(0);
        // The first row starts an intent whose data carries the support address.
        assertEquals("support@service.example", nextStarted(help).getData().getSchemeSpecificPart());

        shadowOf(messenger).clearNextStartedActivities();
        // With activity checking on, Robolectric starts only intents that some activity can
        // handle; nothing handles the e-mail intent here, so nothing is started.
        shadowOf(messenger).checkActivities(true);
        shadowOf(rows).performItemClick(0);
        assertEquals("no e-mail app: nothing opens", null, nextStarted(help));
    }
}
