/*
 * Declares an empty class with no fields or methods.
 */
package com.syrinex.oa.viewbean;

public class ViewBean {

}
