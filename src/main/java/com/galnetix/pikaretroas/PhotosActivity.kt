/*
 * Shows locally stored pictures in a three-column grid and lets the user enter a manage mode in
 * which chosen files can be saved or deleted. The activity and PhotosAdapter share the same
 * pictures and chosenPictures lists, so each change made here is followed by a notify call on the
 * adapter. The manage state lives on the adapter's isManageMode flag. toggleManageMode flips that
 * flag, empties the selection and slides the edit panel in or out, and the back callback leaves
 * manage mode before it finishes the activity. forward starts the screen, and a later intent
 * either reloads the whole list or drops and deletes one file, while saving first checks for
 * storage permission and asks for it when needed.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galnetix.pikaretroas.adapter.PhotosAdapter
import com.galnetix.pikaretroas.databinding.ActivityPhotosBinding
import com.galnetix.pikaretroas.dialog.TipDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图片页面
 */
class PhotosActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Inflated on first use in onCreate, so setContentView and every later view lookup share one
     * view tree.
     */
    private val binding: ActivityPhotosBinding by lazy {
        ActivityPhotosBinding.inflate(layoutInflater)
    }
    /**
     * Backs the grid and is filled in onCreate, then rebuilt or trimmed in onNewIntent and
     * deletePictures.
     */
    private val pictures: ArrayList<File> = ArrayList()
    /**
     * The adapter receives this same list object, so a clear here shows in the grid at the next
     * notify call.
     */
    internal val chosenPictures: ArrayList<File> = ArrayList()
    private val adapter: PhotosAdapter = PhotosAdapter(pictures, chosenPictures)
    /**
     * Created on the first permission request and then reused; the permission callback dismisses
     * it.
     */
    private var tipDialog: TipDialog? = null

    // 进入编辑Layout的动画
    private lateinit var showEditAnimator: ObjectAnimator

    // 退出编辑Layout的动画
    private lateinit var hideEditAnimator: ObjectAnimator

    // 申请存储权限
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGrant ->
            tipDialog?.dismiss()
            if (isGrant) {
                savePictures()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 填补刘海
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.statusbar.layoutParams.height =
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and up the status bar inset is read by type; older versions use
                    // systemWindowInsetTop instead.
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                } else {
                    insets.systemWindowInsetTop
                }
            insets
        }
        // Content is drawn under the status bar, which is why the statusbar view takes the inset
        // height as padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 添加返回拦截
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        // 设置动画
        binding.editLl.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The panel is measured with UNSPECIFIED because it has not been laid out yet. The offset,
        // its measured height in pixels, is where the panel starts sliding in from and where it
        // ends when sliding out.
        val offset = binding.editLl.measuredHeight.toFloat()
        // With a measured height of 200 px, the panel starts 200 px below its laid-out place and
        // eases up to 0 over 500 ms.
        showEditAnimator =
            ObjectAnimator.ofFloat(binding.editLl, "translationY", offset, 0f).apply {
                interpolator = DecelerateInterpolator()
                duration = 500
            }
        // Runs the same path in reverse and speeds up, so the panel leaves the screen at the
        // bottom.
        hideEditAnimator =
            ObjectAnimator.ofFloat(binding.editLl, "translationY", 0f, offset).apply {
                interpolator = AccelerateInterpolator()
                duration = 500
            }
        binding.backIv.setOnClickListener(this)
        binding.manageIv.setOnClickListener(this)
        binding.saveBtn.setOnClickListener(this)
        binding.deleteBtn.setOnClickListener(this)
        binding.pictureRv.layoutManager = GridLayoutManager(this, 3)
        binding.pictureRv.adapter = adapter
        // 读取本地存储图片并显示
        val localPictures = FileUtils.getPictures()
        // A null result leaves the grid empty.
        if (localPictures != null) {
            pictures.clear()
            pictures.addAll(localPictures)
            // File sorts by its path string, so with a descending sort ".../b.jpg" comes before
            // ".../a.jpg".
            pictures.sortDescending()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing intent or extra reads as false and leads into the removal branch.
        val isAdd = intent?.getBooleanExtra(IS_ADD, false) ?: false
        // Null when the extra is absent, and then nothing is removed or deleted.
        val fileToUpdate = intent?.getSerializableExtra(FILE_TO_UPDATE) as File?
        if (isAdd) {
            // 读取本地存储图片并显示
            val localPictures = FileUtils.getPictures()
            if (localPictures != null) {
                pictures.clear()
                pictures.addAll(localPictures)
                pictures.sortDescending()
                adapter.notifyDataSetChanged()
            }
        } else {
            // The position is read before removal because notifyItemRemoved needs the old index.
            // It is -1 if the file is not in the list, and then no row is removed.
            val position = pictures.indexOf(fileToUpdate)
            fileToUpdate?.let { pictures.remove(it) }
            if (position >= 0) adapter.notifyItemRemoved(position)
            // lifecycleScope runs on the main dispatcher, so this delete() is not moved off the
            // main thread.
            lifecycleScope.launch {
                // The row is removed from the list before the file is deleted, and the toast
                // appears only when delete() returns true; with no file there is nothing to delete.
                if (fileToUpdate?.delete() == true) {
                    Toast.makeText(this@PhotosActivity, "删除成功", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against the bound views by equality.
        when (v) {
            binding.backIv -> {
                // Goes through the dispatcher so that the back callback handles it and leaves
                // manage mode first.
                onBackPressedDispatcher.onBackPressed()
            }

            binding.manageIv -> {
                toggleManageMode()
            }

            binding.saveBtn -> {
                if (chosenPictures.isNotEmpty()) {
                    savePictures()
                } else {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
                }
            }

            binding.deleteBtn -> {
                if (chosenPictures.isNotEmpty()) {
                    MaterialAlertDialogBuilder(this).apply {
                        setMessage("确定要删除吗？")
                        // The files are deleted only when the user confirms; the cancel button
                        // just closes the dialog.
                        setPositiveButton("确认") { dialog, which ->
                            deletePictures()
                        }
                        setNegativeButton("取消", null)
                        show()
                    }
                } else {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 保存图片
     */
    private fun savePictures() {
        // The permission check is skipped whenever FileUtils.isSdkHigherThan28() returns true.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED || FileUtils.isSdkHigherThan28()
        ) {
            lifecycleScope.launch {
                // Files are written on the IO dispatcher, and the toast runs back on the lifecycle
                // scope's main dispatcher. The selection is copied first, as the main thread may
                // clear it meanwhile.
                val picked = chosenPictures.toList()
                withContext(Dispatchers.IO) {
                    for (chosenPicture in picked) {
                        FileUtils.savePicture(chosenPicture)
                    }
                }
                Toast.makeText(this@PhotosActivity, "保存成功", Toast.LENGTH_SHORT).show()
            }
        } else {
            // True after an earlier denial, so the user is sent to the app's settings page instead
            // of a new prompt.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val builder = AlertDialog.Builder(this).apply {
                    setMessage("存储权限未授权，无法正常使用功能，请前往手机设置开启权限。")
                    setPositiveButton("前往设置") { dialog, which ->
                        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", packageName, null)
                        // The settings screen needs this flag to open in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    setNegativeButton("取消", null)
                }
                builder.create()
                builder.show()
            } else {
                // On a first request the tip is shown at the top, over the system permission
                // prompt.
                if (tipDialog == null) {
                    tipDialog = TipDialog(this).apply {
                        setTitle("相册权限使用说明")
                        setContent("皮卡相机 想访问您的相册存储的图片视频及其他多媒体内容，用于帮助您导入图片视频等多媒体内容进行后续编辑处理")
                    }
                }
                tipDialog?.showAtLocation(binding.root, Gravity.TOP, 0, 0)
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * 删除图片
     */
    private fun deletePictures() {
        // The files are deleted on the IO dispatcher, and the list and grid are then updated back
        // on the main dispatcher.
        lifecycleScope.launch {
            // A copy, as the main thread may clear the selection while the files are deleted.
            val picked = chosenPictures.toList()
            withContext(Dispatchers.IO) {
                for (chosenPicture in picked) {
                    chosenPicture.delete()
                }
            }
            // A set of the picked files makes each membership test in removeAll cheap.
            pictures.removeAll(picked.toSet())
            // With nothing left, manage mode is exited (unless the user already left it), which
            // also clears the selection and refreshes the grid.
            if (pictures.isEmpty() && adapter.isManageMode) {
                toggleManageMode()
            } else {
                chosenPictures.clear()
                // Several rows may have gone, so the whole grid is refreshed.
                adapter.notifyDataSetChanged()
            }
            Toast.makeText(this@PhotosActivity, "删除成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 切换管理模式
     */
    private fun toggleManageMode() {
        adapter.isManageMode = !adapter.isManageMode
        // The selection is emptied on both entry and exit, so each manage session starts with
        // nothing chosen.
        chosenPictures.clear()
        adapter.notifyDataSetChanged()
        if (adapter.isManageMode) {
            showEditAnimator.start()
        } else {
            hideEditAnimator.start()
        }
    }

    /**
     * Enabled from construction, so system back is always caught here and never reaches the
     * default handler.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (adapter.isManageMode) {
                toggleManageMode()
            } else {
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Intent extra keys that are shared by forward and onNewIntent.
     */
    companion object {
        private const val IS_ADD: String = "IS_ADD"
        private const val FILE_TO_UPDATE: String = "FILE_TO_UPDATE"

        /**
         * onCreate ignores these extras, which are read only when onNewIntent runs, and with the
         * defaults onNewIntent removes nothing.
         */
        fun forward(context: Context, isAdd: Boolean = false, file: File? = null) {
            val intent = Intent(context, PhotosActivity::class.java)
            intent.putExtra(IS_ADD, isAdd)
            // The File goes through the Serializable overload and is read back with
            // getSerializableExtra.
            intent.putExtra(FILE_TO_UPDATE, file)
            context.startActivity(intent)
        }
    }


}
