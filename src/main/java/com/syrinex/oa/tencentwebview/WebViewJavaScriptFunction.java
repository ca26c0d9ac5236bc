/*
 * Declares one callback, onJsFunctionCalled, which hands the implementer a string tag.
 */
package com.syrinex.oa.tencentwebview;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);

}
