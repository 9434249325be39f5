/*
 * Shows a row of avatar slots for a list of likes, keeping the number of child views in step with
 * how many entries are visible. updateLikes picks the visible count: every entry when expanded, or
 * at most maxAvatars when collapsed. It then adds or removes slot views to match, stores the list,
 * and calls bindAvatars to fill each slot. The fields likesList, showAll, visibleCount and
 * previousCount carry state from one call to the next, so each call is compared with the one
 * before it.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.model.PostsListLikes;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.AvatarBaseLayout;
import com.evdaza.myosotis.widget.GXAvatar;

import java.util.List;

public class LuadLayout extends AvatarBaseLayout{

    private List<PostsListLikes> likesList;
    private boolean showAll;
    private int visibleCount;
    private int previousCount;

    /**
     * Width-based cap, truncated to an int: (screen width minus the reserved
     * luad_avatar_layoutwidth) divided by luad_avatar_width. For example, (1080 - 180) / 90 gives
     * 10 slots.
     */
    private int maxAvatars;
    public LuadLayout(Context context) {
        super(context);
        maxAvatars = (int) ((getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.luad_avatar_layoutwidth))/getResources().getDimension(R.dimen.luad_avatar_width));
    }

    public LuadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxAvatars = (int) ((getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.luad_avatar_layoutwidth))/getResources().getDimension(R.dimen.luad_avatar_width));
    }
    
    public void setLikesList(List<PostsListLikes> list){
        // The expanded path: every entry in the list gets a slot.
        updateLikes(list, true);
    }

    public void updateLikes(List<PostsListLikes> list, boolean isAdd){
        // A null or empty list returns at once, leaving the views and all stored state as they
        // were.
        if(list == null || list.isEmpty()) return;
        showAll = isAdd;
        if(showAll){
            visibleCount = list.size();
        }else{
            // Collapsed mode caps the count. For example, 15 likes with maxAvatars 10 gives 10,
            // and 4 likes gives 4.
            visibleCount = list.size() > maxAvatars ? maxAvatars : list.size();
        }
        // On the first call there are no slots yet, so one slot is added per visible entry.
        if(likesList == null){
            for(int i = 0; i<visibleCount; i++){
                addView(createAvatarItem(), createItemLayoutParams());
            }
        }else{
            // Later calls grow or shrink from the previous count. When the counts are equal, the
            // last two branches reconcile against the actual child count instead.
            if(previousCount > visibleCount){
                removeViews(visibleCount-1, previousCount-visibleCount);
            }else if(previousCount < visibleCount){
                for(int i = 0; i<visibleCount-previousCount; i++){
                    addView(createAvatarItem(), createItemLayoutParams());
                }
            }else if(visibleCount > getChildCount()){
                for(int i = 0, n = visibleCount-getChildCount(); i<n; i++){
                    addView(createAvatarItem(), createItemLayoutParams());
                }
            }else if(visibleCount < getChildCount()){
                removeViews(visibleCount, getChildCount()-visibleCount);
            }
        }
        likesList = list;
        // In both branches this ends up equal to visibleCount, because showAll sets visibleCount
        // to the list size.
        previousCount = showAll ? list.size() : visibleCount;
        bindAvatars();
    }

    private void bindAvatars(){
        for(int i = 0; i<visibleCount; i++){
            RelativeLayout layout = (RelativeLayout) getChildAt(i);
            // Stops at the first missing or empty slot, so binding never reads past views that
            // exist.
            if(layout == null || layout.getChildCount() <= 0) break;
            GXAvatar avatar = (GXAvatar) layout.getChildAt(0);
            PostsListLikes likes = likesList.get(i);
            // Expanded entries use bindDefault, while collapsed ones use bindFull with extra zero
            // arguments. In both cases the image URL is sized to 30dp.
            if(showAll){
                avatar.getPortrait().setScaleType(ImageView.ScaleType.FIT_XY);
                avatar.bindDefault(CommonUtils.appendImageSize(getContext(), likes.avatar, CommonUtils.dpToPx(30, getContext())), 0, likes.id, likes.nickname, null);
            }else if(!showAll && likesList.size() >= maxAvatars && i == maxAvatars-1){
                // When collapsed and full, the last slot shows a "more" icon
                avatar.setAvatar(R.drawable.school_more);
                avatar.setBackgroundResId(R.drawable.transparent_background);
                avatar.getPortrait().setScaleType(ImageView.ScaleType.CENTER);
            }else{
                avatar.getPortrait().setScaleType(ImageView.ScaleType.FIT_XY);
                avatar.bindFull(CommonUtils.appendImageSize(getContext(), likes.avatar, CommonUtils.dpToPx(30, getContext())), 0, likes.id, likes.nickname, null, 0, 0);
            }
        }
    }

    /**
     * Each slot is a RelativeLayout whose child 0 is a 30dp GXAvatar, and bindAvatars depends on
     * that shape when it casts.
     */
    private RelativeLayout createAvatarItem(){
        RelativeLayout layout = new RelativeLayout(getContext());
        GXAvatar avatar = new GXAvatar(getContext());
        avatar.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.dpToPx(30, getContext()), CommonUtils.dpToPx(30, getContext())));
        layout.addView(avatar);
        return layout;
    }
}
