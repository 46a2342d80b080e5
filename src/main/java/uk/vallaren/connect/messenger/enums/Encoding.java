package uk.vallaren.connect.messenger.enums;

/**
 * Character encoding of a message's text. The ordinal is stored in the database (0 for rows from
 * before the column existed) and travels in the high four bits of each part's first byte.
 */
public enum Encoding {
	EncodingLatin1, EncodingUtf8;
}
