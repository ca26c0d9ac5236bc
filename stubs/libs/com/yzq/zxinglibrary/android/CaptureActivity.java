// Stand-in for the QR scanner library's camera screen (com.yzq.zxinglibrary.android.CaptureActivity).
// There is no camera: the "scanned" text is the starting intent's "codedContent" extra (fed by a test or
// a person), returned at once as RESULT_OK in the same extra; without it the result is RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(CODED_CONTENT);
        if (content == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, content));
        }
        finish();
    }
}
