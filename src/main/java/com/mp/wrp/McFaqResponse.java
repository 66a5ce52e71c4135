/*
 * Response wrapper that adds a list of McFaqInfo entries to BaseResponse's fields.
 */
package com.mp.wrp;

import java.util.ArrayList;

public class McFaqResponse extends BaseResponse {

	private ArrayList<McFaqInfo> info;

	public ArrayList<McFaqInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<McFaqInfo> info) {
		this.info = info;
	}

}
