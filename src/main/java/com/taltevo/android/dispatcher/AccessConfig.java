/*
 * Runtime-retained field annotation read reflectively from ActionMapping constants to decide an
 * action's access checks; both flags default to false.
 */
package com.taltevo.android.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AccessConfig {

    //needVerify, 是否需要认证
    boolean needVerify() default false;

    //touristAccessable, 是否允许未登录状态访问
    boolean touristAccessable() default false;

}
