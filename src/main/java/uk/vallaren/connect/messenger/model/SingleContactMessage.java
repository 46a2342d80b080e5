/*
 * A Message with one part by default and a public retry counter starting at 0; it also exposes
 * three byte constants holding 0, 1 and 2.
 */
package uk.vallaren.connect.messenger.model;

import uk.vallaren.connect.messenger.enums.Encoding;

public class SingleContactMessage extends Message {

	public static byte kindZero = 0;
	public static byte kindOne = 1;
	public static byte kindTwo = 2;

	public int retries = 0;

	public SingleContactMessage(Encoding encoding) {
		super(encoding);
		partCount = 1;
	}
}
