/*
 * Loads length-prefixed, UTF-8-style encoded strings from a stream into one byte array, with a
 * start offset per entry. The offsets are chars when size fits in 16 bits and ints otherwise. No
 * code here assigns strings, so getString, fillString and appendString decode an entry from data
 * into a StringBuffer on each call.
 */
package unnamed;

import java.io.DataInputStream;

public class StringTable {

	private String[] strings;
	private int count;
	private char[] charOffsets;
	private byte[] data;
	private int[] intOffsets;

	public StringTable(DataInputStream dis, int size) {
		try {
			// The stream starts with a 16-bit string count; one extra slot holds the end offset of
			// the last string.
			count = (dis.readChar() + 1);
			if (size <= 0xffff) {
				charOffsets = new char[count];
			} else {
				intOffsets = new int[count];
			}
			// size includes the 2-byte count and a 2-byte length per string, two bytes per slot in
			// all, so the rest is string bytes; e.g. 3 strings in 40 bytes leave 32.
			data = new byte[size - (count << 1)];
			--count;
			int o = 0;
			for (int i = 0, l; i < count; ++i) {
				if (charOffsets != null) {
					charOffsets[i] = (char) o;
				} else {
					intOffsets[i] = o;
				}
				// Each string is a 16-bit length followed by its bytes, copied back to back into
				// data.
				l = dis.readShort();
				if (l > 0) {
					dis.readFully(data, o, l);
				}
				o += l;
			}
			if (charOffsets != null) {
				charOffsets[count] = (char) o;
			} else {
				intOffsets[count] = o;
			}
		} catch (Exception e) {
		}
	}

	private int getOffset(int index) {
		return (charOffsets != null) ? charOffsets[index] : intOffsets[index];
	}

	private int getLength(int index) {
		// Length is the gap to the next offset, less 2 when the first offset is nonzero; e.g.
		// offsets 5 and 12 give 7.
		return (charOffsets != null) ? ((charOffsets[index + 1] - charOffsets[index + 0]) - ((charOffsets[0] != 0) ? 2 : 0)) : ((intOffsets[index + 1] - intOffsets[index + 0]) - ((intOffsets[0] != 0) ? 2 : 0));
	}

	public static void decodeUtf8(byte[] dataBuffer, int offset, int len,
		StringBuffer buff, int insertAt) {
		int c, c2, c3, i = 0;
		// Copies leading bytes up to 127 straight in; the first higher byte hands over to the
		// general decoder below.
		while (i < len) {
			c = dataBuffer[offset + i] & 0xff;
			if (c > 127) {
				break;
			}
			++i;
			buff.insert(insertAt++, (char) c);
		}
		while (i < len) {
			c = dataBuffer[offset + i] & 0xff;
			// The top four bits of the lead byte pick a one, two or three byte sequence; e.g. 0xC3
			// 0xA9 gives (3 << 6) | 0x29 = 0xE9.
			switch (c >> 4) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					/* 0xxx xxxx */
					++i;
					break;
				case 12:
				case 13:
					/* 110x xxxx 10xx xxxx */
					i += 2;
					c2 = dataBuffer[offset + i - 1];
					c = (char) (((c & 0x1F) << 6) | (c2 & 0x3F));
					break;
				case 14:
					/* 1110 xxxx 10xx xxxx 10xx xxxx */
					i += 3;
					c2 = dataBuffer[offset + i - 2];
					c3 = dataBuffer[offset + i - 1];
					c = (char) (((c & 0x0F) << 12) | ((c2 & 0x3F) << 6) | ((c3 & 0x3F) << 0));
					break;
				// Lead bytes 0x80 to 0xBF and 0xF0 to 0xFF take one byte each and insert a zero
				// character.
				default:
					++i;
					c = 0;
			}
			// insertAt advances so that characters keep their order when inserting mid-buffer.
			buff.insert(insertAt++, (char) c);
		}
	}
	/**
	 * getString reuses this buffer for strings of up to 128 bytes; toString copies the text out
	 * before its next use.
	 */
	private static StringBuffer sharedBuffer;

	public String getString(int index) {
		String result;
		if (strings != null) {
			result = strings[index];
		} else {
			int len = getLength(index);
			StringBuffer buff;
			if (len <= 128) {
				if (sharedBuffer == null) {
					sharedBuffer = new StringBuffer();
				}
				buff = sharedBuffer;
			} else {
				buff = new StringBuffer(len);
			}
			result = fillString(index, buff).toString();
		}
		return result;
	}

	public StringBuffer fillString(int index, StringBuffer buff) {
		// Clears the buffer first, so the result holds only this entry.
		buff.setLength(0);
		return appendString(index, buff, 0);
	}

	public StringBuffer appendString(int index, StringBuffer buff, int insertAt) {
		StringBuffer result;
		if (strings != null) {
			result = buff.insert(insertAt, strings[index]);
		} else {
			int start = getOffset(index);
			int len = getLength(index);
			try {
				decodeUtf8(data, start, len, buff, insertAt);
			} catch (Exception e) {
			}
			result = buff;
		}
		return result;
	}
}
