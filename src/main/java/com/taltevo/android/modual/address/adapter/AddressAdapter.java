/*
 * Binds family address rows from a cursor into list items. Each row is rebuilt as an Entity
 * through EntityCache, its JSON is parsed into a FamilyDTO, and the item shows the name, address
 * and community, plus option buttons chosen by membership status. A Holder cached in each view's
 * tag keeps the views and the DTO last bound, and its click listener passes that DTO with an
 * option code to the AddressHandler. Byte flags given at construction or through setFlag are read
 * at bind time to show or hide the members and QR buttons on active rows.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.ui.user.FamilyButtonStatusType;

public class AddressAdapter extends CursorAdapter {
    private static final String TAG = AddressAdapter.class.getSimpleName();
    private Context mContext;
    private Cursor mCursor;
    private AllAddressFragment.AddressHandler mHandler;
    private Byte mModifyFlag;
    /**
     * Null means the members button shows on active rows; otherwise it shows only when the value
     * equals FamilyButtonStatusType.SHOW's code.
     */
    private Byte mFamiliesFlag;
    /**
     * Same rule as the families flag, applied to the QR invite button.
     */
    private Byte mQrCodeFlag;
    private Byte mDeleteFlag;

    public AddressAdapter(Context context, AllAddressFragment.AddressHandler handler,
            Byte modifyFlag, Byte familiesFlag, Byte qrCodeFlag, Byte deleteFlag) {
        // Starts with no cursor and no auto-requery, so rows appear only once a cursor is handed
        // over through the CursorAdapter API.
        super(context, null, false);
        mContext = context;
        mHandler = handler;
        mModifyFlag = modifyFlag;
        mFamiliesFlag = familiesFlag;
        mQrCodeFlag = qrCodeFlag;
        mDeleteFlag = deleteFlag;
    }

    @Override
    public FamilyDTO getItem(int position) {
        // Reads the current cursor on each call and moves it to the position, returning null when
        // there is no cursor or the position is outside it. The cursor stays at that position, and
        // the JSON is parsed anew on every call.
        mCursor = getCursor();
        if (null == mCursor || !mCursor.moveToPosition(position)) {
            return null;
        }
        Entity entity = EntityCache.build(mCursor);
        FamilyDTO dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
        return dto;
    }

    @Override
    public long getItemId(int position) {
        FamilyDTO item = getItem(position);
        // Falls back to 0 when the row is missing or its DTO has no id, so a position past the
        // cursor end gives 0.
        long id = 0;
        if (item != null && item.getId() != null) {
            id = item.getId().longValue();
        }
        return id;
    }

    /**
     * Parses the entity JSON on its own, apart from the Holder's DTO, and maps the membership code
     * through GroupMemberStatus.fromCode. A null entity gives null.
     */
    public GroupMemberStatus getEntityStatus(Entity entity) {
        if (entity == null) {
            return null;
        }

        FamilyDTO dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);

        return GroupMemberStatus.fromCode(dto.getMembershipStatus());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated against the parent but not attached, so layout params come from the list while
        // the list adds the view itself.
        return LayoutInflater.from(context).inflate(R.layout.list_item_address_info, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to the row being bound when it calls this.
        Entity entity = EntityCache.build(cursor);
        Holder holder = getHolder(view);
        holder.bindData(entity);
    }

    public Holder getHolder(View view) {
        // The Holder is created once per inflated view and reused when the list recycles that
        // view, so view lookups and listener setup run only once per view.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Replaces all four flags. They are read only inside bindData, so rows already on screen keep
     * their buttons until they are bound again.
     */
    public void setFlag(Byte modifyFlag, Byte familiesFlag, Byte qrCodeFlag, Byte deleteFlag) {
        mModifyFlag = modifyFlag;
        mFamiliesFlag = familiesFlag;
        mQrCodeFlag = qrCodeFlag;
        mDeleteFlag = deleteFlag;
    }

    class Holder {
        /**
         * One listener per Holder. It reads dto at click time, so it acts on the row last bound
         * into this view, and it maps the clicked view id to an AllAddressFragment option code.
         */
        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.option_verify:
                        // 去认证
                        mHandler.onAddressOption(dto, AllAddressFragment.OPTION_VERIFY);
                        break;
                    case R.id.option_revertify:
                        // 重新验证
                        mHandler.onAddressOption(dto, AllAddressFragment.OPTION_REVERTIFY);
                        break;
                    case R.id.option_leave_community:
                        // 离开社区
                        mHandler.onAddressOption(dto, AllAddressFragment.OPTION_LEAVE_COMMUNITY);
                        break;
                    case R.id.option_members:
                        // 查看该楼门牌成员
                        mHandler.onAddressOption(dto, AllAddressFragment.OPTION_MEMBERS);
                        break;
                    case R.id.option_qr:
                        // 邀请该门牌住户入住
                        mHandler.onAddressOption(dto, AllAddressFragment.OPTION_QR);
                        break;
                }
            }
        };

        /**
         * Set by bindData and read by the click listener.
         */
        public FamilyDTO dto;

        public TextView tvCommunity;
        public TextView tvAddr;
        public TextView tvCommunityBuilding;

        public TextView tvAddrStatus;
        public TextView tvOptionMembers;
        public TextView tvOptionQr;
        public TextView tvRevertify;
        public TextView tvLeaveCommunity;
        public TextView tvVerify;

        public Holder(View root) {
            this.tvCommunity = (TextView) root.findViewById(R.id.tv_community);
            this.tvAddr = (TextView) root.findViewById(R.id.tv_addr);
            this.tvCommunityBuilding = (TextView) root.findViewById(R.id.tv_community_building);
            // Status label, held as a TextView although its id names an image.
            this.tvAddrStatus = (TextView) root.findViewById(R.id.img_addr_status);
            this.tvOptionMembers = (TextView) root.findViewById(R.id.option_members);
            this.tvOptionQr = (TextView) root.findViewById(R.id.option_qr);
            this.tvRevertify = (TextView) root.findViewById(R.id.option_revertify);
            this.tvLeaveCommunity = (TextView) root.findViewById(R.id.option_leave_community);
            this.tvVerify = (TextView) root.findViewById(R.id.option_verify);

            tvCommunity.getPaint().setFakeBoldText(true);

            // 查看该楼门牌成员
            tvOptionMembers.setOnClickListener(mMildClickListener);

            // 邀请该门牌住户入住
            tvOptionQr.setOnClickListener(mMildClickListener);

            // 重新认证
            tvRevertify.setOnClickListener(mMildClickListener);

            // The verify and leave buttons share the same listener, which routes by view id.
            tvVerify.setOnClickListener(mMildClickListener);
            tvLeaveCommunity.setOnClickListener(mMildClickListener);
        }

        public void bindData(Entity entity) {
            // 数据
            dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);

            String displayName = dto.getDisplayName();
            tvCommunity.setText(TextUtils.isEmpty(displayName) ? "" : displayName);

            String address = dto.getAddress();
            if (!TextUtils.isEmpty(address)) {
                tvAddr.setText(address);
            }

            tvCommunityBuilding.setText(TextUtils.isEmpty(dto.getCommunityName()) ? "" : dto.getCommunityName());
            // Reset before the switch because views are recycled: show the status label and hide
            // the leave button, then let each status override them. A code that fromCode cannot
            // map skips the switch, so only these two resets apply.
            tvAddrStatus.setVisibility(View.VISIBLE);
            tvLeaveCommunity.setVisibility(View.GONE);

            GroupMemberStatus status = getEntityStatus(entity);
            ELog.i(2, TAG, "GroupMemberStatus status = " + status);
            if (status != null) {
                switch (status) {
                    case ACTIVE:
                        tvAddrStatus.setVisibility(View.GONE);
                        tvLeaveCommunity.setVisibility(View.VISIBLE);
                        // A null flag shows the button. A flag equal to SHOW's code makes it
                        // VISIBLE, and any other value makes it GONE.
                        if (mFamiliesFlag != null) {
                            tvOptionMembers.setVisibility(mFamiliesFlag.byteValue() == FamilyButtonStatusType.SHOW.getCode() ?
                                    View.VISIBLE : View.GONE);
                        } else {
                            tvOptionMembers.setVisibility(View.VISIBLE);
                        }
                        if (mQrCodeFlag != null) {
                            tvOptionQr.setVisibility(mQrCodeFlag.byteValue() == FamilyButtonStatusType.SHOW.getCode() ?
                                    View.VISIBLE : View.GONE);
                        } else {
                            tvOptionQr.setVisibility(View.VISIBLE);
                        }

                        tvRevertify.setVisibility(View.GONE);
                        tvVerify.setVisibility(View.GONE);
                        break;
                    // Both pending states show verify and re-verify and hide the member and QR
                    // options, while the status label stays visible.
                    case WAITING_FOR_ACCEPTANCE:
                    case WAITING_FOR_APPROVAL:
                        tvOptionMembers.setVisibility(View.GONE);
                        tvOptionQr.setVisibility(View.GONE);
                        tvRevertify.setVisibility(View.VISIBLE);
                        tvVerify.setVisibility(View.VISIBLE);
                        break;
                    // Rejected rows keep the status label but hide all four option buttons.
                    case REJECT:
                        tvOptionMembers.setVisibility(View.GONE);
                        tvOptionQr.setVisibility(View.GONE);
                        tvRevertify.setVisibility(View.GONE);
                        tvVerify.setVisibility(View.GONE);
                        break;
                    // Inactive rows hide the label and offer only re-verification.
                    case INACTIVE:
                        tvAddrStatus.setVisibility(View.GONE);
                        tvOptionMembers.setVisibility(View.GONE);
                        tvOptionQr.setVisibility(View.GONE);
                        tvRevertify.setVisibility(View.VISIBLE);
                        tvVerify.setVisibility(View.GONE);
                        break;
                    // Any other status hides the label and all four option buttons.
                    default:
                        tvAddrStatus.setVisibility(View.GONE);
                        tvOptionMembers.setVisibility(View.GONE);
                        tvOptionQr.setVisibility(View.GONE);
                        tvRevertify.setVisibility(View.GONE);
                        tvVerify.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
