/*
 * Lists the device's MediaStore image buckets in a RecyclerView and, on a tap, swaps in a grid of
 * that bucket's photos. onViewCreated starts a coroutine on the view lifecycle that runs
 * queryAlbums on the IO dispatcher. Back on the main thread it replaces the albums list and
 * refreshes AlbumAdapter, which reads that same list for its count and rows. A tapped row calls
 * openAlbum, which replaces this fragment in its own container with GalleryAlbumImageFragment and
 * adds the change to the back stack, so Back returns here; the constructor's listener is only
 * passed on to that fragment.
 */
package com.galnetix.pikaretroas.collage

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnetix.pikaretroas.databinding.FragmentGalleryAlbumBinding
import com.galnetix.pikaretroas.databinding.ItemGalleryAlbumBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The device's photo albums (MediaStore buckets), newest photo as cover, with name and count.
 * Tapping one shows its photos in GalleryAlbumImageFragment, which reports a tapped photo to the
 * listener.
 */
class GalleryAlbumFragment(private val listener: GalleryAlbumImageFragment.OnSelectImageListener) : Fragment() {

    /**
     * count starts at 0 and rises once per cursor row of the bucket, including the row that
     * created the album, so a bucket with three photos ends at 3.
     */
    private class Album(val bucketId: String, val name: String, val coverPath: String) {
        var count = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated stops early while it is
     * null.
     */
    private var _binding: FragmentGalleryAlbumBinding? = null
    /**
     * Written only on the main thread after the query; the adapter reads it directly, so every
     * change must be followed by notifyDataSetChanged.
     */
    private val albums = ArrayList<Album>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGalleryAlbumBinding.inflate(inflater, container, false)
        _binding = binding
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = AlbumAdapter()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding ?: return
        binding.progressBar.visibility = View.VISIBLE
        // The view lifecycle scope cancels the load when the view is destroyed, so the main-thread
        // part never runs against a released view; it uses the captured local binding, not
        // _binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) { queryAlbums() }
            // Clearing before adding keeps the list from doubling when the view is made again and
            // loads a second time.
            albums.clear()
            albums.addAll(loaded)
            binding.listView.adapter?.notifyDataSetChanged()
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Groups the MediaStore images by bucket, in order of each bucket's newest photo. */
    private fun queryAlbums(): List<Album> {
        val byBucket = LinkedHashMap<String, Album>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // A null cursor skips the block, and an empty list comes back.
        requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC"
        )?.use { cursor ->
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                // Rows without a path or bucket id are skipped and counted in no album.
                val path = cursor.getString(dataColumn) ?: continue
                val bucketId = cursor.getString(bucketColumn) ?: continue
                // getOrPut creates the album on its bucket's first row, and rows come newest
                // first, so that row's path becomes the cover. Example: rows A (bucket 1), B
                // (bucket 2), C (bucket 1) give bucket 1 with cover A and count 2, then bucket 2
                // with cover B and count 1.
                val album = byBucket.getOrPut(bucketId) {
                    Album(bucketId, cursor.getString(nameColumn) ?: "", path)
                }
                album.count++
            }
        }
        // LinkedHashMap keeps insertion order, which is the order of each bucket's newest photo.
        return ArrayList(byBucket.values)
    }

    private fun openAlbum(album: Album) {
        // The id of the view holding this fragment's root is used as the container, so the photo
        // grid takes the same place on screen.
        val containerId = (requireView().parent as View).id
        parentFragmentManager.beginTransaction()
            .replace(containerId, GalleryAlbumImageFragment(album.bucketId, listener))
            .addToBackStack(null)
            .commit()
    }

    private inner class AlbumAdapter : RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {
        inner class AlbumHolder(val binding: ItemGalleryAlbumBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
            return AlbumHolder(ItemGalleryAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = albums.size

        override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
            val album = albums[position]
            holder.binding.titleView.text = album.name
            holder.binding.itemCountView.text = album.count.toString()
            // Glide.with the row's own view ties the load to it, and a new into on a reused holder
            // replaces the earlier request for that view.
            Glide.with(holder.binding.thumbnailView).load(File(album.coverPath)).centerCrop()
                .into(holder.binding.thumbnailView)
            // The lambda captures this row's album and is set again on every bind, so a recycled
            // holder opens the album it now shows.
            holder.binding.root.setOnClickListener { openAlbum(album) }
        }
    }
}
