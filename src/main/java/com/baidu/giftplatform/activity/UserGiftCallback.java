/*
 * Handles the gift-list response for ShowUserGiftActivity. On the message "succ" it stores the
 * UserGiftResponse and its game list, or a null list when there is no data, then calls
 * showGiftList. Any other message shows the content layout and hides the login layout, the list
 * and the loading icon.
 */
package com.baidu.giftplatform.activity;

import android.view.View;

import com.baidu.giftplatform.response.UserGiftResponse;
import com.common.request.Response;
import com.common.request.ResponseListener;

class UserGiftCallback extends ResponseListener {
	final ShowUserGiftActivity activity;
	
	UserGiftCallback(ShowUserGiftActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onRequestComplete(Response result) {
		activity.giftRequest = null;
		result.isSuccess();
		if(result.getMessage().equals("succ")){
			if(result.getData() == null){
				activity.giftList=null;
			}else if(result.getData() instanceof UserGiftResponse){
				activity.userGiftResponse = (UserGiftResponse) result.getData();
				activity.giftList = activity.userGiftResponse.getGameList();
			}
			activity.showGiftList();
		} else {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.loginLayout.setVisibility(View.INVISIBLE);
			activity.giftListView.setVisibility(View.INVISIBLE);
			activity.loadingIcon.setVisibility(View.INVISIBLE);
		}
	}
}
