/*
 * Wraps a ByteArrayOutputStream and forwards writes to it. Roughly every 10 KB of array writes, it
 * posts the running byte count to a Handler under PROGRESS_DOWNLOAD.
 */
package com.mp.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProgressOutputStream extends ByteArrayOutputStream {
	
	public static final String PROGRESS_DOWNLOAD = "progress_download";
	
	/** output stream to delegate to */
	private ByteArrayOutputStream out;
	private Handler handler;

	private long progress;
	private long lastUpdate;

	private boolean closed;

	/** 10KB */
	private static final int TEN_KILOBYTES = 1024 * 10;

	public ProgressOutputStream(ByteArrayOutputStream out, Handler handler) {
		this.out = out;
		this.handler = handler;
		this.progress = 0;
		this.lastUpdate = 0;
		this.closed = false;
	}

	/**
	 * Single-byte writes go to the wrapped stream without being added to progress.
	 */
	@Override
	public void write(int oneByte) {
		this.out.write(oneByte);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) {
		this.out.write(buffer, offset, length);
		incrementCounterAndUpdateDisplay(length);
	}

	/**
	 * The first close succeeds and any later close throws; the wrapped stream is not closed here.
	 */
	@Override
	public void close() throws IOException {
		super.close();

		if (this.closed) {
			throw new IOException("already closed");
		}
		this.closed = true;
	}

	private int incrementCounterAndUpdateDisplay(int incrementCounter) {
		if (incrementCounter > 0) {
			this.progress += incrementCounter;
		}
		this.lastUpdate = maybeUpdateDisplay(this.progress, this.lastUpdate);
		return incrementCounter;
	}


	/**
	 * A message goes out only when the count has grown by more than 10240 bytes since the last
	 * message. With 4096-byte writes, messages go out at 12288 bytes and then at 24576.
	 */
	private long maybeUpdateDisplay(long newByteCount, long previousByteCount) {
		if (newByteCount - previousByteCount > TEN_KILOBYTES) {
			sendLong(PROGRESS_DOWNLOAD, newByteCount); 
			return newByteCount;
		}
		return previousByteCount;
	}
	public void sendLong(String key, long value) {
		Bundle bundle = new Bundle();
		bundle.putLong(key, value);
		Message msg = Message.obtain();
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}
}
