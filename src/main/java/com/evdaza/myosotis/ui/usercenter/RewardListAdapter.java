/*
 * Binds reward bill rows for RewardListFragment, whose rewardType picks the variant. Type 0 hides
 * the accumulative marker and shows the bill's content, and any other type shows the marker and
 * the user's nickname. Each row also gets the amount, the avatar and a relative time.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.BillTotalrewardlist;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

import java.text.DecimalFormat;

class RewardListAdapter extends BaseListAdapter<BillTotalrewardlist.BillTotalrewardlistData> {

    final RewardListFragment fragment;

    RewardListAdapter(RewardListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BillTotalrewardlist.BillTotalrewardlistData data = getItem(position);

        ItemHolder vh;
        // Rows are inflated once and their views are cached in the tag; recycled rows reuse that
        // holder and skip findViewById.
        if (convertView == null) {

            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_reward_most_item, null, false);

            vh = new ItemHolder(fragment);
            vh.nicknameView = (TextView) convertView.findViewById(R.id.item_time);
            vh.ageView = (TextView) convertView.findViewById(R.id.item_nickname);
            vh.avatarView = (GXAvatar) convertView.findViewById(R.id.item_avatar);
            vh.statusView = (TextView) convertView.findViewById(R.id.item_money);
            // Set only when a row is inflated; a recycled row keeps the visibility chosen at that
            // time.
            convertView.findViewById(R.id.item_accumulative).setVisibility(fragment.rewardType == 0 ? View.GONE : View.VISIBLE);

            convertView.setTag(vh);
        } else {
            vh = (ItemHolder) convertView.getTag();
        }

        // Two fixed decimals: 5 gives 5.00 and 1234.567 gives 1234.57.
        DecimalFormat df = new DecimalFormat("#0.00");
        vh.statusView.setText("\uffe5" + df.format(data.amount));
        vh.avatarView.bindDefault(data.user.avatar, data.user.gender, data.user.id, data.user.nickname, data.user.accessory);
        vh.ageView.setText(fragment.rewardType == 0 ? data.content : data.user.nickname);
        // created_at is in seconds, and 1000L turns it into milliseconds for formatTimeAgo.
        vh.nicknameView.setText(CommonUtils.formatTimeAgo(data.created_at * 1000L));

        return convertView;
    }
}
