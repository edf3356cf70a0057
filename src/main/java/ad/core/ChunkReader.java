package ad.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the little-endian ints of a binary XML chunk.
 */
public class ChunkReader {
    private final InputStream in;

    public ChunkReader(InputStream in) {
        this.in = in;
    }

    public int readInt() throws IOException {
        int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
        if ((b0 | b1 | b2 | b3) < 0)
            throw new IOException("Unexpected end of chunk.");
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    public int[] readIntArray(int length) throws IOException {
        int[] array = new int[length];
        for (int i = 0; i < length; i++)
            array[i] = readInt();
        return array;
    }
}
