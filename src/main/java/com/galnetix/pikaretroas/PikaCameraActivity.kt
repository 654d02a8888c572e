/*
 * Runs the camera screen: a CameraView preview bound to the activity lifecycle, a row of buttons
 * that each flip one camera setting and swap their icon, and a shutter that takes a preview
 * snapshot at once or after a three-second countdown. Each snapshot reaches pictureListener, is
 * decoded to a bitmap and saved through FileUtils from a lifecycle coroutine. The model and filter
 * dialog reads curModel and curEffect and changes them only through setModel and setEffect. Until
 * the camera permission is granted, a guide covers the screen, and its button starts the
 * permission request.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.galnetix.pikaretroas.adapter.CameraModelEnum
import com.galnetix.pikaretroas.adapter.EffectModelEnum
import com.galnetix.pikaretroas.databinding.ActivityPikaCameraBinding
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.WhiteBalance
import com.otaliastudios.cameraview.filter.Filters
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 相机页面
 */
class PikaCameraActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Inflated on first use, which is setContentView in onCreate; onClick compares against these
     * same view instances.
     */
    private val binding: ActivityPikaCameraBinding by lazy {
        ActivityPikaCameraBinding.inflate(layoutInflater)
    }

    // 当前相机型号，ModeCameraDialog 据此预选
    var curModel: CameraModelEnum = CameraModelEnum.GF9
        /**
         * Outside code changes it only through setModel, so the shown camera image always matches
         * it.
         */
        private set

    // 当前滤镜效果，ModeCameraDialog 据此预选
    var curEffect: EffectModelEnum = EffectModelEnum.EFFECT1
        private set

    // 定时拍照开关：开启时先倒数 3、2、1 再拍
    private var isTimerOn = false
    /**
     * Kept so that a tap during a countdown can be ignored; lifecycleScope cancels it when the
     * activity is destroyed.
     */
    private var countdownJob: Job? = null

    // 申请相机权限，授权后隐藏引导页，相机随生命周期打开
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGrant ->
            if (isGrant) {
                binding.permissionGuideBg.visibility = View.GONE
            } else {
                // After a denial the guide stays visible, so its button can ask again.
                Toast.makeText(this, "相机权限未授权，无法拍照", Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 填补刘海
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.statusbar.layoutParams.height =
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    // The statusbar view acts as a spacer as tall as the status bar, because
                    // setDecorFitsSystemWindows(false) below lets the layout run under it; from
                    // Android R only the status-bar inset is taken.
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                } else {
                    // Older releases take the whole system-window top inset instead.
                    insets.systemWindowInsetTop
                }
            // The insets are returned unconsumed, so the child views still receive them.
            insets
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 预览随页面生命周期打开、关闭
        binding.camera.setLifecycleOwner(this)
        // pictureListener is declared further down, but field initializers run at construction,
        // before onCreate, so it already exists here.
        binding.camera.addCameraListener(pictureListener)

        // Every button shares onClick, which tells them apart by the view instance.
        binding.homeSnapBtn.setOnClickListener(this)
        binding.toggleCamera.setOnClickListener(this)
        binding.girdCamera.setOnClickListener(this)
        binding.hdrCamera.setOnClickListener(this)
        binding.meteringCamera.setOnClickListener(this)
        binding.whiteBalanceCamera.setOnClickListener(this)
        binding.timerSnap.setOnClickListener(this)
        binding.homeCameraListV.setOnClickListener(this)
        binding.homePictureV.setOnClickListener(this)
        binding.homeSettingBtn.setOnClickListener(this)
        binding.icClose.setOnClickListener(this)
        binding.permissionSnapBtn.setOnClickListener(this)

        // Shows the default model's image before the user picks one.
        setModel(curModel)
        // 没有相机权限时显示权限引导
        binding.permissionGuideBg.visibility =
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View?) {
        // when compares with equals, which for views is identity, so each branch matches exactly
        // one binding view, and a null view matches none.
        when (v) {
            binding.homeSnapBtn -> snap()

            binding.toggleCamera -> {
                // toggleFacing returns the new facing, and that value picks the icon.
                val facing = binding.camera.toggleFacing()
                binding.toggleCamera.setImageResource(
                    if (facing == Facing.FRONT) R.drawable.ic_turn_camera else R.drawable.home_ic_toggle
                )
            }

            binding.girdCamera -> {
                // The current value sets the direction: OFF turns on a 3x3 grid, and any other
                // value turns the grid off.
                val on = binding.camera.grid == Grid.OFF
                binding.camera.grid = if (on) Grid.DRAW_3X3 else Grid.OFF
                binding.girdCamera.setImageResource(
                    if (on) R.drawable.home_ic_grid_sel else R.drawable.home_ic_grid
                )
            }

            binding.hdrCamera -> {
                val on = binding.camera.hdr == Hdr.OFF
                binding.camera.hdr = if (on) Hdr.ON else Hdr.OFF
                binding.hdrCamera.setImageResource(
                    if (on) R.drawable.home_ic_hdr else R.drawable.home_ic_hdr_unselected
                )
            }

            binding.meteringCamera -> {
                // The snapshot flag holds the state, and picture and snapshot metering are set
                // together, so takePictureSnapshot (the only capture used here) follows the
                // button.
                val on = !binding.camera.pictureSnapshotMetering
                binding.camera.pictureMetering = on
                binding.camera.pictureSnapshotMetering = on
                binding.meteringCamera.setImageResource(
                    if (on) R.drawable.home_ic_metering else R.drawable.home_ic_metering_unselected
                )
            }

            binding.whiteBalanceCamera -> {
                // Only AUTO counts as off: AUTO goes to DAYLIGHT, and any other value goes back to
                // AUTO.
                val on = binding.camera.whiteBalance == WhiteBalance.AUTO
                binding.camera.whiteBalance = if (on) WhiteBalance.DAYLIGHT else WhiteBalance.AUTO
                binding.whiteBalanceCamera.setImageResource(
                    if (on) R.drawable.home_ic_white_balance_sel else R.drawable.home_ic_white_balance
                )
            }

            binding.timerSnap -> {
                // The flag is read only when the shutter is pressed, so turning it off does not
                // stop a countdown that is already running.
                isTimerOn = !isTimerOn
                binding.timerSnap.setImageResource(
                    if (isTimerOn) R.drawable.home_ic_timer_sel else R.drawable.home_ic_timer
                )
            }

            binding.homeCameraListV -> {
                ModeCameraDialog().show(supportFragmentManager, "ModeCameraDialog")
            }

            binding.homePictureV -> PhotosActivity.forward(this, true)

            binding.homeSettingBtn -> MeActivity.forward(this)

            binding.icClose -> finish()

            // Asks only when the guide's button is tapped; the answer arrives in
            // permissionLauncher's callback.
            binding.permissionSnapBtn -> permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * 拍照：定时开启时倒数 3、2、1 后再拍；倒数中再次点击不重复计时
     */
    private fun snap() {
        // A running countdown swallows further taps. Once it finishes or is cancelled, isActive is
        // false and a new shot can start.
        if (countdownJob?.isActive == true) return
        if (!isTimerOn) {
            // The result comes back through pictureListener, not as a return value.
            binding.camera.takePictureSnapshot()
            return
        }
        // Because it runs in lifecycleScope, leaving the screen cancels the countdown, and no
        // picture is taken.
        countdownJob = lifecycleScope.launch {
            binding.countdownTv.visibility = View.VISIBLE
            for (second in 3 downTo 1) {
                binding.countdownTv.text = second.toString()
                // Three ticks of one second each show 3, 2 and 1, so the snapshot fires about
                // three seconds after the tap.
                delay(1000)
            }
            binding.countdownTv.visibility = View.GONE
            binding.camera.takePictureSnapshot()
        }
    }

    /**
     * 拍照结果：解码成位图后存入应用相册
     */
    private val pictureListener = object : CameraListener() {
        override fun onPictureTaken(result: PictureResult) {
            // A null bitmap means decoding gave nothing, so nothing is saved and no message is
            // shown.
            result.toBitmap { bitmap -> bitmap?.let { savePicture(it) } }
        }
    }

    private fun savePicture(bitmap: Bitmap) {
        // The toast follows the return of savePicture2 in the same coroutine, so if that call
        // throws, no success message appears.
        lifecycleScope.launch {
            FileUtils.savePicture2(bitmap)
            Toast.makeText(this@PikaCameraActivity, "保存成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 切换相机型号，并显示该型号的图片
     */
    fun setModel(model: CameraModelEnum) {
        curModel = model
        binding.anCamera.setImageResource(model.drawableId)
    }

    /**
     * 切换滤镜效果：还原为无滤镜，其余各对应一个预览滤镜
     */
    fun setEffect(effect: EffectModelEnum) {
        curEffect = effect
        // This when is an exhaustive expression over the enum, so a new EffectModelEnum entry will
        // not compile until it gets a filter here.
        val filter = when (effect) {
            EffectModelEnum.EFFECT1 -> Filters.NONE
            EffectModelEnum.EFFECT2 -> Filters.GRAYSCALE
            EffectModelEnum.EFFECT3 -> Filters.CROSS_PROCESS
            EffectModelEnum.EFFECT8 -> Filters.TINT
            EffectModelEnum.EFFECT9 -> Filters.SATURATION
            EffectModelEnum.EFFECT6 -> Filters.DOCUMENTARY
            EffectModelEnum.EFFECT7 -> Filters.FILL_LIGHT
            EffectModelEnum.EFFECT4 -> Filters.LOMOISH
            EffectModelEnum.EFFECT5 -> Filters.VIGNETTE
            EffectModelEnum.EFFECT10 -> Filters.GRAIN
        }
        // newInstance builds a fresh filter object on every switch, so two switches never share
        // one filter instance.
        binding.camera.filter = filter.newInstance()
    }
}
