/*
 * Reads a string pool chunk, keeping only the string offsets and the raw data; style data is read
 * and discarded. Each string is a 16-bit length followed by that many 16-bit characters, looked up
 * by index in getString or by content in indexOf.
 */
package ad.core;

import java.io.IOException;

public class StringBlock {
	/**
	 * Byte offsets into stringData, one per string.
	 */
	private int[] stringOffsets;
	/**
	 * Raw string data packed as 32-bit ints, each holding two 16-bit units.
	 */
	private int[] stringData;

	public static StringBlock parse(ChunkReader reader) throws IOException {
		// chunk type of the string pool
		ChunkUtil.readCheckType(reader, 0x001C0001);

		int size = reader.readInt();
		int stringCount = reader.readInt();
		int styleCount = reader.readInt();
		reader.readInt();
		int stringsStart = reader.readInt();
		int stylesStart = reader.readInt();

		// header: type, size and five more words
		final int headerSize = 28;
		// The counts must fit in the bytes after the header. With size 100 there are (100-28)/4 =
		// 18 slots, so 10 strings leave room for at most 8 styles.
		if (size < headerSize ||
			stringCount < 0 ||
			styleCount < 0 ||
			stringCount > (size - headerSize) / 4 ||
			styleCount > (size - headerSize) / 4 - stringCount)
			throw new IOException("Invalid string pool counts.");

		if (stringsStart < 0 || stringsStart > size ||
			stylesStart < 0 || stylesStart > size)
			throw new IOException("Invalid string pool offsets.");

		StringBlock block = new StringBlock();
		block.stringOffsets = reader.readIntArray(stringCount);

		if (styleCount != 0) {
			reader.readIntArray(styleCount);
		}

		// The data runs from stringsStart to stylesStart, or to the end of the chunk when there
		// are no styles. Size 100, stringsStart 60 and stylesStart 0 give 40 bytes, read as 10
		// ints.
		final int dataSize = (stylesStart == 0 ? size : stylesStart) - stringsStart;

		if (dataSize < 0)
			throw new IOException(
				"Invalid string data size (" + dataSize + ").");

		if (dataSize % 4 != 0)
			throw new IOException(
				"String data size is not multiple of 4 (" + dataSize + ").");

		block.stringData = reader.readIntArray(dataSize / 4);

		if (stylesStart != 0) {
			final int stylesSize = size - stylesStart;

			if (stylesSize % 4 != 0)
				throw new IOException(
					"Style data size is not multiple of 4 (" + stylesSize + ").");

			reader.readIntArray(stylesSize / 4);
		}

		return block;
	}

	/**
	 * Linear search that returns the index of the first exact match, or -1 for null or no match.
	 * Lengths are compared before any characters.
	 */
	public int indexOf(String text) {
		if (text == null)
			return -1;

		int count = 0;
		while (count != stringOffsets.length) {
			int offset = stringOffsets[count];
			int length = stringLength(offset);

			if (length == text.length()) {
				int i = 0;
				for (; i != length; ++i) {
					// Each step advances 2 bytes before reading, skipping the length half-word on
					// the first step.
					offset += 2;

					if (text.charAt(i) != unpackHalfWord(stringData, offset))
						break;
				}

				if (i == length)
					return count;
			}

			++count;
		}

		return -1;
	}

	/**
	 * Returns null for an index out of range, a pool that was never parsed, or a string whose
	 * length would run past the data.
	 */
	public String getString(int index) {
		if (index < 0 ||
			stringOffsets == null ||
			index >= stringOffsets.length)
			return null;

		int offset = stringOffsets[index];
		int length = stringLength(offset);

		if (length < 0)
			return null;

		StringBuilder result = new StringBuilder(length);

		while (length != 0) {
			offset += 2;
			result.append((char)unpackHalfWord(stringData, offset));

			--length;
		}

		return result.toString();
	}

	/**
	 * Returns -1 when the offset lies outside the data or the string's last character would. The
	 * long arithmetic keeps a large length from overflowing. With offset 8 and length 3, the last
	 * character is at byte 14, which is in word 3.
	 */
	private int stringLength(int offset) {
		if (stringData == null || offset < 0 || offset / 4 >= stringData.length)
			return -1;

		int length = unpackHalfWord(stringData, offset);

		if ((offset + 2L * length) / 4 >= stringData.length)
			return -1;

		return length;
	}

	/**
	 * Byte positions 0-1 of a word are its low 16 bits and positions 2-3 its high 16 bits.
	 * Position 6 is word 1, and 6%4/2 = 1 selects the high half.
	 */
	private static final int unpackHalfWord(int[] array, int position) {
		int word = array[position / 4];

		if (position % 4 / 2 == 0)
			return word & 0xFFFF;

		return word >>> 16;
	}
}
