package com.taltevo.android.modual.auth.enterpriseauth2.event;

/**
 * Posted when the enterprise authentication flow is over, so every step of it closes.
 */
public class EnterpriseAuthFinishEvent {
}
