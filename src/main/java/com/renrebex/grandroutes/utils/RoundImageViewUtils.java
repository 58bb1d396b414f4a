package com.renrebex.grandroutes.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class RoundImageViewUtils {
	/**
	 * 方形区域，嵌套交错分布的圆形图片
	 * 
	 * @param context
	 * @param list
	 * @param parentContainer
	 * @param distanceX  每排的控件距离控件左上角的距离
	 * @param distanceY  每排的控件距离控件左上角的距离
	 */

	public static void initRound(Context context, List<ImageView> list,
			RelativeLayout parentContainer, int distanceX, int distanceY) {
		// 清除所有控件
		parentContainer.removeAllViews();
		int screenWidth = CommonUtils.screenSize(context).x;
		distanceX = CommonUtils.pxFromDp(context, distanceX);
		distanceY = CommonUtils.pxFromDp(context, distanceY);
		screenWidth -= distanceX * 3;
		screenWidth -= CommonUtils.pxFromDp(context, 80);
		// 每排分布4个
		int p = (int) (screenWidth / 4.5);
		for (int i = 0; i < list.size(); i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(p, p);
			int m = i / 4; // 行
			int n = i % 4; // 列
			int left = 0;
			if (m % 2 == 0) {
				left = (p + distanceX) * n + p / 2;
			} else {
				left = (p + distanceX) * n;
			}
			int top = (p + distanceY) * m;
			params.setMargins(left, top, 0, 0);
			ImageView img = list.get(i);
			img.setLayoutParams(params);
			parentContainer.addView(img);

		}

	}

}
