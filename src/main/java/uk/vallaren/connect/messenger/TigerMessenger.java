/*
 * Runs as the app's Application object and links the screens, the tracker connection and the
 * message store. onCreate reads saved settings from SharedPreferences, registers itself in all
 * five listener slots of the connection and posts a reload of stored messages. After that, connect
 * and logout drive the tracker link, and the preferences keep the chosen tracker across restarts.
 * Outgoing text is queued in the waiting list and handed to the tracker part by part, then moved
 * between the lists as part statuses come back through onMessageStatus. Results reach the screens
 * as broadcasts named by the shared prefix plus a TM name.
 */
package uk.vallaren.connect.messenger;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.activation.ActivationDesistStatus;
import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.activation.ActivationMethod;
import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.activation.DeviceError;
import uk.vallaren.connect.activation.LockState;
import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.SettingGroup;
import uk.vallaren.connect.device.ConnectedDevice;
import uk.vallaren.connect.listeners.MessageListener;
import uk.vallaren.connect.listeners.ActivationListener;
import uk.vallaren.connect.listeners.ConnectionListener;
import uk.vallaren.connect.listeners.TrackerListener;
import uk.vallaren.connect.messenger.enums.MessageCompleteness;
import uk.vallaren.connect.messenger.enums.MessageDirection;
import uk.vallaren.connect.messenger.enums.MessengerFolder;
import uk.vallaren.connect.messenger.enums.MessengerStatus;
import uk.vallaren.connect.messenger.enums.ReadStatus;
import uk.vallaren.connect.messenger.handlers.MessageHandler;
import uk.vallaren.connect.messenger.handlers.MessageHandlerFactory;
import uk.vallaren.connect.messenger.model.Contact;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.messenger.model.MessagePart;
import uk.vallaren.connect.messenger.model.TextMessage;
import uk.vallaren.connect.messenger.model.TigerMessageStatusUpdate;

/**
 * The application: it starts the tracker connection, the contacts and the message store, keeps
 * the chosen tracker across restarts, sends and stores messages, and turns the tracker's callbacks
 * into the "uk.vallaren.connect.TM..." broadcasts the screens listen for.
 */
public class TigerMessenger extends Application implements ActivationListener, TrackerListener, ConnectionListener, MessageListener {

	/**
	 * Name of the private SharedPreferences file that holds ADDRESS, NAME, TYPE, PIN, USER_MODE,
	 * MESSAGE_MODE, AUTO_DISCONNECT and PRICING_NOTICE.
	 */
	private static final String PREFERENCES = "uk.vallaren.connect.messenger";
	/** The app's entry in the tracker's table of applications; its index is the app id. */
	private static final String APPLICATION_HASH = "e0e7178179f3e655031e923952f7f82b";
	/**
	 * Prefix of every broadcast action; for example broadcast("TMConnectedNotification") sends
	 * "uk.vallaren.connect.TMConnectedNotification".
	 */
	private static final String ACTION = "uk.vallaren.connect.";

	/**
	 * Set in onCreate and read through getInstance by classes with no context, such as the device
	 * menu listener checking unlockCount; null until onCreate has run.
	 */
	private static TigerMessenger instance;

	public static TigerMessenger getInstance() {
		return instance;
	}

	public Rock7Connection controller;
	public MessengerUserMode userMode = MessengerUserMode.MessengerUserModeUnknown;
	public boolean firmwareUpdatePending = false;
	/**
	 * Counts automatic PIN resends since the last lock change: onInitialConnection raises it,
	 * onLockStateChanged resets it, and the device menu opens the unlock screen only while it is
	 * zero.
	 */
	public int unlockCount = 0;
	public TextMessage selectedMessage;
	public SettingGroup settingsGroup;
	public boolean pricingNoticeDismissed = false;

	/**
	 * The three in-memory folders keep the newest message first, because saveMessage inserts at
	 * index 0 and takes the message out of the other two lists.
	 */
	private final ArrayList<Message> inbox = new ArrayList<Message>();
	private final ArrayList<Message> waiting = new ArrayList<Message>();
	private final ArrayList<Message> sent = new ArrayList<Message>();

	private MessageDatabase database;
	private Handler handler;
	private SharedPreferences preferences;
	private MessengerMessageMode messageMode = MessengerMessageMode.MessengerMessageModeNormal;
	private IntegerCallback brandingCallback;
	/**
	 * The PIN last sent or set, or -1 when there is none; kept as a short but stored in
	 * preferences as an int.
	 */
	private short pin = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(getMainLooper());
		preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		// Enums are stored by ordinal and read back with values()[n], so the saved numbers depend
		// on the order in which the enum constants are declared.
		userMode = MessengerUserMode.values()[preferences.getInt("USER_MODE", 0)];
		messageMode = MessengerMessageMode.values()[preferences.getInt("MESSAGE_MODE", 0)];
		pricingNoticeDismissed = preferences.getBoolean("PRICING_NOTICE", false);
		// The int is cast back to short; the -1 default keeps pin negative, which
		// onInitialConnection takes to mean there is no PIN to resend.
		pin = (short) preferences.getInt("PIN", -1);

		Rock7Connection.initialize(this);
		controller = Rock7Connection.getInstance();
		// listen runs before initialiseFirmware, so this object is already registered for any
		// callbacks the connection makes from then on.
		listen();
		controller.initialiseFirmware(APPLICATION_HASH);
		// AUTO_DISCONNECT defaults to true, so the usage timeout is disabled only after
		// setAutoDisconnect(false) has been called.
		if (!preferences.getBoolean("AUTO_DISCONNECT", true)) {
			controller.disableUsageTimeout();
		}

		ContactResolver.init(this);
		database = new MessageDatabase(this, 5);
		// Posted rather than run inline, so the reload runs on the main looper after onCreate
		// returns.
		handler.post(new ReloadTask(this));
	}

	/** Makes this the connection's listener again, after a screen borrowed the places. */
	private void listen() {
		// These are weak references, so the connection holds no strong link to its listeners;
		// connect calls this again to take back any slot a screen replaced.
		controller.connectionListener = new WeakReference<Object>(this);
		controller.stateListener = new WeakReference<Object>(this);
		controller.messageListener = new WeakReference<Object>(this);
		controller.configListener = new WeakReference<Object>(this);
		controller.activationListener = new WeakReference<Object>(this);
	}

	private void broadcast(String name) {
		sendBroadcast(new Intent(ACTION + name));
	}

	private void broadcastStatus(short code, MessengerStatus state, int sequence, int attempts) {
		Intent intent = new Intent(ACTION + "TMMessageStatusUpdatedNotification");
		// Screens read the update from the "MSG" extra: code names the message, and sequence and
		// attempts carry part progress, or zero when unused.
		intent.putExtra("MSG", new TigerMessageStatusUpdate(code, state, sequence, attempts));
		sendBroadcast(intent);
	}

	// The chosen tracker

	public boolean hasDevice() {
		// A tracker counts as chosen exactly while the ADDRESS key exists, whatever its value.
		return preferences.contains("ADDRESS");
	}

	public boolean isLoggedIn() {
		return hasDevice() && userMode != MessengerUserMode.MessengerUserModeUnknown;
	}

	public void connect(String address, short appId, String name, String type, MessengerMessageMode mode) {
		// commit writes synchronously, so getMac inside the connect() below already returns the
		// new address.
		preferences.edit().putString("ADDRESS", address).putString("NAME", name).putString("TYPE", type)
				.putInt("MESSAGE_MODE", mode.ordinal()).commit();
		messageMode = mode;
		connect();
	}

	public void connect() {
		listen();
		if (hasDevice()) {
			// A closed link leaves the connection idle; stopping the scan makes it ready again.
			controller.stopScan();
			controller.connectToDevice(getMac());
		}
	}

	/** Drops a link that is up or being set up; does nothing otherwise. */
	public void disconnect() {
		ConnectionState state = controller.getConnectionState();
		if (state == ConnectionState.R7ConnectionStateConnected || state == ConnectionState.R7ConnectionStateConnecting) {
			controller.disconnect();
		}
	}

	public void handleOffline() {
		// Reconnects only when a tracker is chosen and the link is down; otherwise nothing
		// happens.
		if (hasDevice() && !controller.isConnected()) {
			connect();
		}
	}

	public void logout() {
		// Forgets the tracker, PIN and user mode but keeps MESSAGE_MODE, AUTO_DISCONNECT and
		// PRICING_NOTICE; scanning starts at once so a new tracker can be found.
		preferences.edit().remove("ADDRESS").remove("NAME").remove("TYPE").remove("PIN").remove("USER_MODE").commit();
		userMode = MessengerUserMode.MessengerUserModeUnknown;
		pin = -1;
		controller.startScan(true);
	}

	/** Deletes every message and forgets the tracker. */
	public void clearSession() {
		inbox.clear();
		waiting.clear();
		sent.clear();
		database.clearMessages();
		logout();
	}

	public void resetSettings() {
		// Removes every key, including ADDRESS, so hasDevice turns false; the usage timeout is
		// turned back on to match the AUTO_DISCONNECT default of true.
		preferences.edit().clear().commit();
		userMode = MessengerUserMode.MessengerUserModeUnknown;
		messageMode = MessengerMessageMode.MessengerMessageModeNormal;
		pricingNoticeDismissed = false;
		controller.enableUsageTimeout();
	}

	public ConnectionState getConnectionState() {
		return controller.getConnectionState();
	}

	public String getMac() {
		return preferences.getString("ADDRESS", null);
	}

	public String getName() {
		return preferences.getString("NAME", null);
	}

	public String getDeviceName() {
		return getName();
	}

	/** The tracker's version code once it was connected ("TS ...", "YB3 ...", "GF ..."). */
	public String getDeviceType() {
		return preferences.getString("TYPE", "UNKNOWN");
	}

	public MessengerUserMode getUserMode() {
		return userMode;
	}

	public void setUserMode(MessengerUserMode mode) {
		userMode = mode;
		preferences.edit().putInt("USER_MODE", mode.ordinal()).commit();
	}

	public MessengerMessageMode getMessageMode() {
		return messageMode;
	}

	/** Automatic disconnection after a few idle minutes, on or off. */
	public void setAutoDisconnect(boolean enabled) {
		preferences.edit().putBoolean("AUTO_DISCONNECT", enabled).commit();
		if (enabled) {
			controller.enableUsageTimeout();
		} else {
			controller.disableUsageTimeout();
		}
	}

	public void sendPin(short pin) {
		this.pin = pin;
		preferences.edit().putInt("PIN", pin).commit();
		controller.sendPinCommand(pin);
	}

	public void changeDevicePin(short newPin) {
		// The lock command takes both the current PIN and the new one, so the field changes only
		// after the command is sent.
		controller.sendLockCommand(pin, newPin);
		pin = newPin;
		preferences.edit().putInt("PIN", newPin).commit();
	}

	public void requestBranding(IntegerCallback callback) {
		// Only one request can wait at a time: a second call replaces the earlier callback, and
		// onTrackerStatus clears it after the first reply.
		brandingCallback = callback;
		controller.sendBrandingRequest();
	}

	public boolean canAfford(int credits) {
		return credits < controller.getCredits();
	}

	/** The app holds no credits account of its own: credits are managed on the account page. */
	public boolean hasCreditsAccount() {
		return false;
	}

	public boolean isSocialLinked() {
		return false;
	}

	public String formatDate(Date date) {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
	}

	// Messages

	public ArrayList<Message> getInboxMessages() {
		return inbox;
	}

	/** Messages waiting to go to the tracker. */
	public ArrayList<Message> getWaitingMessages() {
		return waiting;
	}

	/** Messages the tracker has taken. */
	public ArrayList<Message> getSentToDeviceMessages() {
		return sent;
	}

	public void reload() {
		// The lists are emptied before the database loads, then both notifications fire so the
		// inbox and outbox screens redraw.
		inbox.clear();
		waiting.clear();
		sent.clear();
		database.loadMessages();
		broadcast("TMInboxUpdatedNotification");
		broadcast("TMOutboxUpdatedNotification");
	}

	public Message findMessage(short code) {
		// Searches the inbox only; outgoing messages are found through their parts by
		// findSentPart.
		for (Message message : inbox) {
			if (message.getCode() == code) {
				return message;
			}
		}
		return null;
	}

	/** Stores the message in the folder and moves it to that folder's list. */
	public void saveMessage(Message message, MessengerFolder folder) {
		database.saveMessage(message, folder);
		// Any folder other than Inbox and Outbox maps to the sent list.
		ArrayList<Message> target = (folder == MessengerFolder.MessengerFolderInbox) ? inbox
				: (folder == MessengerFolder.MessengerFolderOutbox) ? waiting : sent;

		// A message already in the target list keeps its place; otherwise it leaves every list and
		// goes to the front. The database write above happens either way.
		if (!target.contains(message)) {
			inbox.remove(message);
			waiting.remove(message);
			sent.remove(message);
			target.add(0, message);
		}
		// Both Outbox and Sent send the outbox notification.
		broadcast(folder == MessengerFolder.MessengerFolderInbox ? "TMInboxUpdatedNotification" : "TMOutboxUpdatedNotification");
	}

	public void deleteMessage(Message message) {
		inbox.remove(message);
		waiting.remove(message);
		sent.remove(message);
		database.deleteMessage(message);
	}

	/** Puts a new message in the outbox and sends it; null when it is too long to send. */
	public TextMessage queueMessage(String text, ArrayList<Contact> contacts) {
		TextMessage message = new TextMessage(text, contacts, controller.generateNonce(), Brand.getMessageEncoding());

		// More than 255 parts (0xFF) is refused before anything is saved; exactly 255 parts is
		// still accepted.
		if (message.getParts().size() > 0xFF) {
			return null;
		}

		message.setDirection(MessageDirection.MessageDirectionOutbound);
		message.setStatus(MessageStatus.R7MessageStatusPending);
		message.setReadStatus(ReadStatus.MessageReadStatusRead);
		message.setCompleteness(MessageCompleteness.MessageCompletenessFull);
		// Saved as Pending first, so the sendWaitingMessages call below picks it up.
		saveMessage(message, MessengerFolder.MessengerFolderOutbox);
		handler.post(new SendScheduleTask(this));
		sendWaitingMessages();
		return message;
	}

	/** Hands every waiting message that was not handed over yet to the tracker, oldest first. */
	private void sendWaitingMessages() {
		// Walks from the end because saveMessage puts new messages at index 0, so the last element
		// is the oldest.
		for (int i = waiting.size() - 1; i >= 0; i--) {
			Message message = waiting.get(i);

			// Skips messages that are already transmitting, sent or failed, and anything that is
			// not a TextMessage.
			if (message.getStatus() != MessageStatus.R7MessageStatusPending || !(message instanceof TextMessage)) {
				continue;
			}

			// Being offline or short of credit ends the whole pass and leaves this and every newer
			// message Pending for the next call from queueMessage, onInitialConnection or
			// onCreditsChanged.
			if (!controller.isConnected()) {
				broadcastStatus(message.getCode(), MessengerStatus.MessengerStatusOffline, 0, 0);
				return;
			}

			// Raw mode skips the credit check; the free-message notification is chosen when the
			// part count is zero.
			if (messageMode == MessengerMessageMode.MessengerMessageModeNormal && !canAfford(((TextMessage) message).getPartCount())) {
				broadcastStatus(message.getCode(), MessengerStatus.MessengerStatusNoCredit, 0, 0);
				broadcast(((TextMessage) message).getPartCount() == 0 ? "TMUnsentMessagesFree" : "TMUnsentMessages");
				return;
			}

			// attempts carries the last part index, for example 2 for a three-part message.
			broadcastStatus(message.getCode(), MessengerStatus.MessengerStatusStarted, 0, message.getParts().size() - 1);
			// Marked Transmitting before the parts go out, so later passes skip this message.
			message.setStatus(MessageStatus.R7MessageStatusTransmitting);

			for (MessagePart part : (ArrayList<MessagePart>) message.getParts()) {
				short id = (messageMode == MessengerMessageMode.MessengerMessageModeRaw)
						? controller.sendRawCommand(part.getData()) : controller.sendMessage(part.getData());
				// Keeps the id the connection returns for each part, so onMessageStatus and
				// onMessageProgress can map the tracker's message id back to this part.
				part.setIndex(id);
				part.setStatus(MessageStatus.R7MessageStatusPending);
			}
			database.saveMessage(message, MessengerFolder.MessengerFolderOutbox);
		}
	}

	/**
	 * Returns the message that owns the part with this id and puts that part in found[0]; the
	 * waiting list is searched before the sent list, and on null found is left untouched.
	 */
	private Message findSentPart(short id, MessagePart[] found) {
		for (ArrayList<Message> list : new ArrayList[]{waiting, sent}) {
			for (Message message : list) {
				MessagePart part = message.getPart(id);
				if (part != null) {
					found[0] = part;
					return message;
				}
			}
		}
		return null;
	}

	private static boolean allParts(Message message, MessageStatus status) {
		for (MessagePart part : (ArrayList<MessagePart>) message.getParts()) {
			// Relies on MessageStatus declaration order: a part has reached a status once its own
			// ordinal is equal or greater, and a part with no status has not.
			if (part.getStatus() == null || part.getStatus().ordinal() < status.ordinal()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onMessageStatus(short messageId, MessageStatus status) {
		MessagePart[] part = new MessagePart[1];
		Message message = findSentPart(messageId, part);

		if (message == null) {
			// An unknown id is still answered with whether the status is Transmitted.
			return status == MessageStatus.R7MessageStatusTransmitted;
		}

		switch (status) {
			case R7MessageStatusErrorNoCredit:
				// Set back to Pending so a later sendWaitingMessages pass, such as the one after
				// onCreditsChanged, sends it again; this case is not written to the database.
				message.setStatus(MessageStatus.R7MessageStatusPending);
				broadcastStatus(message.getCode(), MessengerStatus.MessengerStatusNoCredit, 0, 0);
				broadcast(((TextMessage) message).getPartCount() == 0 ? "TMUnsentMessagesFree" : "TMUnsentMessages");
				break;
			case R7MessageStatusErrorToolong:
			case R7MessageStatusErrorCapability:
			case R7MessageStatusError:
				// Any of these three error codes marks the whole message failed and keeps it in
				// the outbox.
				message.setStatus(MessageStatus.R7MessageStatusError);
				saveMessage(message, MessengerFolder.MessengerFolderOutbox);
				break;
			default:
				// Statuses only move forward, so a late lower report, such as Transmitted after
				// ReceivedByDevice, changes nothing.
				if (part[0].getStatus() == null || part[0].getStatus().ordinal() < status.ordinal()) {
					part[0].setStatus(status);
				}
				// The message takes the new status only once every part has reached it; with two
				// parts, one report of ReceivedByDevice leaves the message as it was until the
				// second part reports it too.
				if (allParts(message, status) && message.getStatus().ordinal() < status.ordinal()) {
					message.setStatus(status);
				}
				if (status == MessageStatus.R7MessageStatusReceivedByDevice && allParts(message, status)) {
					broadcastStatus(message.getCode(), MessengerStatus.MessengerStatusFinished, 0, 0);
				}
				// The message moves to the Sent folder and list once every part has reached
				// ReceivedByDevice, and stays in the outbox until then.
				saveMessage(message, allParts(message, MessageStatus.R7MessageStatusReceivedByDevice)
						? MessengerFolder.MessengerFolderSent : MessengerFolder.MessengerFolderOutbox);
		}

		broadcastStatus(message.getCode(), MessengerStatus.MessengerStatusUpdate, 0, 0);
		return status == MessageStatus.R7MessageStatusTransmitted;
	}

	@Override
	public void onMessageCount(short messageCount) {
		// Asks for the next messages only when the tracker reports that some are waiting.
		if (messageCount > 0) {
			controller.requestNextMessages();
		}
	}

	@Override
	public void onMessageProgress(short messageId, int packet, int count) {
		MessagePart[] part = new MessagePart[1];
		Message message = findSentPart(messageId, part);

		if (message != null) {
			// The progress notification carries the part number as sequence and the last part
			// index as attempts.
			broadcastStatus(message.getCode(), MessengerStatus.MessengerStatusProgress, part[0].getPartNumber(), message.getParts().size() - 1);
		}
	}

	@Override
	public boolean onIncomingMessage(short messageId, byte[] payload) {
		// The first payload byte picks the handler; an empty payload or an unknown type falls
		// through to the warning, and true is returned anyway.
		MessageHandler messageHandler = (payload.length > 0) ? MessageHandlerFactory.create(payload[0]) : null;

		if (messageHandler != null) {
			return messageHandler.handle(messageId, payload);
		}
		Log.w("TigerMessenger", "Unhandled message type");
		return true;
	}

	@Override
	public void onNoMoreMessages() {
	}

	@Override
	public void onConfigReceived(HashMap<Integer, String> values) {
		Intent intent = new Intent(ACTION + "TMGprsConfigNotification");
		// Each config key becomes a string extra name, so key 12 is read back as extra "12".
		for (Map.Entry<Integer, String> value : values.entrySet()) {
			intent.putExtra(String.valueOf(value.getKey()), value.getValue());
		}
		sendBroadcast(intent);
	}

	@Override
	public void onConfigSaved() {
		broadcast("TMCommandSentNotification");
		// The config is requested again after every save.
		controller.requestGprsConfig();
	}

	// Activation

	@Override
	public void onActivated(String deviceId, String deactivatedDeviceId, String title) {
		broadcast("TMActivationSuccess");
	}

	@Override
	public void onActivationStarted(ActivationMethod method) {
	}

	@Override
	public void onActivationFailed(ActivationError status) {
		if (status == ActivationError.R7ActivationErrorAuthentication) {
			broadcast("TMActivationErrorAuthentication");
		} else if (status == ActivationError.R7ActivationErrorCommunication || status == ActivationError.R7ActivationErrorTimeout) {
			broadcast("TMActivationErrorCommunication");
		}
	}

	@Override
	public void onActivationWithdrawn(ActivationDesistStatus status, String satelliteAddress) {
		broadcast("TMActivationDesist");
	}

	// The tracker

	@Override
	public void onInitialConnection(ConnectedDevice device, ActivationState activationState, LockState lockState) {
		if (device != null) {
			// The version code replaces TYPE on each connection, and getDeviceType returns it
			// later.
			preferences.edit().putString("TYPE", device.getVersionCode()).commit();
		}
		// With a saved PIN and a locked tracker, the PIN is resent automatically and unlockCount
		// records it.
		if (lockState == LockState.R7LockStateLocked && pin >= 0) {
			unlockCount++;
			controller.sendPinCommand(pin);
		}
		broadcast("TMConnectedNotification");
		// ModeSyncTask is posted to run after this callback, while waiting messages go out now
		// that the link is up.
		handler.post(new ModeSyncTask(this));
		sendWaitingMessages();
	}

	@Override
	public void onLockStateChanged(LockState lockState) {
		// Any lock change resets the automatic-unlock counter, so the menu can open the unlock
		// screen again.
		unlockCount = 0;
		broadcast("TMUnlockUpdateNotification");
	}

	@Override
	public void onCreditsChanged(int credits) {
		// Code 0 names no message; the update tells the screens that credits changed, and the
		// outbox is then tried again in case a credit shortage has cleared.
		broadcastStatus((short) 0, MessengerStatus.MessengerStatusUpdate, 0, 0);
		sendWaitingMessages();
	}

	@Override
	public void onTrackerStatus(int action, int result) {
		// The pending callback receives the result of the next tracker status, whatever its
		// action, and is then dropped so it fires once.
		if (brandingCallback != null) {
			brandingCallback.onValue(result);
			brandingCallback = null;
		}
	}

	@Override
	public void onAttributeValue(Attribute attribute) {
		Intent intent = new Intent(ACTION + "TMParameterUpdateNotification");
		intent.putExtra("PARAM", attribute.getCode());
		sendBroadcast(intent);
	}

	@Override
	public void onCommandAnswered(CommandType commandType) {
		broadcast("TMCommandSentNotification");
	}

	@Override
	public void onDeviceError(DeviceError error) {
		// A write timeout is reported to the screens, a Bluetooth error drops the link, and any
		// other error is ignored.
		if (error == DeviceError.R7DeviceErrorWriteTimeout) {
			broadcast("TMDeviceUsageTimeout");
		} else if (error == DeviceError.R7DeviceErrorBluetoothError) {
			controller.disconnect();
		}
	}

	@Override
	public void onSerialDump(byte[] data) {
		Intent intent = new Intent(ACTION + "TMDeviceSerialDumpNotification");
		intent.putExtra("DATA", data);
		sendBroadcast(intent);
	}

	@Override
	public void onBatteryLevel(int level, Date date) {
		Intent intent = new Intent(ACTION + "TMBatteryUpdateNotification");
		intent.putExtra("VALUE", level);
		// Sent as sticky, so a receiver that registers later still gets the last level at once.
		sendStickyBroadcast(intent);
	}

	@Override
	public void onLinkClosed() {
		broadcast("TMDisconnectNotification");
	}

	@Override
	public void onNameReceived(String name) {
		// Ignored when the name is null or no tracker is chosen.
		if (name != null && hasDevice()) {
			preferences.edit().putString("NAME", name).commit();
		}
	}

	/** The connection is ready: without a chosen tracker, look for one for the wizard. */
	@Override
	public void onReadyToScan() {
		// Scanning starts when no tracker is chosen or the user mode is still Unknown.
		if (!isLoggedIn()) {
			controller.startScan(true);
		}
	}

	@Override
	public void onConnectionStateChanged(ConnectionState updated, ConnectionState previous) {
	}

	@Override
	public void onLocationReceived(Location location) {
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onScanEnded() {
	}

	@Override
	public void onDeviceFound(String address, String name) {
	}

	@Override
	public void onDeviceFound(String address, String name, int rssiValue) {
	}
}
