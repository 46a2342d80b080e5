/*
 * Robolectric tests of the tracker link layer: checksums and packet splitting of outgoing
 * commands, reassembly of inbox notifications into frames, and dispatch of each reply type to the
 * right listener. Before each test a fresh Rock7Connection singleton gets a fixed address, an
 * inbox characteristic, the connected state and one Recorder as its message, config and log
 * listener. Frames go in through the scan callback's characteristic-changed hook, and the main
 * looper is drained after each one so posted callbacks run. The Recorder turns each callback into
 * a line in calls, so tests compare whole call sequences.
 */
package uk.vallaren.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.activation.LogFileError;
import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.command.GetNextMessageCommand;
import uk.vallaren.connect.command.SendMessageEncodedCommand;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.ConnectedDevice;
import uk.vallaren.connect.device.setting.DeviceParameter;
import uk.vallaren.connect.device.setting.ExternalStatus;
import uk.vallaren.connect.listeners.MessageListener;
import uk.vallaren.connect.listeners.LogListener;

/** The frame rules every tracker job rests on: outgoing frames, incoming assembly, reply dispatch. */
@RunWith(RobolectricTestRunner.class)
public class LinkLayerTest {

    /**
     * Five-byte device address; the helper frames below write it as the bytes 1, 2, 3, 4, 5,
     * matching this value.
     */
    private static final long ADDRESS = 0x0102030405L;
    private Rock7Connection connection;
    /**
     * Each listener callback appends one line here, in the order the callbacks run.
     */
    private final List<String> calls = new ArrayList<String>();
    private final Recorder recorder = new Recorder();

    @Before
    public void connect() throws Exception {
        // Clears the singleton's static fields by reflection, so each test starts from a newly
        // built connection rather than one left by an earlier test.
        for (String name : new String[]{"appContext", "instance"}) {
            Field field = Rock7Connection.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Rock7Connection.initialize(RuntimeEnvironment.getApplication());
        connection = Rock7Connection.getInstance();
        connection.initialiseFirmware("00a897308194b061f04d5c6fb9c677b1");
        connection.macAddress = ADDRESS;
        // notifyInbox passes this same object back as the changed characteristic.
        connection.inboxCharacteristic = new BluetoothGattCharacteristic(Rock7Connection.inboxUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        connection.setConnectionState(ConnectionState.R7ConnectionStateConnected);
        // The listeners are weak references, so the Recorder is also held in a field to keep it
        // reachable for the whole test.
        connection.messageListener = new WeakReference<Object>(recorder);
        connection.configListener = new WeakReference<Object>(recorder);
        connection.logListener = new WeakReference<Object>(recorder);
        // Runs anything setup posted to the main looper before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checksumIsCrc16CcittOverTheLengthField() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        // 0x29B1 is the standard check value of CRC-16/CCITT-FALSE over the ASCII digits 1 to 9.
        assertEquals((short) 0x29B1, Checksum.calculate(check, check.length));

        byte[] packet = (byte[]) new GetNextMessageCommand(ADDRESS, (short) 5).getPackets().get(0);
        assertEquals(20, packet.length);
        // Expected header: length 9, type 2, address 1 to 5, app byte 5; the length counts these
        // nine bytes and the checksum sits right after them.
        assertArrayEquals(new byte[]{0, 9, 2, 1, 2, 3, 4, 5, 5}, Arrays.copyOf(packet, 9));
        assertEquals(Checksum.calculate(packet, 9), ByteBuffer.wrap(packet, 9, 2).getShort());
    }

    @Test
    public void longCommandsSplitIntoTwentyBytePackets() {
        byte[] text = new byte[30];
        Arrays.fill(text, (byte) 'a');
        ArrayList packets = new SendMessageEncodedCommand(ADDRESS, (short) 5, (short) 0x1234, text, false).getPackets();
        ByteBuffer frame = ByteBuffer.allocate(packets.size() * 20);
        for (Object packet : packets) {
            frame.put((byte[]) packet);
        }
        byte[] bytes = frame.array();
        // 41 frame bytes plus the 2-byte checksum make 43, which takes three 20-byte packets,
        // since two hold only 40.
        assertEquals(3, packets.size());
        // 41 = 9 header bytes + the 2-byte id 0x1234 + 30 text bytes.
        assertEquals(41, ByteBuffer.wrap(bytes).getShort());
        assertEquals(0x1234, ByteBuffer.wrap(bytes, 9, 2).getShort());
        assertEquals(Checksum.calculate(bytes, 41), ByteBuffer.wrap(bytes, 41, 2).getShort());
    }

    @Test
    public void aFrameSplitOverNotificationsIsReadOnce() {
        // An acknowledgement for nonce 77, app 5, payload 1; the first notification carries only
        // seven bytes, ending inside the address.
        byte[] ack = frame(CommandType.R7CommandTypeSendMessage, 5, (short) 77, new byte[]{1});
        notifyInbox(Arrays.copyOfRange(ack, 0, 7));
        // No callback yet: the partial frame is held until the rest arrives.
        assertTrue(calls.isEmpty());
        notifyInbox(Arrays.copyOfRange(ack, 7, ack.length));
        // Payload byte 1 is reported as QueuedForTransmission for item 77.
        assertEquals(Arrays.asList("item 77 R7MessageStatusQueuedForTransmission"), calls);

        calls.clear();
        // The same frame shape with app byte 9 instead of 5 is expected to produce no callback.
        notifyInbox(frame(CommandType.R7CommandTypeSendMessage, 9, (short) 78, new byte[]{1}));
        assertTrue("another app's frame is ignored", calls.isEmpty());
    }

    @Test
    public void eachReplyReachesItsListener() {
        // A queued-message reply: nonce 12 becomes the id, and the payload reaches
        // onIncomingMessage unchanged.
        notifyInbox(frame(CommandType.R7CommandTypeGetNextMessage, 5, (short) 12, new byte[]{0x11, 0, 1, 1, 0, 'h', 'i'}));
        // Nonce 0 with an empty payload is read as an empty mailbox and calls onNoMoreMessages.
        notifyInbox(frame(CommandType.R7CommandTypeGetNextMessage, 5, (short) 0, new byte[0]));
        // Payload bytes 3, 2, 'o', 'k' are expected as the map {3=ok}.
        notifyInbox(headerFrame(CommandType.R7CommandTypeGetGprsConfig, new byte[]{3, 2, 'o', 'k'}));
        // Bytes 0, 3, 0xFC, 0x60 read as a big-endian number give 3 × 65536 + 64608 = 261216,
        // listed as 261216.LOG.
        notifyInbox(headerFrame(CommandType.R7CommandTypeGetLogListing, new byte[]{0, 3, (byte) 0xFC, 0x60}));
        // A 15-byte index reply with byte 13 set to 1 is expected to report FileNotFound.
        notifyInbox(headerFrame(CommandType.R7CommandTypeGetLogIndex, ByteBuffer.allocate(15).put(13, (byte) 1).array()));
        // An 18-byte index reply beginning with a file name is expected as a list of one entry.
        notifyInbox(headerFrame(CommandType.R7CommandTypeGetLogIndex, ByteBuffer.allocate(18).put("1.LOG".getBytes(StandardCharsets.US_ASCII)).array()));
        // One line per frame, in sending order, since each notifyInbox drains the looper before
        // the next.
        assertEquals(Arrays.asList("data 12 [17, 0, 1, 1, 0, 104, 105]", "empty", "config {3=ok}",
                "list [261216.LOG]", "error R7LogFileErrorFileNotFound", "index 1"), calls);
    }

    @Test
    public void aTrackersFirmwareVersionGivesItsCapabilitiesAndOptions() {
        ConnectedDevice yb3 = DeviceFactory.createDevice("Tracker", "YB3 3.01.00", connection);
        // Per the assertion message, YB3 firmware from 3.01.00 has the MOB Watcher capability.
        assertTrue("MOB Watcher from 3.01.00", DeviceCapabilities.supportsCapability(yb3, DeviceCapabilityType.DeviceCapabilityTypeMobWatcher));

        ConnectedDevice ts = DeviceFactory.createDevice("Tracker", "TS 1.09.04", connection);
        // Attributes are looked up by the parameter enum's ordinal, and options by the
        // ExternalStatus ordinal.
        Attribute serialMode = ts.findAttribute(DeviceParameter.R7GenericDeviceParameterExternalStatus.ordinal());
        assertEquals("Dalia FPSO", serialMode.getOption(ExternalStatus.DeviceCapabilityTypeDaliaFPSO.ordinal()));
    }

    private void notifyInbox(byte[] value) {
        connection.scanCallback.onCharacteristicChanged(null, connection.inboxCharacteristic, value);
        // Runs handlers posted from the callback, so the test sees their calls before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** [L][type][address][app][nonce][payload][checksum], L counting all but the checksum. */
    private static byte[] frame(CommandType type, int app, short nonce, byte[] payload) {
        // 13 + payload = 2 length + 1 type + 5 address + 1 app + 2 nonce + 2 checksum; the
        // one-byte ack above is 14 bytes with L = 12.
        ByteBuffer buffer = ByteBuffer.allocate(13 + payload.length);
        buffer.putShort((short) (11 + payload.length)).put((byte) type.ordinal());
        buffer.put(new byte[]{1, 2, 3, 4, 5}).put((byte) app).putShort(nonce).put(payload);
        buffer.putShort(Checksum.calculate(buffer.array(), 11 + payload.length));
        return buffer.array();
    }

    /** [L][type][address][app][payload][checksum]: the replies that carry no nonce. */
    private static byte[] headerFrame(CommandType type, byte[] payload) {
        // Two bytes shorter than frame because there is no nonce; the app byte is fixed at 5.
        ByteBuffer buffer = ByteBuffer.allocate(11 + payload.length);
        buffer.putShort((short) (9 + payload.length)).put((byte) type.ordinal());
        buffer.put(new byte[]{1, 2, 3, 4, 5}).put((byte) 5).put(payload);
        buffer.putShort(Checksum.calculate(buffer.array(), 9 + payload.length));
        return buffer.array();
    }

    /**
     * Stands in for every listener at once; each callback only records a line, and both boolean
     * callbacks return false.
     */
    private class Recorder implements MessageListener, LogListener {
        @Override public boolean onMessageStatus(short id, MessageStatus status) { calls.add("item " + id + " " + status); return false; }
        @Override public void onMessageCount(short count) { calls.add("closed " + count); }
        @Override public void onMessageProgress(short id, int packet, int count) { calls.add("progress " + id); }
        @Override public boolean onIncomingMessage(short id, byte[] payload) { calls.add("data " + id + " " + Arrays.toString(payload)); return false; }
        @Override public void onNoMoreMessages() { calls.add("empty"); }
        @Override public void onConfigReceived(HashMap<Integer, String> values) { calls.add("config " + values); }
        @Override public void onConfigSaved() { calls.add("saved"); }
        @Override public void onLogListing(ArrayList list) { calls.add("list " + list); }
        @Override public void onLogIndex(ArrayList list) { calls.add("index " + list.size()); }
        @Override public void onLogSegment(String name, Integer version, byte[] data) { calls.add("entry " + name); }
        @Override public void onLogError(LogFileError error) { calls.add("error " + error); }
    }
}
