/*
 * Task contract: Run returns a Serializable, and updateUI takes a Serializable.
 */
package com.syrinex.oa.inteface;

import java.io.Serializable;

public interface IAsynTask {
    Serializable Run();
    void updateUI(Serializable serializable);
}
