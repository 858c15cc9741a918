/*
 * Swaps three of Robolectric's shadows: two empty ones leave the framework's own tab code running,
 * and the third hosts the tab activities itself. It keeps each tab's built activity by tab id,
 * tracks which one is current, and records whether the group is resumed. startActivity reads that
 * flag when it switches tabs, so only the current tab's activity is ever resumed, and only while
 * the group is.
 */
package com.baidu.giftplatform.shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets HomeActivity's tabs (a TabHost in an ActivityGroup) run under Robolectric as on a phone.
 * Robolectric's own TabHost and TabSpec shadows fake the tabs (no tab content is ever started), and
 * the real LocalActivityManager cannot launch activities in Robolectric. Listed in
 * robolectric.properties.
 */
public class TabHostShadows {

	/** Replaces Robolectric's TabHost shadow and implements nothing: the real TabHost runs. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Replaces Robolectric's TabSpec shadow and implements nothing. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * Starts each tab's activity with Robolectric's ActivityController and hands its window to the
	 * TabHost; the current one follows the group's resume and pause.
	 */
	@Implements(LocalActivityManager.class)
	public static class RoboLocalActivityManager {
		/**
		 * Built controllers by tab id; revisiting a tab reuses its activity, and none is ever
		 * destroyed here.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private ActivityController<? extends Activity> current;
		private boolean groupResumed;

		/**
		 * Builds a tab's activity on its first visit only. Example: with the group resumed and tab
		 * a current, startActivity for b builds b, pauses a and resumes b. Asking for b again
		 * changes nothing and returns the same window.
		 */
		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> next = started.get(id);
			if (next == null) {
				// Needs an intent with an explicit component, because the class to build is read
				// from it.
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				next = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
				started.put(id, next);
			}
			if (next != current) {
				if (current != null && groupResumed) {
					current.pause();
				}
				current = next;
				if (groupResumed) {
					current.resume();
				}
			}
			return current.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = started.get(id);
			return c == null ? null : c.get();
		}

		@Implementation
		protected void dispatchResume() {
			groupResumed = true;
			if (current != null) {
				current.resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			// finishing is not read: tab activities are only paused, never finished or destroyed.
			groupResumed = false;
			if (current != null) {
				current.pause();
			}
		}
	}
}
