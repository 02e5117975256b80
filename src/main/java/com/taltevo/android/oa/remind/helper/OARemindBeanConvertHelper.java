/*
 * Converts a RemindDTO to an OARemindBean by serializing it with GsonHelper and parsing the JSON
 * back, so fields are matched by their JSON names. A DTO field with no match in OARemindBean is
 * dropped, and a bean field absent from the DTO keeps its default. The list form skips null
 * entries and never returns null.
 */
package com.taltevo.android.oa.remind.helper;

import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.remind.RemindDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the reminds that the server sends into the beans of the remind screens, field by field.
 */
public class OARemindBeanConvertHelper {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private OARemindBeanConvertHelper() {
    }

    public static OARemindBean transRemindDTO2Bean(RemindDTO dto) {
        // Null in gives null out, which the list form relies on to skip such entries.
        return dto == null ? null : GsonHelper.fromJson(GsonHelper.toJson(dto), OARemindBean.class);
    }

    /**
     * An empty list for null.
     */
    public static List<OARemindBean> transRemindDTOList2BeanList(List<RemindDTO> dtos) {
        List<OARemindBean> beans = new ArrayList<>();
        if (dtos != null) {
            for (RemindDTO dto : dtos) {
                OARemindBean bean = transRemindDTO2Bean(dto);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }
}
