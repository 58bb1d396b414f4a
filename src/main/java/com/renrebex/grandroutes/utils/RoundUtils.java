package com.renrebex.grandroutes.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.view.CircleTextView;
import com.renrebex.grandroutes.view.RoundTextView;
import com.renrebex.grandroutes.view.ScenicSpotItem;

import java.util.ArrayList;
import java.util.List;

public class RoundUtils {
	/**
	 * 方形区域，嵌套交错分布的圆形
	 * 
	 * @param context
	 * @param data
	 * @param parentContainer
	 * @param distanceX  每排的控件距离控件左上角的距离
	 * @param distanceY  每排的控件距离控件左上角的距离
	 * @return view的list
	 */

	public static List<RoundTextView> initRound(Context context, String[] data,
			RelativeLayout parentContainer, int distanceX, int distanceY) {
		// 每排分布3个
		int screenWidth = CommonUtils.screenSize(context).x;
		distanceX = CommonUtils.pxFromDp(context, distanceX);
		distanceY = CommonUtils.pxFromDp(context, distanceY);
		screenWidth -= distanceX * 2;
		screenWidth -= CommonUtils.pxFromDp(context, 72);
		// 每排分布3个
		int p = (int) (screenWidth / 3.5);
		List<RoundTextView> list = new ArrayList<RoundTextView>();
		for (int i = 0; i < data.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(p, p);
			int m = i / 3; // 行
			int n = i % 3; // 列
			int left = 0;
			if (m % 2 == 0) {
				left = (p + distanceX) * n + p / 2;
			} else {
				left = (p + distanceX) * n;
			}
			int top = (p + distanceY) * m;
			params.setMargins(left, top, 0, 0);
			RoundTextView round = new RoundTextView(context);
			round.setLayoutParams(params);
			int white = context.getResources().getColor(R.color.white);
			round.setTextColor(white);
			round.setTextSize(18f);
			round.setText(data[i]);
			parentContainer.addView(round);
			list.add(round);
		}
		return list;

	}
	
	/**
	 * 方形区域，嵌套交错分布的圆形
	 * 
	 * @param context
	 * @param title
	 * @param index 位置   0 ，。。。
	 * @param distanceX  每排的控件距离控件左上角的距离
	 * @param distanceY  每排的控件距离控件左上角的距离
	 * @param textSize   字体大小
	 * @param padding    父布局的左右padding
	 * @return
	 */
	
	public static RoundTextView initRound(Context context, String title,int index,int distanceX, int distanceY,int textSize,int padding){
		// 每排分布4个
		int screenWidth = CommonUtils.screenSize(context).x;
		int x=CommonUtils.pxFromDp(context, distanceX);
		int y=CommonUtils.pxFromDp(context, distanceY);
		screenWidth -= x * 2;
		screenWidth -= CommonUtils.pxFromDp(context, padding);
		// 每排分布4个
		int p = screenWidth / 4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(p, p);
		int m = index / 3; // 行
		int n = index % 3; // 列
		int left = 0;
		if (m % 2 == 0) {
			left = (p + x) * n +p/4- x/4;
		} else {
			left = (p + x) * n +p/4+ (p + x)/2-x/4;
		}
		int top = (p + y) * m;
		params.setMargins(left, top, 0, 0);
		RoundTextView round = new RoundTextView(context);
		round.setLayoutParams(params);
		int white = context.getResources().getColor(R.color.white);
		round.setTextColor(white);
		round.setTextSize(18f);
		round.setText(title);
		return round;
		
	
	}
	
	/**
	 * 嵌套交错的排列景点
	 * @param context
	 * @param data
	 * @param parentContainer
	 * @param distanceX
	 * @param distanceY
	 * @param textSize
	 * @param padding
	 * @return
	 */
	
	public static List<RoundTextView> initRound(Context context, String[] data,
			RelativeLayout parentContainer, int distanceX, int distanceY,int textSize,int padding) {
		//padding 父布局的左右padding
		int screenWidth = CommonUtils.screenSize(context).x;
		int x=CommonUtils.pxFromDp(context, distanceX);
		int y=CommonUtils.pxFromDp(context, distanceY);
		screenWidth -= x * 2;
		screenWidth -= CommonUtils.pxFromDp(context, padding);
		// 每排分布4个
		int p = screenWidth / 4;
		System.out.println("================a=操你妈roundSizePx=操你妈操你妈啊");
		List<RoundTextView> list = new ArrayList<RoundTextView>();
		for (int i = 0; i < data.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(p, p);
			int m = i / 3; // 行
			int n = i % 3; // 列
			int left = 0;
			if (m % 2 == 0) {
				left = (p + x) * n +p/4- x/4;
			} else {
				left = (p + x) * n +p/4+ (p + x)/2-x/4;
			}
			System.out.println("================x=" + left);
			int top = (p + y) * m;
			params.setMargins(left, top, 0, 0);
			RoundTextView round = new RoundTextView(context);
			round.setLayoutParams(params);
			int white = context.getResources().getColor(R.color.white);
			round.setTextColor(white);
			round.setTextSize(18f);
			round.setText(data[i]);
			parentContainer.addView(round);
			list.add(round);
		}
		return list;
	
	}

	
	
	/**
	 * 方形区域，嵌套交错分布的圆形
	 * 
	 * @param context
	 * @param data
	 * @param parentContainer
	 * @param distanceX
	 * @param distanceY
	 * @return view的list
	 */

	public static List<RoundTextView> initRound(Context context, String[] data,
			RelativeLayout parentContainer, int distanceX, int distanceY,int textSize) {
		// 每排分布3个
		int screenWidth = CommonUtils.screenSize(context).x;
		distanceX = CommonUtils.pxFromDp(context, distanceX);
		distanceY = CommonUtils.pxFromDp(context, distanceY);
		screenWidth -= distanceX * 2;
		screenWidth -= CommonUtils.pxFromDp(context, 72);
		// 每排分布3个
		int p = (int) (screenWidth / 3.5);
		List<RoundTextView> list = new ArrayList<RoundTextView>();
		for (int i = 0; i < data.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(p, p);
			int m = i / 3; // 行
			int n = i % 3; // 列
			int left = 0;
			if (m % 2 == 0) {
				left = (p + distanceX) * n + p / 2;
			} else {
				left = (p + distanceX) * n;
			}
			int top = (p + distanceY) * m;
			params.setMargins(left, top, 0, 0);
			RoundTextView round = new RoundTextView(context);
			round.setLayoutParams(params);
			int white = context.getResources().getColor(R.color.white);
			round.setTextColor(white);
			round.setTextSize(textSize);
			round.setText(data[i]);
			parentContainer.addView(round);
			list.add(round);
		}
		return list;

	}
	
		/**
		 * 景点推荐、方形区域，交错分布的景点框
		 * @param context
		 * @param data
		 * @param parentContainer
		 * @param distanceX
		 * @param distanceY
		 * @return 
		 */
	public static List<ScenicSpotItem> initRound2(Context context, String[] data,
			RelativeLayout parentContainer, int distanceX, int distanceY) {
		// 每排分布3个
		int screenWidth = CommonUtils.screenSize(context).x;
		distanceX = CommonUtils.pxFromDp(context, distanceX);
		distanceY = CommonUtils.pxFromDp(context, distanceY);
		screenWidth -= distanceX * 2;
		screenWidth -= CommonUtils.pxFromDp(context, 80);
		// 每排分布3个
		int p = (int) (screenWidth / 3.5);
		List<ScenicSpotItem> list = new ArrayList<ScenicSpotItem>();
		for (int i = 0; i < data.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(p, p);
			int m = i / 3; // 行
			int n = i % 3; // 列
			int left = 0;
			left = (p + distanceX) * n ;
			int top = (p + distanceY) * m;
			params.setMargins(left, top, 0, 0);
			ScenicSpotItem item = new ScenicSpotItem(context);
			item.setLayoutParams(params);
			parentContainer.addView(item);
			list.add(item);
		}
		return list;

	}
	
	
	/**
	 * 圆形图片，环绕分布
	 * @param context   context
	 * @param list    图片列表
	 * @param parentContainer   父控件
	 * @param r   父容器控件的一半  形成正方形
	 * @param imgr   图片控件的一半，形成正方形
	 * @param addition    小圆圆心到父容器中心的距离为 r - imgr - addition
	 * @param angle   每个小球的角度
	 */
	public static void initRound(Context context,List<ImageView> list,
			RelativeLayout parentContainer,int r,int imgr,int addition,int angle) {
		int size = list.size();
		int startAngle=(180 - (size - 1) * angle) / 2;     //  笛卡尔角和Android绘图角不是一个概念
		int dis=r-imgr-addition;                             //  坐标系的x是向右增大，y是向下增大
		int realImgr=CommonUtils.pxFromDp(context, 2*imgr);
		for (int i = 0; i < size; i++) {                        //  Android中的角度从0向天上的垂直点递减
			 double radian = Math.toRadians(i*angle+startAngle);
			 double dx=r+dis*Math.cos(radian)-imgr;
			 double dy=r+dis*Math.sin(radian)-imgr;
			 RelativeLayout relativeLayout = new RelativeLayout(context);
			 RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					 realImgr, realImgr);
			 layoutParams1.setMargins(CommonUtils.pxFromDp(context, dx), CommonUtils.pxFromDp(context, dy), 0, 0);
			 relativeLayout.setLayoutParams(layoutParams1);
			 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			 ImageView img = list.get(i);
			 img.setLayoutParams(layoutParams);
			 ImageView overlay = new ImageView(context);
			 overlay.setLayoutParams(layoutParams);
			 overlay.setImageResource(R.drawable.shape_round_black3);
			 relativeLayout.addView(img);
			 relativeLayout.addView(overlay);
			 parentContainer.addView(relativeLayout);

		}

	}
	
	
	/**
	 * 圆形图片，环绕分布（不带背景）
	 * 
	 * @param context
	 * @param list
	 * @param parentContainer
	 * @param r
	 * @param imgr
	 * @param addition
	 * @param angle
	 */
	
	public static void initRound2(Context context, List<ImageView> list,
			RelativeLayout parentContainer,int r,int imgr,int addition,int angle) {
		int size = list.size();
		int startAngle=(180 - (size - 1) * angle) / 2;
		int dis=r-imgr-addition;
		int realImgr=CommonUtils.pxFromDp(context, 2*imgr);
		for (int i = 0; i < size; i++) {
			 double radian = Math.toRadians(i*angle+startAngle);
			 double dx=r+dis*Math.cos(radian)-imgr;
			 double dy=r+dis*Math.sin(radian)-imgr;
			 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			 realImgr, realImgr);
			 layoutParams.setMargins(CommonUtils.pxFromDp(context, dx), CommonUtils.pxFromDp(context, dy), 0, 0);
			 ImageView img = list.get(i);
			 img.setLayoutParams(layoutParams);
			 parentContainer.addView(img);

		}

	}
	
	
	/**
	 * 文字圆形控件，交错排列
	 * @param context
	 * @param data
	 * @param parentContainer
	 * @param distanceX
	 * @param distanceY
	 * @return  控件list
	 */
	public static List<CircleTextView> initCircle(Context context, String[] data,
			RelativeLayout parentContainer, int distanceX, int distanceY) {
		// 每排分布3个
		int screenWidth = CommonUtils.screenSize(context).x;
		distanceX = CommonUtils.pxFromDp(context, distanceX);
		distanceY = CommonUtils.pxFromDp(context, distanceY);
		screenWidth -= distanceX * 2;
		screenWidth -= CommonUtils.pxFromDp(context, 72);
		// 每排分布3个
		int p = (int) (screenWidth / 3.5);
		List<CircleTextView> list = new ArrayList<CircleTextView>();
		for (int i = 0; i < data.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(p, p);
			int m = i / 3; // 行
			int n = i % 3; // 列
			int left = 0;
			if (m % 2 == 0) {
				left = (p + distanceX) * n + p / 2;
			} else {
				left = (p + distanceX) * n;
			}
			int top = (p + distanceY) * m;
			params.setMargins(left, top, 0, 0);
			CircleTextView circle = new CircleTextView(context);
			circle.setLayoutParams(params);
			int white = context.getResources().getColor(R.color.white);
			circle.setTextColor(white);
			circle.setTextSize(18f);
			circle.setText(data[i]);
			parentContainer.addView(circle);
			list.add(circle);
		}
		return list;

	}

	

}
