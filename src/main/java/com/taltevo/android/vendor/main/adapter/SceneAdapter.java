/*
 * Lists SceneDTOs in rows. Each row shows the alias or the name, the name again when a differing
 * alias is shown, the community, a check mark on the scene whose token matches SceneHelper's
 * current token, and an icon for the group member status. Rows are recycled through convertView
 * with a ViewHolder cached in each view's tag. bindData sets every field it touches on each call,
 * so reused rows carry no earlier state. setScenes only swaps the list and does not call
 * notifyDataSetChanged.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.List;

public class SceneAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Kept as passed; null means zero rows.
     */
    private List<SceneDTO> mScenes;

    public SceneAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setScenes(List<SceneDTO> scenes) {
        this.mScenes = scenes;
    }

    @Override
    public SceneDTO getItem(int position) {
        // Returns null for a missing or empty list; with items, an out-of-range position still
        // throws from List.get.
        if (mScenes == null || mScenes.size() == 0) {
            return null;
        }

        return mScenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return mScenes == null ? 0 : mScenes.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_scene, parent, false);
        }

        SceneDTO sceneDTO = getItem(position);
        ViewHolder holder = getHolder(convertView);
        holder.bindData(sceneDTO);

        return convertView;
    }

    /**
     * The holder is created once per inflated view and stored in its tag, so findViewById runs
     * only on first use.
     */
    public ViewHolder getHolder(View convertView){
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if(holder == null){
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class ViewHolder{

        private TextView tvShortName;
        private TextView tvCompanyName;
        private TextView tvCommunityName;
        private ImageView imgCheckable;

        public ViewHolder(View view){
            tvShortName = (TextView) view.findViewById(R.id.tv_desc1);
            tvCompanyName = (TextView) view.findViewById(R.id.tv_name);
            tvCommunityName = (TextView) view.findViewById(R.id.tv_desc2);
            imgCheckable = (ImageView) view.findViewById(R.id.img_checkable);
        }

        public void bindData(SceneDTO scene){
            // The community comes from the Entity converted from the scene, not from the DTO.
            Entity entity = EntityHelper.toEntity(scene);

            // The alias is used only when it is set and differs from a non-null name. Alias "HQ"
            // with name "North Office" shows "HQ" with the name below, while an alias equal to the
            // name shows the name alone.
            if(Utils.isNullString(scene.getAliasName()) || (scene.getName() != null && scene.getAliasName().equals(scene.getName()))) {
                tvShortName.setText(scene.getName());
                tvCompanyName.setVisibility(View.GONE);
            }else{
                tvShortName.setText(scene.getAliasName());
                tvCompanyName.setVisibility(View.VISIBLE);
                tvCompanyName.setText(scene.getName());
            }

            if (Utils.isNullString(entity.getCommunity()) ) {
                tvCommunityName.setVisibility(View.GONE);
            } else {
                tvCommunityName.setVisibility(View.VISIBLE);
                tvCommunityName.setText(entity.getCommunity());
            }

            /**
             * Update checkbox
             */
            if(scene.getSceneToken().equals(SceneHelper.getToken())){
                imgCheckable.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the mark's space, so checked and unchecked rows line up.
                imgCheckable.setVisibility(View.INVISIBLE);
            }

            // Cleared first because a recycled row may still show a status icon from an earlier
            // scene.
            tvShortName.setCompoundDrawables(null, null, null, null);
            tvShortName.setCompoundDrawablePadding(0);
            GroupMemberStatus mGroupMemberStatus = EntityHelper.getGroupMemberStatus(entity);
            if (mGroupMemberStatus != null) {
                // Only the two waiting states and ACTIVE get an icon; any other status leaves the
                // text without one.
                switch (mGroupMemberStatus){
                    case WAITING_FOR_APPROVAL:
                    case WAITING_FOR_ACCEPTANCE:
                        Drawable verifyingDrawable = mContext.getResources().getDrawable(R.drawable.ic_enterprise_auth_status_verifying);
                        // setCompoundDrawables draws with the drawable's bounds, so the bounds are
                        // set to its minimum size first.
                        verifyingDrawable.setBounds(0, 0, verifyingDrawable.getMinimumWidth(), verifyingDrawable.getMinimumHeight());
                        tvShortName.setCompoundDrawables(null, null, verifyingDrawable, null);
                        tvShortName.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium));
                        break;
                    case ACTIVE:
                        Drawable activeDrawable = mContext.getResources().getDrawable(R.drawable.ic_enterprise_auth_status_active);
                        activeDrawable.setBounds(0, 0, activeDrawable.getMinimumWidth(), activeDrawable.getMinimumHeight());
                        tvShortName.setCompoundDrawables(null, null, activeDrawable, null);
                        tvShortName.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_medium));
                        break;
                }
            }
        }
    }

}
