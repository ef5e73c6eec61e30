/*
 * Holds a numbered file path together with its raw input and output streams, and hands out Data
 * stream wrappers over them. getOutputStream wraps the output stream given at construction, while
 * openInputStream reopens the path on each call after closing the earlier raw input. getFileName
 * and getDirectory split the path at its last '/'. closeAll and closeQuietly close the wrappers
 * before the raw streams and swallow each IOException.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 持有fileoutputstream/fileinutstream包装类
 * 
 *
 */
public class FileStreamHolder {
	private final String path;
	private final int id;
	public FileInputStream fileInput;
	private DataInputStream input;
	private DataOutputStream output;
	FileOutputStream fileOutput;

	public FileStreamHolder(int id, String path, FileInputStream fileInput,
			FileOutputStream fileOutput) {
		this.id = id;
		this.path = path;
		this.fileInput = fileInput;
		this.fileOutput = fileOutput;
	}

	public int getId() {
		return this.id;
	}

	public String getPath() {
		return this.path;
	}

	/**
	 * 从绝对路径中截取文件名
	 */
	public String getFileName() {
		// With no '/' the index is -1 and the whole path is returned; for "/sdcard/a/b.png" the
		// index is 9 and the result is "b.png".
		int index = path.lastIndexOf('/');
		return path.substring(index + 1, path.length());
	}

	public String getDirectory() {
		int index = path.lastIndexOf('/');
		String str = path.substring(0, index + 1);
		return str.startsWith("file:///") ? str.substring("file:///".length(), str.length()) : str;
	}

	/**
	 * 返回DataOutputStream，如果FileOutputStream为null，则直接返回null，否则，如果已经存在output，则先刷新
	 */
	public DataOutputStream getOutputStream(long offset) {
		// offset is not used. Any earlier wrapper is flushed before a new one is made, and an
		// exception yields null.
		DataOutputStream stream = null;
		if (this.fileOutput != null) {
			try {
				if (this.output != null) {
					this.output.flush();
					this.output = null;
				}
				if (this.fileOutput != null) {
					// The new wrapper writes to the same fileOutput, so data goes wherever that
					// stream currently stands.
					this.output = new DataOutputStream(fileOutput);
				} else {
					this.output = null;
				}
			} catch (Exception e) {
				this.output = null;
			}
			stream = this.output;
		}
		return stream;
	}

	/**
	 * 打开文件输入流包装类
	 */
	public DataInputStream openInputStream() {
		try {
			if (this.fileInput != null) {
				try {
					this.fileInput.close();
				} catch (IOException e) {
				}
			}
			// Each call opens a fresh stream, so reading restarts at the beginning of the file; if
			// the file cannot be opened, null is returned.
			this.fileInput = new FileInputStream(this.path);
			if (this.fileInput != null) {
				this.input = new DataInputStream(this.fileInput);
			} else {
				this.input = null;
			}
		} catch (FileNotFoundException e) {
			this.input = null;
		}
		return this.input;
	}

	/**
	 * 关闭流
	 * 
	 */
	public void closeAll() {
		// Closing a wrapper also closes the stream beneath it, so the later raw close is a repeat;
		// every field is nulled, so a second call does nothing.
		if (this.input != null) {
			try {
				this.input.close();
			} catch (IOException e) {
			}
			this.input = null;
		}
		if (this.output != null) {
			try {
				this.output.close();
			} catch (IOException e) {
			}
			this.output = null;
		}
		if (this.fileInput != null) {
			try {
				this.fileInput.close();
			} catch (IOException e) {
			}
			this.fileInput = null;
		}
		if (this.fileOutput != null) {
			try {
				this.fileOutput.close();
			} catch (IOException e) {
			}
			this.fileOutput = null;
		}
	}

	/**关闭输出流，输入流，忽略异常*/
	public void closeQuietly() {
		if (this.input != null) {
			try {
				this.input.close();
			} catch (IOException e) {
			}
			this.input = null;
		}
		if (this.output != null) {
			try {
				this.output.close();
			} catch (IOException e) {
			}
			this.output = null;
		}
		try {
			if (this.fileInput != null) {
				this.fileInput.close();
			}
		} catch (Exception e) {
		}
		if (this.fileOutput != null) {
			try {
				this.fileOutput.close();
			} catch (IOException e) {
			}
			this.fileOutput = null;
		}
	}
}
