/*
 * Declares an empty class; instances carry no data of their own.
 */
package com.taltevo.rest.order;

public class PaymentBalanceDTO {
}
