/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.syrinex.oa;

public interface BaseView {
}
