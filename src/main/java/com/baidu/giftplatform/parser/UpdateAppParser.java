/*
 * Reads an UpdateAppResponse from JSON. A fixed download URL and version string are used as the
 * default reply.
 */
package com.baidu.giftplatform.parser;

import com.baidu.giftplatform.response.UpdateAppResponse;
import com.common.json.GlobalGSon;

public class UpdateAppParser extends com.baidu.parser.BaseParser{

	@Override
	protected Object parse(String data) {
		UpdateAppResponse response = new UpdateAppResponse();
		// With null data the response stays empty rather than failing.
		if (data != null) {
			response = GlobalGSon.getInstance().fromJson(data, UpdateAppResponse.class);
		}
		return response;	
	}

	@Override
	protected Object defaultResponse(String data) {
		UpdateAppResponse response = new UpdateAppResponse();
		response.setUrl("http://softfile.3g.qq.com:8080/msoft/" +
				"179/24659/43549/qq_hd_mini_1.4.apk");
		response.setVersion("2.3.1");

		return response;	 
	}

}
