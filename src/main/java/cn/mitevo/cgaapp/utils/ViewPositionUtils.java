/*
 * Computes the screen x and y for a popup near an anchor view. x puts the popup's right edge at
 * the screen's right edge, and y places it below the anchor unless the space below is too small.
 */
package cn.mitevo.cgaapp.utils;

import android.view.View;

public class ViewPositionUtils {
	public static int[] computePosition(View anchorView,View popView){
		int[] position=new int[2];
		int screenHeight,screenWidth;
		int[] l=new int[2];
		anchorView.getLocationOnScreen(l);
		int anchorTop=l[1];
		int anchorHeight=anchorView.getHeight();
		screenHeight= com.app.hubert.guide.util.ScreenUtils.getScreenHeight(anchorView.getContext());
		screenWidth= com.app.hubert.guide.util.ScreenUtils.getScreenWidth(anchorView.getContext());
		popView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int popupHeight=popView.getMeasuredHeight();
		int popupWidth=popView.getMeasuredWidth();
		// Example: a screen 1920 high, with anchor top 1700 and height 100, leaves 120 below. A
		// 300-high popup then goes above, at y = 1400.
		boolean isBottom=((screenHeight-anchorTop-anchorHeight)<popupHeight);

		position[0]=screenWidth-popupWidth;

		if(isBottom){
			position[1]=anchorTop-popupHeight;
		}else{
			position[1]=anchorTop+anchorHeight;
		}
		return position;
	}
}
