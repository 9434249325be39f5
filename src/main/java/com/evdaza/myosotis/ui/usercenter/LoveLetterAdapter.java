/*
 * Renders each letter row of LoveLetterListFragment's list. getView reuses a recycled row through
 * the LoveLetterViewHolder stored as its tag, then fills the avatar, nickname and icons from the
 * LettersListData at that position. Every visual choice turns on whether the letter's user_id
 * differs from the signed-in user's id in UserSession. A differing id selects the "From" label,
 * the heart icon and the first envelope background. A matching id selects "To", the confirm icon
 * and the second envelope.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.LettersList.LettersListData;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.GXAvatar;

class LoveLetterAdapter extends BaseListAdapter<LettersListData> {

    final LoveLetterListFragment parent;

    LoveLetterAdapter(LoveLetterListFragment loveletterlistfragment, Context context) {
        super(context);
        parent = loveletterlistfragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        LettersListData letterslistdata = getItem(i);
        LoveLetterViewHolder loveletterviewholder;
        // A row is inflated and its views looked up only when no recycled view is given. A reused
        // row still shows its last letter, so every field below is set again on each bind.
        if (view == null) {
            // Inflated with a null parent, so the row gets no layout params from the list at
            // inflate time.
            view = LayoutInflater.from(parent.getActivity()).inflate(R.layout.layout_love_letter_item, null, false);
            loveletterviewholder = new LoveLetterViewHolder(parent);
            loveletterviewholder.avatarView = (GXAvatar) view.findViewById(R.id.user_avatar);
            loveletterviewholder.nicknameView = (TextView) view.findViewById(R.id.user_nickname);
            loveletterviewholder.stateIcon = (ImageView) view.findViewById(R.id.love_letter_state);
            loveletterviewholder.marchIcon = (ImageView) view.findViewById(R.id.love_letter_onthemarch);
            loveletterviewholder.toView = (TextView) view.findViewById(R.id.item_form_to);
            loveletterviewholder.background = (RelativeLayout) view.findViewById(R.id.letter_bg);
            view.setTag(loveletterviewholder);
        } else {
            loveletterviewholder = (LoveLetterViewHolder) view.getTag();
        }
        loveletterviewholder.toView.setText(letterslistdata.user_id != UserSession.getInstance().getUserId() ? "From" : "To");
        // Shape and a 3 dp margin are applied on every bind, because the avatar view may come from
        // a recycled row.
        loveletterviewholder.avatarView.setShape(-1);
        loveletterviewholder.avatarView.setMargin(CommonUtils.dpToPx(3F, parent.getActivity()));
        // Avatar and nickname come from letterslistdata.user rather than user_id, so user must be
        // non-null for every item or the bind throws.
        loveletterviewholder.avatarView.bindFull(letterslistdata.user.avatar, letterslistdata.user.gender, letterslistdata.user.id, letterslistdata.user.nickname, null, 0, -1);
        loveletterviewholder.nicknameView.setText(letterslistdata.user.nickname);
        loveletterviewholder.stateIcon.setImageResource(letterslistdata.user_id != UserSession.getInstance().getUserId() ? R.drawable.loveletter_heart : R.drawable.loveletter_confirm);
        loveletterviewholder.background.setBackgroundResource(letterslistdata.user_id != UserSession.getInstance().getUserId() ? R.drawable.loveletter_envelope : R.drawable.loveletter_envelope2);
        // Incoming: the heart shows once status is non-zero, and the
        // march icon stays "on the march" while the letter is unread and arrived_at (seconds,
        // times 1000) is still ahead. Outgoing: the confirm icon shows once status is non-zero,
        // and the icon switches to "sent" once arrived_at has passed.
        if (letterslistdata.user_id != UserSession.getInstance().getUserId()) {
            loveletterviewholder.stateIcon.setVisibility(letterslistdata.status == 0 ? View.GONE : View.VISIBLE);
            // For example, arrived_at 1,700,000,000 becomes 1,700,000,000,000 ms. While
            // currentTimeMillis is below that and status is 0, the march image is used; otherwise
            // the complete image is used.
            loveletterviewholder.marchIcon.setImageResource(letterslistdata.arrived_at * 1000L > System.currentTimeMillis() && letterslistdata.status == 0 ? R.drawable.loveletter_onthemarch : R.drawable.loveletter_complete);
        } else {
            loveletterviewholder.stateIcon.setVisibility(letterslistdata.status != 0 ? View.VISIBLE : View.GONE);
            // The <= puts the exact arrival millisecond on the sent side, and status plays no part
            // in this choice for outgoing letters.
            loveletterviewholder.marchIcon.setImageResource(letterslistdata.arrived_at * 1000L <= System.currentTimeMillis() ? R.drawable.loveletter_send : R.drawable.loveletter_onthemarch);
        }
        return view;
    }
}
