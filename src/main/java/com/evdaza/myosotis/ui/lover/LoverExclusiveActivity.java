/*
 * Shows a lover room identified by the intent extra "id", whose details are requested from
 * "/v1/lover_rooms/roominfo" when the screen opens. Most buttons do nothing while roomInfo is
 * still null. Until then, the gift, letter, truth, space and extension actions are all ignored.
 * The apply area works through the room's flags: it answers the partner's pending extension, sends
 * the user's own request (7 days or forever), or says a request is already waiting.
 * refreshApplyLayout mirrors those same flags in the visible label and tip. Request codes 10077
 * and 10088 link the gift and space screens to onActivityResult.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.model.Randompostsample;
import com.evdaza.myosotis.ui.find.CreatePostsGiftActivity;
import com.evdaza.myosotis.ui.usercenter.WriteLoveLetterActivity;

public class LoverExclusiveActivity extends BaseActivity implements OnClickListener{
    TextView timeView;
    TextView tipsView;
    TextView applyView;
    LoverRoominfo roomInfo;
    Dialog dialog;
    long deadline;
    long roomId;
    Handler handler = new CountdownHandler(this);
	@Override
    protected void initData() {
        super.initData();

        // The content view must be set here, before the findViewById calls below; otherwise they
        // would find nothing.
        setContentView(R.layout.activity_lover_exclusive);
        Intent intent = getIntent();
        if (intent != null)
            roomId = intent.getLongExtra("id", 0);
        

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.lover_gift).setOnClickListener(this);
        findViewById(R.id.lover_letter).setOnClickListener(this);
        findViewById(R.id.lover_truth).setOnClickListener(this);
        findViewById(R.id.lover_space).setOnClickListener(this);
        findViewById(R.id.lover_end_time).setOnClickListener(this);
        findViewById(R.id.lover_apply_layout).setOnClickListener(this);
        timeView = (TextView)findViewById(R.id.lover_time);
        tipsView = (TextView)findViewById(R.id.lover_tips); 
        applyView = (TextView)findViewById(R.id.lover_apply_view);

        ApiRequest<LoverRoominfo> req = new RoomInfoCallback(this,this);
        RequestParams params = new RequestParams();
        params.putLong("id", roomId);
        req.request("/v1/lover_rooms/roominfo", params, this, null);
    }
	
    /**
     * Syncs the apply area with roomInfo; does nothing before room info exists.
     */
    final void refreshApplyLayout() {
    	if (roomInfo != null) {
	        // True only when neither side has a pending 7-day or forever request.
	        if (roomInfo.data.is_other_apply != 1 && roomInfo.data.is_self_apply != 1
	        		&& roomInfo.data.is_other_forever_apply != 1 && roomInfo.data.is_self_forever_apply != 1) {
	    		if (roomInfo.data.is_forever == 1) {
	    			// A room that is already permanent has nothing left to extend, so both views
	    			// are removed from the layout.
	    			findViewById(R.id.lover_apply_layout).setVisibility(View.GONE);
	    			tipsView.setVisibility(View.GONE);
	    		} else {
	        		findViewById(R.id.lover_apply_layout).setVisibility(View.VISIBLE);
	                tipsView.setVisibility(View.VISIBLE);
	        		applyView.setText("");
	        		// With no request pending, the tip says one of three things: forever is
	        		// possible when tip_display is 1; a 7-day extension is possible when
	        		// delay_button_status is 1; otherwise it says the 7 days were already added.
	        		tipsView.setText(roomInfo.data.tip_display == 1?"爱情小屋已升至顶级，可将恋爱延长至永久.":
	        			(roomInfo.data.delay_button_status == 1?"当前可以延长7天，爱情小屋升至顶级可延长至永久.":"恋爱已延长7天，爱情小屋升至顶级可延长至永久."));
	        	}
	        } else {
	        	if (roomInfo.data.is_forever == 1) {
	        		// INVISIBLE, unlike the GONE above, keeps the views' space in the layout while
	        		// hiding them.
	        		findViewById(R.id.lover_apply_layout).setVisibility(View.INVISIBLE);
	    			tipsView.setVisibility(View.INVISIBLE);
	    		} else {
			        findViewById(R.id.lover_apply_layout).setVisibility(View.VISIBLE);
			        tipsView.setVisibility(View.VISIBLE);
	                // The label says the partner applied if either of the partner's flags is 1,
	                // otherwise that the user applied.
	                applyView.setText((roomInfo.data.is_other_apply == 1 || roomInfo.data.is_other_forever_apply==1)?"对方已申请":"已申请");
	                // Only these two flag pairs change the tip. For example, tip_display 1 with
	                // delay_forever_button_status 0 matches neither, so the previous text stays.
	                if (roomInfo.data.tip_display == 1&&roomInfo.data.delay_forever_button_status==1) {
	                	tipsView.setText("爱情小屋已经达到顶级，可将恋爱延长至永久.");
	                }
	                if (roomInfo.data.tip_display == 0&&roomInfo.data.delay_forever_button_status==0) {
	                	tipsView.setText("当前可以延长7天，爱情小屋升至顶级可延长至永久.");
	                }
			    }
	        }
    	}
    }

    @Override
    public void onClick(View v) {
    	// BaseActivity handles the click first; the switch below adds this screen's own actions.
    	super.onClick(v);
        switch (v.getId()) {
        case R.id.lover_gift:
        	if (roomInfo != null) {
                Intent intent = new Intent(this, CreatePostsGiftActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", roomId);
                // 10077 is checked in onActivityResult to offer a jump to the lover space after
                // posting a gift.
                startActivityForResult(intent, 10077);
            }
        	break;
        case R.id.lover_truth:
        	if (roomInfo != null)
        		loadTruthSample();
        	break;
        case R.id.lover_letter:
        	if (roomInfo != null) {
        		Intent intent = new Intent(this, WriteLoveLetterActivity.class);
        		intent.putExtra("nickname", roomInfo.data.user.nickname);
        		intent.putExtra("userid", roomInfo.data.user.id);
        		startActivity(intent);
        	}
        	break;
        case R.id.lover_space:
        	if (roomInfo != null) {
				Intent intent = new Intent(this,LoverSpaceActivity.class);
				intent.putExtra("id", roomId);
				intent.putExtra("nickname", roomInfo.data.user.nickname);
				intent.putExtra("userid", roomInfo.data.user.id);
				intent.putExtra("avatar", roomInfo.data.user.avatar);
				intent.putExtra("vavatar", roomInfo.data.user.vavatar);
				intent.putExtra("address", roomInfo.data.user.address);
				intent.putExtra("age", roomInfo.data.user.age);
				intent.putExtra("gender", roomInfo.data.user.gender);
				intent.putExtra("love_status", roomInfo.data.user.love_status);
				// 10088 makes this screen finish with RESULT_OK when the space screen returns OK.
				startActivityForResult(intent,10088);
			} 
        	break;
        case R.id.lover_end_time:
        	// A deadline of 0 means no end time is known yet, so the stop-love prompt is not
        	// offered.
        	if (deadline != 0)
        		confirmStopLove();
        	break;
        case R.id.lover_apply_layout:
        	if (roomInfo == null)
        		break;
        	//是否同意对方申请（永久和延期，显示对话框）
        	if (roomInfo.data.is_other_apply == 1 || roomInfo.data.is_other_forever_apply==1) {
        		if (roomInfo.data.is_other_forever_apply==1) {//永久申请
        			DialogParams params = new DialogParams();
                    params.setTitle("提示");
                    params.setMessage("对方已申请将恋爱延长至永久,你是否愿意?");
                    params.setNegativeText("不愿意");
                    params.setPositiveText("愿意");
                    params.setPositiveListener(new LoverOptionClickListener(this));
                    params.setNegativeListener(new LoverOptionClickListener2(this));
                    sendCommandWithData(2, params);
        		} else if (roomInfo.data.is_other_apply == 1) {//延长
        			DialogParams params = new DialogParams();
                    params.setTitle("提示");
                    params.setMessage("对方已申请将恋爱延长7天,你是否愿意?");
                    params.setNegativeText("不愿意");
                    params.setPositiveText("愿意");
                    params.setPositiveListener(new LoverOptionClickListener3(this));
                    params.setNegativeListener(new LoverOptionClickListener4(this));
                    sendCommandWithData(2, params);
        		}
        		break;
        	}
        	//发送申请
        	if (roomInfo.data.is_self_apply != 1 && roomInfo.data.is_self_forever_apply!=1) {
        		if (roomInfo.data.tip_display == 1) {//是否能延长至永久
        			ApiRequest<BaseBean> req = new ExtendApplyCallback(this,this);
                    RequestParams params = new RequestParams();
					params.putLong("to_user_id", roomInfo.data.user.id);
					params.putInt("type", 2);
                    req.request("/v1/lover_applies/create", params, this, null);
        		} else if (roomInfo.data.delay_button_status == 1) {//是否能延长（7天）
        			ApiRequest<BaseBean> req = new ExtendSevenDaysCallback(this,this);
                    RequestParams params = new RequestParams();
					params.putLong("to_user_id", roomInfo.data.user.id);
					params.putInt("type", 1);
                    req.request("/v1/lover_applies/create", params, this, null);
        		} else if (roomInfo.data.delay_button_status == 0) {//升级提示
        			DialogParams params = new DialogParams();
                    params.setTitle("提示");
                    params.setMessage("将爱情小屋升至顶级才能继续延长.");
                    params.setNegativeText("确定");
                    sendCommandWithData(2, params);
        		}
        		break;
        	}
        	//已经申请过，提示等待对方同意
        	if ((roomInfo.data.tip_display == 1&&roomInfo.data.delay_forever_button_status==1)
        			||(roomInfo.data.tip_display == 0&&roomInfo.data.delay_forever_button_status==0)) {
        		DialogParams params = new DialogParams();
                params.setTitle("提示");
                params.setMessage((roomInfo.data.tip_display == 1&&roomInfo.data.delay_forever_button_status==1)?
                		"已申请将恋爱延长至永久,请等待对方同意.":"已申请将恋爱延长7天,请等待对方同意.");
                params.setNegativeText("确定");
                sendCommandWithData(2, params);
        	}
            break;
        }
    }

    /**
     * Sends an extension request of the given type through a callback that expects room info back.
     * It needs roomInfo to be non-null because the partner's id is read from it.
     */
    void createApply(int type) {
    	ApiRequest<LoverRoominfo> req = new LoverRoomInfoCallback(this,this,type);
        RequestParams params = new RequestParams();
        params.putLong("to_user_id", roomInfo.data.user.id);
        params.putInt("type", type);
        req.request("/v1/lover_applies/create", params, this, null);
	}

    /**
     * Approves the partner's request with the fixed action 2. Here is_forever is 0 for 7 days and
     * 1 for forever, unlike the 1 and 2 used when creating a request. It needs roomInfo to be
     * non-null.
     */
    void approveApply(int type) {
		ApiRequest<BaseBean> req = new LoverApplyResultCallback(this,this,type);
        RequestParams params = new RequestParams();
        params.putLong("from_user_id", roomInfo.data.user.id);
        params.putInt("action", 2);
        params.putInt("is_forever", type);//0:延长7天,1:永久
        req.request("/v1/lover_applies/approve", params, this, null);
	}

	/**
	 * Requests a random sample post of type 1 for the truth action; its callback receives the
	 * result.
	 */
	private void loadTruthSample() {
		ApiRequest<Randompostsample> req = new TruthDialogCallback(this,this);
        RequestParams params = new RequestParams();
        params.putInt("type", 1);
        req.request("/v1/lover_posts/randompostsample", params, this, null);
    }

    
    /**
     * Only a positive listener is set, so confirming is the one path that runs
     * StopLoverClickListener.
     */
    private void confirmStopLove() {
        DialogParams params = new DialogParams();
        params.setTitle("提示");
        params.setMessage("确认要终止恋爱吗?");
        params.setPositiveListener(new StopLoverClickListener(this));
        sendCommandWithData(2, params);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Cancelled or failed returns from either child screen are ignored.
    	if (resultCode == RESULT_OK) {
    		if (requestCode == 10077) {
    			DialogParams params = new DialogParams();
    	        params.setTitle("提示");
    	        params.setMessage("已发表至恋爱空间");
    	        params.setNegativeText("关闭");
    	        params.setPositiveText("去看看");
    	        params.setPositiveListener(new OpenSpaceListener(this));
    	        sendCommandWithData(2, params);
    		} else if (requestCode == 10088) {
    			this.setResult(RESULT_OK);
    			finish();
    		}
    	}
    }
}
