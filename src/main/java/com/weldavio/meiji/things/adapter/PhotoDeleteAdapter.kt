/*
 * Shows a list of photos as preview rows. Each row is loaded with Glide from a URL that getUrl
 * resolves from the photo's url and id. setItems replaces the list and the current note together
 * and refreshes every row, and binding reads both by position.
 */
package com.weldavio.meiji.things.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.utils.getUrl
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking

class PhotoDeleteAdapter : RecyclerView.Adapter<PhotoDeleteAdapter.ViewHolder>() {

    /**
     * This is the adapter's own copy of the caller's list. setItems clears and refills it, so
     * later changes to the passed list are not seen here.
     */
    private val imagesItems = mutableListOf<Photo>()
    private var note: Record? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.photo_delete_preview_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(imagesItems[position], note?.id ?: "")
    }

    override fun getItemCount(): Int =imagesItems.size


    fun setItems(items: List<Photo>, note: Record?){
        imagesItems.clear()
        imagesItems.addAll(items)
        this.note = note
        // The count may change, so every row is rebound.
        notifyDataSetChanged()
    }





    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val image = view.findViewById<RoundedImageView>(R.id.photo_delete_preview_item)


        fun bindData(photo: Photo, noteId: String){
            runBlocking {
                // getUrl runs inside runBlocking, so the binding thread waits for the URL before
                // Glide starts loading it into the image.
                val url = getUrl(photo.url, photo.id)
                Glide.with(image.context).load(url).into(image)
            }

        }
    }
}
