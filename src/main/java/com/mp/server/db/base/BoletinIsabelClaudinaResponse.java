/*
 * Response whose info is a list of BoletinIsabelClaudina records; info stays null until setInfo is
 * called.
 */
package com.mp.server.db.base;

import com.mp.wrp.BoletinIsabelClaudina;

import java.util.List;

public class BoletinIsabelClaudinaResponse extends BaseResponse {
	private List<BoletinIsabelClaudina> info;

	public List<BoletinIsabelClaudina> getInfo() {
		return info;
	}

	public void setInfo(List<BoletinIsabelClaudina> info) {
		this.info = info;
	}

}
