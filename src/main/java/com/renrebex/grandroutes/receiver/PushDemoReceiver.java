package com.renrebex.grandroutes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.renrebex.grandroutes.activity.GetuiActivity;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.activity.UserEvaluationActivity;
import com.renrebex.grandroutes.bean.PayloadB;
import com.renrebex.grandroutes.bean.UnevaluationOrderB;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import java.util.HashSet;
import java.util.Set;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class PushDemoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		LogUtil.d("onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null && MainActivity.alive != 0) {
				String data = new String(payload);
				LogUtil.d("receiver payload : " + data);
				Gson gson = new Gson();
				PayloadB bean = gson.fromJson(data, PayloadB.class);
				Intent activityIntent = new Intent();
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if ("OnOrderFinish".equals(bean.getTopic())) {
					activityIntent.setClass(x.app(), UserEvaluationActivity.class);
					
					UnevaluationOrderB[] orders = new UnevaluationOrderB[1];
					orders[0] = new UnevaluationOrderB();
					orders[0].setOrderId(bean.getArgs().getOrderId());
					orders[0].setRouteId(bean.getArgs().getRouteId());
					orders[0].setRouteTitle("请告诉我们您的旅行\n过得怎么样");
					activityIntent.putExtra("uneva", orders);
				}else{
					activityIntent.setClass(x.app(), GetuiActivity.class);
					activityIntent.putExtra("bean", bean);
				}
				x.app().startActivity(activityIntent);
				
			}
			
			if(payload != null) {
				String data = new String(payload);
				Gson gson = new Gson();
				PayloadB bean = gson.fromJson(data, PayloadB.class);
				if(!"OnOrderFinish".equals(bean.getTopic())){
					String msg = bean.getMsg();
						// 未读订单及消息
				if (!CommonUtils.StringIsEmpty(msg)) {
					SharedPreferences pref = x.app().getSharedPreferences("unReadOrder", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					String orderId = String.valueOf(bean.getArgs().getOrderId());
					// The uid stored at registration, which MainActivity also reads the marks by: a
					// message may arrive before any login.
					int uid = (int) SharedPreferencesUtils.get(x.app(), "uid", 0);
					if (msg.contains("报告船长")) {
						// 船长处理
						Set<String> captainUnreadOrder = new HashSet<String>(pref.getStringSet("captainUnreadOrder" + uid,
								new HashSet<String>()));
						captainUnreadOrder.add(orderId);
						editor.putStringSet("captainUnreadOrder" + uid, captainUnreadOrder);
					} else {
						// 船员处理
						Set<String> crewUnreadOrder = new HashSet<String>(pref.getStringSet("crewUnreadOrder" + uid, new HashSet<String>()));
						crewUnreadOrder.add(orderId);
						editor.putStringSet("crewUnreadOrder" + uid, crewUnreadOrder);
					}
					editor.commit();
					// 发送广播修改主页未读订单数
					Intent changeIntent = new Intent();
					changeIntent.setAction("com.renrebex.grandroutes.change");
					LocalBroadcastManager.getInstance(context).sendBroadcast(changeIntent);
				}
				}
			}
			break;
		case 10002:

			// 获取ClientID(CID)

			String cid = bundle.getString("clientid");
			
			UserInfoB userInfo = ((MyApplication) x.app()).getUserInfoB();
			if(userInfo == null){
				break;
			}
			int uid = userInfo.getUid();
			if(uid <= 0){
				break;
			}
			UserInfoUtils.updateUserInfo(uid, "clientid", cid);
			
			break;
		default:
			break;
		}
	}
}
