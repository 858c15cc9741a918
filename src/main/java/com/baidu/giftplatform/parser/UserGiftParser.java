/*
 * Turns a user-gift server reply into a UserGiftResponse and, when it lists any games, replaces
 * the locally stored games and gifts with the reply's contents. Each gift is tagged with its
 * game's package name, so the flat gift table can be grouped back by game. The replacement runs in
 * one database transaction, so readers of the tables never see a half-written result.
 */
package com.baidu.giftplatform.parser;

import com.baidu.giftplatform.AppContext;
import com.baidu.giftplatform.beans.GameGiftDetail;
import com.baidu.giftplatform.beans.GiftDetail;
import com.baidu.giftplatform.response.UserGiftResponse;
import com.common.json.GlobalGSon;

import java.util.ArrayList;
import java.util.List;

public class UserGiftParser extends com.baidu.parser.BaseParser {

	private void replaceGiftDetails(List<GameGiftDetail> gameGiftDetails,
			long currentTime) {
		if (gameGiftDetails == null) {
			return;
		}

		// The deletes and saves share one transaction. It is committed only if
		// setTransactionSuccessful is reached, and ended on every path.
		AppContext.database.getDb().beginTransaction();
		try {
			AppContext.database.deleteByWhere(GameGiftDetail.class, "1=1");
			AppContext.database.deleteByWhere(GiftDetail.class, "type=1");

			List<GiftDetail> giftDetails = new ArrayList<GiftDetail>();
			for (int i = 0; i < gameGiftDetails.size(); ++i) {
				// a game without a gift list adds no gifts
				if (gameGiftDetails.get(i).getGiftList() == null) {
					continue;
				}
				// Copying the game's package name into each gift is what links a gift row to its
				// game once both are stored flat.
				for (int j = 0; j < gameGiftDetails.get(i).getGiftList().size(); ++j) {
					gameGiftDetails.get(i).getGiftList().get(j)
							.setPackageName(gameGiftDetails.get(i).getPackageName());
				}
				giftDetails.addAll(gameGiftDetails.get(i).getGiftList());
			}

			// Every GiftDetail row is cleared before the gathered gifts are saved. For example,
			// two games with 2 and 3 gifts leave exactly 5 gift rows.
			AppContext.database.deleteByWhere(GiftDetail.class, "1=1");
			AppContext.database.save(GiftDetail.class, giftDetails);
			// Games are saved after their gifts, inside the same transaction.
			AppContext.database.save(GameGiftDetail.class, gameGiftDetails);
			AppContext.database.getDb().setTransactionSuccessful();
		} finally {
			AppContext.database.getDb().endTransaction();
		}
	}

	@Override
	protected Object parse(String data) {
		UserGiftResponse response = new UserGiftResponse();

		if (data != null) {
			response = GlobalGSon.getInstance().fromJson(data,
					UserGiftResponse.class);
		}
		List<GameGiftDetail> gameGiftDetails = new ArrayList<GameGiftDetail>(5);
		if (response.getGameList() != null && response.getGameList().size() > 0) {
			gameGiftDetails.addAll(response.getGameList());
		}
		// With no games in the reply, the stored games and gifts are kept as they were.
		if (gameGiftDetails.size() > 0) {
			replaceGiftDetails(gameGiftDetails, 0);
		}
		return response;
	}

	@Override
	protected Object defaultResponse(String data) {
		return new UserGiftResponse();
	}

}
