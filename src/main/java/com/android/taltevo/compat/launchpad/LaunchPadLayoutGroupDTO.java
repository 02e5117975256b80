/*
 * Plain data holder for one launch-pad layout group: a widget name, a style held as a nullable
 * Byte, and a config value of any type, each set and read through accessors with no checks.
 */
package com.android.taltevo.compat.launchpad;

/**
 * One group of a launch-pad layout: the widget that shows it and that widget's style.
 */
public class LaunchPadLayoutGroupDTO {
    private String widget;
    private Byte style;
    /**
     * Typed only as Object, so a reader has to check or cast its runtime type itself.
     */
    private Object instanceConfig;

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public Byte getStyle() {
        return style;
    }

    public void setStyle(Byte style) {
        this.style = style;
    }

    public Object getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(Object instanceConfig) {
        this.instanceConfig = instanceConfig;
    }
}
