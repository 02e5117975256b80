/*
 * Builds the order-confirmation form for a resource reservation from a list of attachment
 * configurations, and later reads the user's input back from that form. The static factory walks
 * the configurations once and adds one input view per supported type, each followed by an 8 dp gap
 * line; each input view gets a fixed tag. The getters and checkValid find those views by tag the
 * first time they are needed and keep them in fields, so any of them may be called first.
 * checkValid uses the same configuration list again and checks only the entries marked as
 * mandatory.
 */
package com.taltevo.android.editor.resourcereservation;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditGood;
import com.taltevo.android.editor.EditLicense;
import com.taltevo.android.editor.EditRecommendUser;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * An editor whose views come only from getEditor, because the constructor is private.
 */
public class ResourceReservationEditorOrderConfirm extends ResourceReservationEditor {
    /**
     * Each tag is given to a view when the form is built, and the getters and checkValid use the
     * same tag to find that view again.
     */
    public static final String TAG_SHOW_CONTENT = "show_content";

    public static final String TAG_REMARK = "remark";

    public static final String TAG_LICENSE_NUMBER = "license_number";

    public static final String TAG_ATTACHMENTS = "attachments";

    public static final String TAG_GOOD = "good";

    public static final String TAG_RECOMMEND_USER = "recommend_user";

    /**
     * This is the same list passed to getEditor, and checkValid loops over it again to find the
     * mandatory fields.
     */
    private List<AttachmentConfigDTO> mAttachmentConfigDTOs;

    /**
     * These start out null and are filled in lazily by findEditViewByTagName; each one stays null
     * if its configuration type was never added.
     */
    private EditText mShowContentEditText;
    private EditText mRemarkEditText;
    private EditLicense mEditLicense;
    private EditAttachments mEditAttachments;
    private EditGood mEditGood;
    private EditRecommendUser mEditRecommendUser;

    private static Context mContext;

    private ResourceReservationEditorOrderConfirm(Context context, List<AttachmentConfigDTO> attachmentConfigDTOs) {
        this.mContext = context;
        this.mAttachmentConfigDTOs = attachmentConfigDTOs;
    }

    /**
     * Views are added in the order of the configuration list, so an admin-side list of
     * [SHOW_CONTENT, ATTACHMENT] gives a text field, a gap, an attachment picker and a gap; a null
     * or empty list gives an editor with no views.
     */
    public static ResourceReservationEditorOrderConfirm getEditor(Context context,RentalBillDTO rentalOrder, List<AttachmentConfigDTO> attachmentConfigDTOs) {
        ResourceReservationEditorOrderConfirm editor = new ResourceReservationEditorOrderConfirm(context, attachmentConfigDTOs);
        editor.titleFormat = "${content}";
        editor.contentFormat = "${remark}";

        // Entries that are null or have no type code are skipped, and types not handled here fall
        // to the default case and add nothing.
        if (CollectionUtils.isNotEmpty(attachmentConfigDTOs)) {
            for (AttachmentConfigDTO dto : attachmentConfigDTOs) {
                if (dto == null || dto.getAttachmentType() == null) continue;

                AttachmentType type = AttachmentType.fromCode(dto.getAttachmentType());
                switch (type) {
                    case GOOD_ITEM:
                        // Goods and recommend-user views are added only when their entry actually
                        // carries items or users; with an empty list neither the view nor its gap
                        // line appears.
                        if (CollectionUtils.isNotEmpty(dto.getGoodItems())) {
                            // The whole configuration list is passed in rather than just this
                            // entry, so the view can find its own data in it.
                            editor.addEditView(new EditGood(context, TAG_GOOD, attachmentConfigDTOs));
                            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
                        }
                        break;
                    case TEXT_REMARK:
                        editor.addEditView(new EditText(4, TAG_REMARK
                                , dto.getContent()));
                        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
                        break;
                    case ATTACHMENT:
                        // The attachment picker is built with audio turned off.
                        editor.addEditView(new EditAttachments(TAG_ATTACHMENTS, true, false).setAudioEnable(false));
                        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
                        break;
                    case SHOW_CONTENT:
                        editor.addEditView(new EditText(1, TAG_SHOW_CONTENT
                                , dto.getContent()));
                        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
                        break;
                    case LICENSE_NUMBER:
                        // The number of license fields follows the order's rental count; with no
                        // order or no count it falls back to 1, so an order with a rental count of
                        // 3 gets three license inputs.
                        editor.addEditView(new EditLicense(mContext,TAG_LICENSE_NUMBER, (rentalOrder == null || rentalOrder.getRentalCount() == null) ? 1 : rentalOrder.getRentalCount().intValue()));
                        editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
                        break;
                    case RECOMMEND_USER:
                        if (CollectionUtils.isNotEmpty(dto.getRecommendUsers())) {
                            editor.addEditView(new EditRecommendUser(mContext, TAG_RECOMMEND_USER, attachmentConfigDTOs));
                            editor.addEditView(new EditGapLine(null, StaticUtils.dpToPixel(8), true, true));
                        }
                        break;
                    default:
                        break;
                }

            }
        }

        return editor;
    }


    /**
     * 获取展示内容
     */
    public String getShowContent() {
        // The view is looked up only while the field is still null, so after the first call the
        // cached view is reused.
        if (mShowContentEditText == null) {
            mShowContentEditText = (EditText) findEditViewByTagName(TAG_SHOW_CONTENT);
        }

        // When no show-content view was configured this returns an empty string, never null.
        return mShowContentEditText != null ? mShowContentEditText.getString() : "";
    }

    /**
     * 获取用户备注
     */
    public String getRemark() {
        if (mRemarkEditText == null) {
            mRemarkEditText = (EditText) findEditViewByTagName(TAG_REMARK);
        }

        return mRemarkEditText != null ? mRemarkEditText.getString() : "";
    }

    /**
     * 获取车牌号
     */
    public ArrayList<String> getLicenseNumber() {
        if (mEditLicense == null) {
            mEditLicense = (EditLicense) findEditViewByTagName(TAG_LICENSE_NUMBER);
        }

        // Unlike the text getters, this returns null when the form has no license view.
        return mEditLicense != null ? mEditLicense.getLicenses() : null;
    }

    /**
     * 获取附件列表
     */
    @Override
    public ArrayList<AttachmentDTO> getAttachments() {
        if (mEditAttachments == null) {
            mEditAttachments = (EditAttachments) findEditViewByTagName(TAG_ATTACHMENTS);
        }

        return mEditAttachments != null ? mEditAttachments.getAttachments() : null;
    }

    /**
     * 获取添加的物品
     */
    public List<Long> getGoods() {
        if (mEditGood == null) {
            mEditGood = (EditGood) findEditViewByTagName(TAG_GOOD);
        }

        // The result stays null, not an empty list, when there is no goods view or no goods were
        // picked; otherwise it holds the item ids in the order the view lists them.
        List<Long> goodIds = null;
        if (mEditGood != null && CollectionUtils.isNotEmpty(mEditGood.getGoods())) {
            goodIds = new ArrayList<>();
            for (RentalGoodItem item : mEditGood.getGoods()) {
                goodIds.add(item.getId());
            }
        }

        return goodIds;
    }

    /**
     * 设置推荐人
     */
    public void setRecommendUser(String name) {
        // If the form has no recommend-user view, the name is quietly ignored.
        if (mEditRecommendUser == null) {
            mEditRecommendUser = (EditRecommendUser) findEditViewByTagName(TAG_RECOMMEND_USER);
        }

        if (mEditRecommendUser != null) {
            mEditRecommendUser.setText(name);
        }
    }

    /**
     * Validation stops at the first failing mandatory field, shows a toast for it and returns
     * false; it returns true when every mandatory field passes or the configuration list is empty.
     */
    @Override
    public boolean checkValid() {
        if (!CollectionUtils.isEmpty(mAttachmentConfigDTOs)) {
            for (AttachmentConfigDTO dto : mAttachmentConfigDTOs) {
                // Only entries whose mustOptions byte equals the NEED code are checked; optional
                // fields and entries with any missing value are skipped.
                if (dto == null || dto.getAttachmentType() == null || dto.getMustOptions() == null
                        || dto.getMustOptions().byteValue() != NormalFlag.NEED.getCode()) continue;

                AttachmentType type = AttachmentType.fromCode(dto.getAttachmentType());
                switch (type) {
                    case TEXT_REMARK:
                        if (mRemarkEditText == null) {
                            mRemarkEditText = (EditText) findEditViewByTagName(TAG_REMARK);
                        }

                        // For remark and show-content the check passes when the view is absent and
                        // fails only when the view exists but its text is empty; on failure the
                        // inner EditText also shows an inline error.
                        if (mRemarkEditText != null && Utils.isNullString(getRemark())) {
                            ToastManager.show(mContext, R.string.resource_reservation_blank_tips);
                            mRemarkEditText.getEditText().setError(mContext.getResources().getString(R.string.resource_reservation_blank_remark));
                            return false;
                        }
                        break;
                    case ATTACHMENT:
                        if (mEditAttachments == null) {
                            mEditAttachments = (EditAttachments) findEditViewByTagName(TAG_ATTACHMENTS);
                        }

                        // Attachments act the other way: a mandatory attachment entry fails when
                        // the view is missing as well as when no files are attached.
                        if (mEditAttachments == null || CollectionUtils.isEmpty(mEditAttachments.getAttachments())) {
                            ToastManager.show(mContext, R.string.resource_reservation_blank_attachments);
                            return false;
                        }
                        break;
                    case SHOW_CONTENT:
                        if (mShowContentEditText == null) {
                            mShowContentEditText = (EditText) findEditViewByTagName(TAG_SHOW_CONTENT);
                        }

                        if (mShowContentEditText != null && Utils.isNullString(getShowContent())) {
                            ToastManager.show(mContext, R.string.resource_reservation_blank_tips);
                            mShowContentEditText.getEditText().setError(mContext.getResources().getString(R.string.resource_reservation_blank_show_content));
                            return false;
                        }
                        break;
                    case LICENSE_NUMBER:
                        if (mEditLicense == null) {
                            mEditLicense = (EditLicense) findEditViewByTagName(TAG_LICENSE_NUMBER);
                        }

                        // The license view runs its own validation, and a missing view also counts
                        // as a failure.
                        if (mEditLicense == null || !mEditLicense.checkValid()) {
                            ToastManager.show(mContext, R.string.resource_reservation_blank_license_number);
                            return false;
                        }
                        break;
                    default:
                        break;
                }
            }

            return true;
        }

        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
