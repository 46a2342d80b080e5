/*
 * Runs one Bluetooth LE session with a tracker and exposes it as a single shared instance:
 * initialize creates it, getInstance returns it, and initialiseFirmware must run next because it
 * sets appId from the hash table and builds the command queue and inbox buffer. A scan and connect
 * lead to characteristic reads, and checkReadyForInitialConnection completes set-up once the
 * firmware string and any flag characteristics have arrived. Incoming values enter through
 * handleCharacteristicValue; inbox frames are rebuilt by messageBuffer and split by
 * handleIncomingMessage into framework, raw and per-app replies. Outgoing commands go through
 * queueCommand onto the main handler, and sendNextCommand writes them one at a time. Listener
 * callbacks are posted to the main thread through weak references, and activation and credit state
 * is kept in SharedPreferences keyed by address and app id.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.base.Charsets;
import com.google.common.collect.Lists;

import uk.vallaren.connect.activation.ActivationDesistStatus;
import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.activation.CommandActionRequest;
import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.activation.GenericAlertType;
import uk.vallaren.connect.activation.LockState;
import uk.vallaren.connect.command.AcknowledgeCommand;
import uk.vallaren.connect.command.ActionRequestCommand;
import uk.vallaren.connect.command.Command;
import uk.vallaren.connect.command.DeleteMessageCommand;
import uk.vallaren.connect.command.GenericAlertCommand;
import uk.vallaren.connect.command.GetGprsConfigCommand;
import uk.vallaren.connect.command.GetLogIndexCommand;
import uk.vallaren.connect.command.GetLogListingCommand;
import uk.vallaren.connect.command.GetLogSegmentCommand;
import uk.vallaren.connect.command.GetNextMessageCommand;
import uk.vallaren.connect.command.GetParameterCommand;
import uk.vallaren.connect.command.PinCommand;
import uk.vallaren.connect.command.SendFileSegmentCommand;
import uk.vallaren.connect.command.SendMessageCommand;
import uk.vallaren.connect.command.SendMessageEncodedCommand;
import uk.vallaren.connect.command.SendMessageRawCommand;
import uk.vallaren.connect.command.SendMessageRefCommand;
import uk.vallaren.connect.command.SerialDumpCommand;
import uk.vallaren.connect.command.SetGprsConfigCommand;
import uk.vallaren.connect.command.SetParameterCommand;
import uk.vallaren.connect.command.TrackerStatusCommand;
import uk.vallaren.connect.decoders.LocationDecoder;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.ConnectedDevice;
import uk.vallaren.connect.listeners.TrackerListener;

/**
 * All state sits in instance fields shared by every method; the main-handler tasks take this
 * instance and run on the main thread.
 */
public class Rock7Connection {

	/**
	 * Characteristic UUIDs for the connected device; the handlers compare the characteristic
	 * objects stored in the fields below, which stay null until service discovery fills them and
	 * return to null in disconnect.
	 */
	static final UUID commandUuid = UUID.fromString("cf17c69c-9d80-4ffb-8fa3-f81a83170cef");
	static final UUID inboxUuid = UUID.fromString("d0701859-7e41-47b1-af19-fb305f98ab51");
	static final UUID outboxUuid = UUID.fromString("4de3e821-2f25-4da0-b696-d06f81f46a52");
	static final UUID messageCountUuid = UUID.fromString("a7a6f930-1ad0-4a68-9d85-1228fc3e5c19");
	/**
	 * Like nameUuid, this is in the Bluetooth base-UUID form, so its first four hex digits are
	 * zero and isShortUuid treats it as a short id.
	 */
	static final UUID firmwareUuid = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
	static final UUID imeiUuid = UUID.fromString("b266cf58-8aa9-4491-a3e6-4876b4ee6efc");
	static final UUID lockStateUuid = UUID.fromString("049e8f08-78a3-443a-9517-58dab1ce721d");
	static final UUID locationUuid = UUID.fromString("d6f3af9a-cea4-4220-a7ee-8eced1534af3");
	
	static final UUID batteryUuid = UUID.fromString("8c0a3f8b-fccb-482a-8406-e6ad57b324f4");
	static final UUID attributeNoticeUuid = UUID.fromString("a84c417a-3380-4a4b-a885-f926a647bb3c");

	/**
	 * Read only through handleAttributeNotification, when the device signals that the matching
	 * attribute changed.
	 */
	private final static UUID gpsUuid = UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848");
	private final static UUID iridiumUuid = UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500");
	static final UUID gprsUuid = UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e");

	static final UUID signalUuid = UUID.fromString("c7de1b97-882d-4c52-9a79-8f87bd9a9a4f");
	static final UUID capabilityUuid = UUID.fromString("0e1cc964-da87-4ba7-9490-05045b1d06ab");
	static final UUID nameUuid = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
	static final UUID statusFlagsUuid = UUID.fromString("3022c979-a94b-47c6-ad0d-ac1daa39114d");

	/**
	 * initialiseFirmware matches its hash against these entries, ignoring case, and the matching
	 * index becomes appId. Any entry's position is therefore its app id: reordering or inserting
	 * changes which app a hash maps to, and with it every preference key and frame match.
	 */
	private static final String[] firmwareHashes = {
		"2f55d7cf4c8eef2582fd367bcc753cbc",
		"d3a8dc4b3dd6c9600044307bbf504ca4",
		"5e532e6935b8775aed80020ac6670c8a",
		"f9b610cf5baecd95b5d385932b84b8c0",
		"abe76ebc6011a5c24b912d0184a66b1c",
		"00a897308194b061f04d5c6fb9c677b1",
		"aab2d012ad1f197d609cce875dc26235",
		"e0e7178179f3e655031e923952f7f82b",
		"429e0259ee1b5e9393782dc8600ffd97",
		"61b135be0290584db143d108fdae7d6e",
		"8c588ada3fbc14bd21f24393c226e127",
		"fdd808d6741149c87a26ab847831f2b9",
		"2846831230e3059a35bddf92ce6c5191",
		"4bde45cf1150027a9ac0e949619df32a",
		"067ecc9533a0f8a8bbce5eb209efa790",
		"a5955b8da61acaa7c74126900fb90d2e",
		"98cacd7f347448ce8251ea4b71f4a85c",
		"0941f6d9ed74ecab83ea367204a22c8e",
		"bd9a2d750e598b7cd5a9e375281e03bd",
		"a924f83982a03a602f942e09665b130d",
		"8705e62a2e1cac9019be882fa020556b",
		"08e887770d9e974c16b39aa884262332",
		"b4444d48aa7c5a5ece3ce067c71feabc",
		"bf8a640e920b712bd902bb0b4671696f",
		"af088932a6ac9b6f591e7facdc927200",
		"7c5af63330bc0b6ea8a64d39974ccbe2",
		"efcdc476bb944e35de5e56b9d5607555",
		"88c6fd7cd4e2ee14fb4edbab6a24f030",
		"34430121e5f54ef7c2ea64830e2f993c",
		"498625844e8e3338182f2a9519f97247",
		"d8f51a79b8bfe06152889734c82b9763",
		"077cdadda7262565f4b3cf15588fc7bc",
		"9c9957c2c4008bead53d519560365943",
		"cbae10ee4d86090654a20bf163e90c1e",
		"abc241053530273f06ac1c8127f6075d",
		"f6333f53192a6243c04ce231e2ebb327",
		"5e01d4f5adaa621dda7f850b5f482e06",
		"0eceb2b15fb2694a982faa9374132177",
		"5e558c8bb298e634c759ccf8e7e48bf1",
		"fc693c09a16faab7806e64249b419e65",
		"122af895eb502e35661b5458c3f37ab2",
		"1c778d91ef0418b0d6d9f9b86fa2dad6",
		"429b71bf692ff2086bca3c99982dd78f",
		"1f1ba0df70254f2e9ccc3bc7ba88c836",
		"007b7154cc2ec1f69464d5ce4959d0a2",
		"bc922ae18cd7c573b1a5f83e1a2fbce3",
		"a4fafb274d4da599f36b2f42d23ca33e",
		"32e7577c094da4615fce453646d6a403",
		"a239dc94471980d660de196dd0fdccea",
		"00bb1bc07bcde6dc7f5b046643323ac7",
		"7ff3a3bc1d4b2baa333910ebccf26868",
		"19b1556afc2a38e80bb395d676c7e7e5",
		"5c7338074dc758a9bdb446ea64337904",
		"bbc615b279a5d0b50d09184b67548530",
		"d253593d60c19a516ff87f04ac112b8c",
		"f82786a2b7a85e9da75602ef43895491",
		"fcbd8d6df2e5ee8512b0fd98a02305bc",
		"908c0b4f8e6e721f18d2af994431aec5",
		"d630f0cf10f1da782fcc420793f255ec",
		"5dcf999f5552ba50ebab82427196f856",
		"5aed05eac94c9b7d695e54d5069a2450",
		"3ab6120bcf746a0a599053c32afc2ffd",
		"74a42e34a3559a6c43a3615229227d5a",
		"8dafcd8fe99e184aaae814eb17939f73",
		"9cc2e7af05b9ddc69065e631fbe9392e",
		"714e337be3e9d80bf6f1664a8ffda010",
		"8c6aa6c5cef87be4e22bcc8223fd1db9",
		"719f9949bc657f7df8adedb96dbe869a",
		"35a0dbb47f6fddb9c84bea07ae028d36",
		"a752e6d1a9f5aa8d500f2614769ff841",
		"6ca23ad8ddc7350f74bff63393552f2a",
		"5f47464cb92e6bacc6a9bd6155e34e37",
		"8e09987b51708129b6628adda93ea283",
		"329426dec906a35ee318fec9a09c455d",
		"e7a65894285f4fd73fa5ff1b585c302c",
		"2e1a74139f76e17f0132f86a8e9c81a4",
		"2a6be26df8e7f8a9594778819eea2449",
		"17b78ea9f8173e6fb2b99386b581652b",
		"6c6ef9337f747aa9499463b22225d9e0",
		"5307a480070689c701e7313ab254bb67",
		"d9f47f341bd2d7ef6e12c8b8dfd0e721",
		"44b9d7cb7aa71b767c1b4beb97b0d073",
		"d1f65828d71c6ba2665c0cb00bd14ca2",
		"36e0355b6dd6da92b56bd6d6619809fa",
		"74defe8083daa3029de2069fd34f052e",
		"7101147ae0c3a81c957a5651f28ce408",
		"d9b42915fa81d77bf26e45b8aaf9cfdb",
		"13006eeb4783786f5be341bc4802b8d6",
		"e50a0a8a94df91f5444c8713e2a43f09",
		"8d5ed0bb14379663d09879f0dfc6ae2d",
		"a865c8ecf32ddb6f7fc48ee947d205cc",
		"e761c9d86cab64e4f0b966133d581a1c",
		"1ad070536e79cd6e3fb4076ae30e488b",
		"d5bc7459cc0bf2f62722bb10f910626b",
		"b397bda2eb9ce3e426a4b13b39966ae9",
		"4ca7f39afc406429bf4fbe03e626acf5",
		"1061177f4b431b2f0d952d804c7798b5",
		"7de2c84eb54adec9d1b651f1dcc29906",
		"2d8578aa0cc7d8c9dd571aabbfa89583",
		"8a343f0139e8d5ca260bd9e463b3f3c0",
		"1fa0875a7471067a37edcd76d38b91b5",
		"312e1e7386532253cdbadf9f2a574bb1",
		"1450fdf5c295e51e39869a630e9783d7",
		"bf873edc8b7e82638c18db3b6a7e9616",
		"2678301d8ba6f8dc10ef1a851adb1288",
		"9a7087ca41ab6b14e6cbe02f4700fae8",
		"8266331713422103bfecfb043e175ad3",
		"420cb2aff7976ebf4af87bef35d37c73",
		"f42065140f6d4329588c95b53fcecccb",
		"63debc62ac1422715056a606531d767b",
		"7069faab785edd83818df990a85ef8c5",
		"bfd1f4c1a1f089669e04b8706df23dc8",
		"531cf4da630df3c4ad79f56186154cc5",
		"1e707aa5666d89e28e8c868b585890dd",
		"c754d10165293a7664db444e01b1f894",
		"8749a9845fa8154605a22ce820bb7fc7",
		"9720252825f66b6c93d4920f47ab0dff",
		"c226838b8374c5ef25df05d1a83a8691",
		"7c7bfe5a9d05a10c42bad9c9f3bdfc98",
		"065db86e6a397c07d3d8897d2d349831",
		"bda1c358c7bbb4d6c2f3ab2537959f13",
		"460db1845f3b1cdded467921754bea2c",
		"8b43957830bdcdd60885470740a08928",
		"0a7862ae0a7aa68e4a07aa060830506b",
		"bb44d9097cf7f9ea5ed13ac9ba79b780",
		"644450ad097efe03f916adad3a7613d8",
		"3083ee4ddc0dc0046d29a7c168a90b39",
		"cd5e7c66b8bb1d09d31ef36ca0db31dd",
		"bf16d044bc5611c99158e22e1087fda6",
		"6e61a0523ee1a3283bca72de147279ed",
		"609a3ac6032be9d5a51417f05c7343fe",
		"107abea0ee0c7f04c3331aff97ac0379",
		"e8fa0e0e258d8ae562e3e634618c8596",
		"3ccda406cd2edc8fcce0c7df6c7eb440",
		"5be0454e1b6c4c3e5130251bff72250c",
		"9b161812a5ec117def5a14650aee2c21",
		"3643ec29b43fb7ea1f75b8ac604bcc87",
		"cbe16b451e5c1c98f5297c705a010cb0",
		"063eecb72b1d27f1fc56cd0a03f52f71",
		"fce0f64ac8e15321ecfb7e9084d3e320",
		"c43e91f026d3fdffd9ff54dc2961711c",
		"91d7a0f660b755f2e289116bae47b002",
		"746db48f9d9e4e5b78c9064ae75e96c6",
		"a966b9c3b18946f8ae9d991af8f73b82",
		"2f483ee7aa1922a63d0efda3cc295031",
		"5180dbbc89939b27b94bcdc18e37e45d",
		"a7e0957187c66135a3ddc7b2f5b239d3",
		"56cd65427d02007f4d288d7f5d551487",
		"e1919359bbda766e7e7eade33e470b73",
		"6cafa1185857bb4dfa67692479f36b60",
		"44c972e4adb48fb6063cac8bc3003142",
		"02d721d47c57ff0bea0be589ef121eb4",
		"5472675c8c611914b1957686da43e9b2",
		"708cbef52623a20657074806fb2ad573",
		"81b2264ebeea8b3aea1b6f1c16124c16",
		"5e918f4ceaae7fe0bf117e47187713d7",
		"ef257b2bd287397d9941ec0939160dc0",
		"e82b36e9210d487ac356daa09f929cc6",
		"8f3f4dea8d7b086bbe6ca88559834aac",
		"a76cf8c230aab104753328d3163a365e",
		"bbdf72d55d74f1c0b0bba44f78ac544d",
		"8dbb9dfc848b2cdc8285d445caaced6a",
		"b5feb33f40eae72cbaaca3f0187e9462",
		"943bf55c5341fd3e3c90c1f1b67a8481",
		"6fcbf2d4c19bc0b1a9ea83270c276e88",
		"bb92fb308f419ae63964b77a00f8f92a",
		"9297739a6c9adaf5f29af0ce0a585e70",
		"4fedfcae07384b5e88866f14a55b96ed",
		"9f4423d30e33f9a2d4fb26d6cb30d4e9",
		"c9d2ac254f8a3892dbe02fe35c35bfea",
		"318b413e80a42d3606ff6649134cc615",
		"abf9372d5a7b8e53636eddf5a8dfe26d",
		"c87c6613ec52c91503a9dc110a44827e",
		"b342480ea26a4a47305714220e749ca3",
		"a35cb10f0f0f3c7ea7d49aa296bbe5ca",
		"19b2332bd21484b414448151167815b6",
		"629bf806eca7593689532ccb1629b00f",
		"09932ae68e83fc740ebcfd07fbe57007",
		"51287c3f8cb5f52d8919e5f7c9270a7a",
		"6e3da1f0d4a2ca3958051ab0339e71ad",
		"afade2a83dda605d0554b245a3c66667",
		"0ccee9cdcb438c87df56040487d783aa",
		"0c31a07b4b44d7e66f6ac40cded09b6f",
		"58390c883f3a149fdbf2753c9cc70a8c",
		"2130557e21c4e6af2663bd865c2c2c01",
		"efbcd310148e68e7a168a07738f7ef21",
		"2bd6f8ac3e956c875630d207cd8321e4",
		"e4e3a7fae9303e666c283e7158c739a3",
		"91d644229af0f6287e2c9639144e5add",
		"5a1d875ef81933203d701616f0527d8f",
		"12eeaca42351fa2180bb50350e778be8",
		"95489cf2fddf7a4c6b5c924224753127",
		"db6db62d9353e0e1d89becac25189641",
		"780bf20b69421c74608af8b96e71d755",
		"e7b5a970cfe860b3abf1ebaa2d4fd478",
		"21d17e25310717bfbe421a095b6cb9f3",
		"b3e8e1e0c4126f0b85f616aaf58ba22f",
		"c77f0a0268338fe45a68f7d581cf2f5b",
		"a18a15fb910a8983d7a51532aa23c853",
		"f2ed080389078b3fbea5b448f1bd2438",
		"838408bbdcad583ba8a2c84439880c9b",
		"b92bc91406a0cf0cc800eaea72bbf2c3",
		"8aafc572de76921aea7528abe775a53a",
		"b7e85821836438c50cd1ed3772ae4352",
		"95d610bf881737c0a5357b520d81fdae",
		"84c156bc88570cd5ce05ce8baf034e4d",
		"02742d1878b505ee367a47f22d3852f0",
		"d8bc96be8c643118660142bd6ccace50",
		"c0541bd5fc2b884dd32309da7703053c",
		"c8b4d1ca536ee30ff39bd1903a356492",
		"011af9cffb6225187e2164b2128ba127",
		"982c8a1dce3d2365e325e7d943bd1c8b",
		"a197b33412f7749e4830f7693093827c",
		"dbf47aeb0db228a579bb80880169d639",
		"b6bdea7dd29f3c78735e8e1b7d6f8453",
		"ff540498e0aaccb5b938289befc2de17",
		"e9846a7423afb81970773308413ee37a",
		"c949f561a315ffd258ea6e4e5e2cc419",
		"e3efbf09ffa91416d3bec2cb68a7e712",
		"3e048897486ce1bec7798e470fd85bc6",
		"00932c1e5d955ac1f3946740154bc39c",
		"00ab6f0c2cb278a2fed2eb97a66268d3",
		"4a9cb2800e9e4c69f1664701a21b6441",
		"d5ec44af390201688d7c2f6fa827e835",
		"ee217ea43d21ddddd50c840bc608500c",
		"a4aba16726129221af4ae5c132bfc953",
		"38d8fff97120ad7b543a8cf179e98ab3",
		"c19789551180509a6fa0699a2333e8ad",
		"3f7f43b66773788a938493fb65becb77",
		"486d8b1af72cd9ffc2f50639c001327a",
		"9f4c4ffaced660b70ef1750af6b257a2",
		"370e5e05bec6775c0f79a8afe3e1e640",
		"c42017f9abeba544578a47eec56318e9",
		"5b1b63e6e039312dddaa907fef4d266b",
		"f7f88ba9da428dc491c24c8e446316b0",
		"46433e54a48994ce5dbe3f503181f6ab",
		"976baad392a31557a02a6aeef2a61ed7",
		"7408e7861ff4d4128cc93ddcc94b24fd",
		"21dfbcc058b9a643f5b8a9a8ddc1d0c0",
		"962dea1eba4687013da86e12edd06a69",
		"b03cf2cec525bfc3ea19cdff17ca8e70",
		"50ca6fb7e933fdfb4d95bfdcaa91df93",
		"51c3c25b4ee1fcaf5b9fd02d6b10347a",
		"5c9660db1287912d7f7fe9960d198aa4",
		"b6f444e6a867bcfc219fb19609d7ac21",
		"82e5e8f0da8549a6642a87a026454540",
		"2c3e5f85239506d6457f8ed4e947c258",
		"af9f66e46da6a4cd7c8d4d38dd3038d9",
		"4787aaabe88df4d15b54aa4fe4696f4f",
		"9909567e86d57e4ce67dbd593e3a6e29",
		"bbe462d56814a3c7b49cf7312845225f",
		"c07fa639475922bf9a93613c9c6edf91",
		"c92008fdb811da103bedcdd802757325",
		"5dcd1a5d4bdf8678cc17db3005356cdd",
		"40f77abfef040444d120ee3efed640d1",
		"a119dea9f5d437324731c07a0e6c0483"
	};

	/**
	 * Assigned only by initialize; getInstance throws until then.
	 */
	private static Rock7Connection instance = null;

	/**
	 * Throws a bare RuntimeException when initialize has not run yet, rather than creating the
	 * instance lazily, because construction needs the application context.
	 */
	public static Rock7Connection getInstance() {
		if (Rock7Connection.instance == null) {
			throw new RuntimeException();
		}

		return Rock7Connection.instance;
	}

	// Config
	short appId;
	/**
	 * Holds the five-byte address also carried in every frame and outbox update; it is compared
	 * with the 40-bit value unpacked from those bytes and is part of every activation and credit
	 * preference key.
	 */
	long macAddress;

	/**
	 * refreshCreditsIfNeeded starts a credit fetch only while this is null.
	 */
	private Date lastCreditFetch = null;

	/**
	 * Listeners are weak references, so each notification checks both the reference and its target
	 * before posting; once a listener is collected it simply stops receiving callbacks.
	 */
	public WeakReference stateListener = null;

	public WeakReference connectionListener = null;

	public WeakReference messageListener = null;
	public WeakReference configListener = null;
	public WeakReference logListener = null;
	public WeakReference fileListener = null;
	public WeakReference activationListener = null;

	/**
	 * Set once by initialize; every preference read and write and every system-service lookup uses
	 * it.
	 */
	static Context appContext;
	/**
	 * Bound to the main looper, so all posted tasks, both timeouts and every listener callback run
	 * on the main thread.
	 */
	static Handler mainHandler;

	// Firmware
	private String firmwareVersion;

	// Interrogative Characteristic(s)
	BluetoothGattCharacteristic firmwareCharacteristic = null;

	/**
	 * Its first byte is read as an unsigned signal value by getSignalStrength, and only while
	 * connected.
	 */
	BluetoothGattCharacteristic signalCharacteristic = null;
	BluetoothGattCharacteristic nameCharacteristic = null;

	// Command
	BluetoothGattCharacteristic commandCharacteristic = null;

	/**
	 * Delivers frames in pieces; each notification is appended to messageBuffer until a whole
	 * frame can be extracted.
	 */
	BluetoothGattCharacteristic inboxCharacteristic = null;
	BluetoothGattCharacteristic messageCountCharacteristic = null;
	/**
	 * Carries status updates for sent messages: five address bytes, one app id byte and a two-byte
	 * status.
	 */
	BluetoothGattCharacteristic outboxCharacteristic = null;

	// Informative
	BluetoothGattCharacteristic imeiCharacteristic = null;
	/**
	 * Its first byte indexes LockState.values().
	 */
	BluetoothGattCharacteristic lockStateCharacteristic = null;
	BluetoothGattCharacteristic locationCharacteristic = null;
	BluetoothGattCharacteristic batteryCharacteristic = null;
	BluetoothGattCharacteristic attributeNoticeCharacteristic = null;

	/**
	 * Read by requestBatteryUpdate only when the device exposes it.
	 */
	BluetoothGattCharacteristic batteryRequestCharacteristic = null;

	/**
	 * When present, the initial connection waits for it to be read; its first byte equal to 1
	 * enables the raw-command scope.
	 */
	BluetoothGattCharacteristic capabilityCharacteristic = null;
	/**
	 * When present, the initial connection waits for it; bit 0 of its first byte marks GPRS and
	 * bits 1 to 2 the comms board revision.
	 */
	BluetoothGattCharacteristic statusFlagsCharacteristic = null;

	// Awaiting reply
	MessageQueue commandQueue;
	/**
	 * Recreated by initialiseFirmware and disconnect so a half-received frame never joins a later
	 * one.
	 */
	private MessageBuffer messageBuffer;

	// Helper(s)
	CharacteristicWriter characteristicWriter;

	// Default Bluetooth Configuration
	BluetoothAdapter bluetoothAdapter = null;
	BluetoothDevice bluetoothDevice = null;
	/**
	 * Closed and cleared by disconnect, which also closes the connection to the device.
	 */
	BluetoothGatt bluetoothGatt = null;

	// Device Configuration
	private ConnectedDevice device = null;

	// Connection
	private ConnectionState connectionState = ConnectionState.R7ConnectionStateIdle;

	/**
	 * Starts and resets to locked, so lock-gated commands stay refused until the device reports
	 * otherwise.
	 */
	LockState lockState = LockState.R7LockStateLocked;

	/**
	 * Local balance, persisted by setCredits; sending messages deducts from it before the device
	 * confirms anything.
	 */
	private int credits;
	private Date creditUpdateTime = null;

	/**
	 * Nonce of the last keep-alive reference message sent by sendKeepAlive.
	 */
	short keepAliveNonce = 0;
	private Date lastKeepAlive = null;

	private ActivationState activationState = ActivationState.R7ActivationStateUnknown;
	String activationKey = null;
	private Date activationTime = null;
	/**
	 * Message index of the pending activation request; a framework outbox status equal to it
	 * triggers the activation nudge, and zero disables that match.
	 */
	private int activationMessageId = 0;
	private String activationAction = null;

	/**
	 * At most one usage timeout is pending, because scheduleUsageTimeout cancels this one before
	 * posting another.
	 */
	private Runnable usageTimeoutRunnable;
	private Runnable responseTimeoutRunnable;
	private String imei;
	/**
	 * While true, no usage timeout is scheduled and checkRetryLimit never disconnects.
	 */
	private boolean usageTimeoutDisabled = false;

	/**
	 * Needs appContext already set, which is why only initialize calls it. When Bluetooth is off
	 * it asks the adapter to enable and only logs a refusal. scanCallback is created here because
	 * the field is final. No listener can be registered yet, so the Idle state set at the end
	 * posts nothing.
	 */
	protected Rock7Connection() {
		BluetoothManager bluetoothManager = (BluetoothManager) Rock7Connection.appContext.getSystemService(Context.BLUETOOTH_SERVICE);
		this.bluetoothAdapter = bluetoothManager.getAdapter();

		if (this.bluetoothAdapter != null) {
			if (!this.bluetoothAdapter.isEnabled()) {
				Log.i("CONNECT", "BLE OFF TURNING ON");
				if (!this.bluetoothAdapter.enable()) {
					Log.i("CONNECT", "BLE AIR PLANE");
				}
			} else {
				Log.i("CONNECT", "BLE OK");
			}
		} else {
			Log.i("CONNECT", "NO BLE");
		}

		this.scanCallback = new LeScanListener(this);

		this.creditUpdateTime = null;
		this.lastCreditFetch = null;
		this.lastKeepAlive = null;
		this.credits = 0;
		this.keepAliveNonce = 0;
		setConnectionState(ConnectionState.R7ConnectionStateIdle);
	}

	/**
	 * Fallback for values no branch of handleCharacteristicValue claims: once a device profile
	 * exists and knows the UUID, the value is stored in the profile and, with a connection
	 * listener attached, a CharacteristicValueTask is posted.
	 */
	private void dispatchCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (device != null) {
			Attribute attribute = device.findAttributeByUuid(characteristic.getUuid());

			if (attribute != null) {
				device.onValueReceived(characteristic.getUuid(), characteristic.getValue());

				if ((connectionListener != null) && (connectionListener.get() != null)) {
					Rock7Connection.mainHandler.post(new CharacteristicValueTask(this, attribute));
				}
			}
		}
	}

	/**
	 * Routes a value by comparing the characteristic against each stored field. Most branches
	 * return, but the name and status-flag branches fall through and also reach
	 * dispatchCharacteristic. Values are read from the characteristic itself, not from the value
	 * argument.
	 */
	void handleCharacteristicValue(BluetoothGattCharacteristic characteristic, byte[] value) {
		if (characteristic.equals(firmwareCharacteristic)) {
			Log.w("CONNECT", "FIRMARE " + firmwareCharacteristic.getStringValue(0).replaceAll("[^\\p{Print}]", ""));

			// An empty firmware string disconnects at once, because loadDeviceProfile needs it to
			// choose a profile.
			if (firmwareCharacteristic.getValue().length > 0) {
				firmwareRead = true;
				checkReadyForInitialConnection();
			} else {
				Log.e("CONNECT", "NO FIRMWARE?");

				disconnect();
			}

			return;
		}

		if (characteristic.equals(nameCharacteristic)) {
			// NUL padding is stripped; listeners hear only when the name differs from the stored
			// one, so repeated reads of the same name stay quiet.
			String deviceName = nameCharacteristic.getStringValue(0).replace("\0", "");

			Log.e("CONNECT", "NAME READ : " + deviceName);

			if (!deviceName.equals(this.deviceName)) {
				this.deviceName = deviceName;
				if ((connectionListener != null) && (connectionListener.get() != null)) {
					Rock7Connection.mainHandler.post(new DeviceNameTask(this));
				}
			}
		}

		// Needed only when the device exposes this characteristic; checkReadyForInitialConnection
		// skips the wait otherwise.
		if (characteristic.equals(statusFlagsCharacteristic)) {
			statusFlagsRead = true;
			checkReadyForInitialConnection();
		}

		if (characteristic.equals(capabilityCharacteristic)) {
			Log.i("CONNECT", "MR: " + capabilityCharacteristic.getValue().toString());
			capabilitiesRead = true;
			checkReadyForInitialConnection();
			return;
		}

		// At most one complete frame is taken per notification. The next queued command is written
		// only after a whole frame is handled, so replies pace the queue.
		if (characteristic.equals(inboxCharacteristic)) {
			messageBuffer.append(characteristic.getValue());
			byte[] message = messageBuffer.extractMessage();

			if (message != null) {
				handleIncomingMessage(message);
				sendNextCommand();
			}

			return;
		}

		if (characteristic.equals(messageCountCharacteristic)) {
			// Count is the first byte read as an unsigned value, so 0xFF gives 255.
			short messageCount = messageCountCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0).shortValue();

			if ((messageListener != null) && (messageListener.get() != null)) {
				Rock7Connection.mainHandler.post(new MessageCountTask(this, messageCount));
			}

			return;
		}

		// Check the status of a message being sent
		if (characteristic.equals(outboxCharacteristic)) {
			Log.i("CONNECT", "Outbox " + ByteFormatter.format(outboxCharacteristic.getValue()));

			byte[] b = outboxCharacteristic.getValue();
			// Layout is five address bytes, one app id byte and a big-endian two-byte status. For
			// bytes 00 00 00 01 02 | 05 | 00 07 the address is 0x0102 = 258, app id 5 and status
			// 7.
			ByteBuffer buffer = ByteBuffer.wrap(b);

			long macaddr = 0L;
			// Masking each byte with 0xFF stops sign extension; shifting binds tighter than the
			// OR, so each byte lands in the next eight bits.
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;

			// The byte is signed, so 0xFF becomes -1 and selects the raw branch below.
			short appid = (short) buffer.get();
			short status = buffer.getShort();

			// Status zero carries nothing and is dropped before any listener is told.
			if (status == 0) {
				return;
			}

			Log.i("CONNECT", "MESSAGE STATUS UPDATE " + macaddr + " " + appid + " " + status);

			// An update for this app at this address goes to the message listener and nothing
			// else.
			if ((macaddr == macAddress) && (appid == appId)) {
				if ((messageListener != null) && (messageListener.get() != null)) {
					Rock7Connection.mainHandler.post(new TransmittedTask(this, status, macaddr, appid));
				}
				return;
			}

			if (appid == -1) {
				if ((messageListener != null) && (messageListener.get() != null)) {
					Rock7Connection.mainHandler.post(new RawTransmittedTask(this, status));
				}
			} else if (appid == 0) {
				sendMessageStatusAck(status, macaddr, appid);
				if ((activationMessageId != 0) && (status == activationMessageId)) {
					scheduleUsageTimeout(true);
					Rock7Connection.mainHandler.postDelayed(new ActivationNudgeTask(this), 5000L);
				}
			} else {
				Log.w("CONNECT", "THIS STATUS UPDATE IS NOT FOR ME");
			}
			return;
		}

		if (characteristic.equals(lockStateCharacteristic)) {
			// Monitor Lock State
			Integer locking = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			// A byte past the last LockState constant throws an index exception here.
			LockState updated = LockState.values()[locking];

			if (this.lockState != updated) {
				this.lockState = updated;

				// IncorrectPin is reported but never stored: from Locked, IncorrectPin differs, so
				// the listener is told, yet lockState ends as Locked again.
				if (lockState == LockState.R7LockStateIncorrectPin) {
					lockState = LockState.R7LockStateLocked;
				}

				Log.i("CONNECT", "LS TO " + this.lockState);

				if ((connectionListener != null) && (connectionListener.get() != null)) {
					Rock7Connection.mainHandler.post(new LockStateTask(this));
				}
			}

			return;
		}

		if (characteristic.equals(imeiCharacteristic)) {

			// Non-printable characters are removed; an empty result becomes null, which
			// activateDevice treats as not ready.
			imei = characteristic.getStringValue(0).replaceAll("[^\\p{Print}]", "");

			if (Strings.isNullOrEmpty(imei)) {
				imei = null;
				Log.e("CONNECT", "NO HIDMEI");
			} else {
				Log.i("CONNECT", imei);
			}

			return;
		}

		if (characteristic.equals(locationCharacteristic)) {

			// The first byte is a length; zero means no position, and the decoder gets the whole
			// value including that byte.
			int newLength = locationCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);

			if (newLength > 0) {
				handleLocationUpdate(locationCharacteristic.getValue());
			}

			return;
		}

		if (characteristic.equals(batteryCharacteristic)) {
			int level = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);

			Log.i("CONNECT", "Battery Update " + level);

			if ((connectionListener != null) && (connectionListener.get() != null)) {
				Rock7Connection.mainHandler.post(new BatteryLevelTask(this, level));
			}

			// Battery updates also refresh the friendly name when the profile supports it, which
			// is how name changes are picked up.
			if (DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeFriendlyName)) {
				readNameCharacteristic();
			}

			return;
		}

		dispatchCharacteristic(characteristic);
	}

	/**
	 * Synchronized on the class so two threads cannot both create an instance; a second call
	 * throws instead of replacing the context and handler.
	 */
	public static void initialize(Context context) {
		synchronized (Rock7Connection.class) {
			if (Rock7Connection.appContext != null) {
				throw new RuntimeException();
			}

			Rock7Connection.appContext = context;
			Rock7Connection.mainHandler = new Handler(Rock7Connection.appContext.getMainLooper());
			Rock7Connection.instance = new Rock7Connection();
		}
	}

	/**
	 * Commands never touch the queue directly from the caller's thread; they reach it through the
	 * main handler.
	 */
	void queueCommand(Command cmd) {
		// Commands are queued through the main handler.
		Rock7Connection.mainHandler.post(new SendCommandTask(this, cmd));
	}

	/**
	 * The local strings shadow the fields of the same names and are preference keys, suffixed with
	 * address and app id so each device and app pair has its own record. The key is kept only for
	 * Activated and removed for any other state. commit writes synchronously, then the same values
	 * are copied into the fields.
	 */
	final void saveActivationState(ActivationState state, String key, String action, int messageId) {
		String activationKey = "R7_ACT_" + macAddress + "_" + appId;
		String activationTime = "R7_ACT_TIME_" + macAddress + "_" + appId;
		String activationState = "R7_ACT_STATE_" + macAddress + "_" + appId;
		String activationAction = "R7_ACT_ACT_" + macAddress + "_" + appId;
		String activationMsg = "R7_ACT_MSG_ID_" + macAddress + "_" + appId;

		SharedPreferences preferences = Rock7Connection.appContext.getSharedPreferences("uk.vallaren.connect", 0);

		// Save the devices authorisation key
		SharedPreferences.Editor editor = preferences.edit();
		if (state == ActivationState.R7ActivationStateActivated) {
			editor.putString(activationKey, key);
		} else {
			editor.remove(activationKey);
		}

		editor.putLong(activationTime, new Date().getTime());
		editor.putInt(activationState, state.ordinal());
		editor.putString(activationAction, action);
		editor.putInt(activationMsg, messageId);
		editor.commit();

		this.activationKey = key;
		this.activationTime = new Date();
		this.activationState = state;
		this.activationAction = action;
		this.activationMessageId = messageId;
	}

	/**
	 * Posts to both listeners even when the state does not change, so callers see every call.
	 */
	public void setConnectionState(ConnectionState updated) {
		ConnectionState previous = this.connectionState;
		this.connectionState = updated;

		Log.d("CONNECT", "Switching from " + previous + " to " + updated);

		if ((stateListener != null) && (stateListener.get() != null)) {
			Rock7Connection.mainHandler.post(new StateChangedTask(this, updated, previous));
		}

		if ((connectionListener != null) && (connectionListener.get() != null)) {
			Rock7Connection.mainHandler.post(new StateNotifyTask(this, updated, previous));
		}
	}

	/**
	 * Framework status updates are acknowledged with the address and app id they arrived with.
	 */
	void sendMessageStatusAck(short status, long macaddr, short appid) {
		queueCommand(new AcknowledgeCommand(macaddr, appid, status));
	}

	/**
	 * Only GetNextMessage frames are handled; byte 0 names the target app and byte 1 the framework
	 * message type. A frame for another non-zero app is ignored and not deleted. Each handler's
	 * return value decides deletion, and unknown types are deleted. A payload shorter than two
	 * bytes throws, which handleIncomingMessage catches.
	 */
	private void handleFrameworkMessage(short nonce, CommandType type, byte[] message) {
		if (type == CommandType.R7CommandTypeGetNextMessage) {
			int appid = message[0];
			int messageType = message[1];

			if (appId != appid && appid > 0) {
				Log.i("CONNECT", "PCF - NFM [Application = %i]");
				return;
			}

			Log.w("CONNECT", "FC " + messageType + " [Actual " + appid + "]");

			Boolean delete = false;

			switch (messageType) {
				case 0: {
					delete = handleFrameworkDesist(ActivationDesistStatus.R7ActivationDesistStatusNoActivation);
					break;
				}
				case 1: {
					delete = handleFrameworkDesist(ActivationDesistStatus.R7ActivationDesistStatusNoApp);
					break;
				}
				case 2: {
					delete = handleFrameworkCreditUpdate(message);
					break;
				}
				case 3: {
					delete = handleGoodActivation(message);
					break;
				}
				case 4: {
					delete = handleUnsuccessfulActivation(message);
					break;
				}
				case 5: {
					delete = handleIncapableActivation(message);
					break;
				}
				default: {
					Log.i("CONNECT", "Unknown FM " + messageType);
					delete = true;
				}
			}

			// The delete uses app id 0 because framework messages live in the framework scope;
			// nonce 0 means no stored message to delete.
			if (delete && (nonce != 0)) {
				Log.i("CONNECT", "Should Delete " + nonce);
				queueCommand(new DeleteMessageCommand(macAddress, (short) 0, nonce));
			}
		}
	}

	private void handleSetParameterResponse(short appid, byte[] message) {
		// Only a one-byte reply is understood: 1 means the parameter was set, anything else is
		// logged as a failure.
		if (message.length == 1) {
			if (message[0] == 1) {
				Log.i("CONNECT", "SET " + appid);
			} else {
				Log.e("CONNECT", "NOT SET " + appid);
			}
		}
	}

	/**
	 * Always cancels the previous timeout first, so at most one ResponseTimeoutTask is pending;
	 * with true a new one fires after ten seconds.
	 */
	void scheduleResponseTimeout(boolean schedule) {
		if (responseTimeoutRunnable != null) {
			Rock7Connection.mainHandler.removeCallbacks(responseTimeoutRunnable);
			responseTimeoutRunnable = null;
		}

		if (schedule) {
			responseTimeoutRunnable = new ResponseTimeoutTask(this);
			Rock7Connection.mainHandler.postDelayed(responseTimeoutRunnable, 10000L);
		}
	}

	/**
	 * Calls the hidden refresh method of BluetoothGatt by reflection; any failure, including the
	 * method being absent, is logged and yields false.
	 */
	boolean refreshGatt(BluetoothGatt gatt) {
		boolean result = false;

		try {
			Method method = gatt.getClass().getMethod("refresh");

			if (method != null) {
				result = ((Boolean) method.invoke(gatt));
			}
		} catch (Throwable th) {
			Log.e("CONNECT", "GRH EX");
			th.printStackTrace();
		}

		Log.i("CONNECT", "GRH: " + result);

		return result;
	}

	/**
	 * Clears activation only when it is currently Activated, but returns true either way so the
	 * framework message is always deleted.
	 */
	boolean handleFrameworkDesist(ActivationDesistStatus status) {
		Log.i("CONNECT", "doFrameworkDesistAppActivation");
		if (activationState == ActivationState.R7ActivationStateActivated) {
			clearActivation();

			if ((activationListener != null) && (activationListener.get() != null)) {
				Rock7Connection.mainHandler.post(new DesistFrameworkTask(this, status));
			}
		}

		return true;
	}

	// Actual sending of commands
	final void sendNextCommand() {
		SatelliteMessage command = commandQueue.poll();

		if (command != null) {
			commandQueue.hasPending = true;
			characteristicWriter.write(commandCharacteristic, command.getPayload());

			if (command.getType() == CommandType.R7CommandTypeSendFileSegment) {
				if ((fileListener != null) && (fileListener.get() != null)) {
					Rock7Connection.mainHandler.post(new FileSegmentSentTask(this, command));
				}

				if (command.getPacketCount() == command.getPacketNumber()) {
					if ((fileListener != null) && (fileListener.get() != null)) {
						Rock7Connection.mainHandler.post(new FileCompleteTask(this));
					}
				}
			} else {
				if (command.getMessageId() != 0) {
					if ((messageListener != null) && (messageListener.get() != null)) {
						Rock7Connection.mainHandler.post(new MessageSentTask(this, command));
					}

					if (command.getPacketCount() == command.getPacketNumber()) {
						if ((messageListener != null) && (messageListener.get() != null)) {
							Rock7Connection.mainHandler.post(new MessageSentCompleteTask(this, command));
						}
					}
				}
			}
		}

		// Runs even when the queue is empty, so each attempt to send counts as activity and pushes
		// back the idle disconnect.
		scheduleUsageTimeout(true);
	}

	/**
	 * Also used by many methods when a capability, lock or GPRS check fails, so listeners get the
	 * same callback for any refused request.
	 */
	private void notifyNotConnected() {
		if ((connectionListener != null) && (connectionListener.get() != null)) {
			Rock7Connection.mainHandler.post(new NotConnectedTask(this));
		}
	}

	/**
	 * nextDouble is in [0, 1), so the result runs from 0 up to 2^40 - 2, within the 40 bits of an
	 * address.
	 */
	final long generateRandomId() {
		Random random = new Random();
		return (Double.valueOf(random.nextDouble() * (Math.pow(2.0, 40.0) - 1.0)).longValue());
	}

	private void clearStoredMac() {
		SharedPreferences preferences = Rock7Connection.appContext.getSharedPreferences("uk.vallaren.connect", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("R7_MAC");
		editor.remove("R7_MAC_MSG");
		editor.commit();
	}

	/**
	 * Loads only when an activation key is stored, which saveActivationState does only for
	 * Activated. Otherwise the fields keep their current values. Credits are loaded in the same
	 * step, so a device never activated keeps the in-memory balance.
	 */
	private void loadStoredActivation() {
		String activationKey = "R7_ACT_" + macAddress + "_" + appId;
		String activationTime = "R7_ACT_TIME_" + macAddress + "_" + appId;
		String activationState = "R7_ACT_STATE_" + macAddress + "_" + appId;
		String activationAction = "R7_ACT_ACT_" + macAddress + "_" + appId;
		String activationMsg = "R7_ACT_MSG_ID_" + macAddress + "_" + appId;
		String activationCreditBalance = "R7_CRE_BAL_" + macAddress + "_" + appId;
		String activationCreditTime = "R7_CRE_UPD_" + macAddress + "_" + appId;

		SharedPreferences preferences = Rock7Connection.appContext.getSharedPreferences("uk.vallaren.connect", 0);

		// Load the devices authorisation key
		if (preferences.contains(activationKey)) {
			this.activationState = ActivationState.values()[preferences.getInt(activationState, 0)];
			this.activationKey = preferences.getString(activationKey, null);
			this.activationTime = new Date(preferences.getLong(activationTime, 0));
			this.activationAction = preferences.getString(activationAction, null);
			// The stored int is narrowed to a short, so a saved index above 32767 loads as a
			// negative number.
			this.activationMessageId = (short) preferences.getInt(activationMsg, 0);
			this.creditUpdateTime = new Date(preferences.getLong(activationCreditTime, 0));
			this.credits = preferences.getInt(activationCreditBalance, 0);
		}
	}

	/**
	 * Removes the five activation keys but keeps the credit balance keys. State becomes Pending
	 * rather than Unknown; activationAction is left as it was.
	 */
	private void clearActivation() {
		String activationKey = "R7_ACT_" + macAddress + "_" + appId;
		String activationTime = "R7_ACT_TIME_" + macAddress + "_" + appId;
		String activationState = "R7_ACT_STATE_" + macAddress + "_" + appId;
		String activationAction = "R7_ACT_ACT_" + macAddress + "_" + appId;
		String activationMsg = "R7_ACT_MSG_ID_" + macAddress + "_" + appId;

		SharedPreferences preferences = Rock7Connection.appContext.getSharedPreferences("uk.vallaren.connect", 0);

		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(activationKey);
		editor.remove(activationTime);
		editor.remove(activationState);
		editor.remove(activationAction);
		editor.remove(activationMsg);
		editor.commit();

		this.activationState = ActivationState.R7ActivationStatePending;
		this.activationTime = null;
		this.activationKey = null;
		this.activationMessageId = 0;
	}

	/**
	 * Asks in three scopes: framework (app 0), this app, and when the capability flag is set the
	 * raw scope, which uses an all-ones 40-bit address and app id -1.
	 */
	public void requestMessageStatusUpdates() {
		if (isConnected()) {
			queueCommand(new ActionRequestCommand(macAddress, (short) 0, CommandActionRequest.R7CommandActionRequestTypeUpdateMessageStatus));
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestTypeUpdateMessageStatus));

			if (isCapabilityFlagSet()) {
				Log.i("CONNECT", "RMARMSU");
				queueCommand(new ActionRequestCommand(0xffffffffffL, (short) -1, CommandActionRequest.R7CommandActionRequestTypeUpdateMessageStatus));
			}
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Fetches only while no fetch time is recorded; fetchCredits does nothing unless activated.
	 */
	private void refreshCreditsIfNeeded() {
		if (lastCreditFetch == null) {
			fetchCredits();
		}
	}

	/**
	 * Firmware may change while unlocked, or while locked if the profile supports unlocked
	 * updates.
	 */
	private boolean canUpdateFirmware() {
		return ((!isLocked()) || (DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeUnlockedFirmwareUpdate)));
	}

	private void readNameCharacteristic() {
		if ((characteristicWriter != null) && (nameCharacteristic != null)) {
			characteristicWriter.request(nameCharacteristic);
		}
	}

	/**
	 * Queues a reference message in the framework scope while connected but not activated.
	 */
	final void requestNonceIfInactive() {
		if (isConnected() && !isActivated()) {
			queueCommand(new SendMessageRefCommand(macAddress, (short) 0, generateNonce()));
		}
	}

	// Device connectivity
	ArrayList scannedDevices = new ArrayList();
	/**
	 * Discovered characteristics, searched in order with the first UUID match winning; replaced by
	 * initialiseFirmware and cleared by disconnect.
	 */
	ArrayList characteristics = new ArrayList();

	/**
	 * Makes set-up run at most once while it stays true, even though each flag read calls
	 * checkReadyForInitialConnection again.
	 */
	boolean initialised = false;
	boolean firmwareRead = false;
	boolean statusFlagsRead = false;
	boolean capabilitiesRead = false;
	String deviceName = null;

	/**
	 * Firmware must be read; status flags and capabilities are waited for only when the device
	 * exposes them. The IMEI read is requested first, the profile is built from the firmware
	 * string with NUL bytes removed, and set-up completes after that, because completion uses the
	 * profile.
	 */
	private void checkReadyForInitialConnection() {
		if (firmwareRead && (statusFlagsCharacteristic == null || statusFlagsRead) && (capabilityCharacteristic == null || capabilitiesRead)) {
			if (!initialised) {
				initialised = true;
				characteristicWriter.request(imeiCharacteristic);
				loadDeviceProfile(new String(firmwareCharacteristic.getValue()).replace("\0", ""));
				completeInitialConnection();
			}
		} else {
			Log.i("CONNECT", "Not ready yet");
		}
	}

	/**
	 * The order matters: the stored activation is loaded and the state set to Connected before the
	 * requests, because each request checks isConnected and would otherwise post NotConnected. The
	 * listener then receives the loaded activation and lock state.
	 */
	private void completeInitialConnection() {
		Log.i("CONNECT", "initialConnection");

		scheduleResponseTimeout(true);
		loadStoredActivation();
		setConnectionState(ConnectionState.R7ConnectionStateConnected);
		refreshCreditsIfNeeded();
		requestMessageStatusUpdates();
		requestBatteryUpdate();
		characteristicWriter.request(messageCountCharacteristic);
		characteristicWriter.request(outboxCharacteristic);
		characteristicWriter.request(signalCharacteristic);
		requestNextMessages();
		device.onReady();

		enableUsageTimeout();

		if ((connectionListener != null) && (connectionListener.get() != null)) {
			((TrackerListener) connectionListener.get()).onInitialConnection(device, activationState, lockState);
		}
	}

	/**
	 * Starts the queue only when nothing is in flight, leaving paced sending to the inbox handler.
	 */
	final void sendPendingCommand() {
		if ((commandQueue != null) && (!commandQueue.hasPending)) {
			sendNextCommand();
		}
	}

	/**
	 * Extends the Inactive Session timeout.
	 */
	private void scheduleUsageTimeout(Boolean schedule) {
		if (usageTimeoutRunnable != null) {
			Rock7Connection.mainHandler.removeCallbacks(usageTimeoutRunnable);
			usageTimeoutRunnable = null;
		}

		if ((schedule) && (!this.usageTimeoutDisabled)) {
			usageTimeoutRunnable = new UsageTimeoutTask(this);
			Rock7Connection.mainHandler.postDelayed(usageTimeoutRunnable, 120000L);
		}
	}

	// Message Processor
	void deleteMessage(short nonce) {
		if (nonce != 0) {
			Log.i("CONNECT", "DM " + nonce);
			queueCommand(new DeleteMessageCommand(macAddress, appId, nonce));
		}
	}

	/**
	 * Handles frames in the raw scope: a non-zero nonce carries a message and zero means the
	 * mailbox is empty.
	 */
	private void handleCommandStatus(short nonce, CommandType type, byte[] payload) {
		if (type == CommandType.R7CommandTypeGetNextMessage) {
			if (nonce != 0) {
				if ((messageListener != null) && (messageListener.get() != null)) {
					Rock7Connection.mainHandler.post(new NextMessageTask(this, nonce, payload));
				}
			} else if ((messageListener != null) && (messageListener.get() != null)) {
				Rock7Connection.mainHandler.post(new NoMessageTask(this));
			}
		} else if (type == CommandType.R7CommandTypeSendMessage) {
			if ((messageListener != null) && (messageListener.get() != null)) {
				Rock7Connection.mainHandler.post(new SendMessageResultTask(this, nonce));
			}
		}
	}

	/**
	 * The first payload byte is a success flag and the rest is the value; the appid argument is
	 * the frame's nonce field, holding the parameter id. For payload 01 2A 00 the profile stores
	 * the two-byte value 2A 00 under that id. Shorter payloads and failures are dropped.
	 */
	private void handleGetParameterResponse(short appid, byte[] payload) {
		ByteBuffer data;
		boolean good;

		if (payload.length >= 2) {
			data = ByteBuffer.wrap(payload);
			good = (data.get() == 1);

			if (good) {
				byte[] v = new byte[payload.length - 1];
				data.get(v);
				Attribute attribute = device.lookupAttribute(appid);

				if (attribute != null) {
					device.onValueReceived(attribute.getUuid(), v);

					if ((connectionListener != null) && (connectionListener.get() != null)) {
						Rock7Connection.mainHandler.post(new AttributeValueTask(this, attribute));
					}
				}
			}
		}
	}

	/**
	 * True when the top 16 bits are zero. Any UUID starting 0000, including the standard firmware
	 * and name UUIDs, is treated as a parameter id.
	 */
	private boolean isShortUuid(UUID uuid) {
		long s = (uuid.getMostSignificantBits() >>> 48) & 0xFFFF;
		return (s == 0);
	}

	/**
	 * The id is the last four hex digits of the UUID, so a UUID ending 00d9 gives 217.
	 */
	private short uuidToShort(UUID uuid) {
		long id = uuid.getLeastSignificantBits();
		return (short) (id & 0xFFFF);
	}

	/**
	 * The balance never drops below zero: with 3 credits, consuming 5 leaves 0; consuming 2 leaves
	 * 1.
	 */
	private void consumeCredits(int count) {

		if (this.credits >= count) {
			int updated = credits - count;

			if (updated < 0) {
				updated = 0;
			}

			setCredits(updated);
		} else {
			setCredits(0);
		}

	}

	/**
	 * Needs both a connection and profile support for get/set parameters; any other case reports
	 * not connected.
	 */
	private void requestParameter(short id) {
		if ((connectionState == ConnectionState.R7ConnectionStateConnected) && (DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeGetSetParameters))) {
			queueCommand(new GetParameterCommand(macAddress, appId, id));
		} else {
			notifyNotConnected();
		}
	}

	// Message Listener(s)
	private void handleCommandResponse(short nonce, CommandType type, byte[] payload) {
		if (type == CommandType.R7CommandTypeGetNextMessage) {
			Log.i("CONNECT", "R7CommandTypeGetNextMessage Response");
			if (nonce != 0) {
				if ((messageListener != null) && (messageListener.get() != null)) {
					Rock7Connection.mainHandler.post(new NextMessageResultTask(this, nonce, payload));
				}
			} else if ((messageListener != null) && (messageListener.get() != null)) {
				Rock7Connection.mainHandler.post(new NoNextMessageTask(this));
			}
		} else if (type == CommandType.R7CommandTypeSendMessage) {
			Log.i("CONNECT", "R7CommandTypeSendMessage Response");
			if ((messageListener != null) && (messageListener.get() != null)) {
				Rock7Connection.mainHandler.post(new SendMessageAckTask(this, nonce));
			}
		} else if (type == CommandType.R7CommandTypePin) {
			Log.i("CONNECT", "R7CommandTypePin Response -> " + nonce);
		} else if (type == CommandType.R7CommandTypeAcknowledgeMessageStatus) {
			Log.i("CONNECT", "R7CommandTypeAcknowledgeMessageStatus Response");
		} else if (type == CommandType.R7CommandTypeSendFileSegment) {
			Log.i("CONNECT", "R7CommandTypeSendFileSegment Response");
		} else if (type == CommandType.R7CommandTypeActionRequest) {
			// For action requests the action id is the high byte of the nonce: nonce 0x0503 gives
			// action 5. Masking keeps negative nonces in 0 to 255.
			int id = ((nonce >> 8) & 0xFF);
			Log.i("CONNECT", "R7CommandTypeActionRequest Response " + id);

			CommandActionRequest action;

			// An id beyond the enum throws an index exception, which this catch logs so the rest
			// of the frame handling continues.
			try {
				action = CommandActionRequest.values()[id];

				switch (action) {
					case R7CommandActionRequestPositionUpdate:
					case R7CommandActionRequestPositionUpdateLastKnown:
					case R7CommandActionRequestTypeMailboxCheck:
					case R7CommandActionRequestTypeSendAlert:
					case R7CommandActionRequestTypeSendManual:
					case R7CommandActionRequestGeofenceCentre:
					case R7CommandActionRequestCancelAlertMode:
					case R7CommandActionRequestTypeToggleWatchState:
					case R7CommandActionRequestSelfTest:
						if ((connectionListener != null) && (connectionListener.get() != null)) {
							Rock7Connection.mainHandler.post(new ActionRequestTask(this, type));
						}

						break;
					case R7CommandActionRequestTypeBatteryUpdate:
						// The battery action only asks the device to measure; this read fetches
						// the new value.
						characteristicWriter.request(batteryCharacteristic);
						break;
					case R7CommandActionRequestShippingMode:

						Log.w("CONNECT", "Disconnecting in 1 second");

						// Disconnect is delayed by one second after the reply, as the log line
						// says.
						Rock7Connection.mainHandler.postDelayed(new ShippingModeTask(this), 1000L);

						break;
				}
			} catch (Exception e) {
				Log.e("CONNECT", "Unknown R7CommandTypeActionRequest command" + id);
				Log.d("CONNECT", e.toString());
			}
		} else if (type == CommandType.R7CommandTypeDeleteMessage) {
			Log.i("CONNECT", "R7CommandTypeDeleteMessage Response");
		} else if ((type == CommandType.R7CommandTypeInternal) || (type == CommandType.R7CommandTypeGenericAlert)) {
			if ((connectionListener != null) && (connectionListener.get() != null)) {
				Rock7Connection.mainHandler.post(new InternalCommandTask(this, type));
			}
		} else if (type == CommandType.R7CommandTypeSerialDump) {
			if ((connectionListener != null) && (connectionListener.get() != null)) {
				Rock7Connection.mainHandler.post(new SerialDumpTask(this, payload));
			}
		} else if (type == CommandType.R7CommandTypeGetGprsConfig) {
			handleGprsConfig(payload);
		} else if (type == CommandType.R7CommandTypeSetGprsConfig) {
			if ((configListener != null) && (configListener.get() != null)) {
				Rock7Connection.mainHandler.post(new GprsConfigSavedTask(this));
			}
		} else if (type == CommandType.R7CommandTypeGetParameter) {
			handleGetParameterResponse(nonce, payload);
		} else if (type == CommandType.R7CommandTypeSetParameter) {
			handleSetParameterResponse(nonce, payload);
		} else if (type == CommandType.R7CommandTypeTrackerStatus) {
			handleTrackerStatus(payload);
		} else if (type == CommandType.R7CommandTypeGetLogListing) {
			handleLogListing(payload);
		} else if (type == CommandType.R7CommandTypeGetLogIndex) {
			handleLogIndex(payload);
		} else if (type == CommandType.R7CommandTypeGetLogSegment) {
			handleLogSegment(payload);
		} else {
			Log.w("CONNECT", "Unknown MR");
		}
	}

	/**
	 * Returns the first characteristic with the UUID, or null when none was discovered.
	 */
	private BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
		BluetoothGattCharacteristic characteristic = null;

		for (int i = 0; i < characteristics.size(); i++) {
			BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) characteristics.get(i);
			if (c.getUuid().equals(uuid)) {
				characteristic = c;
				break;
			}
		}

		return characteristic;
	}

	/**
	 * Stamps the time, persists balance and time under this device and app, then tells the
	 * connection listener; any value is accepted, including zero.
	 */
	void setCredits(int credits) {
		this.credits = credits;
		this.creditUpdateTime = new Date();

		SharedPreferences preferences = Rock7Connection.appContext.getSharedPreferences("uk.vallaren.connect", 0);
		SharedPreferences.Editor editor = preferences.edit();

		String tag = "R7_CRE_BAL_" + macAddress + "_" + appId;
		String time = "R7_CRE_UPD_" + macAddress + "_" + appId;

		editor.putInt(tag, credits);
		editor.putLong(time, this.creditUpdateTime.getTime());
		editor.commit();

		if ((connectionListener != null) && (connectionListener.get() != null)) {
			Rock7Connection.mainHandler.post(new CreditUpdateTask(this, credits));
		}
	}

	/**
	 * DeviceFactory picks a profile from the advertised name and firmware string. Every discovered
	 * UUID is then acknowledged so the profile knows which attributes exist. With no profile,
	 * device stays as it was and the connection listener gets an error.
	 */
	private void loadDeviceProfile(String version) {
		ConnectedDevice d = DeviceFactory.createDevice(bluetoothDevice.getName(), version, this);

		if (d != null) {
			this.device = d;

			for (int i = 0; i < characteristics.size(); i++) {
				BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) characteristics.get(i);
				this.device.acknowledgeAttribute(c.getUuid());
			}
		} else {
			if ((connectionListener != null) && (connectionListener.get() != null)) {
				Rock7Connection.mainHandler.post(new ErrorNotifier(this));
			}
		}
	}

	private boolean hasCredits(int cost) {
		return (credits >= cost);
	}

	/**
	 * The first two bytes are a big-endian attribute id. Ids come in pairs that trigger the same
	 * read; other ids up to 255 are ignored and higher ids are resolved through the profile.
	 * Nothing happens once disconnect has cleared the writer.
	 */
	final void handleAttributeNotification(byte[] message) {
		ByteBuffer data = ByteBuffer.wrap(message);
		short attribId = data.getShort();

		if (characteristicWriter != null) {
			UUID uuid;

			switch (attribId) {
				case 11:
				case 12:
					Log.i("CONNECT", "REQ FIRM");
					characteristicWriter.request(firmwareCharacteristic);
					return;

				case 15:
				case 16:
					Log.i("CONNECT", "REQ GPS");
					uuid = gpsUuid;
					break;

				case 19:
				case 20:
					Log.i("CONNECT", "REQ IRIDIUM");
					uuid = iridiumUuid;
					break;

				case 39:
				case 40:
					Log.i("CONNECT", "REQ LOCK");
					characteristicWriter.request(lockStateCharacteristic);
					return;

				case 83:
				case 84:
					Log.i("CONNECT", "REQ LOC");
					characteristicWriter.request(locationCharacteristic);
					return;

				case 87:
				case 88:
					Log.i("CONNECT", "REQ IMEI");
					characteristicWriter.request(imeiCharacteristic);
					return;

				case 106:
				case 107:
					characteristicWriter.request(batteryCharacteristic);
					return;

				case 201:
				case 202:
					uuid = gprsUuid;
					break;

				// In this group only 231 acts, and only with a connection listener attached: it
				// reads 217, 221, 225 and 228, then 231 itself. The other four alone are ignored.
				case 217:
				case 221:
				case 225:
				case 228:
				case 231:
					if (attribId == 231) {
						if ((connectionListener != null) && (connectionListener.get() != null)) {
							Log.i("CONNECT", "GPRS NOTIFY");
							requestCharacteristicRead(device.lookupAttribute((short) 217).getUuid());
							requestCharacteristicRead(device.lookupAttribute((short) 221).getUuid());
							requestCharacteristicRead(device.lookupAttribute((short) 225).getUuid());
							requestCharacteristicRead(device.lookupAttribute((short) 228).getUuid());
							uuid = device.lookupAttribute(attribId).getUuid();
							break;
						}
						return;
					}

					return;

				default:
					if (attribId > 0xFF) {
						Attribute extended = device.lookupAttribute(attribId);

						if (extended == null) {
							Log.d("CONNECT", "Don't know attribute" + attribId);
							return;
						}

						uuid = extended.getUuid();
						break;
					} else {
						return;
					}
			}

			requestCharacteristicRead(uuid);
		}
	}

	/**
	 * The profile capability decides between the compact and the original decoder.
	 */
	private void handleLocationUpdate(byte[] bytes) {
		Location result;

		if (DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeRevisedPositionFormat).booleanValue()) {
			result = LocationDecoder.decodeCompactLocation(bytes);
		} else {
			result = LocationDecoder.decodeLocation(bytes);
		}

		if ((connectionListener != null) && (connectionListener.get() != null)) {
			Rock7Connection.mainHandler.post(new LocationNotifier(this, result));
		}
	}

	/**
	 * Layout is app id, message type, then a 24-bit credit count. Zeroing the first two bytes and
	 * skipping one makes the big-endian int read bytes 1 to 4 with byte 1 zero: 00 02 00 01 2C
	 * gives 0x12C = 300. The caller's array is changed.
	 */
	private boolean handleFrameworkCreditUpdate(byte[] data) {

		Log.i("CONNECT", "doFrameworkCreditUpdate");

		data[0] = 0;
		data[1] = 0;

		ByteBuffer buffer = ByteBuffer.wrap(data);
		buffer.get(); // Skip 0

		int credit = buffer.getInt();

		if (credit < 0) {
			credit = 0;
		}

		setCredits(credit);

		return true;
	}

	/**
	 * Only undoes activation when not already activated, so a late failure cannot cancel an
	 * activation that has succeeded.
	 */
	private boolean handleUnsuccessfulActivation(byte[] data) {
		Log.i("CONNECT", "doFrameworkUnsuccessfulAppActivation");

		if (activationState != ActivationState.R7ActivationStateActivated) {
			clearActivation();

			if ((activationListener != null) && (activationListener.get() != null)) {
				Rock7Connection.mainHandler.post(new ActivationUnsuccessfulTask(this));
			}
		}

		return true;
	}

	/**
	 * Clears activation whatever the current state.
	 */
	private boolean handleIncapableActivation(byte[] data) {
		Log.i("CONNECT", "doFrameworkIncapableAppActivation");
		clearActivation();

		if ((activationListener != null) && (activationListener.get() != null)) {
			Rock7Connection.mainHandler.post(new ActivationIncapableTask(this));
		}

		return true;
	}

	/**
	 * Bytes 0xFF split the payload. Bytes 0 to 4 hold the credit header, the action runs from byte
	 * 5 to the first marker and the key to the second. With markers at 9 and 14 the action is
	 * bytes 5 to 8 and the key bytes 10 to 13. A description is parsed only when there are exactly
	 * three markers.
	 */
	private boolean handleGoodActivation(byte[] data) {
		Log.i("CONNECT", "AR - GOOD");

		ArrayList<Integer> markers = new ArrayList<Integer>();

		for (int i = 0; i < data.length; ++i) {
			if (data[i] == -1) {
				markers.add(Integer.valueOf(i));
			}
		}

		if (markers.size() >= 2) {
			int actionLength = markers.get(0) - 5;
			int keyLength = markers.get(1) - markers.get(0) - 1;

			byte[] actionBytes = new byte[actionLength];
			byte[] keyBytes = new byte[keyLength];
			byte[] creditBytes = new byte[5];

			System.arraycopy(data, 5, actionBytes, 0, actionBytes.length);
			System.arraycopy(data, markers.get(0) + 1, keyBytes, 0, keyBytes.length);
			System.arraycopy(data, 0, creditBytes, 0, creditBytes.length);

			String planDescription = "";

			String key = new String(keyBytes, Charsets.ISO_8859_1);
			String action = new String(actionBytes, Charsets.ISO_8859_1);

			if (markers.size() == 3) {
				int nLength = markers.get(2) - markers.get(1) - 1;
				byte[] nBytes = new byte[nLength];
				// The description stops three bytes before the end: with a third marker at 20 and
				// 30 bytes in all, it is bytes 21 to 27.
				int descLength = data.length - markers.get(2) - 2 - 1;
				byte[] descBytes = new byte[descLength];

				System.arraycopy(data, markers.get(1) + 1, nBytes, 0, nBytes.length);
				System.arraycopy(data, markers.get(2) + 1, descBytes, 0, descBytes.length);

				planDescription = new String(descBytes, Charsets.ISO_8859_1);
			}

			// Saved with message id 0, which stops the outbox handler matching activation
			// statuses.
			saveActivationState(ActivationState.R7ActivationStateActivated, key, action, 0);
			handleFrameworkCreditUpdate(creditBytes);

			if ((activationListener != null) && (activationListener.get() != null)) {
				Rock7Connection.mainHandler.post(new ActivationGoodTask(this, planDescription, action));
			}
		} else {
			Log.i("CONNECT", "MARKER MISSMATCH");
			return false;
		}

		return true;
	}

	private void handleTrackerStatus(byte[] data) {
		// Only a two-byte reply is read, and only action 0 reaches the listener.
		if ((data != null) && (data.length == 2)) {
			byte action = data[0];
			byte result = data[1];

			if (action == 0) {
				if ((connectionListener != null) && (connectionListener.get() != null)) {
					Rock7Connection.mainHandler.post(new TrackerStatusTask(this, action, result));
				}
			}
		}
	}

	/**
	 * The payload is a list of big-endian ints; entries with either top bit set are skipped, the
	 * rest become file names: 0x00000007 gives 7.LOG, 0x40000007 is skipped. A length that is not
	 * a multiple of four gives an empty list, which is still posted.
	 */
	private void handleLogListing(byte[] data) {
		int index = 0;
		int i = 0;
		int change = 0;

		ArrayList<String> indices = Lists.newArrayList();

		if ((data.length % 4) == 0) {
			ByteBuffer buffer = ByteBuffer.wrap(data);

			for (i = 0; i < data.length; i += 4) {
				change = buffer.getInt();
				index = (change & 0xC0000000);

				if (index == 0) {
					indices.add(String.format("%d.LOG", change));
				}
			}
		}

		if ((logListener != null) && (logListener.get() != null)) {
			Rock7Connection.mainHandler.post(new LogListingTask(this, indices));
		}
	}

	/**
	 * Layout is a 13-byte name, a result byte, then big-endian four-byte offsets. A non-zero
	 * result reports no index. Each record's size is the next offset minus its own, and the last
	 * keeps 0: offsets 0, 120, 300 give sizes 120, 180, 0.
	 */
	private void handleLogIndex(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		byte[] namebytes = new byte[13];
		buffer.get(namebytes);

		int result = buffer.get();

		if (result == 0) {
			int count = (data.length - 13 - 1);
			ArrayList<LogIndexRecord> records = Lists.newArrayList();
			LogIndexRecord last = null;
			int offset = 0;

			if ((count % 4) == 0) {
				for (int i = 14; i < data.length; i += 4) {
					double position = i - 14;
					offset = buffer.getInt();

					LogIndexRecord record = new LogIndexRecord();
					record.setOffset(offset);
					// position counts bytes, so the hour is the record number plus one: position 8
					// gives 0.25 * 8 + 1 = 3.
					double hour = (0.25 * position) + 1;
					record.setHour((int) hour);
					record.setSize(0);
					record.setComplete(false);
					record.setTitle((new String(namebytes, Charsets.US_ASCII)).trim());
					// The short name is the first six characters of the title, or the whole title
					// when shorter.
					record.setName(record.getTitle().substring(0, Math.min(6, record.getTitle().length())));
					records.add(record);

					if (last != null) {
						last.setSize(offset - last.getOffset());
					}

					last = record;
				}
			}

			if ((logListener != null) && (logListener.get() != null)) {
				Rock7Connection.mainHandler.post(new LogIndexTask(this, records));
			}
		} else {
			if ((logListener != null) && (logListener.get() != null)) {
				Rock7Connection.mainHandler.post(new NoLogIndexTask(this));
			}
			return;
		}
	}

	private void handleLogSegment(byte[] data) {
		// The header is 21 bytes: 13 for the name, then version and content size as big-endian
		// ints. A size larger than the bytes left throws, and handleIncomingMessage catches it.
		if ((data != null) && (data.length > 21)) {
			ByteBuffer buffer = ByteBuffer.wrap(data);
			byte[] namebytes = new byte[13];
			buffer.get(namebytes);
			String name = (new String(namebytes, Charsets.US_ASCII)).trim();
			int version = buffer.getInt();
			int size = buffer.getInt();
			byte[] contents = new byte[size];
			buffer.get(contents);

			if ((logListener != null) && (logListener.get() != null)) {
				Rock7Connection.mainHandler.post(new LogSegmentTask(this, name, version, contents));
			}
		}
	}

	/**
	 * Entries are key, unsigned length, value: 01 03 61 62 63 maps key 1 to the string abc. A
	 * repeated key keeps the later value; key bytes from 0x80 up become negative. A truncated
	 * entry throws and is caught by handleIncomingMessage.
	 */
	private void handleGprsConfig(byte[] payload) {
		if (payload.length >= 3) {
			ByteBuffer buffer = ByteBuffer.wrap(payload);

			// Extract Data
			HashMap values = new HashMap();

			while (buffer.hasRemaining()) {
				byte key = buffer.get();
				int length = buffer.get() & 0xFF;

				byte[] value = new byte[length];
				buffer.get(value, 0, length);

				String ascii = new String(value, Charsets.US_ASCII);
				values.put((int) key, ascii);
			}

			// Send Result
			if ((this.configListener != null) && (this.configListener.get() != null)) {
				Rock7Connection.mainHandler.post(new GprsConfigValuesTask(this, values));
			}
		}
	}

	/**
	 * Cancels the pending timeout as well as blocking new ones.
	 */
	public void disableUsageTimeout() {
		Log.w("CONNECT", "disableUsageTimeout");
		this.usageTimeoutDisabled = true;
		this.scheduleUsageTimeout(false);
	}

	/**
	 * Clears the flag before scheduling, because scheduleUsageTimeout does nothing while disabled.
	 */
	public void enableUsageTimeout() {
		Log.w("CONNECT", "enableUsageTimeout");
		this.usageTimeoutDisabled = false;
		this.scheduleUsageTimeout(true);
	}

	/**
	 * Only the Connected state counts; Discovering and Ready are not connected.
	 */
	public Boolean isConnected() {
		return (this.connectionState == ConnectionState.R7ConnectionStateConnected);
	}

	public Boolean isLocked() {
		return (this.lockState == LockState.R7LockStateLocked);
	}

	public Boolean isUnlocked() {
		return (this.lockState == LockState.R7LockStateUnlocked);
	}

	public Boolean isActivated() {
		return (this.activationState == ActivationState.R7ActivationStateActivated);
	}

	public Boolean isConnectedAndActivated() {
		return (this.isConnected() && this.isActivated());
	}

	/**
	 * Bit 0 of the first status-flag byte; false when the device has no such characteristic.
	 */
	public Boolean isGprsAvailable() {
		if (this.statusFlagsCharacteristic != null) {
			byte[] flags = this.statusFlagsCharacteristic.getValue();

			if ((flags != null) && ((flags[0] & 1) == 1)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Bits 1 to 2 of the first flag byte hold the revision, and 3 means none: flags 0x04 gives
	 * (0x04 & 0x06) >> 1 = 2, so a board is present.
	 */
	public Boolean hasCommsBoard() {
		if (DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeCommsBoard) && (this.statusFlagsCharacteristic != null)) {
			byte[] flags = this.statusFlagsCharacteristic.getValue();

			if ((flags != null) && (flags.length > 0)) {
				int revision = ((flags[0] & 0x06) >> 1);

				return ((revision == 0) || (revision == 1) || (revision == 2));
			}
		}

		return false;
	}

	/**
	 * Reads the same two bits as hasCommsBoard and names each of the four values.
	 */
	public String getCommsBoardRevision() {
		if (DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeCommsBoard) && (this.statusFlagsCharacteristic != null)) {
			byte[] flags = this.statusFlagsCharacteristic.getValue();

			if ((flags != null) && flags.length > 0) {
				int revision = ((flags[0] & 0x06) >> 1);

				if (revision == 0) {
					return "Rev A/B";
				} else if (revision == 1) {
					return "Rev C";
				} else if (revision == 2) {
					return "Griffin";
				} else if (revision == 3) {
					return "Not Installed";
				} else {
					return "Unknown";
				}
			}
		}

		return "Unknown";
	}

	/**
	 * Queries the phone's active network, not the tracker's GPRS link.
	 */
	public Boolean isInternetConnected() {
		ConnectivityManager manager = (ConnectivityManager) Rock7Connection.appContext.getSystemService("connectivity");
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		return ((activeNetwork != null) && (activeNetwork.isConnected()));
	}

	/**
	 * The double lies in [0, 65535) and shortValue narrows through int, so values above 32767 wrap
	 * negative: 40000.7 gives -25536. Zero can also come out.
	 */
	public short generateNonce() {
		Random generator = new Random();
		double i = generator.nextDouble() * (Math.pow(2.0, 16.0) - 1.0);
		return Double.valueOf(i).shortValue();
	}

	public int getCredits() {
		return credits;
	}

	public Date getCreditUpdateTime() {
		return creditUpdateTime;
	}

	public ConnectedDevice getDevice() {
		return device;
	}

	public ConnectionState getConnectionState() {
		return connectionState;
	}

	public String getImei() {
		return imei;
	}

	public ActivationState getActivationState() {
		return activationState;
	}

	public String getActivationKey() {
		return activationKey;
	}

	public Date getActivationTime() {
		return activationTime;
	}

	public String getActivationAction() {
		return activationAction;
	}

	/**
	 * The first byte is shown as an unsigned number; a dash means no connection or no
	 * characteristic.
	 */
	public String getSignalStrength() {
		if ((isConnected()) && (signalCharacteristic != null)) {
			return ("" + signalCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0));
		} else {
			return "-";
		}
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	/**
	 * A dash when not connected; otherwise the advertised name is encoded by formatDeviceName.
	 */
	public String getDeviceId() {
		if (isConnected() && (bluetoothDevice != null)) {
			return formatDeviceName(bluetoothDevice.getName());
		} else {
			return "-";
		}
	}

	/**
	 * Send a Satellite Message. Return the nonce.
	 *
	 * @param input Payload
	 * @return Message Id
	 */
	public short sendMessage(byte[] input) {
		return sendMessageWithNonce(input, generateNonce());
	}

	/**
	 * Send a Satellite Message. Return the nonce.
	 *
	 * @param input Payload
	 * @return Message Id
	 */
	public short sendMessageWithNonce(byte[] input, short nonce) {
		if (input.length <= 332) {
			if (isConnectedAndActivated()) {
				int cost = calculateCreditCost(input);
				// App ids 99 and 20 are not charged, so their messages cost nothing locally.
				if ((appId == 99) || (appId == 20)) {
					cost = 0;
				}

				// Needs strictly more credits than the cost: with 2 credits a 100-byte message
				// costing 2 is refused. The cost is deducted when the command is queued, not when
				// sending is confirmed.
				if (cost < credits) {
					boolean align = DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeMessageAlignment);
					queueCommand(new SendMessageEncodedCommand(macAddress, appId, nonce, input, align));
					consumeCredits(cost);

				} else if ((messageListener != null) && (messageListener.get() != null)) {
					Rock7Connection.mainHandler.post(new NoCreditStatusTask(this, nonce));
				}
			} else {
				notifyNotConnected();
			}
		} else if ((messageListener != null) && (messageListener.get() != null)) {
			Rock7Connection.mainHandler.post(new MessageTooLongTask(this, nonce));
		}

		return (nonce);
	}

	/**
	 * Needs the device unlocked as well as GPRS and profile support.
	 */
	public void sendGprsConfig(int key, byte[] value) {
		if (isConnected() && isGprsAvailable() && isUnlocked() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeGprsConfig)) {
			queueCommand(new SetGprsConfigCommand(macAddress, appId, key, value));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Created in the constructor and passed to both startLeScan and stopLeScan, so the same object
	 * stops the scan it started.
	 */
	final LeScanListener scanCallback;

	boolean scanRequested = false;

	/**
	 * Discovery restarts from an empty result list and uses the adapter's LE scan; the adapter
	 * must exist.
	 */
	public void startScan(Boolean starting) {
		scanRequested = starting;

		setConnectionState(ConnectionState.R7ConnectionStateDiscovering);
		scannedDevices.clear();
		bluetoothAdapter.startLeScan(scanCallback);
	}

	/**
	 * Log commands need the log-transfer capability; the reply is handled by handleLogListing.
	 */
	public void requestLog(Integer log, Integer index, Integer count) {
		if (isConnected() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeLogTransfer)) {
			queueCommand(new GetLogListingCommand(macAddress, appId, log, index, count));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * A null or unknown hash throws before any state changes. A match sets appId to its table
	 * index, replaces the characteristic list, queue and frame buffer, then reports Ready only
	 * when the adapter exists and is on.
	 */
	public void initialiseFirmware(String hash) {
		short updatedAppId = -1;
		if (hash != null) {
			for (int i = 0; i < firmwareHashes.length; ++i) {
				if (firmwareHashes[i].equalsIgnoreCase(hash)) {
					updatedAppId = (short) i;
					break;
				}
			}
		}

		if (updatedAppId == -1) {
			throw new RuntimeException();
		}

		this.appId = updatedAppId;
		this.firmwareVersion = hash;
		characteristics = new ArrayList();
		commandQueue = new MessageQueue();
		messageBuffer = new MessageBuffer();

		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			setConnectionState(ConnectionState.R7ConnectionStateOff);
		} else {
			setConnectionState(ConnectionState.R7ConnectionStateReady);

			if ((connectionListener != null) && (connectionListener.get() != null)) {
				Rock7Connection.mainHandler.post(new ReadyToScanTask(this));
			}
		}
	}

	/**
	 * The reply is parsed by handleLogSegment.
	 */
	public void requestLogFile(String name, Integer index) {
		if (isConnected() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeLogTransfer)) {
			queueCommand(new GetLogSegmentCommand(macAddress, appId, name, index));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Needs the IMEI read during set-up; without it the activation listener is told and nothing is
	 * sent. A connection is not required. The outcome arrives through the success and error
	 * callbacks.
	 */
	public void activateDevice(String login, String password) {
		if (imei == null) {
			Log.e("CONNECT", "NO IMEI - Device not ready, try again");
			if ((activationListener != null) && (activationListener.get() != null)) {
				Rock7Connection.mainHandler.post(new NoImeiTask(this));
			}
			return;
		}

		// deviceModel is the phone model, while deviceName is always the fixed text.
		String manuf = Build.MODEL;
		String model = "Android Device";

		manuf = manuf.trim();
		model = model.trim();

		String url = "https://service.example/Connect/Activate";
		Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter("app", String.valueOf(appId));
		uriBuilder.appendQueryParameter("mac", String.valueOf(macAddress));
		uriBuilder.appendQueryParameter("login", login);
		uriBuilder.appendQueryParameter("password", password);
		uriBuilder.appendQueryParameter("imei", imei);
		uriBuilder.appendQueryParameter("deviceModel", manuf);
		uriBuilder.appendQueryParameter("deviceName", model);
		uriBuilder.appendQueryParameter("connect", "1.3.9");

		// The fields go in the request body, so the password stays out of the URL.
		String form = uriBuilder.build().getEncodedQuery();

		if ((activationListener != null) && (activationListener.get() != null)) {
			Rock7Connection.mainHandler.post(new ActivationRequestTask(this));
		}

		RequestSender.getInstance(Rock7Connection.appContext).sendFormRequest(url, form, new ActivationSuccessCallback(this), new ActivationErrorCallback(this));
	}

	/**
	 * Short UUIDs become GetParameter commands when the profile supports them; full UUIDs are read
	 * directly if discovered, and an unknown full UUID is ignored without a callback.
	 */
	public void requestCharacteristicRead(UUID uuid) {
		if (connectionState == ConnectionState.R7ConnectionStateConnected) {
			if (isShortUuid(uuid)) {
				if (DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeGetSetParameters)) {
					requestParameter(uuidToShort(uuid));
				} else {
					notifyNotConnected();
				}
			} else {
				for (int i = 0; i < characteristics.size(); i++) {
					BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristics.get(i);

					if (characteristic.getUuid().equals(uuid)) {
						characteristicWriter.request(characteristic);
						return;
					}
				}
			}
		} else {
			notifyNotConnected();
		}
	}

	public void writeCharacteristic(UUID uuid, byte[] data) {
		if (connectionState == ConnectionState.R7ConnectionStateConnected) {
			if (isShortUuid(uuid)) {
				// This local shadows the field and holds the parameter id, while this.appId still
				// names the app.
				short appId = uuidToShort(uuid);
				queueCommand(new SetParameterCommand(macAddress, this.appId, appId, data));
			} else {
				BluetoothGattCharacteristic characteristic = findCharacteristic(uuid);

				if (characteristic != null) {
					characteristicWriter.write(characteristic, data);
				} else {
					Log.w("CONNECT", "Unknown Characteristic " + uuid);
				}
			}
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Refusals here are silent: no not-connected callback is posted.
	 */
	public void sendGenericAlert(GenericAlertType type, boolean enabled) {
		if (isConnected() && !isLocked()) {
			queueCommand(new GenericAlertCommand(macAddress, appId, type, enabled));
		}
	}

	/**
	 * Twenty or more retries end the connection unless the usage timeout is disabled.
	 */
	public void checkRetryLimit(int retryCount) {
		if ((retryCount >= 20) && (!this.usageTimeoutDisabled)) {
			disconnect();
		}
	}

	public void sendPinCommand(short pin) {
		if (isConnected()) {
			// The same PIN goes in both positions, unlike sendLockCommand, which passes an old and
			// a new PIN.
			queueCommand(new PinCommand(macAddress, appId, pin, pin));
		}
	}

	/**
	 * The local state becomes Locked before the device confirms, so lock-gated calls are refused
	 * at once.
	 */
	public void sendLockCommand(short unpin, short pin) {
		if (isConnected() && !isLocked()) {
			lockState = LockState.R7LockStateLocked;
			queueCommand(new PinCommand(macAddress, appId, unpin, pin));
		} else {
			notifyNotConnected();
		}
	}

	public void sendFile(byte[] bytes, String name) {
		if (isConnected() && canUpdateFirmware()) {
			// Files of 256000 bytes or more are refused with a file-too-large callback.
			if (bytes.length < 256000) {
				queueCommand(new SendFileSegmentCommand(macAddress, appId, bytes, name));
			} else if ((fileListener != null) && (fileListener.get() != null)) {
				Rock7Connection.mainHandler.post(new FileTooLargeTask(this));
			}
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * One credit per 50-byte block, rounded up: 0 bytes cost 0, 50 cost 1, 51 cost 2.
	 */
	public int calculateCreditCost(byte[] message) {
		int blocks = (int) Math.ceil(message.length / 50.0f);
		return (blocks);
	}

	public Context getContext() {
		return appContext;
	}

	/**
	 * Sends a raw command.
	 *
	 * @param raw   Raw Command
	 * @param nonce Nonce
	 * @return A handle for the nonce.
	 */
	public short sendRawCommandWithNonce(byte[] raw, short nonce) {
		if (!DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeRawCommands) || !isCapabilityFlagSet()) {
			if ((messageListener != null) && (messageListener.get() != null)) {
				Rock7Connection.mainHandler.post(new CapabilityStatusTask(this, nonce));
			}

			return nonce;
		}

		if (raw.length > 338) {
			if ((messageListener != null) && (messageListener.get() != null)) {
				Rock7Connection.mainHandler.post(new MessageTooLongNotifyTask(this, nonce));
			}

			return nonce;
		}

		if (isConnected()) {
			queueCommand(new SendMessageRawCommand(nonce, raw));
		} else {
			notifyNotConnected();
		}

		return nonce;
	}

	/**
	 * Zero or negative counts are ignored, so nothing here can add credits.
	 */
	public void deductCredits(int count) {
		if (count > 0) {
			consumeCredits(count);
		}
	}

	/**
	 * Acts only from Ready or Discovering. stopScan sets the state back to Ready or Idle before
	 * the ConnectTask is posted.
	 */
	public void connectToDevice(String macAddress) {
		if (connectionState == ConnectionState.R7ConnectionStateReady || connectionState == ConnectionState.R7ConnectionStateDiscovering) {
			stopScan();
			Rock7Connection.mainHandler.post(new ConnectTask(this, macAddress));
		}
	}

	/**
	 * Refused when not connected, already activated or missing either field.
	 */
	public void requestAppActivation(String mailbox, String securityCode) {
		if (!isConnected() || isActivated() || Strings.isNullOrEmpty(mailbox) || Strings.isNullOrEmpty(securityCode)) {
			if ((this.activationListener != null) && (this.activationListener.get() != null)) {
				Rock7Connection.mainHandler.post(new ActivationErrorTask(this));
			}
		} else {
			// Activating is saved twice: first with index 0 so the state is stored before the
			// command exists, then with the command's message index so the outbox handler can
			// match the framework status for it.
			saveActivationState(ActivationState.R7ActivationStateActivating, null, null, 0);

			if ((activationListener != null) && (activationListener.get() != null))
				Rock7Connection.mainHandler.post(new ActivationSatelliteTask(this));

			SendMessageCommand command = new SendMessageCommand(macAddress, appId, mailbox, securityCode, generateNonce());
			queueCommand(command);
			this.saveActivationState(ActivationState.R7ActivationStateActivating, null, null, command.getMessageIndex());
		}
	}

	public short sendRawCommand(byte[] payload) {
		return sendRawCommandWithNonce(payload, generateNonce());
	}

	/**
	 * The state falls back to Ready when the adapter is on, otherwise to Idle.
	 */
	public void stopScan() {
		if (bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(this.scanCallback);
		}

		setConnectionState(((bluetoothAdapter != null) && (bluetoothAdapter.isEnabled())) ? ConnectionState.R7ConnectionStateReady : ConnectionState.R7ConnectionStateIdle);
	}

	public void requestLogIndex(String logName) {

		if (isConnected() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeLogTransfer)) {
			queueCommand(new GetLogIndexCommand(macAddress, appId, logName));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Only a name of exactly two space-separated parts ending in a number is encoded; anything
	 * else gives a dash. The number is encoded with Hashids, a minimum length of six and a fixed
	 * alphabet; a six-character result is shown as three characters, a hyphen and three more, and
	 * a longer one is left whole.
	 */
	public String formatDeviceName(String deviceName) {
		String result = "-";

		if (deviceName != null) {
			List components = Splitter.on(" ").splitToList(deviceName);

			if (components.size() == 2) {
				try {
					int value = Integer.valueOf((String) components.get(components.size() - 1));
					org.hashids.Hashids hashids = new org.hashids.Hashids("SALT_PLACEHOLDER", 6, "ABCDEFGHJKLMNPQRSTUVWXYZ");
					result = hashids.encode(value);

					if (result.length() == 6) {
						result = result.substring(0, 3) + "-" + result.substring(3, 6);
					}
				} catch (NumberFormatException e) {
					// Do Nothing
				}
			}
		}

		return result;
	}

	/**
	 * Clears every characteristic reference, so later identity checks in handleCharacteristicValue
	 * fail, and replaces the queue and buffer, dropping unsent commands and partial frames.
	 * Clearing the writer stops handleAttributeNotification. Lock state returns to Locked before
	 * Idle is reported and the DisconnectTask is posted.
	 */
	public void disconnect() {
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
		}

		firmwareCharacteristic = null;
		nameCharacteristic = null;
		signalCharacteristic = null;
		commandCharacteristic = null;
		inboxCharacteristic = null;
		messageCountCharacteristic = null;
		outboxCharacteristic = null;
		imeiCharacteristic = null;
		lockStateCharacteristic = null;
		locationCharacteristic = null;
		batteryCharacteristic = null;
		attributeNoticeCharacteristic = null;
		batteryRequestCharacteristic = null;
		capabilityCharacteristic = null;
		statusFlagsCharacteristic = null;
		bluetoothDevice = null;
		bluetoothGatt = null;
		device = null;
		deviceName = null;

		lockState = LockState.R7LockStateLocked;
		characteristics.clear();
		commandQueue = new MessageQueue();
		messageBuffer = new MessageBuffer();
		characteristicWriter = null;
		setConnectionState(ConnectionState.R7ConnectionStateIdle);
		Rock7Connection.mainHandler.post(new DisconnectTask(this));
	}

	/**
	 * Frames begin with an 11-byte header: big-endian length, type, five address bytes, app id and
	 * a two-byte nonce.
	 */
	public void handleIncomingMessage(byte[] message) {
		if ((message == null) || (message.length <= 0)) {
			Log.e("CONNECT", "NO MSG");
		} else {
			ByteBuffer buffer = ByteBuffer.wrap(message);
			int length = buffer.getShort();
			byte type = buffer.get();

			long macaddr = 0L;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			macaddr = macaddr << 8 | buffer.get() & 0xFF;
			short appid = (short) buffer.get();
			short nonce = buffer.getShort();

			// Accepted when the address matches and the app id is this app or the framework, or
			// from any address when the app id is -1.
			if (((macaddr == macAddress) && ((appid == appId) || appid == 0)) || appid == -1) {
				try {
					// A type byte outside the enum, including a negative one, throws and is logged
					// by the catch below.
					CommandType cmd = CommandType.values()[type];
					int offset;
					byte[] payload = null;

					if (appid == 0) {
						offset = 11;
						// In the framework scope the length field does not count its own two
						// bytes: length 13 gives a 4-byte payload from offset 11.
						payload = new byte[(length + 2) - offset];
						System.arraycopy(message, offset, payload, 0, payload.length);
						handleFrameworkMessage(nonce, cmd, payload);
					} else if (appid == -1) {
						if (length >= 12) {
							offset = 11;
							payload = new byte[(length - offset)];
							System.arraycopy(message, offset, payload, 0, payload.length);
							handleCommandStatus(nonce, cmd, payload);
						} else {
							handleCommandStatus(nonce, cmd, new byte[0]);
						}
					} else {
						if ((cmd == CommandType.R7CommandTypeGetGprsConfig) || (cmd == CommandType.R7CommandTypeGetLogListing) || (cmd == CommandType.R7CommandTypeGetLogIndex) || (cmd == CommandType.R7CommandTypeGetLogSegment) || (cmd == CommandType.R7CommandTypeTrackerStatus)) {

							// For these types the payload starts at offset 9, so the two bytes
							// read as the nonce belong to it and the nonce is zeroed: length 20
							// gives 11 bytes.
							offset = 9;
							payload = new byte[length - offset];
							System.arraycopy(message, offset, payload, 0, payload.length);
							nonce = 0;
						} else if (length >= 12) {
							offset = 11;
							payload = new byte[length - offset];
							System.arraycopy(message, offset, payload, 0, payload.length);
						} else {
							payload = (byte[]) message.clone();
						}

						handleCommandResponse(nonce, cmd, payload);
					}
				} catch (Exception e) {
					Log.e("CONNECT", "Error with processCommand");
					e.printStackTrace();
				}
			} else {
				Log.w("CONNECT", "TCINFM - " + appid + " on " + macaddr + " [ID: " + appId + " on " + macAddress + "]");
			}
		}
	}

	/**
	 * ISO-8859-1 maps each byte to exactly one character, so no byte is lost.
	 */
	public String bytesToString(byte[] chars) {
		return new String(chars, Charsets.ISO_8859_1);
	}

	public void resetActivation() {
		clearActivation();
	}

	/**
	 * True only while connected and when the first capability byte is 1; it opens the raw scope.
	 */
	public Boolean isCapabilityFlagSet() {
		if (isConnected() && capabilityCharacteristic != null) {
			byte[] data = capabilityCharacteristic.getValue();

			if ((data != null) && (data[0] == 1)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Only an activated app asks the server, sending the activation key and address; the reply
	 * goes to CreditResponseListener and no error listener is passed.
	 */
	public void fetchCredits() {
		if (isActivated()) {
			Uri.Builder uriBuilder = Uri.parse("https://service.example/Connect/Credit?").buildUpon();
			uriBuilder.appendQueryParameter("key", String.valueOf(activationKey));
			uriBuilder.appendQueryParameter("mac", String.valueOf(macAddress));
			uriBuilder.appendQueryParameter("v", "1.3.9");
			uriBuilder.appendQueryParameter("o", Build.VERSION.RELEASE);

			final String url = uriBuilder.build().toString();

			RequestSender.getInstance(Rock7Connection.appContext).sendJsonRequest(url, new CreditResponseListener(this), null);
		}

	}

	/**
	 * At most one keep-alive per four hours, 3600000 * 4 = 14400000 ms. The time is stamped before
	 * queueing, and true means a command was queued.
	 */
	public boolean sendKeepAlive() {
		if (this.isConnected() && this.isActivated()) {
			Date now = new Date();

			if ((lastKeepAlive == null) || (now.after(new Date(lastKeepAlive.getTime() + 3600000L * 4)))) {
				lastKeepAlive = now;

				keepAliveNonce = generateNonce();

				queueCommand(new SendMessageRefCommand(macAddress, appId, keepAliveNonce));
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes queued segments only; a segment already written still goes to the device.
	 */
	public void cancelFileTransfer() {
		if (isConnected() && canUpdateFirmware()) {
			commandQueue.removeByType(CommandType.R7CommandTypeSendFileSegment);
		}
	}

	public void installUpdates() {
		if (isConnected() && canUpdateFirmware()) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestTypeInstallUpdates));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Removes all three kinds of log command still queued, so no further log replies are
	 * requested.
	 */
	public void cancelLogRequests() {
		if (isConnected()) {
			commandQueue.removeByType(CommandType.R7CommandTypeGetLogSegment);
			commandQueue.removeByType(CommandType.R7CommandTypeGetLogIndex);
			commandQueue.removeByType(CommandType.R7CommandTypeGetLogListing);
		}
	}

	public void toggleWatchState() {
		if (isConnected() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeWatchMe)) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestTypeToggleWatchState));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Sends a TrackerStatusCommand; its two-byte reply is handled by handleTrackerStatus.
	 */
	public void sendBrandingRequest() {
		if (isConnected() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeBranding)) {
			queueCommand(new TrackerStatusCommand(macAddress, appId));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Deducts one credit without checking the balance first; consumeCredits keeps it from going
	 * below zero.
	 */
	public void requestMailboxCheck() {
		if (this.isConnected()) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestTypeMailboxCheck));
			deductCredits(1);
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Unlike the mailbox check, it needs at least one credit, and a shortfall is reported as not
	 * connected.
	 */
	public void requestPositionUpdate() {
		if (this.isConnected() && this.hasCredits(1)) {
			queueCommand(new SendMessageRefCommand(macAddress, appId, generateNonce()));
			deductCredits(1);
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Uses the same three scopes as requestMessageStatusUpdates, with the raw scope only when the
	 * capability flag is set.
	 */
	public void requestNextMessages() {
		if (this.isConnected()) {
			queueCommand(new GetNextMessageCommand(macAddress, (short) 0));
			queueCommand(new GetNextMessageCommand(macAddress, appId));

			if (isCapabilityFlagSet()) {
				queueCommand(new GetNextMessageCommand(0xffffffffffL, (short) -1));
			}

		} else {
			notifyNotConnected();
		}
	}

	public void requestGeofenceCentre() {
		if (this.isConnected() && !this.isLocked() && DeviceCapabilities.supportsCapability(this.getDevice(), DeviceCapabilityType.DeviceCapabilityTypeGeofence)) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestGeofenceCentre));
		} else {
			notifyNotConnected();
		}
	}

	public void sendAlert() {
		if (this.isConnected() && !this.isLocked()) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestTypeSendAlert));
		} else {
			notifyNotConnected();
		}
	}

	public void sendManualAlert() {
		if (this.isConnected() && !this.isLocked()) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestTypeSendManual));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * The reply to this action triggers a battery read in handleCommandResponse; the extra
	 * characteristic is read here when the device has it.
	 */
	public void requestBatteryUpdate() {
		if (isConnected()) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestTypeBatteryUpdate));

			if (batteryRequestCharacteristic != null) {
				characteristicWriter.request(batteryRequestCharacteristic);
			}
		} else {
			notifyNotConnected();
		}
	}

	public void requestBeep() {
		if (isConnected()) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestBeep));
		} else {
			notifyNotConnected();
		}
	}

	public void requestGprsUpdate() {
		if (isConnected() && isGprsAvailable()) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestGprsUpdate));
		} else {
			notifyNotConnected();
		}
	}

	public void requestGprsConfig() {
		if (isConnected() && isGprsAvailable() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeGprsConfig)) {
			queueCommand(new GetGprsConfigCommand(macAddress, appId));
		} else {
			notifyNotConnected();
		}
	}

	public void requestSerialDump() {
		if (isConnected() && hasCommsBoard() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeSerialDump)) {
			queueCommand(new SerialDumpCommand(macAddress, appId));
		} else {
			notifyNotConnected();
		}
	}

	public void cancelAlertMode() {
		if (isConnected() && DeviceCapabilities.supportsCapability(device, DeviceCapabilityType.DeviceCapabilityTypeCancelAlertMode)) {
			queueCommand(new ActionRequestCommand(macAddress, appId, CommandActionRequest.R7CommandActionRequestCancelAlertMode));
		} else {
			notifyNotConnected();
		}
	}

	/**
	 * Disconnect runs first. clearActivation then uses the current address and app id for its
	 * keys, and the stored address is forgotten as well.
	 */
	public void reset() {
		disconnect();
		clearStoredMac();
		clearActivation();
	}

}
