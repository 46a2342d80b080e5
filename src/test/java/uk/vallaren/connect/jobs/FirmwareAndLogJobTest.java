package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.vallaren.connect.messenger.activity.FirmwareUpdate;
import uk.vallaren.connect.messenger.activity.Logz;
import uk.vallaren.connect.messenger.activity.OfflineFirmware;
import uk.vallaren.connect.r7connect.R;

/** Jobs 16 and 17: firmware from the service onto the tracker, and logs from the tracker to the service. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareAndLogJobTest extends ServiceBackedTest {

    private void pairAndUnlock() {
        pairAsOwner();
        messenger.sendPin((short) 1234);
        idle();
    }

    @Test
    public void newFirmwareIsDownloadedTransferredAndInstalled() throws Exception {
        pairAndUnlock();
        FirmwareUpdate update = open(FirmwareUpdate.class);
        shadowOf(update).clickMenuItem(R.id.update);
        await(() -> !tracker.receivedFiles.isEmpty() || !tracker.firmware.equals("GF 3.03.02"));
        idleFor(3);

        assertEquals("GF 3.04.00", tracker.firmware);
        assertFalse("the tracker restarts", messenger.controller.isConnected());
        assertEquals(update.getText(R.string.installing_updates), shadowOf(dialog()).getTitle());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(messenger.firmwareUpdatePending);
    }

    @Test
    public void aFailedCheckSaysSoAndTheOfflineCacheRefreshesAndClears() throws Exception {
        pairAndUnlock();
        String unreachable = service.base();
        service.stop();
        System.setProperty("uk.vallaren.connect.service", unreachable);
        FirmwareUpdate update = open(FirmwareUpdate.class);
        shadowOf(update).clickMenuItem(R.id.update);
        await(() -> dialog() != null && update.getText(R.string.unable_to_check_for_updates).equals(shadowOf(dialog()).getMessage()));
        service.start();

        OfflineFirmware cache = open(OfflineFirmware.class);
        ExpandableListView files = (ExpandableListView) cache.findViewById(R.id.cache);
        shadowOf(cache).clickMenuItem(R.id.update);
        await(() -> files.getExpandableListAdapter().getGroupCount() == 1);
        shadowOf(cache).clickMenuItem(R.id.clear);
        assertEquals(0, files.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void chosenLogHoursAreReadFromTheTrackerAndUploaded() throws Exception {
        Calendar today = Calendar.getInstance();
        String day = String.format("%02d%02d%02d", today.get(Calendar.YEAR) - 2000, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        tracker.addLog(day, 300, 200);
        pairAndUnlock();
        Logz logz = open(Logz.class);
        ListView hours = (ListView) logz.findViewById(R.id.logz);
        assertEquals(2, hours.getAdapter().getCount());

        CheckBox first = (CheckBox) hours.getAdapter().getView(0, null, hours).findViewById(R.id.name);
        first.setChecked(true);
        shadowOf(logz).clickMenuItem(R.id.update);
        await(() -> service.logsReceived.size() == 1);
        String uploaded = new String(service.logsReceived.get(0), StandardCharsets.UTF_8);
        String hour = new String(tracker.logFiles.get(day), 0, 300, StandardCharsets.US_ASCII);
        assertTrue(uploaded.contains(hour));
    }
}
