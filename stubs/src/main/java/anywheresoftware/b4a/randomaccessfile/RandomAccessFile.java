// Stand-in for the B4A RandomAccessFile library: opens a file on disk for random access.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;

public class RandomAccessFile {
	private java.io.RandomAccessFile file;

	/** Fails when a file opened read-only is missing. */
	public void Initialize2(String dir, String fileName, boolean readOnly, boolean littleEndian) throws IOException {
		file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
	}
	public void Close() throws IOException {
		file.close();
	}
}
