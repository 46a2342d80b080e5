/*
 * Derives each build-specific choice from the running app's package name, read through
 * TigerMessenger. Every flag is a fixed combination of three substring checks, and the name,
 * support address and encoding are set per build from these checks.
 */
package uk.vallaren.connect.messenger;

import uk.vallaren.connect.messenger.enums.Encoding;

/**
 * What differs between the builds of the app. The build is told by its package name, as
 * Registration does: this one contains "r7connect".
 */
public class Brand {

	private Brand() {
	}

	private static boolean packageContains(String name) {
		return TigerMessenger.getInstance().getPackageName().contains(name);
	}

	public static String getBrandName() {
		// Only the ybconnect marker changes the name; every other build gets the generic name.
		return isYbConnect() ? "YB Connect" : "Connect";
	}

	public static String getSupportEmail() {
		return "support@service.example";
	}

	public static Encoding getMessageEncoding() {
		// Fixed to Latin-1 for every build, whatever the package.
		return Encoding.EncodingLatin1;
	}

	public static boolean isRock7Connect() {
		return packageContains("r7connect");
	}

	public static boolean usesCoreAccounts() {
		return isRock7Connect();
	}

	public static boolean isYbConnect() {
		return packageContains("ybconnect");
	}

	public static boolean isIridium360() {
		return packageContains("iridium360");
	}

	/**
	 * A package matching neither of the first two markers counts as alternate, including one that
	 * contains iridium360. A package could match several markers at once.
	 */
	public static boolean isAlternateBrand() {
		return !isRock7Connect() && !isYbConnect();
	}

	public static boolean usesRawMessageMode() {
		return isIridium360();
	}

	public static boolean showsSocialPricingNotice() {
		return isYbConnect();
	}

	public static boolean hidesBlogAndGroupSharing() {
		return !isYbConnect();
	}

	public static boolean hidesSocialSharing() {
		return isAlternateBrand();
	}
}
