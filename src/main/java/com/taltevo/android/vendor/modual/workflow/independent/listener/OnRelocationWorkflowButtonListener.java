/*
 * Handles workflow buttons for relocation cases by opening the QR scanner when an approve or abort
 * step is pressed on a node whose type is the approved one. onWorkflowButtonClick pulls the module
 * id, custom object JSON and current node params from either a case brief or a case detail, and
 * stops with 0 if any is missing. For a matching node it keeps the activity, the serialized button
 * and the QR url in fields, returns 3 and starts the scanner. If camera permission is missing it
 * asks for it, and the permission callbacks later use the same fields.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.relocation.RelocationFlowNodeParam;
import com.taltevo.rest.relocation.RelocationRequestDTO;

/**
 * 园区入驻需求：根据流程节点处理按钮事件
 */

public class OnRelocationWorkflowButtonListener implements PermissionUtils.PermissionListener, BaseOnWorkflowButtonListener {
    private static final String TAG = OnRelocationWorkflowButtonListener.class.getSimpleName();

    public static final int REQUEST_CODE_CAPTURE = 10000;

    private Activity mContext;
    private String  data;// 执行扫二维码后续请求需要传入的json字符串
    private String qrCodeUrl;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity context, FlowButtonDTO buttonDTO, Object bean) {
        int type = 0;
        if (null != buttonDTO && null != bean) {
            Long moduleId = null;
            String customObject = null;
            String currNodeParams = null;
            // Any bean that is not a FlowCaseBriefDTO is cast to FlowCaseDetailDTOV2, so other
            // types throw ClassCastException.
            if (bean instanceof FlowCaseBriefDTO) {
                FlowCaseBriefDTO flowCaseDTO = (FlowCaseBriefDTO) bean;
                moduleId = flowCaseDTO.getModuleId();
                customObject = flowCaseDTO.getCustomObject();
                currNodeParams = flowCaseDTO.getCurrNodeParams();
            }else {
                FlowCaseDetailDTOV2 flowCaseDTOV2 = (FlowCaseDetailDTOV2) bean;
                moduleId = flowCaseDTOV2.getModuleId();
                customObject = flowCaseDTOV2.getCustomObject();
                currNodeParams = flowCaseDTOV2.getCurrNodeParams();
            }
            if (null == moduleId) {
                return type;
            }
            if (Utils.isNullString(customObject)) {
                return type;
            }
            if (Utils.isNullString(currNodeParams)) {
                return type;
            }

            this.mContext = context;
            // Only approve and abort steps go further; every other step type, or none, returns 0.
            if (!Utils.isNullString(buttonDTO.getFlowStepType()) && (buttonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.APPROVE_STEP.getCode())
                || buttonDTO.getFlowStepType().equalsIgnoreCase(FlowStepType.ABSORT_STEP.getCode()))) {
                NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
                if (null == nodeParam || Utils.isNullString(nodeParam.getNodeType())) {
                    return type;
                }

                RelocationRequestDTO relocationRequestDTO = GsonHelper.fromJson(customObject, RelocationRequestDTO.class);
                // An empty url leaves the value from an earlier click in place.
                if (!Utils.isNullString(relocationRequestDTO.getQrCodeUrl())) {
                    qrCodeUrl = relocationRequestDTO.getQrCodeUrl();
                }
                if (nodeParam.getNodeType().equalsIgnoreCase(RelocationFlowNodeParam.APPROVED.getCode())) {
                    type = 3;
                    // The whole button is passed to the scanner as JSON so the request after a
                    // scan can act on it.
                    data = GsonHelper.toJson(buttonDTO);
                    captureActivityCheckinQr();
                }
            }

        }
        return  type;
    }

    private boolean captureActivityCheckinQr() {
        // Returns false when it only asked for permission; the scanner then opens from
        // onPermissionGranted.
        if (!PermissionUtils.hasPermissionForCamera(mContext)) {
            PermissionUtils.requestPermissions(mContext, PermissionUtils.PERMISSION_CAMERA, null, null, 0);
            return false;
        }
        //设置qr的模块访问来源
        QRCodeConst.mQrCodeSource = QRCodeSource.FLOW;
        CaptureActivity.actionActivity(mContext, false, REQUEST_CODE_CAPTURE, data, qrCodeUrl);
        return true;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        //设置qr的模块访问来源
        QRCodeConst.mQrCodeSource = QRCodeSource.FLOW;
        CaptureActivity.actionActivity(mContext, false, REQUEST_CODE_CAPTURE, data, qrCodeUrl);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Refusing camera access closes the whole activity.
        mContext.finish();
    }
}
