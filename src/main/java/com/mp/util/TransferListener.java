/*
 * Adapts ftp4j transfer events to a Response.OnResponse callback. Only a completed transfer is
 * reported, as code 9999 with true and null; start, progress, abort and failure events are
 * ignored.
 */
package com.mp.util;

import com.mp.interfaces.Response;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

public class TransferListener implements FTPDataTransferListener {

	private Response.OnResponse response;
	
	public TransferListener(Response.OnResponse response) {
		this.response=response;
	}

	@Override
	public void completed() {
		response.onResponse(9999, true, null);
	}

	@Override
	public void aborted() { }

	@Override
	public void failed() { }

	@Override
	public void started() { }

	@Override
	public void transferred(int arg0) { }

}
