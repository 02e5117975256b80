/*
 * Holds constants for customer tracking: contact kinds 1 to 4, operation codes spaced by ten, plus
 * fixed scope, group path, namespace and module name values.
 */
package com.taltevo.rest.customer;

public class CustomerTrackingTemplateCode {

    public static final String SCOPE = "customer.tracking";
    public static final int TELEPHONE = 1;
    public static final int MESSAGE = 2;
    public static final int EMAIL = 3;

    public static final int ELSE = 4;
    public static final int ADD = 10;
    public static final int DELETE = 20;
    public static final int UPDATE = 30;
    public static final String GROUP_PATH = "/1";
    /**
     * A boxed Integer, unlike the primitive int constants above it.
     */
    public static final Integer NAMESPACE = 999971;
    public static final String MODULE_NAME = "enterprise_customer";
}
