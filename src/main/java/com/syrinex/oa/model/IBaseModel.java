/*
 * A contract for models that load their data with a no-argument call.
 */
package com.syrinex.oa.model;

public interface IBaseModel {
    void getData();
}
