/*
 * Turns a grab-card server reply into a GrabCardResponse and stores its games and gifts locally.
 * parse reads the JSON with the shared Gson instance. When the reply has at least one game, every
 * stored game row is replaced and each game's gifts are saved. All rows are stamped with the
 * reply's current time.
 */
package com.baidu.giftplatform.parser;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.response.GrabCardResponse;
import com.common.json.GlobalGSon;

import java.util.ArrayList;
import java.util.List;

public class GrabCardParser extends com.baidu.parser.BaseParser {

	private void saveGameGiftDetails(List<GameGiftDetail> gameGiftDetails, long currentTime) {
		if (gameGiftDetails == null) {
			return;
		}

		ArrayList<GameGiftDetail> savedGameGiftDetails = new ArrayList<GameGiftDetail>();

		savedGameGiftDetails.addAll(AppContext.database
				.findAll(GameGiftDetail.class)); // 备份原有数据
		// The condition "1=1" matches every row, so all stored games are cleared before the new
		// ones are written.
		AppContext.database.deleteByWhere(GameGiftDetail.class, "1=1");

		List<GiftDetail> giftList;
		for (int i = 0; i < gameGiftDetails.size(); ++i) {
			// Each game and each of its gifts gets the same server time, so rows from one reply
			// can be told apart from older ones.
			gameGiftDetails.get(i).setTime(currentTime);
			giftList = gameGiftDetails.get(i).getGiftList();
			if (giftList == null) {
				continue;
			}
			for (int j = 0; j < giftList.size(); ++j) {
				giftList.get(j).setCurrentTime(currentTime);
			}
			// Gifts are saved game by game; existing GiftDetail rows are not cleared here.
			AppContext.database.save(GiftDetail.class, giftList);
		}
		AppContext.database.save(GameGiftDetail.class, gameGiftDetails);
	}

	@Override
	protected Object parse(String data) {
		GrabCardResponse response = new GrabCardResponse();

		if (data != null) {
			// Null data leaves the empty response built above instead of parsing.
			response = GlobalGSon.getInstance().fromJson(data,
					GrabCardResponse.class);
		}
		List<GameGiftDetail> gameGiftDetails = new ArrayList<GameGiftDetail>(5);
		if (response.getGameList() != null && response.getGameList().size() > 0) {
			gameGiftDetails.addAll(response.getGameList());
		}
		// A missing or empty game list leaves the database untouched.
		if (gameGiftDetails.size() > 0) {
			saveGameGiftDetails(gameGiftDetails ,response.getCurrentTime());
		}
		return response;
	}

	@Override
	protected Object defaultResponse(String data) {
		return new GrabCardResponse();
	}

}
