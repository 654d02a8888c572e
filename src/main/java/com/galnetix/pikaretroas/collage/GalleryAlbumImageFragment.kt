/*
 * Shows the image paths of one MediaStore bucket in a GridView and passes the tapped path to the
 * listener. onViewCreated loads the paths on the IO dispatcher with queryPhotos, then on the main
 * thread replaces the paths list and notifies PhotoAdapter. The adapter and the item click handler
 * both index that one list, so a tapped position maps to the path shown at it.
 */
package com.galnetix.pikaretroas.collage

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.galnetix.pikaretroas.R
import com.galnetix.pikaretroas.databinding.FragmentGalleryAlbumImageBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The photos of one MediaStore bucket, newest first, in a grid; tapping one hands its path to the
 * listener.
 */
class GalleryAlbumImageFragment(
    private val bucketId: String,
    private val listener: OnSelectImageListener
) : Fragment() {

    private var _binding: FragmentGalleryAlbumImageBinding? = null
    /**
     * Filled only on the main thread; both the adapter and the click handler read it by position.
     */
    private val paths = ArrayList<String>()
    /**
     * Made once per fragment instance, so a recreated view attaches the same adapter and list.
     */
    private val adapter = PhotoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGalleryAlbumImageBinding.inflate(inflater, container, false)
        _binding = binding
        binding.gridView.adapter = adapter
        binding.gridView.setOnItemClickListener { _, _, position, _ ->
            listener.onSelectImage(paths[position])
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so a result that arrives after onDestroyView is dropped
        // instead of applied.
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) { queryPhotos() }
            // Clearing first keeps a second load, after the view is recreated, from appending
            // duplicates.
            paths.clear()
            paths.addAll(loaded)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun queryPhotos(): List<String> {
        val result = ArrayList<String>()
        // A null cursor skips the block and leaves the grid empty.
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
            MediaStore.Images.Media.BUCKET_ID + " = ?", arrayOf(bucketId),
            MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC"
        )?.use { cursor ->
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                // Rows with a null path are left out, so positions count only rows that have a
                // path.
                cursor.getString(dataColumn)?.let { result.add(it) }
            }
        }
        return result
    }

    private inner class PhotoAdapter : BaseAdapter() {
        override fun getCount(): Int = paths.size

        override fun getItem(position: Int): Any = paths[position]

        /**
         * The position serves as the id; ids mean nothing beyond the current list.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled convertView is reused as it is; only the picture changes per position.
            val view = convertView
                ?: LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_photo, parent, false)
            val imageView = view.findViewById<ImageView>(R.id.imageView)
            // Glide on a reused ImageView replaces that view's earlier request before loading this
            // position's file.
            Glide.with(imageView).load(File(paths[position])).centerCrop().into(imageView)
            return view
        }
    }

    interface OnSelectImageListener {
        /**
         * Receives the DATA column value of the tapped row.
         */
        fun onSelectImage(str: String)
    }
}
