// Stand-in for the B4A ByteConverter library: hex text and big-endian byte conversions.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.ByteBuffer;

public class ByteConverter {
	public String HexFromBytes(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}
	public byte[] HexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
	public byte[] IntsToBytes(int[] ints) {
		ByteBuffer buffer = ByteBuffer.allocate(4 * ints.length);
		for (int i : ints)
			buffer.putInt(i);
		return buffer.array();
	}
}
