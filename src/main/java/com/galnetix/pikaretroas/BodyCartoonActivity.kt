/*
 * Shows an image passed by URI, runs it through one of three ImageEffectUtil effects chosen by an
 * integer type, and lets the user compare, replace and save the result. forward starts the screen
 * with the URI and type, and onCreate sets the labels and wires the buttons. Each effect method
 * decodes the image, shows the progress overlay and, in its callback, turns the returned string
 * into resultBitmap on the UI thread. While progressLayoutBg is visible, new effects and saves are
 * refused. Saving writes resultBitmap as a PNG and asks for storage write permission first only
 * when FileUtils reports an SDK not higher than 28.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.galnetix.pikaretroas.api.ImageEffectUtil
import com.galnetix.pikaretroas.databinding.ActivityBodyCartoonBinding
import com.galnetix.pikaretroas.dialog.ActionDialog
import com.galnetix.pikaretroas.dialog.TipDialog
import kotlinx.coroutines.launch

class BodyCartoonActivity : BaseActivity() {
    private val binding by lazy {
        ActivityBodyCartoonBinding.inflate(layoutInflater)
    }

    /**
     * Both dialogs are created on first use, reused after that, and cleared in onDestroy.
     */
    private var tipDialog: TipDialog? = null
    private var actionDialog: ActionDialog? = null

    private var originalUri: Uri? = null
    /**
     * Stays null until an effect callback has run, so saving before then only hides the overlay.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * 0 means colourize, 1 quality enhance and 2 dehaze; any other value keeps the layout's
     * default labels and still colourizes.
     */
    private var type = 0

    /**
     * On a grant, save runs again and passes the permission check this time; on a denial the tip
     * dialog is dismissed and nothing else happens.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            tipDialog?.dismiss()
            if (it) {
                save()
            }
        }

    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    private var PICK_IMAGE = 111

    private fun save() {
        doSave()
    }

    private fun doSave() {
        val granted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        // The visible overlay works as a busy flag, so a second tap while saving or processing is
        // ignored.
        if (binding.progressLayoutBg.isVisible) return
        binding.progressLayoutBg.visibility = View.VISIBLE
        binding.loadingTv.text = "保存中.."

        // The overlay is hidden again here because no save starts on this branch.
        if (!granted && !FileUtils.isSdkHigherThan28()) {
            binding.progressLayoutBg.visibility = View.GONE
            // True after an earlier denial; only the settings hint is shown and no new request is
            // made.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationale("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限")
            } else {
                showTipDialog(
                    "写入存储权限使用说明",
                    "皮咔相机 想访问您的相册，用于帮助您保存编辑后的图片等多媒体内容"
                )
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            // Runs in lifecycleScope, so the coroutine is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                resultBitmap?.let { bitmap ->
                    val imgUri = requireNotNull(FileUtils.getImgUri("${System.currentTimeMillis()}.png"))
                    FileUtils.saveEditPicture(
                        bitmap, imgUri
                    )
                    Toast.makeText(
                        this@BodyCartoonActivity, "保存成功", Toast.LENGTH_SHORT
                    ).show()
                    // finish only schedules closing the screen, so the overlay is still hidden
                    // below.
                    finish()
                }
                binding.progressLayoutBg.visibility = View.GONE
            }
        }
    }

    /**
     * If the dialog is already showing, only its title is updated.
     */
    private fun showRationale(title: String) {
        if (actionDialog == null) {
            actionDialog = ActionDialog(this)
        }

        if (actionDialog != null) {
            actionDialog!!.setTitle(title)
            if (!actionDialog!!.isShowing)
                actionDialog!!.showAtLocation(binding.root, Gravity.TOP, 0, 0)
        }
    }

    private fun showTipDialog(title: String, content: String) {
        if (tipDialog == null) {
            tipDialog = TipDialog(this)
        }

        if (tipDialog != null) {
            tipDialog!!.setTitle(title)
            tipDialog!!.setContent(content)
            tipDialog?.showAtLocation(binding.root, Gravity.TOP, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Null when the caller gave no URI; the labels then stay at their defaults and the edit
        // button does nothing.
        originalUri = intent.getParcelableExtra(
            HomeActivity.IMAGE_URI,
        )

        type = intent.getIntExtra(EFFECT_TYPE, 0)
        when (type) {
            0 -> {
                if (originalUri != null) {
                    binding.effectTitleTv.text = "老照片上色"
                    binding.editBtn.text = "上色"
                }
            }

            1 -> {
                if (originalUri != null) {
                    binding.effectTitleTv.text = "清晰度加强"
                    binding.editBtn.text = "清晰加强"
                }
            }

            2 -> {
                if (originalUri != null) {
                    binding.effectTitleTv.text = "去雾"
                    binding.editBtn.text = "去雾"
                }
            }
        }
        // The original image is shown until an effect result replaces it.
        binding.resultIv.setImageURI(originalUri)

        // Returning true takes the whole gesture: pressing shows the original and releasing shows
        // resultBitmap, which is empty before any effect has run.
        binding.compareBtn.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.resultIv.setImageURI(originalUri)
                    }

                    MotionEvent.ACTION_UP -> {
                        binding.resultIv.setImageBitmap(resultBitmap)
                    }
                }

                return true
            }
        })

        // Type 1 maps to qualityEnhance (defog), 2 maps to dehaze, and any other value maps to
        // colourize (tint).
        binding.editBtn.setOnClickListener {
            if (type == 1) {
                originalUri?.let {
                    qualityEnhance(it)
                }
            } else if (type == 2) {
                originalUri?.let {
                    dehaze(it)
                }
            } else {
                originalUri?.let {
                    colourize(it)
                }
            }
        }

        // The picked image comes back through onActivityResult with request code PICK_IMAGE.
        binding.albumBtn.setOnClickListener {
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), PICK_IMAGE
            )
        }

        binding.backIv.setOnClickListener {
            finish()
        }

        binding.saveBtn.setOnClickListener {
            save()
        }
    }

    /**
     * The URI and preview are updated before the busy check, so a new pick during processing
     * changes the shown image but starts no effect.
     */
    private fun colourize(originalUri: Uri) {
        this@BodyCartoonActivity.originalUri = originalUri
        binding.resultIv.setImageURI(originalUri)
        if (binding.progressLayoutBg.isVisible) return

        binding.progressLayoutBg.visibility = View.VISIBLE

        // Decodes the full image on the calling thread; use closes the stream after decoding, and
        // openInputStream throws if the URI cannot be opened.
        ImageEffectUtil.tint(
            contentResolver.openInputStream(
                originalUri
            ).use { BitmapFactory.decodeStream(it) }, {
                // The callback delivers the result as a string, and view updates are moved to the
                // UI thread.
                runOnUiThread {
                    resultBitmap = ImageEffectUtil.stringToBitmap(it)
                    binding.resultIv.setImageBitmap(resultBitmap)
                    binding.progressLayoutBg.visibility = View.GONE
                }
            })
    }

    /**
     * Same flow as colourize, sending the image to ImageEffectUtil.dehaze.
     */
    private fun dehaze(originalUri: Uri) {
        this@BodyCartoonActivity.originalUri = originalUri
        binding.resultIv.setImageURI(originalUri)
        if (binding.progressLayoutBg.isVisible) return

        binding.progressLayoutBg.visibility = View.VISIBLE

        ImageEffectUtil.dehaze(
            contentResolver.openInputStream(
                originalUri
            ).use { BitmapFactory.decodeStream(it) }, {
                runOnUiThread {
                    resultBitmap = ImageEffectUtil.stringToBitmap(it)
                    binding.resultIv.setImageBitmap(resultBitmap)
                    binding.progressLayoutBg.visibility = View.GONE
                }
            })
    }

    /**
     * Same flow as colourize, sending the image to ImageEffectUtil.defog.
     */
    private fun qualityEnhance(originalUri: Uri) {
        this@BodyCartoonActivity.originalUri = originalUri
        binding.resultIv.setImageURI(originalUri)
        if (binding.progressLayoutBg.isVisible) return

        binding.progressLayoutBg.visibility = View.VISIBLE

        ImageEffectUtil.defog(
            contentResolver.openInputStream(
                originalUri
            ).use { BitmapFactory.decodeStream(it) }, {
                runOnUiThread {
                    resultBitmap = ImageEffectUtil.stringToBitmap(it)
                    binding.resultIv.setImageBitmap(resultBitmap)
                    binding.progressLayoutBg.visibility = View.GONE
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A newly picked image always goes through colourize, whatever type the screen was opened
        // with, and the labels stay as they were.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE && data != null) {
            try {
                // A pick result without a URI throws here; the exception is caught and only
                // logged.
                colourize(data.data!!)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Intent extra key for the effect type read in onCreate.
         */
        private var EFFECT_TYPE = "EFFECT_TYPE"

        /**
         * The URI goes in under HomeActivity.IMAGE_URI, the same key onCreate reads.
         */
        fun forward(context: Context, uri: Uri, type: Int) {
            val intent = Intent(context, BodyCartoonActivity::class.java)
            intent.putExtra(HomeActivity.IMAGE_URI, uri)
            intent.putExtra(EFFECT_TYPE, type)
            context.startActivity(intent)
        }
    }

    /**
     * Clears the dialog references and unregisters the permission launcher when the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionDialog = null
        tipDialog = null
        permissionLauncher.unregister()
    }
}
