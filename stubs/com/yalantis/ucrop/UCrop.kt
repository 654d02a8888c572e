// Stand-in for uCrop (com.yalantis.ucrop), not served by Maven Central: the extras, request and
// result codes of the crop screen, and the readers of its result.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri

object UCrop {
    const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
    const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
    const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

    /** The request code callers start UCropActivity with. */
    const val REQUEST_CROP = 609

    /** The result code of a crop that failed; the error is in the result under [EXTRA_ERROR]. */
    const val RESULT_ERROR = Activity.RESULT_FIRST_USER + 95

    /** The cropped image's uri in a RESULT_OK result. */
    fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

    /** The failure in a [RESULT_ERROR] result. */
    fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as? Throwable
}
