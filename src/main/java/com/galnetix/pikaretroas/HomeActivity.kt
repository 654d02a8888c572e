/*
 * Drives the home screen of a photo-editing app: it draws gradient backgrounds and a banner, then
 * sends each feature button through a storage-permission check before opening a picker. Each
 * button click stores a follow-up action in permissionRunnable and a mode in funName, and then
 * calls checkReadPermission. That action runs at once if permission is already granted, or later
 * from the permission callback. Picker, crop and collage results come back through
 * onActivityResult. There, funName or the request code decides whether the image goes to uCrop, to
 * BodyCartoonActivity with a mode index, or to CollagePreviewActivity. Cropped images are saved to
 * the gallery by save().
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galnetix.pikaretroas.adapter.HomeBannerAdapter
import com.galnetix.pikaretroas.databinding.ActivityHomeBinding
import com.galnetix.pikaretroas.dialog.ActionDialog
import com.galnetix.pikaretroas.dialog.AdDialog
import com.galnetix.pikaretroas.dialog.TipDialog
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity(), View.OnClickListener {

    private val binding by lazy { ActivityHomeBinding.inflate(layoutInflater) }

    /**
     * The action to run once read permission is held. It is replaced on every feature click, so
     * the permission callback runs whatever the most recent click stored.
     */
    private var permissionRunnable: Runnable? = null
    /**
     * Holds the elapsedRealtime milliseconds of the last click that checkClick recorded. It starts
     * at 0.
     */
    private var mLastClickTime: Long = 0L
    private val bannerList = listOf(
        R.drawable.home_banner_f,
        R.drawable.home_banner_s,
        R.drawable.home_banner_j,
    )
    /**
     * Both dialogs are created on first use and then reused. onDestroy drops them.
     */
    private var tipDialog: TipDialog? = null
    private var actionDialog: ActionDialog? = null
    /**
     * The collage result from the last request-code-100 reply. It is kept as a field, so a reply
     * without data reuses the previous photo's uri.
     */
    private var photoPintu: Photo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Opaque black at the top fades to fully transparent at the bottom. homeMidBg below uses
        // the reverse fade.
        val topDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#FF000000"),
                Color.parseColor("#00000000")
            )
        )
        binding.homeTopBg.background = topDrawable

        val midDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#00000000"),
                Color.parseColor("#FF000000")
            )
        )
        binding.homeMidBg.background = midDrawable

        // The banner cycles through the three drawables in bannerList and is bound to this
        // activity's lifecycle.
        binding.homeBanner.setAdapter(HomeBannerAdapter(bannerList))
            .addBannerLifecycleObserver(this@HomeActivity)

        binding.homeCollageBtn.setOnClickListener(this)
        binding.homeCropBtn.setOnClickListener(this)
        binding.homeCartoonBtn.setOnClickListener(this)
        binding.lsRestore.setOnClickListener(this)
        binding.qualityEnhanceBtn.setOnClickListener(this)
        binding.homeCameraBtn.setOnClickListener(this)

        // Settings opens MeActivity directly, without the ad gate or any permission check.
        binding.homeSettingBtn.setOnClickListener {
            MeActivity.forward(this)
        }
    }

    /**
     * Ad gate: when HAVE_AD is true and FREE_COUNT is anything other than 1, every button here
     * shows AdDialog and stops. For example, HAVE_AD true with FREE_COUNT 0 blocks the click,
     * while FREE_COUNT 1 lets it through.
     */
    override fun onClick(v: View?) {
        val firstFree = FileUtils.getBooleanValue("HAVE_AD")
        val freeCount = FileUtils.getIntValue("FREE_COUNT")
        if (freeCount != 1 && firstFree) {
            AdDialog(this, this).show()
            return
        }

        // funName must be set before the permission check because onActivityResult reads it later
        // to decide where the picked image goes. Collage uses the EasyPhotos album instead of the
        // system picker.
        if (v == binding.homeCollageBtn) {
            checkClick()
            funName = IMAGE_EDIT
            goCheckPuzzleReadPermission2()
        } else if (v == binding.homeCropBtn) {
            checkClick()
            funName = IMAGE_CROP
            goCheckReadPermission()
        } else if (v == binding.homeCartoonBtn) {
            checkClick()
            funName = IMAGE_CARTOON
            goCheckReadPermission()
        } else if (v == binding.lsRestore) {
            checkClick()
            funName = LS_RESTORE
            goCheckReadPermission()
        } else if (v == binding.qualityEnhanceBtn) {
            checkClick()
            funName = QUALITY_ENHANCE
            goCheckReadPermission()
        } else if (v == binding.homeCameraBtn) {
            // The camera path needs no storage permission here.
            startActivity(Intent(this, PikaCameraActivity::class.java))
        }
    }


    //  ================================================图片选择、拼图、编辑===================================================

    var PICK_IMAGE = 111
    /**
     * One of the companion mode strings. It is matched in onActivityResult after the picker
     * returns.
     */
    var funName = ""
    /**
     * Opens a multi-select album of up to 9 photos. On confirmation it passes the photos straight
     * to the EasyPhotos puzzle editor, which saves into the external storage root with the prefix
     * AlbumBuilder and replies with request code 100.
     */
    private fun startPinTu() {
        val context = this@HomeActivity

        EasyPhotos.createAlbum(
            context, false, false,
            GlideEnginePhoto.getInstance()
        ) //参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
            .setCount(9)
            .setPuzzleMenu(false)
            .setFileProviderAuthority("com.galnetix.pikaretroas.provider")
            .start(object : SelectCallback() {
                override fun onResult(photos: java.util.ArrayList<Photo>, onOriginal: Boolean) { //photos : 选择的图片回调数据
                    EasyPhotos.startPuzzleWithPhotos(
                        context,
                        photos,
                        Environment.getExternalStorageDirectory().absolutePath,
                        "AlbumBuilder",
                        100,
                        false,
                        GlideEnginePhoto.getInstance()
                    )
                }

                override fun onCancel() {}
            })
    }

    /**
     * Routes four kinds of results: a system-picker image (PICK_IMAGE), a finished crop
     * (UCrop.REQUEST_CROP), a crop error (UCrop.RESULT_ERROR, any request code), and a collage
     * (request code 100).
     */
    @SuppressWarnings("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            if (data != null) {
                try {
                    // A reply without a data uri throws NullPointerException here, which the catch
                    // below prints, and nothing opens.
                    val sourceUri = data.data!!
                    when (funName) {
                        IMAGE_CROP -> {
                            // The crop output goes to a cache file named by the current time, for
                            // example 1700000000000.jpg, so successive crops do not overwrite each
                            // other.
                            val destinationUri =
                                "${System.currentTimeMillis()}.jpg"
                            val bundle = Bundle()
                            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri)
                            bundle.putParcelable(
                                UCrop.EXTRA_OUTPUT_URI,
                                Uri.fromFile(File(cacheDir, destinationUri))
                            )
                            val uCropIntent = Intent(this, UCropActivity::class.java)
                            uCropIntent.putExtras(bundle)
                            startActivityForResult(uCropIntent, UCrop.REQUEST_CROP)
                        }
                        IMAGE_CARTOON -> {
                            // The trailing 0, 1 or 2 tells BodyCartoonActivity which feature was
                            // chosen: cartoon, restore or quality enhance.
                            BodyCartoonActivity.forward(this, sourceUri, 0)
                        }
                        LS_RESTORE -> {
                            BodyCartoonActivity.forward(this, sourceUri, 1)
                        }
                        QUALITY_ENHANCE -> {
                            BodyCartoonActivity.forward(this, sourceUri, 2)
                        }
                    }

                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                // Kept in resultUri so save() can retry after the write permission is granted
                // through permissionLauncher.
                resultUri = UCrop.getOutput(data)
                save()
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                // The error message may be null, in which case the toast shows no text.
                val cropError = UCrop.getError(data)
                Toast.makeText(
                    this,
                    cropError?.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                // The collage result is read under the key keyOfEasyPhotosResult.
                photoPintu = data.getParcelableExtra<Photo>("keyOfEasyPhotosResult")
            }
            val uri = photoPintu?.uri
            if (uri != null) {
                CollagePreviewActivity.forward(this, uri)
            }
        }
    }

    /**
     * The uri of the last successful crop. It is read only by save().
     */
    private var resultUri: Uri? = null

    /**
     * storageOneP is true only when WRITE_EXTERNAL_STORAGE is denied and
     * FileUtils.isSdkHigherThan28() returns false. Only that case asks for permission; every other
     * case saves right away.
     */
    private fun save() {
        val storageOneP = (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
                != PackageManager.PERMISSION_GRANTED) && !FileUtils.isSdkHigherThan28()

        if (!storageOneP) {
            lifecycleScope.launch {
                resultUri?.let {
                    // Decodes the cropped file and writes it as a new PNG named by the current
                    // time. requireNotNull throws if FileUtils.getImgUri returns null.
                    val bitmap = contentResolver.openInputStream(it).use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }
                    val uri = FileUtils.getImgUri("${System.currentTimeMillis()}.png")
                    FileUtils.saveEditPicture(bitmap, requireNotNull(uri))
                    Toast.makeText(this@HomeActivity, "保存成功", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // When a rationale is due, only the ActionDialog is shown and no request is launched.
            // Otherwise the tip dialog explains the request, and the launcher's callback calls
            // save() again if permission is granted.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationale("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限")
            } else {
                showTipDialog(
                    "写入存储权限使用说明",
                    "皮咔相机 想访问您的相册，用于帮助您保存编辑后的图片视频等多媒体内容"
                )
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }


    /**
     * Uses the legacy startActivityForResult flow, so the result arrives in onActivityResult under
     * PICK_IMAGE.
     */
    private fun goPhotoPicker() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(intent, PICK_IMAGE)
    }

    /**
     * The runnable must be stored before checkReadPermission, because that method may run it
     * immediately or leave it for permissionReadLauncher.
     */
    private fun goCheckReadPermission() {
        this.permissionRunnable = Runnable {
            goPhotoPicker()
        }
        checkReadPermission()
    }

    /**
     * Collage entry point: read access leads into the EasyPhotos album through startPinTu.
     */
    private fun goCheckPuzzleReadPermission2() {
        this.permissionRunnable = Runnable {
            startPinTu()
        }
        checkReadPermission()
    }

    private fun goCheckPuzzleReadPermission() {
        this.permissionRunnable = Runnable {
            val intent = Intent(this, CollageAlbumActivity::class.java)
            startActivity(intent)
        }
        checkReadPermission()
    }

    /**
     * From API 33 (TIRAMISU) on, the granular READ_MEDIA_IMAGES permission is checked; older
     * versions use READ_EXTERNAL_STORAGE.
     */
    private fun checkReadPermission() {
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionRunnable?.run()
        } else {
            if (shouldShowRequestPermissionRationale(permission)) {
                showRationale("读取存储权限未授权，无法正常使用功能，请前往手机设置开启权限")
            } else {
                showTipDialog(
                    "读取存储权限使用说明",
                    "皮咔相机 想访问您的相册存储的图片视频及其他多媒体内容，用于帮助您导入图片视频等多媒体内容进行后续编辑处理"
                )
                permissionReadLauncher.launch(permission)
            }
        }
    }

    /**
     * Updates the title on every call but shows the popup only if it is not already visible.
     */
    private fun showRationale(content: String) {
        if (actionDialog == null) {
            actionDialog = ActionDialog(this@HomeActivity)
        }
        actionDialog?.apply {
            setTitle(content)
            if (!isShowing) {
                showAtLocation(binding.root, Gravity.TOP, 0, 0)
            }
        }
    }

    /**
     * Title and content are replaced on every call before the popup is shown at the top of the
     * root view.
     */
    private fun showTipDialog(title: String, content: String) {
        if (tipDialog == null) {
            tipDialog = TipDialog(this@HomeActivity)
        }
        tipDialog?.apply {
            setTitle(title)
            setContent(content)
            showAtLocation(binding.root, Gravity.TOP, 0, 0)
        }
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity is started, as AndroidX requires. The tip dialog is dismissed whether or not
     * permission was granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            tipDialog?.dismiss()
            if (it) {
                save()
            }
        }

    /**
     * On grant, runs whichever action was stored last. On denial, only the tip dialog closes.
     */
    private val permissionReadLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            tipDialog?.dismiss()
            if (it) {
                permissionRunnable?.run()
            }
        }

    /**
     * Updates mLastClickTime only when at least 1000 ms have passed since the last recorded value.
     * For example, clicks at 5000 and 5600 leave it at 5000.
     */
    private fun checkClick() {
        val time = SystemClock.elapsedRealtime()
        if (time - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * These strings are the funName values. onActivityResult compares against them, so each value
     * must stay distinct.
     */
    companion object {
        const val IMAGE_URI = "IMAGE_URI"
        val IMAGE_CROP = "IMAGE_CROP"
        val IMAGE_EDIT = "IMAGE_EDIT"
        val IMAGE_CARTOON = "IMAGE_CARTOON"
        val LS_RESTORE = "LS_RESTORE"
        val QUALITY_ENHANCE = "QUALITYENHANCE"
    }

    /**
     * Clears the dialog references and unregisters the write-permission launcher.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionDialog = null
        tipDialog = null
        permissionLauncher.unregister()
    }
}
