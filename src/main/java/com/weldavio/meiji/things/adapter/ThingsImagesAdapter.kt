/*
 * Shows a note's photos as square tiles, each a third of the screen width less a margin, so they
 * fill rows of three. Each bind loads the photo through getUrl and Glide. It then rounds the tile
 * corners that sit at the outer corners of the whole grid, and sets a tap to report the full list
 * and the tapped position. setItems replaces the list and refreshes all rows, while setNote and
 * the listener setter only store values read at the next bind.
 */
package com.weldavio.meiji.things.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.utils.getUrl
import kotlinx.coroutines.runBlocking

class ThingsImagesAdapter: RecyclerView.Adapter<ThingsImagesAdapter.ViewHolder>() {

    private val imagesItems = mutableListOf<Photo>()

    private var currentNote: Record? = null

    private var imageClickListener: OnImageClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThingsImagesAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.things_images_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThingsImagesAdapter.ViewHolder, position: Int) {
        holder.bindData(imagesItems[position], currentNote)
        setRadius(position, holder)
        holder.image.setOnClickListener {
            // The tap reports the adapter's own list, which a later setItems clears and refills,
            // together with the position the holder had when it was bound.
            imageClickListener?.onImageClick(imagesItems, position)
        }
    }

    override fun getItemCount(): Int = imagesItems.size


    fun setItems(items: List<Photo>){
        imagesItems.clear()
        imagesItems.addAll(items)
        notifyDataSetChanged()
    }

    fun setNote(note: Record){
        currentNote = note
    }

    fun setOnImageClickListener(listener: OnImageClickListener){
        imageClickListener = listener
    }



    private fun setRadius(position: Int, holder: ViewHolder){
        // Three or fewer images form a single row and go to setRadiusMoreThanThree; longer lists
        // span several rows and go to setRadiusLessThanThree.
        if (imagesItems.size <= 3) setRadiusMoreThanThree(position, holder)
        else setRadiusLessThanThree(position, holder)
    }

    private fun setRadiusMoreThanThree(position: Int, holder: ViewHolder){
        if (position == 0){
            val flag = if (imagesItems.size == 1) AdaptScreenUtils.pt2Px(4f).toFloat() else 0f
            // Arguments are top-left, top-right, bottom-left, bottom-right. The first tile rounds
            // its left side, and a lone image also gets flag on its right side, so all four of its
            // corners are round.
            holder.image.setCornerRadius(AdaptScreenUtils.pt2Px(4f).toFloat(), flag, AdaptScreenUtils.pt2Px(4f).toFloat(), flag)
        }else if (position == imagesItems.size - 1){
            holder.image.setCornerRadius(0f, AdaptScreenUtils.pt2Px(4f).toFloat(), 0f, AdaptScreenUtils.pt2Px(4f).toFloat())
        }
    }

    private fun setRadiusLessThanThree(position: Int, holder: ViewHolder){
        val lastIndex = imagesItems.size - 1
        // Positions 0 and 2 are the top-left and top-right corners of the first row.
        if (position == 0) holder.image.setCornerRadius(AdaptScreenUtils.pt2Px(4f).toFloat(), 0f, 0f, 0f)
        else if (position == 2) holder.image.setCornerRadius(0f, AdaptScreenUtils.pt2Px(4f).toFloat(), 0f, 0f)
        else{
            // lastIndex % 3 tells where the last tile sits in its row. With 9 images the remainder
            // is 2 and the last row is 6 to 8, so tile 6 rounds bottom-left and tile 8
            // bottom-right. With 8 images the remainder is 1, and with 7 it is 0; in both cases
            // only tile 6 rounds bottom-left.
            when((lastIndex) % 3){
                2 -> holder.image.setCornerRadius(
                    0f, 0f, if (position == imagesItems.size - 3) AdaptScreenUtils.pt2Px(4f).toFloat() else 0f,
                    if (position == imagesItems.size - 1) AdaptScreenUtils.pt2Px(4f).toFloat() else 0f
                )
                1 -> {
                    if (position == imagesItems.size - 2){
                        holder.image.setCornerRadius(0f, 0f, AdaptScreenUtils.pt2Px(4f).toFloat(),0f)
                    }
                }
                0 -> {
                    if (position == imagesItems.size - 1){
                        holder.image.setCornerRadius(0f, 0f, AdaptScreenUtils.pt2Px(4f).toFloat(),0f)
                    }
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Screen width minus 34dp is split in three to give each tile's width and height.
         */
        private val screenWith = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34f)
        private val imageSize = screenWith / 3

        val image = view.findViewById<RoundedImageView>(R.id.things_images_item)

        fun bindData(photo: Photo, note: Record?){
            val url = runBlocking {
                getUrl(photo.url, photo.id)
            }
            image.layoutParams.width = imageSize
            image.layoutParams.height = imageSize
            Glide.with(image.context)
                .load(url)
                .into(image)
        }
    }

    interface OnImageClickListener{
        fun onImageClick(imagesItems: List<Photo>, position: Int)
    }
}
