package com.mp.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lee del stream envuelto y manda al handler el total de bytes leídos, en un Bundle con la clave
 * progress_update.
 */
public class ProgressInputStream extends FilterInputStream {

	public static final String PROGRESS_UPDATE = "progress_update";

	private Handler handler;
	private long progress;

	public ProgressInputStream(InputStream in, Handler handler) {
		super(in);
		this.handler = handler;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int leidos = super.read(buffer, offset, length);
		if (leidos > 0)
			enviarProgreso(leidos);
		return leidos;
	}

	private void enviarProgreso(int leidos) {
		progress += leidos;
		Bundle bundle = new Bundle();
		bundle.putLong(PROGRESS_UPDATE, progress);
		Message msg = Message.obtain();
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
