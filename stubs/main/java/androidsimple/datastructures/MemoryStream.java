// Stands in for a separate binary read/write library used by the original game; a small
// replacement written for this project with only the members the game calls.
package androidsimple.datastructures;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A growing byte buffer: writes append big-endian values at the end, reads take them from the
 * start in the same order. A read past the end throws IOException.
 */
public class MemoryStream {
	private byte[] data = new byte[0];
	private int length, position;

	public int length() {
		return length;
	}

	/** Drops the contents. */
	public void free() {
		data = new byte[0];
		length = position = 0;
	}

	/** Reads the app's private file; a file that does not exist yet gives an empty stream. */
	public void loadFromAndroidFile(Context context, String name) throws IOException {
		try {
			load(context.openFileInput(name));
		} catch (FileNotFoundException e) {
			free();
		}
	}

	public void loadFromAndroidAssetFile(Context context, String path) throws IOException {
		load(context.getAssets().open(path));
	}

	/** Writes the contents to the app's private file. */
	public void saveToAndroidFile(Context context, String name) throws IOException {
		OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
		try {
			out.write(data, 0, length);
		} finally {
			out.close();
		}
	}

	private void load(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		try {
			while ((n = in.read(chunk)) > 0)
				bytes.write(chunk, 0, n);
		} finally {
			in.close();
		}
		data = bytes.toByteArray();
		length = data.length;
		position = 0;
	}

	private void put(long value, int size) {
		if (length + size > data.length) {
			byte[] grown = new byte[Math.max(data.length * 2, length + size)];
			System.arraycopy(data, 0, grown, 0, length);
			data = grown;
		}
		for (int i = size - 1; i >= 0; i--)
			data[length++] = (byte) (value >>> (8 * i));
	}

	private long get(int size) throws IOException {
		if (size > length - position)
			throw new EOFException("read past the end of the stream");
		long value = 0;
		for (int i = 0; i < size; i++)
			value = (value << 8) | (data[position++] & 0xFF);
		return value;
	}

	public void writeByte(byte value) {
		put(value, 1);
	}

	public void writeBoolean(boolean value) {
		put(value ? 1 : 0, 1);
	}

	public void writeInteger(int value) {
		put(value, 4);
	}

	public void writeLong(long value) {
		put(value, 8);
	}

	public void writeFloat(float value) {
		put(Float.floatToIntBits(value), 4);
	}

	/** Writes the int byte count, then the UTF-8 bytes; readString reads it back. */
	public void writeStringWithSize(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		writeInteger(bytes.length);
		for (byte b : bytes)
			put(b, 1);
	}

	public byte readByte() throws IOException {
		return (byte) get(1);
	}

	public boolean readBoolean() throws IOException {
		return get(1) != 0;
	}

	public int readInteger() throws IOException {
		return (int) get(4);
	}

	public long readLong() throws IOException {
		return get(8);
	}

	public float readFloat() throws IOException {
		return Float.intBitsToFloat((int) get(4));
	}

	public String readString() throws IOException {
		int size = readInteger();
		if (size < 0 || size > length - position)
			throw new EOFException("bad string size " + size);
		String value = new String(data, position, size, StandardCharsets.UTF_8);
		position += size;
		return value;
	}
}
