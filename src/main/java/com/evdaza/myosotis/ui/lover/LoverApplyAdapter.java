/*
 * Builds each row of the apply list from a LoverAppliesListData item and reuses recycled rows
 * through a holder kept in the view tag. The activity's type field picks the mode. Type 0 shows
 * two action views whose listeners carry the item and position; any other type shows a result
 * label instead. Profile fields, a gender-based badge and icon, a request sentence and the
 * relative creation time fill the rest.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.LoverAppliesList.LoverAppliesListData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

class LoverApplyAdapter extends BaseListAdapter<LoverAppliesListData> {

    final LoverApplyActivity activity;
    
    LoverApplyAdapter(LoverApplyActivity activity2,
            Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoverAppliesListData data = getItem(position);
        LoverApplyViewHolder holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_lover_apply_item, null, false);
            holder = new LoverApplyViewHolder(activity);
            holder.avatarView = (GXAvatar) convertView.findViewById(R.id.item_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_nickname);
            // Each holder field is paired with the id on its line, for example timeView with
            // item_age and applyTimeView with item_ignore. The binding below uses the fields, so
            // these pairs must stay together.
            holder.timeView = (TextView) convertView.findViewById(R.id.item_age);
            holder.genderView = (TextView) convertView.findViewById(R.id.item_status);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_address);
            holder.ageView = (TextView) convertView.findViewById(R.id.item_content);
            holder.actionLayout = (FrameLayout) convertView.findViewById(R.id.item_age_layout);
            holder.addressView = (TextView) convertView.findViewById(R.id.item_time);
            holder.agreeView = (TextView) convertView.findViewById(R.id.item_agree);
            holder.applyTimeView = (TextView) convertView.findViewById(R.id.item_ignore);
            holder.refuseView = (TextView) convertView.findViewById(R.id.item_dispose);
            convertView.setTag(holder);
        } else {
            holder = (LoverApplyViewHolder)convertView.getTag();
        }
        // Listeners are set on every bind, not only at inflation. Otherwise a recycled row would
        // keep the item and position it showed before.
        holder.agreeView.setOnClickListener(new LoverApplyActionListener(this, data, position));
        holder.applyTimeView.setOnClickListener(new LoverApplyClickListener(this, data, position));
        holder.agreeView.setVisibility(activity.type == 0 ? View.VISIBLE : View.GONE);
        holder.applyTimeView.setVisibility(activity.type == 0 ? View.VISIBLE : View.GONE);
        holder.refuseView.setVisibility(activity.type == 0 ? View.GONE : View.VISIBLE);
        holder.avatarView.bindDefault(data.user.avatar, data.user.gender, data.user.id, data.user.nickname, data.user.accessory);
        holder.nameView.setText(data.user.nickname);
        // action_status 1 shows the agreed label; any other value, 0 included, shows the ignored
        // label.
        holder.refuseView.setText(data.action_status == 1 ? "已同意" : "已忽略");
        holder.timeView.setText(String.valueOf(data.user.age));
        holder.genderView.setText(CommonUtils.getNameById(data.user.love_status));
        // A null or empty address hides the view, but setText still runs.
        holder.statusView.setVisibility(!TextUtils.isEmpty(data.user.address) ? View.VISIBLE : View.GONE);
        holder.statusView.setText(data.user.address);
        holder.actionLayout.setBackgroundResource(data.user.gender == 1 ? R.drawable.age_bg_male : R.drawable.age_bg_female);
        // gender 1 picks the male icon and badge, and any other value picks the female ones.
        // setBounds is needed because setCompoundDrawables uses the drawable's own bounds.
        Drawable drawable = activity.getResources().getDrawable(data.user.gender == 1 ? R.drawable.home_man : R.drawable.home_woman);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.timeView.setCompoundDrawables(drawable, null, null, null);
        // delay_type 1 uses a fixed sentence. Otherwise type 0 picks the first template and any
        // other type the second, with the gender word placed in each.
        if (data.delay_type == 1) {
            holder.ageView.setText(data.user.nickname + "请求和你在一起一生一世!");
        } else {
            holder.ageView.setText(data.type == 0 ? data.user.nickname + "深深地渴望做你的" + (data.user.gender == 1 ? "男" : "女") + "票,哪怕只有一天时间!"
                         : data.user.nickname + "不甘心缘分就此结束,请求继续做你的" + (data.user.gender == 1 ? "男" : "女") + "票。");
        }
        // created_at is in seconds and is scaled to milliseconds for formatTimeAgo.
        holder.addressView.setText(CommonUtils.formatTimeAgo(data.created_at * 1000l));
        return convertView;
    }
}
