/*
 * Collects image paths chosen in a gallery fragment into one list, shows them in a horizontal
 * strip, and starts ImageCollageActivity with them. mSelectedImages is the shared state:
 * onSelectImage adds to it and onDeleteButtonClick removes from it, and each change is followed by
 * notifyDataSetChanged and a refresh of the count label. onCreate builds the adapter before
 * attaching GalleryAlbumFragment, which gets this activity as its selection listener.
 */
package com.galnetix.pikaretroas

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnetix.pikaretroas.collage.GalleryAlbumFragment
import com.galnetix.pikaretroas.collage.GalleryAlbumImageFragment
import com.galnetix.pikaretroas.collage.SelectedPhotoAdapter
import com.galnetix.pikaretroas.databinding.ActivityCollageAlbumBinding

/**
 * Lets the user pick up to maxImageCount images from the gallery fragment, lists them in a
 * horizontal strip, and hands the paths to ImageCollageActivity.
 */
class CollageAlbumActivity : BaseActivity(), GalleryAlbumImageFragment.OnSelectImageListener,
    SelectedPhotoAdapter.OnDeleteButtonClickListener {

    /**
     * Upper bound checked in onSelectImage: with 10 paths already held, an eleventh selection only
     * shows a toast.
     */
    private var maxImageCount = 10

    private val binding: ActivityCollageAlbumBinding by lazy {
        ActivityCollageAlbumBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate, so a select or delete callback arriving before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSelectedPhotoAdapter: SelectedPhotoAdapter

    private var mLastClickTime: Long = 0
    /**
     * Handed to SelectedPhotoAdapter in onCreate, which is why every add or remove here is
     * followed by notifyDataSetChanged.
     */
    private val mSelectedImages: ArrayList<String> = ArrayList<String>()



    override fun onDeleteButtonClick(str: String) {
        // remove drops only the first equal path, so if one path was picked twice, one copy stays
        // in the list.
        mSelectedImages.remove(str)
        mSelectedPhotoAdapter.notifyDataSetChanged()
        binding.textImgcount.text = "最多选择10张照片" + " (已选：" + mSelectedImages.size + ")"
    }

    // Updates the last click time unless the previous click was less than a second ago.
    fun checkClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
    }

    override fun onSelectImage(str: String) {
        // Images are only added in the else branch, so the size can never go past maxImageCount.
        // Duplicate paths are not checked and count toward the limit.
        if (mSelectedImages.size == maxImageCount) {
            Toast.makeText(
                this,
                String.format("最多选择 %d 张照片", maxImageCount),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            mSelectedImages.add(str)
            mSelectedPhotoAdapter.notifyDataSetChanged()

            binding.textImgcount.text = "最多选择10张照片" + " (已选：" + mSelectedImages.size + ")"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val back = findViewById<ImageView>(R.id.back)

        back.setOnClickListener {
            onBackPressed()
        }
        mSelectedPhotoAdapter = SelectedPhotoAdapter(mSelectedImages, this)
        binding.listImages.hasFixedSize()
        binding.listImages.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        binding.listImages.setAdapter(mSelectedPhotoAdapter)
        // The fragment receives this activity through its constructor and reports picks back
        // through onSelectImage.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, GalleryAlbumFragment(this))
            .commit()
        binding.btnNext.setOnClickListener {
            checkClick()
            createCollage()
        }
    }

    fun createCollage() {
        if (mSelectedImages.size == 0) {
            Toast.makeText(this, "Please select photo(s)", Toast.LENGTH_SHORT).show()
        } else {
            try {
                // finish only marks the activity to close, so it can still build the intent and
                // start the next screen below.
                finish()
                val intent = Intent(this, ImageCollageActivity::class.java)
                // imageCount and imagesinTemplate both carry the list size; the list itself goes
                // in as a Serializable extra.
                intent.putExtra("imageCount", mSelectedImages.size)
                intent.putExtra("selectedImages", mSelectedImages)
                intent.putExtra("imagesinTemplate", mSelectedImages.size)
                startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
