/*
 * Covers the firmware-update, offline-firmware-cache and log-upload screens, with both the tracker
 * and the web service running. Firmware moves from the service through the app onto the tracker,
 * and log slices move from the tracker through the app to the service. Work that reaches the
 * service runs off the main loop, so each step is followed by an await that keeps draining the
 * loop until the expected result appears. Logs are keyed by a six-digit day string built by day(),
 * which the tracker's log map also uses.
 */
package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    /**
     * Unlocks by PIN without checking the outcome; the firmware and log screens fail later if the
     * tracker stayed locked.
     */
    private void pairAndUnlock() {
        pairAsOwner();
        messenger.sendPin((short) 1234);
        idle();
    }

    @Test
    public void newFirmwareIsDownloadedTransferredAndInstalled() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("stubs/host/firmware/GF030400.BIN"));
        // Decoding as ISO-8859-1 maps each byte to one char from 0 to 255, so any char above 0x7F
        // means the file holds non-ASCII bytes and is a real binary image rather than a text
        // placeholder.
        assertTrue("a binary image", new String(image, StandardCharsets.ISO_8859_1).chars().anyMatch(b -> b > 0x7F));
        pairAndUnlock();
        FirmwareUpdate update = open(FirmwareUpdate.class);
        shadowOf(update).clickMenuItem(R.id.update);
        // Either the tracker has received a file or its firmware string has changed from the
        // starting version; only then is the transfer known to have begun.
        await(() -> !tracker.receivedFiles.isEmpty() || !tracker.firmware.equals("GF 3.03.02"));
        // A few more clock steps let the install finish and the tracker restart, which drops the
        // link.
        idleFor(3);

        assertEquals("GF 3.04.00", tracker.firmware);
        assertFalse("the tracker restarts", messenger.controller.isConnected());
        assertEquals(update.getText(R.string.installing_updates), shadowOf(dialog()).getTitle());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Confirming the installing dialog leaves the messenger flagged as awaiting the tracker's
        // update.
        assertTrue(messenger.firmwareUpdatePending);
    }

    @Test
    public void aFailedCheckSaysSoAndTheOfflineCacheRefreshesAndClears() throws Exception {
        pairAndUnlock();
        // The service address is saved before stopping it and set as the property the app reads,
        // so the app tries a known address that now refuses connections.
        String unreachable = service.base();
        service.stop();
        System.setProperty("uk.vallaren.connect.service", unreachable);
        FirmwareUpdate update = open(FirmwareUpdate.class);
        shadowOf(update).clickMenuItem(R.id.update);
        await(() -> dialog() != null && update.getText(R.string.unable_to_check_for_updates).equals(shadowOf(dialog()).getMessage()));
        // The service is brought back because the offline cache refresh below needs a live answer.
        service.start();

        OfflineFirmware cache = open(OfflineFirmware.class);
        ExpandableListView files = (ExpandableListView) cache.findViewById(R.id.cache);
        shadowOf(cache).clickMenuItem(R.id.update);
        // The refresh fills the cache with one group of files, and clearing empties it again
        // without any further wait.
        await(() -> files.getExpandableListAdapter().getGroupCount() == 1);
        shadowOf(cache).clickMenuItem(R.id.clear);
        assertEquals(0, files.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Builds the day key as year minus 2000, then Calendar's zero-based month plus one, then the
     * day of the month, each padded to two digits; a year field of 2031, MONTH 0 and day 9 give
     * "310109".
     */
    private static String day(Calendar date) {
        return String.format("%02d%02d%02d", date.get(Calendar.YEAR) - 2000, date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void chosenLogHoursAreReadFromTheTrackerAndUploaded() throws Exception {
        Calendar date = Calendar.getInstance();
        String today = day(date);
        // Logs are added for the 90 days before today, one per day; the loop's own increment
        // leaves date back on today when it ends.
        date.add(Calendar.DAY_OF_MONTH, -90);
        for (int i = 0; i < 90; i++, date.add(Calendar.DAY_OF_MONTH, 1)) {
            // Each day gets three hourly files of 256, 300 and 200 bytes, which is why the hour
            // list below has three rows and the uploads are cut at 256 and 556.
            tracker.addLog(day(date), 256, 300, 200);
        }
        pairAndUnlock();
        Logz logz = open(Logz.class);

        // The calendar is turned to a month before this one, and a day of its second week is tapped.
        CalendarView calendar = (CalendarView) logz.findViewById(R.id.calendarView);
        // Forty days back falls well inside the 90 logged days, so whatever day the tap lands on
        // has logs.
        date.add(Calendar.DAY_OF_MONTH, -40);
        calendar.setDate(date.getTimeInMillis(), false, true);
        idle();
        View week = weeks(calendar).getChildAt(1);
        // Three and a half sevenths of the week row's width is the middle of its fourth day
        // column, and half its height is its vertical centre.
        float x = week.getWidth() * 3.5f / 7, y = week.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart is delivered as a tap on that day.
        week.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The day read back from the calendar, not the tap position, decides which log file is
        // expected.
        date.setTimeInMillis(calendar.getDate());
        String picked = day(date);
        // The picked day must differ from today, showing that the tap really moved the selection.
        assertNotEquals(today, picked);
        ListView hours = (ListView) logz.findViewById(R.id.logz);
        assertEquals(3, hours.getAdapter().getCount());

        for (int hour = 0; hour < 2; hour++) {
            ((CheckBox) hours.getAdapter().getView(hour, null, hours).findViewById(R.id.name)).setChecked(true);
        }
        shadowOf(logz).clickMenuItem(R.id.update);
        // Only the first two hours were ticked, so exactly two uploads are expected.
        await(() -> service.logsReceived.size() == 2);
        byte[] file = tracker.logFiles.get(picked);
        // Uploads arrive in hour order: the first carries bytes 0 to 255 of the day's file and the
        // second the next 300 bytes.
        assertEquals(new String(file, 0, 256, StandardCharsets.US_ASCII), uploadedFile(service.logsReceived.get(0)));
        assertEquals(new String(file, 256, 300, StandardCharsets.US_ASCII), uploadedFile(service.logsReceived.get(1)));
    }

    /** The file part of a multipart upload. */
    private static String uploadedFile(byte[] upload) {
        // Returns the text between the first blank line, which ends the part headers, and the last
        // CRLF followed by a boundary; a body "--b\r\nX: y\r\n\r\nDATA\r\n--b--\r\n" gives "DATA".
        String body = new String(upload, StandardCharsets.UTF_8);
        return body.substring(body.indexOf("\r\n\r\n") + 4, body.lastIndexOf("\r\n--"));
    }

    /** The calendar's list of weeks. */
    private static ListView weeks(View view) {
        // A depth-first search that returns the first ListView met, or null when none is found
        // anywhere under the view.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // For a view that is not a ViewGroup the loop condition fails at once, so leaves that are
        // not lists yield null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = weeks(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
