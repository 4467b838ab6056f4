/*
 * Draws an avatar by filling the canvas with a solid background color and then stretching a fixed
 * icon over the drawable's bounds. The constructor picks the color from the given email through
 * pickColor and loads the icon through the global application context, so that context must exist
 * before construction.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.belrozo.videobox.AppContext2;

import us.zoom.videomeetings.R;

public class AbbrAvatarDrawable2 extends Drawable {
	private int backgroundColor = 0xff4a4c4e;
	
	private Drawable mIcon = null;
	
	private static final int[] avatarColors = new int[] { R.color.zm_abbr_avatar_bg_1,
			R.color.zm_abbr_avatar_bg_2, R.color.zm_abbr_avatar_bg_3,
			R.color.zm_abbr_avatar_bg_4, R.color.zm_abbr_avatar_bg_5,
			R.color.zm_abbr_avatar_bg_6, R.color.zm_abbr_avatar_bg_7,
			R.color.zm_abbr_avatar_bg_8, R.color.zm_abbr_avatar_bg_9,
			R.color.zm_abbr_avatar_bg_10, R.color.zm_abbr_avatar_bg_11,
			R.color.zm_abbr_avatar_bg_12 };
	
	public AbbrAvatarDrawable2(String email) {
		Context context = AppContext2.getGlobalContext();
		
		backgroundColor = pickColor(context, email);

		mIcon = context.getResources().getDrawable(R.drawable.zm_ic_groupchat_avatar);
	}
	
	/**
	 * Sums the email's characters modulo 12, which keeps the running sum inside the 12-entry
	 * table. For "ab" (97, 98) the sum goes to 97 % 12 = 1, then (1 + 98) % 12 = 3, which selects
	 * the fourth color. A null email selects the first color.
	 */
	private int pickColor(Context context, String email) {
		int colorIndex = 0;

		int sum = 0;
		if (email != null) {
			for (int i = 0; i < email.length(); i++) {
				sum = (sum + email.charAt(i)) % 12;
			}
			colorIndex = sum;
		}

		int color = context.getResources().getColor(avatarColors[colorIndex]);

		return color;
	}
	
	@Override
	public void draw(Canvas canvas) {
		Rect rect = getBounds();
		
		// drawColor fills the whole clip of the canvas, not only the bounds, before the icon is
		// stretched onto the bounds.
		canvas.drawColor(backgroundColor);

		mIcon.setBounds(rect);
		mIcon.draw(canvas);
	}
	
	@Override
	public void setAlpha(int alpha) {
	
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public int getOpacity() {
		return 0;
	}
}
