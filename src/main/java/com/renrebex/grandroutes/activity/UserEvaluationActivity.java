/*
 * Walks the user through rating each order passed in the intent extra "uneva", one order at a
 * time. onCreate binds the views, loads the orders and the current user's uid, and shows the first
 * order's title. Star taps go through changeStarStatus, which fills the stars and sets eatLevel,
 * busLevel or liveLevel. The submit click requires a non-empty note and then calls sendJson, which
 * posts the three levels, their average, the note, the uid and the order id as a JSON body. On a
 * "success" reply the callback either finishes after the last order, or advances index, clears the
 * form with resetUI and shows the next title with initView.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.UnevaluationOrderB;
import com.renrebex.grandroutes.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserEvaluationActivity extends BaseActivity {
    @Bind(R.id.title) TextView title_tv;
    @Bind(R.id.input)EditText input_et;
    @Bind (R.id.eat_two) ImageView eat_two_tv;
    @Bind (R.id.eat_three) ImageView eat_three_tv;
    @Bind (R.id.eat_four) ImageView eat_four_tv;
    @Bind (R.id.eat_five) ImageView eat_five_tv;
    @Bind (R.id.bus_two) ImageView bus_two_tv;
    @Bind (R.id.bus_three) ImageView bus_three_tv;
    @Bind (R.id.bus_four) ImageView bus_four_tv;
    @Bind (R.id.bus_five) ImageView bus_five_tv;
    @Bind (R.id.live_two) ImageView live_two_tv;
    @Bind (R.id.live_three) ImageView live_three_tv;
    @Bind (R.id.live_four) ImageView live_four_tv;
    @Bind (R.id.live_five) ImageView live_five_tv;
    /**
     * Read once in onCreate; each element is cast to UnevaluationOrderB wherever it is used.
     */
    private Parcelable[] orders;
    /**
     * Position of the order being rated. It starts at 0 and only the success callback increments
     * it, so initView and sendJson refer to the same order until a submission succeeds.
     */
    private int index;
    /**
     * Each level runs from 1 to 5 and starts at 1, matching a row with only its first star filled.
     * changeStarStatus sets the levels and resetUI puts them back to 1.
     */
    private int eatLevel = 1, busLevel = 1, liveLevel = 1;
    /**
     * Uid of the logged-in user, read once in onCreate and sent as buyersUid.
     */
    private int crewUid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_evaluation);
        ButterKnife.bind(this);
        // Expects at least one UnevaluationOrderB here. index starts at 0, so the first order is
        // shown first and orders[0] must exist.
        orders = getIntent().getParcelableArrayExtra("uneva");
        crewUid = ((MyApplication) x.app()).getUserInfoB().getUid();
        // index is still 0 here, so this shows the title of orders[0].
        initView(index);
    }

    @OnClick (R.id.evaluatioin) public void onClick(View view) {
        // The note is trimmed, so a note made only of spaces counts as empty and no request is
        // sent.
        String note = input_et.getText().toString().trim();
        if (CommonUtils.StringIsEmpty(note)) {
            Toast.makeText(this, "请给对方评价", Toast.LENGTH_SHORT).show();
            return;
        }

        // sendJson reads and trims the text field again instead of receiving note.
        sendJson();
    }

    public void initView(int index) {
        // index must be within orders. The title is the only per-order field shown.
        UnevaluationOrderB order = (UnevaluationOrderB)orders[index];
        title_tv.setText(order.getRouteTitle());
    }

    /**
     * Builds and posts the evaluation for orders[index]. It returns before the reply arrives, and
     * everything that follows a submission happens in the callback.
     */
    public void sendJson() {
        String note = input_et.getText().toString().trim();
        // overall rating is the integer average of the three category ratings
        int comprehensivelevel = (eatLevel + liveLevel + busLevel) / 3;
        // The order id comes from the current index, so a submission always targets the order
        // whose title is showing.
        int orderId = ((UnevaluationOrderB)orders[index]).getOrderId();

        RequestParams params = new RequestParams("http://api.travel.example:8080/13/V2/ProvidersEvaluate");
        JSONObject object = new JSONObject();
        try {
            // Example: eat 5, live 4 and bus 2 sum to 11, and 11 / 3 truncates to 3. Because each
            // level is between 1 and 5, the average is also between 1 and 5.
            object.put("evaluateComprehensive", comprehensivelevel);
            object.put("evaluateEat", eatLevel);
            object.put("evaluateLive", liveLevel);
            // busLevel is sent under the key evaluateChange.
            object.put("evaluateChange", busLevel);
            object.put("evaluateNote", note);
            object.put("buyersUid", crewUid);
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON object travels as one body parameter named "body" with content type
        // application/json.
        params.addBodyParameter("body", object.toString(), "application/json");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // getString throws JSONException when the reply is not JSON or has no
                    // resultMessage; the catch below then leaves everything unchanged.
                    String message = new JSONObject(result).getString("resultMessage");
                    // Any other message leaves index, the levels and the note as they were, so the
                    // same order can be submitted again.
                    if ("success".equals(message)) {
                        // Example with three orders: the successes at index 0 and 1 advance index
                        // to 1 and then 2. The success at index 2 equals length minus 1 and
                        // finishes the activity.
                        if (index == orders.length - 1) {
                            Toast.makeText(UserEvaluationActivity.this, "所有评价均已完成,感谢您的支持!", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UserEvaluationActivity.this,"您还有其他未评价的路线" , Toast.LENGTH_SHORT).show();
                            // index has to advance before initView runs so the next title is
                            // shown; resetUI does not read index.
                            index++;
                            // Clears stars two to five, the levels and the note so the next order
                            // starts blank.
                            resetUI();
                            initView(index);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The failure, cancellation and completion callbacks do nothing, so a failed request
            // leaves index, the levels and the note unchanged.
            @Override
            public void onError(Throwable throwable, boolean b) {
                
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                
            }

            @Override
            public void onFinished() {
                
            }
        });
        
    }

    /**
     * Returns the form to its starting state, with every level at 1 and stars two to five hollow,
     * exactly what changeStarStatus produces for a first-star tap in each row. The first star of a
     * row is never touched.
     */
    public void resetUI() {
        eat_two_tv.setImageResource(R.drawable.stars_hollow);
        eat_three_tv.setImageResource(R.drawable.stars_hollow);
        eat_four_tv.setImageResource(R.drawable.stars_hollow);
        eat_five_tv.setImageResource(R.drawable.stars_hollow);

        live_two_tv.setImageResource(R.drawable.stars_hollow);
        live_three_tv.setImageResource(R.drawable.stars_hollow);
        live_four_tv.setImageResource(R.drawable.stars_hollow);
        live_five_tv.setImageResource(R.drawable.stars_hollow);

        bus_two_tv.setImageResource(R.drawable.stars_hollow);
        bus_three_tv.setImageResource(R.drawable.stars_hollow);
        bus_four_tv.setImageResource(R.drawable.stars_hollow);
        bus_five_tv.setImageResource(R.drawable.stars_hollow);

        // With the note emptied, onClick will not submit the next order until a new note is typed.
        input_et.setText("");
        eatLevel = 1;
        busLevel = 1;
        liveLevel = 1;

    }

    /**
     * Sets one row from the clicked star's id. Stars two through the clicked one become solid, the
     * rest become hollow, and that row's level becomes the clicked star's position. Example:
     * tapping eat_four fills eat_two through eat_four, hollows eat_five and sets eatLevel to 4.
     * Ids outside the fifteen cases are ignored.
     */
    public void changeStarStatus(View view) {
        switch (view.getId()) {
            // A tap on a row's first star hollows the other four and sets the level back to 1, its
            // lowest value.
            case R.id.eat_one:
                eat_two_tv.setImageResource(R.drawable.stars_hollow);
                eat_three_tv.setImageResource(R.drawable.stars_hollow);
                eat_four_tv.setImageResource(R.drawable.stars_hollow);
                eat_five_tv.setImageResource(R.drawable.stars_hollow);
                eatLevel = 1;
                break;

            case R.id.eat_two:
                eat_two_tv.setImageResource(R.drawable.stars_solid);
                eat_three_tv.setImageResource(R.drawable.stars_hollow);
                eat_four_tv.setImageResource(R.drawable.stars_hollow);
                eat_five_tv.setImageResource(R.drawable.stars_hollow);
                eatLevel = 2;
                break;

            case R.id.eat_three:
                eat_two_tv.setImageResource(R.drawable.stars_solid);
                eat_three_tv.setImageResource(R.drawable.stars_solid);
                eat_four_tv.setImageResource(R.drawable.stars_hollow);
                eat_five_tv.setImageResource(R.drawable.stars_hollow);
                eatLevel = 3;
                break;

            case R.id.eat_four:
                eat_two_tv.setImageResource(R.drawable.stars_solid);
                eat_three_tv.setImageResource(R.drawable.stars_solid);
                eat_four_tv.setImageResource(R.drawable.stars_solid);
                eat_five_tv.setImageResource(R.drawable.stars_hollow);
                eatLevel = 4;
                break;

            case R.id.eat_five:
                eat_two_tv.setImageResource(R.drawable.stars_solid);
                eat_three_tv.setImageResource(R.drawable.stars_solid);
                eat_four_tv.setImageResource(R.drawable.stars_solid);
                eat_five_tv.setImageResource(R.drawable.stars_solid);
                eatLevel = 5;
                break;

            // The bus and live groups repeat the eat pattern on their own views and level, so a
            // change to one group's star logic has to be copied to the other two.
            case R.id.bus_one:
                bus_two_tv.setImageResource(R.drawable.stars_hollow);
                bus_three_tv.setImageResource(R.drawable.stars_hollow);
                bus_four_tv.setImageResource(R.drawable.stars_hollow);
                bus_five_tv.setImageResource(R.drawable.stars_hollow);
                busLevel = 1;
                break;

            case R.id.bus_two:
                bus_two_tv.setImageResource(R.drawable.stars_solid);
                bus_three_tv.setImageResource(R.drawable.stars_hollow);
                bus_four_tv.setImageResource(R.drawable.stars_hollow);
                bus_five_tv.setImageResource(R.drawable.stars_hollow);
                busLevel = 2;
                break;

            case R.id.bus_three:
                bus_two_tv.setImageResource(R.drawable.stars_solid);
                bus_three_tv.setImageResource(R.drawable.stars_solid);
                bus_four_tv.setImageResource(R.drawable.stars_hollow);
                bus_five_tv.setImageResource(R.drawable.stars_hollow);
                busLevel = 3;
                break;

            case R.id.bus_four:
                bus_two_tv.setImageResource(R.drawable.stars_solid);
                bus_three_tv.setImageResource(R.drawable.stars_solid);
                bus_four_tv.setImageResource(R.drawable.stars_solid);
                bus_five_tv.setImageResource(R.drawable.stars_hollow);
                busLevel = 4;
                break;

            case R.id.bus_five:
                bus_two_tv.setImageResource(R.drawable.stars_solid);
                bus_three_tv.setImageResource(R.drawable.stars_solid);
                bus_four_tv.setImageResource(R.drawable.stars_solid);
                bus_five_tv.setImageResource(R.drawable.stars_solid);
                busLevel = 5;
                break;

            case R.id.live_one:
                live_two_tv.setImageResource(R.drawable.stars_hollow);
                live_three_tv.setImageResource(R.drawable.stars_hollow);
                live_four_tv.setImageResource(R.drawable.stars_hollow);
                live_five_tv.setImageResource(R.drawable.stars_hollow);
                liveLevel = 1;
                break;

            case R.id.live_two:
                live_two_tv.setImageResource(R.drawable.stars_solid);
                live_three_tv.setImageResource(R.drawable.stars_hollow);
                live_four_tv.setImageResource(R.drawable.stars_hollow);
                live_five_tv.setImageResource(R.drawable.stars_hollow);
                liveLevel = 2;
                break;

            case R.id.live_three:
                live_two_tv.setImageResource(R.drawable.stars_solid);
                live_three_tv.setImageResource(R.drawable.stars_solid);
                live_four_tv.setImageResource(R.drawable.stars_hollow);
                live_five_tv.setImageResource(R.drawable.stars_hollow);
                liveLevel = 3;
                break;

            case R.id.live_four:
                live_two_tv.setImageResource(R.drawable.stars_solid);
                live_three_tv.setImageResource(R.drawable.stars_solid);
                live_four_tv.setImageResource(R.drawable.stars_solid);
                live_five_tv.setImageResource(R.drawable.stars_hollow);
                liveLevel = 4;
                break;

            case R.id.live_five:
                live_two_tv.setImageResource(R.drawable.stars_solid);
                live_three_tv.setImageResource(R.drawable.stars_solid);
                live_four_tv.setImageResource(R.drawable.stars_solid);
                live_five_tv.setImageResource(R.drawable.stars_solid);
                liveLevel = 5;
                break;

        }
    }
}
