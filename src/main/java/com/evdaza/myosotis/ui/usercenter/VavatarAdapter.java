/*
 * Lists the available virtual-avatar URLs for UpdateVavatarActivity, one image per row, and marks
 * the row whose URL equals the avatar stored in UserSession. Rows are recycled through
 * VavatarViewHolder, so each bind resets both the check mark and the image on a possibly reused
 * row.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.util.BaseListAdapter;
import com.evdaza.myosotis.widget.GXNetworkImageView;

class VavatarAdapter extends BaseListAdapter<String>{

    final UpdateVavatarActivity activity;

    VavatarAdapter(UpdateVavatarActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        final VavatarViewHolder holder;
        if(convertView == null){
            convertView =  LayoutInflater.from(activity).inflate(R.layout.layout_updatevavatar_item, null, false);
            holder = new VavatarViewHolder(activity);
            holder.avatarView = (GXNetworkImageView)convertView.findViewById(R.id.vavatar);
            holder.chooseView = (ImageView)convertView.findViewById(R.id.choose);
            convertView.setTag(holder);
        }else{
            holder = (VavatarViewHolder)convertView.getTag();
        }
        // The check runs on every bind, so after SetVavatarCallback updates the session and calls
        // notifyChanged, the mark moves to the new URL. INVISIBLE keeps the mark's space in the
        // layout.
        holder.chooseView.setVisibility(item.equals(UserSession.getInstance().getVavatar()) ? View.VISIBLE : View.INVISIBLE);
        holder.avatarView.setImageUrl(item);

        return convertView;
    }

}
