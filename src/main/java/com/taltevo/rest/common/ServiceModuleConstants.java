/*
 * Groups fixed long module identifiers as interface constants, so any importer or implementer
 * shares them as compile-time values; all thirteen numbers are distinct, so each names one module.
 */
package com.taltevo.rest.common;

public interface ServiceModuleConstants {
    //需要对接园区插件的模块，指定常量
    long FORUM_MODULE = 10100L;
    long ACTIVITY_MODULE = 10600L;
    long NEWS_MODULE = 10800L;
    long PM_TASK_MODULE = 20100L;
    long PAYMENT_APPLICATION_MODULE = 21300L;
    long CONTRACT_MODULE = 21200L;
    long ENTERPRISE_CUSTOMER_MODULE = 21100L;
    long LEASE_PROJECT_MODULE = 40100L;
    long RENTAL_MODULE = 40400L;
    long SERVICE_ALLIANCE_MODULE = 40500L;
    long PARKING_MODULE = 40800L;
    long ENERGY_MODULE = 49100L;
    long ORGANIZATION_MODULE = 33000L;
}
