/*
 * Binds a list of SceneDTO objects to rows inflated from item_community_scene, each showing a type
 * icon and a display name. getView reuses recycled rows and caches their child views in a
 * ViewHolder kept in the row's tag, then hands the item at that position to the holder to fill in.
 */
package com.taltevo.android.vendor.modual.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneDTO;

import java.util.ArrayList;
import java.util.List;

public class CommunitySceneAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor argument, which may be null; getCount and getItem treat null as
     * an empty list.
     */
    private List<SceneDTO> mScenes = new ArrayList<>();

    public CommunitySceneAdapter(Context context, List<SceneDTO> contacts) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mScenes = contacts;
    }

    @Override
    public int getCount() {
        return mScenes == null ? 0 : mScenes.size();
    }

    @Override
    public SceneDTO getItem(int position) {
        return mScenes == null ? null : mScenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            view = mLayoutInflater.inflate(R.layout.item_community_scene, parent, false);
        }

        // A recycled row already carries its holder in the tag; only a new row needs a holder made
        // and attached.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (null == viewHolder) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        SceneDTO sceneDTO = getItem(position);
        viewHolder.bindView(sceneDTO);

        return view;
    }

    private class ViewHolder {
        private ImageView mIvType;
        private TextView mTvName;

        public ViewHolder(View view) {
            this.mIvType = (ImageView) view.findViewById(R.id.img_type);
            this.mTvName = (TextView) view.findViewById(R.id.content);
        }

        public void bindView(SceneDTO sceneDTO) {
            // Community type 0 shows the community icon; a null or any other type falls back to
            // the building icon.
            if (null != sceneDTO.getCommunityType() && sceneDTO.getCommunityType() == 0) {
                this.mIvType.setImageResource(R.drawable.logon_address_select_community_icon);
            } else {
                this.mIvType.setImageResource(R.drawable.logon_address_select_building_icon);
            }
            // The alias name wins when present; an alias that Utils.isNullString rejects falls
            // back to the scene name.
            this.mTvName.setText(Utils.isNullString(sceneDTO.getAliasName()) ? sceneDTO.getName() : sceneDTO.getAliasName());
        }
    }
}
