/*
 * Checks the my-games grid that ShowNativeGameActivity builds. Apps are put in Robolectric's
 * package manager and stored as games through Steps, then the screen is opened with isTab set and
 * its grid is read. One test checks the cells' order and labels. The other checks that a cell
 * hidden for a stored package that is not installed shows its app again when the adapter reuses
 * it.
 */
package com.baidu.giftplatform;

import static com.baidu.giftplatform.Steps.install;
import static com.baidu.giftplatform.Steps.store;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.giftplatform.activity.ShowNativeGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyGamesTest {

	private static GridView open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNativeGameActivity.class);
		intent.putExtra("isTab", true);
		GridView grid = (GridView) Robolectric.buildActivity(ShowNativeGameActivity.class, intent)
				.setup().get().findViewById(R.id.gridView);
		// Setup may post work to the main looper; idling runs it before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		return grid;
	}

	private static String name(View cell) {
		return ((TextView) cell.findViewById(R.id.app_name)).getText().toString();
	}

	@Test
	public void gridShowsTheStoredGames() {
		install("com.carrot.carrotfantasy", "保卫萝卜");
		install("com.starfarm.mobile", "星光农场");
		store("com.carrot.carrotfantasy");
		store("com.starfarm.mobile");

		GridView grid = open();

		// Two stored, installed games give exactly two cells, in the order they were stored, each
		// labelled with the package manager's label.
		assertEquals(2, grid.getChildCount());
		assertEquals("保卫萝卜", name(grid.getChildAt(0)));
		assertEquals("星光农场", name(grid.getChildAt(1)));
	}

	@Test
	public void aRecycledCellShowsItsApp() {
		// This package is stored but never installed, so its cell at position 0 is hidden.
		store("com.gone.game");
		install("com.starfarm.mobile", "星光农场");
		store("com.starfarm.mobile");
		GridView grid = open();

		View gone = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.GONE, gone.getVisibility());
		// The hidden view is passed back as the convertView for position 1, so the adapter has to
		// make it visible again as well as fill in the name.
		View cell = grid.getAdapter().getView(1, gone, grid);
		assertEquals(View.VISIBLE, cell.getVisibility());
		assertEquals("星光农场", name(cell));
	}
}
