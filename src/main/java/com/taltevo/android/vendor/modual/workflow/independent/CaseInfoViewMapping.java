/*
 * Maps a workflow module id to the view class that shows a case's details and the listener class
 * that handles its workflow buttons. Callers resolve an entry with fromCode, then pass it to
 * newInstanceView and newIntanceListener. Both build instances by reflection and return null
 * whenever the entry leaves that class out or construction fails. An unknown module id falls back
 * to DEFAULT, while a null id yields null, which both factories then turn into null.
 */
package com.taltevo.android.vendor.modual.workflow.independent;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnApplyProgressDetailsTopWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnRelocationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnServiceallianceWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.ApplyProgressDetailsTopView;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.RelocationInfoView;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.parking.ParkingFlowConstant;
import com.taltevo.rest.techpark.expansion.ExpansionConst;

public enum  CaseInfoViewMapping {

    /**
     * Either class may be null: DEFAULT and ENTERPRISE_SETTLED have no button listener, and
     * RESOURCE_RESERVATION and SERVICE_ALLIANCE have no case view.
     */
    DEFAULT(0L, DefaultCaseInfoView.class, null),
    PARKING(ParkingFlowConstant.PARKING_RECHARGE_MODULE, ApplyProgressDetailsTopView.class,
            OnApplyProgressDetailsTopWorkflowButtonListener.class),
    RESOURCE_RESERVATION(40400L, null, OnReservationWorkflowButtonListener.class),
    ENTERPRISE_SETTLED(ExpansionConst.MODULE_ID, DefaultCaseInfoView.class, null),
    RELOCATION(FlowConstants.RELOCATION_MODULE, RelocationInfoView.class, OnRelocationWorkflowButtonListener.class),
    SERVICE_ALLIANCE(40500L, null, OnServiceallianceWorkflowButtonListener.class);

    private Long code;
    private Class<? extends BaseCaseInfoView> clazz;
    private Class<? extends BaseOnWorkflowButtonListener> listener;

    private CaseInfoViewMapping(Long code,
                                Class<? extends BaseCaseInfoView> clazz,
                                Class<? extends BaseOnWorkflowButtonListener> listener) {
        this.code = code;
        this.clazz = clazz;
        this.listener = listener;
    }

    /**
     * Scans entries in declaration order, so if two entries ever shared a code the first would
     * win. Example: 40400L returns RESOURCE_RESERVATION, a code no entry carries returns DEFAULT,
     * and null returns null.
     */
    public static CaseInfoViewMapping fromCode(Long code) {
        if (code != null) {
            for (CaseInfoViewMapping m : CaseInfoViewMapping.values()) {
                // The stored code is unboxed and compared by value, so equal Long objects match
                // even when they are different instances.
                if (m.getCode().longValue() == code) {
                    return m;
                }
            }
        }else {
            return null;
        }
        return DEFAULT;
    }

    public Long getCode() {
        return this.code;
    }

    public Class<? extends BaseCaseInfoView> getCaseInfoViewClazz() {
        return this.clazz;
    }

    public Class<? extends BaseOnWorkflowButtonListener> getListenerClazz() {
        return this.listener;
    }

    public static int getSize() {
        return CaseInfoViewMapping.values().length;
    }

    public static BaseCaseInfoView newInstanceView(CaseInfoViewMapping caseInfoViewMapping, Context mContext, Bundle extras) {
        if (null != caseInfoViewMapping) {
            Class<? extends BaseCaseInfoView> entityClazz = caseInfoViewMapping.getCaseInfoViewClazz();
            if (null != entityClazz) {
                try {
                    // View classes must declare a public constructor taking (Context, Bundle);
                    // otherwise getConstructor throws, the trace is printed and null is returned.
                    return entityClazz.getConstructor(Context.class, Bundle.class).newInstance(mContext, extras);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static BaseOnWorkflowButtonListener newIntanceListener(CaseInfoViewMapping caseInfoViewMapping) {
        if (null != caseInfoViewMapping) {
            Class<? extends BaseOnWorkflowButtonListener> listenerClazz = caseInfoViewMapping.getListenerClazz();
            if (null != listenerClazz) {
                try {
                    // Listener classes need a public no-argument constructor; a new listener is
                    // built on each call, so no state carries over between calls.
                    return (BaseOnWorkflowButtonListener) listenerClazz.getConstructor().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
