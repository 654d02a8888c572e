/*
 * Hosts the collage editor. It loads templates, keeps only those matching the image count passed
 * in the intent, lays out the selected template as a square or golden-ratio canvas, and renders
 * the background, collage and drawing layers into one bitmap that is written to storage. onCreate
 * wires up the lists, tabs and sliders, then a one-time global layout listener calls buildLayout
 * once the container has a size. Template, background and slider callbacks all change shared
 * fields (mFramePhotoLayout, mSpace, mCorner, mBackgroundImage) that buildLayout and
 * createOutputImage read. Saving requires createOutputImage to fill resultBitmap before save runs,
 * and may go through a permission request that calls save again.
 */
package com.galnetix.pikaretroas

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galnetix.pikaretroas.collage.AndroidUtils
import com.galnetix.pikaretroas.collage.BackgroundAdapter
import com.galnetix.pikaretroas.collage.BackgroundColorAdapter
import com.galnetix.pikaretroas.collage.FrameAdapter
import com.galnetix.pikaretroas.collage.FrameImageUtils
import com.galnetix.pikaretroas.collage.FramePhotoLayout
import com.galnetix.pikaretroas.collage.ImageUtils
import com.galnetix.pikaretroas.collage.PhotoView
import com.galnetix.pikaretroas.collage.TemplateItem
import com.galnetix.pikaretroas.databinding.ActivityImageCollageBinding
import com.galnetix.pikaretroas.dialog.ActionDialog
import com.galnetix.pikaretroas.dialog.TipDialog

import java.io.FileNotFoundException
import java.io.IOException

import kotlin.math.min
import kotlinx.coroutines.launch

class ImageCollageActivity : BaseActivity(), View.OnClickListener,
    FrameAdapter.OnFrameClickListener,
    BackgroundAdapter.OnBGClickListener,
    BackgroundColorAdapter.OnBGColorClickListener {

    /**
     * These pixel limits are filled in onCreate from dp values and stay 0 until then, so nothing
     * that reads them may run before onCreate.
     */
    var DEFAULT_SPACE: Float = 0f
    var MAX_SPACE: Float = 0f
    var MAX_CORNER: Float = 0f
    /**
     * Inflated on first access; onCreate touches it first through setContentView, and both dialogs
     * anchor to its root.
     */
    private val binding: ActivityImageCollageBinding by lazy { ActivityImageCollageBinding.inflate(layoutInflater) }

    // 画布尺寸比例
    private val RATIO_SQUARE = 0 // 正方型
    /**
     * buildLayout handles only these two ratios; any other mLayoutRatio value keeps the
     * container's full width and height.
     */
    private val RATIO_GOLDEN = 2 // 黄金比例

    // 保存成员变量
    var mFramePhotoLayout: FramePhotoLayout? = null
    private lateinit var mPhotoView: PhotoView // 涂鸦编辑器
    lateinit var img_background: ImageView // 背景图
    /**
     * Initialised from DEFAULT_SPACE while that is still 0; onCreate assigns the real default
     * afterwards, and a restored state may override it.
     */
    private var mSpace = DEFAULT_SPACE // 留白间距
    private var mCorner = 0f // 过渡弧度
    /**
     * Seekbar progress is treated as a fraction of these values and mapped linearly onto MAX_SPACE
     * and MAX_CORNER.
     */
    val MAX_SPACE_PROGRESS = 300.0f // 间距调整最大值
    val MAX_CORNER_PROGRESS = 200.0f // 弧度调整最大值
    private var mBackgroundColor = Color.WHITE // 背景颜色
    private var mBackgroundImage: Bitmap? = null // 背景图片
    private var mBackgroundUri: Uri? = null // 背景图片地址
    /**
     * 0 means no filtering, so loadFrameImages keeps every template.
     */
    private var mImageInTemplateCount = 0 // 模板中的图片个数
    private var mLayoutRatio = RATIO_SQUARE // 画布宽高比例
    /**
     * Recomputed in buildLayout from the final canvas size; createOutputImage passes it to
     * mPhotoView.getImage.
     */
    protected var mOutputScale = 1.0f // 缩放比例
    private var mTemplateItemList: ArrayList<TemplateItem> =
        ArrayList() // 模板集合，模板中的图片是从相册进行选择
    lateinit var frameAdapter: FrameAdapter // 模板
    protected var mSelectedTemplateItem: TemplateItem? = null // 选中的模板
    /**
     * Holds image paths carried from one template to the next, so switching templates refills
     * empty slots in slot order.
     */
    private var mSelectedPhotoPaths: MutableList<String> = ArrayList() // 相册中选择的照片
    /**
     * Kept only until the first buildLayout applies it to the new FramePhotoLayout.
     */
    private var mSavedInstanceState: Bundle? = null

    private var mLastClickTime = 0L
    private var actionDialog: ActionDialog? = null
    private var tipDialog: TipDialog? = null
    private var resultBitmap: Bitmap? = null
    /**
     * Returns true at most once per second of elapsedRealtime; a tap 400 ms after an accepted one
     * returns false and does not reset the timer.
     */
    private fun checkClick(): Boolean {
        // 避免太过频繁操作，防抖动
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    // 选择背景图
    override fun onBGClick(drawable: Drawable) {
        // The collage is rendered only to learn the output size, so the chosen background is
        // scaled to exactly the bitmap size that createOutputImage will draw on.
        val bitmap = mFramePhotoLayout!!.createImage()
        mBackgroundImage = AndroidUtils.resizeImageToNewSize(
            (drawable as BitmapDrawable).bitmap,
            bitmap.width, bitmap.height
        )
        img_background.setImageBitmap(mBackgroundImage)
    }

    // 从背景色中选择背景图
    override fun onBGColorClick(drawable: Drawable) {
        // Follows the same path as onBGClick: colour swatches arrive as BitmapDrawables and become
        // a background image, so mBackgroundColor is not changed here.
        val bitmap = mFramePhotoLayout!!.createImage()
        mBackgroundImage = AndroidUtils.resizeImageToNewSize(
            (drawable as BitmapDrawable).bitmap,
            bitmap.width, bitmap.height
        )
        img_background.setImageBitmap(mBackgroundImage)
    }

    // 从边框中选择具体的样式
    override fun onFrameClick(templateItem: TemplateItem) {
        // 记录旧模板的图片路径
        mSelectedTemplateItem!!.selected = false
        // Paths of the outgoing template are stored by slot index. When index i already exists,
        // the path is inserted there and later entries shift right; otherwise it is appended.
        for (i in 0 until mSelectedTemplateItem!!.photoItemList.size) {
            val photoItem = mSelectedTemplateItem!!.photoItemList[i]
            if (photoItem.imagePath != null && photoItem.imagePath!!.length > 0) {
                if (i < mSelectedPhotoPaths.size) {
                    mSelectedPhotoPaths.add(i, photoItem.imagePath!!)
                } else {
                    mSelectedPhotoPaths.add(photoItem.imagePath!!)
                }
            }
        }
        // 复制给新模板
        val min: Int = min(
            mSelectedPhotoPaths.size,
            templateItem.photoItemList.size
        )
        // Only empty slots of the new template are filled, up to the smaller of the two counts;
        // for example, 3 stored paths and a 2-slot template fill slots 0 and 1.
        for (i in 0 until min) {
            val photoItem = templateItem.photoItemList[i]
            if (photoItem.imagePath == null || photoItem.imagePath!!.length < 1) {
                photoItem.imagePath =
                    mSelectedPhotoPaths[i]
            }
        }
        // The selected flag moves to the new item before notifyDataSetChanged, so the adapter
        // redraws its highlights from the flags.
        mSelectedTemplateItem = templateItem
        mSelectedTemplateItem!!.selected = true
        // 更新列表的选中状态
        frameAdapter.notifyDataSetChanged()
        // 构建布局
        buildLayout(templateItem)
    }

    /**
     * Each tab branch paints its own label and underline in the theme colour, paints the other
     * labels white and underlines black, and shows exactly one of the four panels; ids other than
     * the four tabs change nothing.
     */
    override fun onClick(v: View?) {
        val tab_layout_tv = findViewById<TextView>(R.id.tab_layout_tv)
        val tab_border_tv = findViewById<TextView>(R.id.tab_border_tv)
        val tab_bg_tv = findViewById<TextView>(R.id.tab_bg_tv)
        val tab_bg_color_tv = findViewById<TextView>(R.id.tab_bg_color_tv)
        val tab_layout_v = findViewById<View>(R.id.tab_layout_v)
        val tab_border_v = findViewById<View>(R.id.tab_border_v)
        val tab_bg_v = findViewById<View>(R.id.tab_bg_v)
        val tab_bg_color_v = findViewById<View>(R.id.tab_bg_color_v)
        val ll_frame = findViewById<LinearLayout>(R.id.ll_frame)
        val ll_border = findViewById<LinearLayout>(R.id.ll_border)
        val ll_bg = findViewById<LinearLayout>(R.id.ll_bg)
        val ll_bg_color = findViewById<LinearLayout>(R.id.ll_bg_color)
        // onCreate registers only the four tab containers with this listener, so v is expected to
        // be non-null here.
        when (v!!.id) {
            R.id.tab_layout -> {
                tab_layout_tv.setTextColor(resources.getColor(R.color.theme))
                tab_border_tv.setTextColor(resources.getColor(R.color.white))
                tab_bg_tv.setTextColor(resources.getColor(R.color.white))
                tab_bg_color_tv.setTextColor(resources.getColor(R.color.white))
                tab_layout_v.setBackgroundColor(resources.getColor(R.color.theme))
                tab_border_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_bg_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_bg_color_v.setBackgroundColor(resources.getColor(R.color.black))
                ll_frame.visibility = View.VISIBLE
                ll_border.visibility = View.GONE
                ll_bg.visibility = View.GONE
                ll_bg_color.visibility = View.GONE
            }

            R.id.tab_border -> {
                tab_layout_tv.setTextColor(resources.getColor(R.color.white))
                tab_border_tv.setTextColor(resources.getColor(R.color.theme))
                tab_bg_tv.setTextColor(resources.getColor(R.color.white))
                tab_bg_color_tv.setTextColor(resources.getColor(R.color.white))
                tab_layout_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_border_v.setBackgroundColor(resources.getColor(R.color.theme))
                tab_bg_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_bg_color_v.setBackgroundColor(resources.getColor(R.color.black))
                ll_frame.visibility = View.GONE
                ll_border.visibility = View.VISIBLE
                ll_bg.visibility = View.GONE
                ll_bg_color.visibility = View.GONE
            }

            R.id.tab_bg -> {
                tab_layout_tv.setTextColor(resources.getColor(R.color.white))
                tab_border_tv.setTextColor(resources.getColor(R.color.white))
                tab_bg_tv.setTextColor(resources.getColor(R.color.theme))
                tab_bg_color_tv.setTextColor(resources.getColor(R.color.white))
                tab_layout_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_border_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_bg_v.setBackgroundColor(resources.getColor(R.color.theme))
                tab_bg_color_v.setBackgroundColor(resources.getColor(R.color.black))
                ll_frame.visibility = View.GONE
                ll_border.visibility = View.GONE
                ll_bg.visibility = View.VISIBLE
                ll_bg_color.visibility = View.GONE
            }

            R.id.tab_bg_color -> {
                tab_layout_tv.setTextColor(resources.getColor(R.color.white))
                tab_border_tv.setTextColor(resources.getColor(R.color.white))
                tab_bg_tv.setTextColor(resources.getColor(R.color.white))
                tab_bg_color_tv.setTextColor(resources.getColor(R.color.theme))
                tab_layout_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_border_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_bg_v.setBackgroundColor(resources.getColor(R.color.black))
                tab_bg_color_v.setBackgroundColor(resources.getColor(R.color.theme))
                ll_frame.visibility = View.GONE
                ll_border.visibility = View.GONE
                ll_bg.visibility = View.GONE
                ll_bg_color.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires; on grant it re-enters save, and on denial it only hides the tip.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        tipDialog?.dismiss()
        if (isGranted) {
            save()
        }
    }
    private fun save() {
        doSave()
    }

    private fun doSave() {
        // The write-permission result is not consulted when FileUtils.isSdkHigherThan28() returns
        // true.
        val granted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) ==
                PackageManager.PERMISSION_GRANTED
        val imageFilterLayout = findViewById<FrameLayout>(R.id.image_filter_layout)
        // The overlay covers the screen while the file is being written.
        imageFilterLayout.visibility = View.VISIBLE
        if (granted || FileUtils.isSdkHigherThan28()) {
            // Launched in lifecycleScope, so the work is tied to the activity's lifecycle; on
            // success the activity shows a toast and finishes.
            lifecycleScope.launch {
                val bitmap = this@ImageCollageActivity.resultBitmap
                if (bitmap != null) {
                    // The file name is the current epoch milliseconds plus .png; requireNotNull
                    // throws IllegalArgumentException if no URI is returned.
                    val imgUri = requireNotNull(FileUtils.getImgUri("${System.currentTimeMillis()}.png"))
                    FileUtils.saveEditPicture(bitmap, imgUri)
                    Toast.makeText(
                        this@ImageCollageActivity,
                        "保存成功",
                        Toast.LENGTH_SHORT
                    ).show()
                    imageFilterLayout.visibility = View.GONE
                    finish()
                }
            }
        } else {
            imageFilterLayout.visibility = View.GONE
            // After an earlier denial, the rationale banner is shown instead of asking again; on a
            // first request, the tip dialog explains the purpose and the system prompt is
            // launched.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationale("写入存储权限未授权，无法正常使用功能，请前往手机设置开启权限")
            } else {
                showTipDialog("写入存储权限使用说明", "皮咔相机 想访问您的相册，用于帮助您保存编辑后的图片等多媒体内容")
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    private fun showRationale(msg: String) {
        // The dialog is created lazily and reused; if it is already showing, only its title is
        // updated.
        if (actionDialog == null) {
            actionDialog = ActionDialog(this)
        }
        actionDialog?.let {
            it.setTitle(msg)
            if (!it.isShowing) {
                it.showAtLocation(binding.root, Gravity.TOP, 0, 0)
            }
        }
    }

    private fun showTipDialog(title: String, content: String) {
        // Reused across calls; permissionLauncher's callback dismisses it once the user answers.
        if (tipDialog == null) {
            tipDialog = TipDialog(this)
        }
        tipDialog?.let {
            it.setTitle(title)
            it.setContent(content)
            it.showAtLocation(binding.root, Gravity.TOP, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val list_bg = findViewById<RecyclerView>(R.id.list_bg)
        val list_bg_color = findViewById<RecyclerView>(R.id.list_bg_color)
        val tab_layout = findViewById<LinearLayout>(R.id.tab_layout)
        val tab_border = findViewById<LinearLayout>(R.id.tab_border)
        val tab_bg = findViewById<LinearLayout>(R.id.tab_bg)
        val tab_bg_color = findViewById<LinearLayout>(R.id.tab_bg_color)
        val seekbar_space = findViewById<SeekBar>(R.id.seekbar_space)
        val seekbar_corner = findViewById<SeekBar>(R.id.seekbar_corner)
        val rl_container = findViewById<RelativeLayout>(R.id.rl_container)
        val list_frames = findViewById<RecyclerView>(R.id.list_frames)

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }
        // The limits are converted from dp before mSpace takes its default, and before a saved
        // state may replace it.
        DEFAULT_SPACE = ImageUtils.pxFromDp(this, 2.0f)
        MAX_SPACE = ImageUtils.pxFromDp(this, 30.0f)
        MAX_CORNER = ImageUtils.pxFromDp(this, 60.0f)
        mSpace = DEFAULT_SPACE

        // The bundle is kept so buildLayout can restore the FramePhotoLayout after rebuilding it.
        savedInstanceState?.let {
            mSpace = it.getFloat("mSpace")
            mCorner = it.getFloat("mCorner")
            mSavedInstanceState = it
        }

        // Both extras are optional: a count of 0 keeps all templates, and a missing list leaves
        // every slot empty.
        mImageInTemplateCount = intent.getIntExtra("imagesinTemplate", 0)
        val selectedPhotoPaths: ArrayList<String>? =
            intent.getStringArrayListExtra("selectedImages")

        // 背景列表
        list_bg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list_bg.adapter = BackgroundAdapter(this, this)
        // 色彩列表
        list_bg_color.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list_bg_color.adapter = BackgroundColorAdapter(this, this)
        // 标签切换
        tab_layout.setOnClickListener(this)
        tab_border.setOnClickListener(this)
        tab_bg.setOnClickListener(this)
        tab_bg_color.setOnClickListener(this)
        // 留白间距调整
        seekbar_space.setOnSeekBarChangeListener(space_listener())
        // 过渡弧度调整
        seekbar_corner.setOnSeekBarChangeListener(corner_listener())
        mPhotoView = PhotoView(this)
        // 计算输出缩放比例，在图片保存的时候，保证输出的分辨率
        rl_container.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mOutputScale = ImageUtils.calculateOutputScaleFactor(
                    rl_container.width, rl_container.height
                )
                buildLayout(mSelectedTemplateItem!!) // 构建布局
                rl_container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // 画布底图（背景、自由绘制）
        img_background = findViewById<ImageView>(R.id.img_background)
        // 加载模板资源列表
        loadFrameImages()
        list_frames.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        frameAdapter = FrameAdapter(this, mTemplateItemList, this)
        list_frames.adapter = frameAdapter
        // 默认选中第一个模板
        mSelectedTemplateItem = mTemplateItemList[0]
        mSelectedTemplateItem!!.selected = true
        // 应用选中的图片
        if (selectedPhotoPaths != null) {
            // Paths fill slots in order, and paths beyond the slot count are ignored; for example,
            // 5 paths in a 4-slot template use the first 4.
            for (i in 0 until min(
                selectedPhotoPaths.size,
                mSelectedTemplateItem!!.photoItemList.size
            )) mSelectedTemplateItem!!.photoItemList[i].imagePath = selectedPhotoPaths[i]
        }

        binding.btnNext.setOnClickListener {
            if (!checkClick()) return@setOnClickListener
            // The output bitmap is built before save, so both the direct write and the retry after
            // a granted permission use the same resultBitmap; only the two IO exceptions are
            // caught.
            try {
                resultBitmap = createOutputImage()
                save()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    // 加载模板列表
    private fun loadFrameImages() {
        val templateItems: MutableList<TemplateItem> = ArrayList()
        templateItems.addAll(FrameImageUtils.loadFrameImages(this))
        // 过滤掉不匹配数量的模板（图片个数）
        mTemplateItemList = ArrayList()
        // For example, with a count of 3, only templates whose photoItemList has exactly 3 entries
        // are kept.
        if (mImageInTemplateCount > 0) {
            for (templateItem in templateItems) {
                if (templateItem.photoItemList.size == mImageInTemplateCount) {
                    mTemplateItemList.add(templateItem)
                }
            }
        } else {
            mTemplateItemList.addAll(templateItems)
        }
    }

    // 保存状态
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putFloat("mSpace", mSpace)
        outState.putFloat("mCorner", mCorner)
        // The layout writes its slot state into the same bundle; onCreate reads back only mSpace
        // and mCorner and leaves the rest to buildLayout.
        if (mFramePhotoLayout != null) {
            mFramePhotoLayout!!.saveInstanceState(outState)
        }
    }

    // 留白间距调整
    inner class space_listener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Linear mapping: if MAX_SPACE were 90 px, progress 150 of 300 would give 45 px. It
            // reads seekBar.progress rather than the progress argument, which hold the same value.
            mSpace = MAX_SPACE * seekBar!!.progress / MAX_SPACE_PROGRESS
            // 重新填充图片，自适应
            if (mFramePhotoLayout != null) {
                // Space and corner are always passed together, so the current corner value is
                // reapplied along with the new space.
                mFramePhotoLayout!!.setSpace(mSpace, mCorner)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    // 过渡弧度调整
    inner class corner_listener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Uses the same mapping against MAX_CORNER and 200: progress 100 yields half of
            // MAX_CORNER.
            mCorner = MAX_CORNER * seekBar!!.progress / MAX_CORNER_PROGRESS
            // 重新填充图片，自适应
            if (mFramePhotoLayout != null) {
                mFramePhotoLayout!!.setSpace(mSpace, mCorner)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    /**
     * 根据选择的模板，构建布局，并设置留白间距和过渡弧度
     */
    fun buildLayout(item: TemplateItem) {
        val rl_container = findViewById<RelativeLayout>(R.id.rl_container)
        val seekbar_space = findViewById<SeekBar>(R.id.seekbar_space)
        val seekbar_corner = findViewById<SeekBar>(R.id.seekbar_corner)
        // A new FramePhotoLayout replaces the old one on every call, so per-slot state carries
        // over only through mSavedInstanceState.
        mFramePhotoLayout = FramePhotoLayout(this, item.photoItemList)
        var viewWidth = rl_container.width
        var viewHeight = rl_container.height

        // Square uses the shorter side: a 1080 x 1500 container becomes 1080 x 1080.
        if (mLayoutRatio == RATIO_SQUARE) {
            if (viewWidth > viewHeight) {
                viewWidth = viewHeight
            } else {
                viewHeight = viewWidth
            }
        } else if (mLayoutRatio == RATIO_GOLDEN) {
            // In portrait, the long side becomes 1.618 times the short side within the container.
            // For 1000 x 1200, 1000*1.618 >= 1200, so the width becomes 1200/1.618, which
            // truncates to 741.
            if (viewWidth <= viewHeight) {
                if (viewWidth * 1.61803398875 >= viewHeight) {
                    viewWidth = (viewHeight / 1.61803398875).toInt()
                } else {
                    viewHeight = (viewWidth * 1.61803398875).toInt()
                }
            } else if (viewHeight <= viewWidth) {
                // The landscape branch mirrors the portrait one with width and height swapped.
                if (viewHeight * 1.61803398875 >= viewWidth) {
                    viewHeight = (viewWidth / 1.61803398875).toInt()
                } else {
                    viewWidth = (viewHeight * 1.61803398875).toInt()
                }
            }
        }
        // Recomputed for the fitted canvas, since the value from onGlobalLayout used the whole
        // container.
        mOutputScale = ImageUtils.calculateOutputScaleFactor(viewWidth, viewHeight)
        mFramePhotoLayout!!.build(viewWidth, viewHeight, mOutputScale, mSpace, mCorner)
        if (mSavedInstanceState != null) {
            mFramePhotoLayout!!.restoreInstanceState(mSavedInstanceState!!)
            // Cleared so that later template switches start fresh instead of restoring the old
            // slots.
            mSavedInstanceState = null
        }
        val layoutParams = RelativeLayout.LayoutParams(viewWidth, viewHeight)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // The order of addView sets the z-order: background at the bottom, collage in the middle
        // and drawing view on top, all centred at the same size.
        rl_container.removeAllViews()
        // 移除背景，并重新添加到列表中（调整布局后，需要重新居中并缩放）
        rl_container.removeView(img_background)
        rl_container.addView(img_background, layoutParams)
        rl_container.addView(mFramePhotoLayout, layoutParams)
        rl_container.removeView(mPhotoView)
        rl_container.addView(mPhotoView, layoutParams)
        // 设置调整控件的位置
        seekbar_space.progress = (MAX_SPACE_PROGRESS * mSpace / MAX_SPACE).toInt()
        seekbar_corner.progress = (MAX_CORNER_PROGRESS * mCorner / MAX_CORNER).toInt()
    }

    /**
     * 创建输出图片，包含背景、生成图片及涂鸦（如果存在）
     */
    @Throws(OutOfMemoryError::class)
    fun createOutputImage(): Bitmap {
        // This bitmap defines the output size; a background chosen in onBGClick was already
        // resized to it.
        val outputBitmap: Bitmap = mFramePhotoLayout!!.createImage()
        // 直接创建和原始图片一样大小
        val generateBitmaps = Bitmap.createBitmap(
            outputBitmap.width,
            outputBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val generateCanvas = Canvas(generateBitmaps)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // A recycled background image falls back to mBackgroundColor, which no shown code changes
        // from white.
        if (mBackgroundImage != null) {
            if (!mBackgroundImage!!.isRecycled) {
                // 当为背景图片，填充到容器大小
                val width = mBackgroundImage!!.width
                val height = mBackgroundImage!!.height
                val srcRect = Rect(0, 0, width, height)
                val desRect = Rect(0, 0, generateBitmaps.width, generateBitmaps.height)
                // The source rect spans the whole background and the destination spans the whole
                // output, so the image is stretched to fill it.
                generateCanvas.drawBitmap(mBackgroundImage!!, srcRect, desRect, paint)
            } else {
                // 当为颜色
                generateCanvas.drawColor(mBackgroundColor)
            }
        } else {
            // 当为颜色
            generateCanvas.drawColor(mBackgroundColor)
        }
        // 画入生成的图片
        generateCanvas.drawBitmap(outputBitmap, 0.0f, 0.0f, paint)
        // 回收图片
        outputBitmap.recycle()
        // 画入涂鸦
        val graffitiBitmap = mPhotoView.getImage(mOutputScale)!!
        // Drawn at the origin on top of everything else. Both intermediate bitmaps are recycled
        // once copied, and the caller receives the combined bitmap.
        generateCanvas.drawBitmap(graffitiBitmap, 0.0f, 0.0f, paint)
        graffitiBitmap.recycle()
        // 通知系统回收内存
        System.gc()
        return generateBitmaps
    }

}
