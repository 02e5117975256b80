/*
 * Binds company membership rows from a cursor into list items. Each cursor row is built into an
 * Entity by EntityCache and wrapped as an OrganizationEntity. That entity's name, community,
 * address, manager flag and membership status drive the Holder's texts and button visibility. The
 * Holder kept in each view's tag stores the item last bound, and its click listener sends that
 * item with a leave or re-verify option code to the OrgAddressHandler.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.address.model.OrganizationEntity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.group.GroupMemberStatus;

public class OrgAddressCursorAdapter extends CursorAdapter {
    private Context mContext;
    private Cursor mCursor;
    private AllAddressFragment.OrgAddressHandler mHandler;

    public OrgAddressCursorAdapter(Context context, AllAddressFragment.OrgAddressHandler handler) {
        // Starts without a cursor and without auto-requery, so rows show only once a cursor is
        // supplied through the CursorAdapter API.
        super(context, null, false);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public Entity getItem(int position) {
        // Reads the current cursor and moves it to the position. Returns null when there is no
        // cursor or the position is out of range, which getItemId turns into id 0.
        mCursor = getCursor();
        if (null == mCursor || !mCursor.moveToPosition(position)) {
            return null;
        }
        return EntityCache.build(mCursor);
    }

    @Override
    public long getItemId(int position) {
        Entity entity = getItem(position);
        return entity == null ? 0 : entity.getId();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with the constructor's context rather than the one passed in.
        return LayoutInflater.from(mContext).inflate(R.layout.list_item_address_company_info, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Holder holder = getHolder(view);
        Entity cursorEntity = EntityCache.build(cursor);
        // Only the id, type and JSON are carried over into the wrapper that the Holder binds.
        OrganizationEntity entity = OrganizationEntity.wrap(cursorEntity.getId(), cursorEntity.getEntityType(), cursorEntity.getEntityJson());
        holder.bindData(entity);
    }

    public Holder getHolder(View view) {
        // One Holder per inflated view, reused on recycling so lookups and listener setup happen
        // once.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class Holder {
        private OrganizationEntity item;
        /**
         * Reads item at click time, so it acts on whatever row this view showed last. Clicks on
         * any other id are ignored.
         */
        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (v.getId() == R.id.option_leave_company) {
                    // 离开该公司
                    mHandler.onOrgAddressOption(item, AllAddressFragment.OPTION_LEAVE_COMPANY);
                } else if (v.getId() == R.id.option_revertify) {
                    // 重新认证
                    mHandler.onOrgAddressOption(item, AllAddressFragment.OPTION_REVERTIFY);
                }
            }
        };

        private TextView tvCompanyName;
        private TextView tvStatus;
        private TextView tvCompanyAddress;
        private TextView tvCompanyBuilding;
        private TextView tvOptionVerify;
        private TextView tvOptionLeave;
        private ImageView mManager;

        public Holder(View root) {
            this.tvCompanyName = (TextView) root.findViewById(R.id.tv_company);
            this.tvStatus = (TextView) root.findViewById(R.id.img_addr_status);
            this.tvCompanyAddress = (TextView) root.findViewById(R.id.tv_company_addr);
            this.tvCompanyBuilding = (TextView) root.findViewById(R.id.tv_company_building);
            this.tvOptionVerify = (TextView) root.findViewById(R.id.option_revertify);
            this.tvOptionLeave = (TextView) root.findViewById(R.id.option_leave_company);
            this.mManager = (ImageView) root.findViewById(R.id.img_manager);

            tvCompanyName.getPaint().setFakeBoldText(true);

            initListener(root);
        }

        private void initListener(View root) {
            // 离开该公司
            root.findViewById(R.id.option_leave_company).setOnClickListener(mMildClickListener);

            // 重新验证
            root.findViewById(R.id.option_revertify).setOnClickListener(mMildClickListener);
        }

        public void bindData(OrganizationEntity item) {
            this.item = item;

            // 是否为管理员
            if (item.getManagerFlag() != null && 1 == item.getManagerFlag().byteValue()) {
                mManager.setVisibility(View.VISIBLE);
            } else {
                mManager.setVisibility(View.GONE);
            }

            // 公司名称
            if (!Utils.isNullString(item.getOrgName())) {
                tvCompanyName.setText(item.getOrgName());
                tvCompanyName.setVisibility(View.VISIBLE);
            } else {
                tvCompanyName.setVisibility(View.GONE);
            }

            // 所属楼栋
            if (!Utils.isNullString(item.getCommunityName())) {
                tvCompanyBuilding.setText(item.getCommunityName());
                tvCompanyBuilding.setVisibility(View.VISIBLE);
            } else {
                tvCompanyBuilding.setVisibility(View.GONE);
            }

            // 所属门牌
            if (!Utils.isNullString(item.getAddress())) {
                tvCompanyAddress.setText(item.getAddress());
                tvCompanyAddress.setVisibility(View.VISIBLE);
            } else {
                tvCompanyAddress.setVisibility(View.GONE);
            }
            // Reset before the status switch, which hides it again for active and unlisted states.
            // A code that fromCode cannot map skips the switch entirely.
            tvStatus.setVisibility(View.VISIBLE);

            // 状态
            GroupMemberStatus status = GroupMemberStatus.fromCode(item.getMemberStatus());
            if (status != null) {
                switch (status) {
                    case ACTIVE:
                        tvStatus.setVisibility(View.GONE);
                        tvOptionVerify.setVisibility(View.GONE);
                        tvOptionLeave.setVisibility(View.VISIBLE);
                        break;
                    // Inactive rows keep the status label but offer neither button.
                    case INACTIVE:
                        tvOptionVerify.setVisibility(View.GONE);
                        tvOptionLeave.setVisibility(View.GONE);
                        break;
                    case WAITING_FOR_ACCEPTANCE:
                    // Pending rows keep the label and offer only re-verification.
                    case WAITING_FOR_APPROVAL:
                        tvOptionVerify.setVisibility(View.VISIBLE);
                        tvOptionLeave.setVisibility(View.GONE);
                        break;
                    // Any other status hides the label and both buttons.
                    default:
                        tvStatus.setVisibility(View.GONE);
                        tvOptionVerify.setVisibility(View.GONE);
                        tvOptionLeave.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

}
