/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.ps.mpos.lib.core.model;

public class PaymentItemNew {
}
