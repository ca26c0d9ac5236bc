/*
 * Wraps a single codeType string value.
 */
package com.syrinex.oa.entity;

public class CodeTypeBean {

    /**
     * codeType : 1
     */

    public String codeType;
}
