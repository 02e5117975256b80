package com.taltevo.rest.flow;

/**
 * 
 * // Object Id levels :
    // PM_TASK_MODULE == 20100  project management modules
 */
public interface FlowConstants {
    public static final String EVALURTE_TITLE = "evaluate";

    /** flow step name prefix in english json*/
    public static final String FLOW_STEP_NAME_PREFIX = "flow.stepname.";
    
    /**
     * Version and start values are kept apart from the module ids; they are not ids themselves.
     */
    public static final Integer FLOW_CONFIG_VER = 0;
    public static final Integer FLOW_CONFIG_START = 1;
    
    public static final Integer FLOW_MAX_NAME_CNT = 3;
    /**
     * Module ids are Long while the config values above are Integer, so compare them with equals
     * rather than ==, since boxed values outside the small cached range are distinct objects.
     */
    public static final Long PM_TASK_MODULE = 20100L;
    public static final Long RESERVER_PLACE = 40050L; // 场所预约 流程
    public static final Long WAREHOUSE_REQUEST = 21000L; //入库
    public static final Long TALENT_REQUEST = 40730L;//应聘申请
    public static final Long AUTHORIZATION_MODULE = 35000L; //授权
    public static final Long CONTRACT_MODULE = 21200L; // 合同
    public static final Long RELOCATION_MODULE = 49200L; //转正调动离职
    public static final Long ORGANIZATION_MODULE = 50100L; //入职_入职审批流程
    public static final Long PAYMENT_APPLICATION_MODULE = 21300L; //付款申请
    public static final Long REQUISITION_MODULE = 25000L; //领用模块
    public static final Long JOURNAL_MODULE = 10400L;/** 日志审批模块 */
    public static final Long PURCHASE_MODULE = 26000L; //采购
    public static final Long RENTALV2_MODULE = 40400L;
}
