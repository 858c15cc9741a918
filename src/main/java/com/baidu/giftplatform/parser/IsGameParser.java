/*
 * Turns a server reply into an IsGameResponse that marks packages as games or not, using the
 * shared Gson instance. A fixed response is supplied as the default.
 */
package com.baidu.giftplatform.parser;

import com.baidu.giftplatform.beans.AppIsGame;
import com.baidu.giftplatform.response.IsGameResponse;
import com.common.json.GlobalGSon;

import java.util.LinkedList;

public class IsGameParser extends com.baidu.parser.BaseParser{

	@Override
	protected Object parse(String data) {
		IsGameResponse isGameResponse = new IsGameResponse();
		// With null data the new, empty IsGameResponse is returned.
		if (data != null) {
			 isGameResponse = GlobalGSon.getInstance().fromJson(data,
					 IsGameResponse.class);
		}
		return isGameResponse;	
	}

	@Override
	protected Object defaultResponse(String data) {
			// The default lists seven hard-coded packages, all marked true. They are added in the
			// order app, app1, app2, app3, app5, app4, app6, not in the order they were created.
			IsGameResponse isGameResponse = new IsGameResponse();
			LinkedList<AppIsGame> appList = new LinkedList<AppIsGame>();

			AppIsGame app = new AppIsGame("com.kyle.healthykeeper", true);
			
			AppIsGame app1 = new AppIsGame("com.kyle.iqextermination", true);
			
			AppIsGame app2 = new AppIsGame("com.baidu.giftplatform", true);
			
			AppIsGame app3 = new AppIsGame("com.baidu.vsfinance", true);
			
			AppIsGame app4 = new AppIsGame("com.miui.gallery", true);
			
			AppIsGame app5 = new AppIsGame("com.tencent.mm", true);
			
			AppIsGame app6 = new AppIsGame("com.xunlei.downloadprovider", true);
							
			appList.add(app);
			appList.add(app1);
			appList.add(app2);
			appList.add(app3);
			appList.add(app5);
			appList.add(app4);
			appList.add(app6);
	
			isGameResponse.setList(appList);
			
		return isGameResponse;
	}

}
