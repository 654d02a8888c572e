/*
 * Shows an image URI passed in through forward and, on Save, decodes it and writes it as a PNG
 * through FileUtils. resultBitmap is set by the save click and read by doSave. doSave checks
 * WRITE_EXTERNAL_STORAGE only while FileUtils.isSdkHigherThan28 is false. If that permission is
 * missing, it shows either a rationale dialog or a tip dialog together with the system request.
 * The launcher callback dismisses the tip and calls doSave again once the permission is granted.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galnetix.pikaretroas.databinding.ActivityCollagePreviewBinding
import com.galnetix.pikaretroas.dialog.ActionDialog
import com.galnetix.pikaretroas.dialog.TipDialog
import java.io.InputStream
import kotlinx.coroutines.launch

class CollagePreviewActivity : BaseActivity() {

    companion object {

        fun forward(context: Context, uri: Uri) {
            val intent = Intent(context, CollagePreviewActivity::class.java)
            intent.putExtra(HomeActivity.IMAGE_URI, uri)
            context.startActivity(intent)
        }
    }

    private var originalUri: Uri? = null
    private val binding by lazy { ActivityCollagePreviewBinding.inflate(layoutInflater) }
    private var resultBitmap: Bitmap? = null
    private var actionDialog: ActionDialog? = null
    private var tipDialog: TipDialog? = null
    /**
     * The launcher has to be registered before the activity starts, which a property initializer
     * satisfies; a grant re-enters doSave with the bitmap already decoded.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        tipDialog?.dismiss()
        if (it) {
            doSave()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        originalUri = intent.getParcelableExtra(HomeActivity.IMAGE_URI)
        binding.resultImg.setImageURI(originalUri)
        binding.backIv.setOnClickListener { finish() }
        binding.saveBtn.setOnClickListener {
           // Decoding runs on the main thread at click time; if the URI is null or decoding fails,
           // resultBitmap is null and doSave writes nothing and leaves the screen open.
           resultBitmap = originalUri?.let { it1 -> uriToBitmap(this, it1) }
            doSave()
        }
    }
    private fun uriToBitmap(context: Context, uri: Uri): Bitmap? {
        val contentResolver: ContentResolver = context.getContentResolver()
        var inputStream: InputStream? = null
        return try {
            // A null stream returns null straight away; the finally block still runs and finds
            // nothing to close.
            inputStream = contentResolver.openInputStream(uri) ?: return null
            BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Closes the stream whether decoding succeeded or threw.
            inputStream?.close()
        }
    }

    private fun doSave() {
        val permission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The request path runs only when the permission is denied and the SDK check is false; for
        // example, when the SDK check is true, the save runs whether or not the permission was
        // granted.
        if (permission != PackageManager.PERMISSION_GRANTED && !FileUtils.isSdkHigherThan28()) {
            // True after an earlier denial the user can still be asked about again; this branch
            // shows the rationale and does not request again.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationale("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限")
            } else {
                // The tip stays up while the system prompt shows, and the launcher callback
                // dismisses it whatever the answer.
                showTipDialog(
                    "写入存储权限使用说明",
                    "皮咔相机 需要访问您的相册，用于帮助您保存编辑后的图片等多媒体内容"
                )
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
                lifecycleScope.launch {
                    resultBitmap?.let {
                        // The name is the current millisecond timestamp plus .png; requireNotNull
                        // throws IllegalArgumentException if getImgUri yields null.
                        val imgUri = FileUtils.getImgUri(System.currentTimeMillis().toString() + ".png")
                        FileUtils.saveEditPicture(it, requireNotNull(imgUri))
                        Toast.makeText(this@CollagePreviewActivity, "保存成功", Toast.LENGTH_SHORT).show()

                        finish()
                    }
                }
        }
    }

    private fun showRationale(title: String) {
        // Created once and reused; the isShowing check keeps a second tap from showing it twice,
        // which showTipDialog does not check.
        if (actionDialog == null) {
            actionDialog = ActionDialog(this)
        }
        actionDialog?.apply {
            setTitle(title)
            if (!isShowing) {
                showAtLocation(binding.root, Gravity.TOP, 0, 0)
            }
        }
    }

    private fun showTipDialog(title: String, content: String) {
        if (tipDialog == null) {
            tipDialog = TipDialog(this)
        }
        tipDialog?.apply {
            setTitle(title)
            setContent(content)
            showAtLocation(binding.root, Gravity.TOP, 0, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog references and unregisters the launcher so no result is delivered to
        // this destroyed instance.
        actionDialog = null
        tipDialog = null
        permissionLauncher.unregister()
    }
}
