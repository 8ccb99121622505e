/*
 * Shows search-result photos as square, center-cropped, rounded image tiles in a grid of spanCount
 * columns. onCreateViewHolder builds each tile in code, without a layout file. onBindViewHolder
 * rounds only the corners on the outer edge of the whole grid, then loads the photo with Glide.
 */
package com.weldavio.meiji.searchthings.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.utils.getUrl
import kotlinx.coroutines.runBlocking
import kotlin.math.ceil

/**
 * itemWidth sets both the width and the height of every tile. spanCount must match the grid's
 * column count, because the corner choice works out rows and columns from it.
 */
class SearchGalleryAdapter(private val resourceId: String,val dataList: MutableList<Photo> = arrayListOf(),private val itemWidth:Int,var spanCount:Int=5) : RecyclerView.Adapter<SearchGalleryAdapter.SearchGalleryViewHolder>() {

    class SearchGalleryViewHolder(view:View):RecyclerView.ViewHolder(view)



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchGalleryViewHolder {
        val cornerView= RoundedImageView(parent.context)
        val itemSize=itemWidth
        cornerView.layoutParams=ViewGroup.LayoutParams(itemSize,itemSize)
        cornerView.scaleType= ImageView.ScaleType.CENTER_CROP
        return SearchGalleryViewHolder(cornerView)
    }

    override fun onBindViewHolder(holder: SearchGalleryViewHolder, position: Int) {
        with(holder.itemView as RoundedImageView){
            val corner= SizeUtils.dp2px(8f).toFloat()
            // index of the last row
            val row=ceil(itemCount.toDouble()/spanCount).toInt()-1
            // Cases are checked from the top and the first match wins; the corner order is
            // top-left, top-right, bottom-left, bottom-right. For example, itemCount=10 and
            // spanCount=5 give row=ceil(2.0)-1=1, so position 0 gets top-left, 4 gets top-right, 5
            // gets bottom-left and 9 gets bottom-right. With itemCount=3 there is one row, so
            // position 0 gets both left corners and position 2 gets both right corners.
            when{
                position/spanCount==0 && position%spanCount==0 && itemCount==1 && row==0 -> setCornerRadius(corner,corner,corner,corner)
                position/spanCount==0&&position%spanCount==0&&row==0->{
                    setCornerRadius(corner,0f,corner,0f)
                }
                position/spanCount==0&& position%spanCount==itemCount-1&& row==0->{
                    setCornerRadius(0f,corner,0f,corner)
                }
                position/spanCount==0&&position%spanCount==0 ->{
                    setCornerRadius(corner,0f,0f,0f)
                }
                position/spanCount==0&&position%spanCount==spanCount-1->{
                    setCornerRadius(0f,corner,0f,0f)
                }
                position/spanCount==row&&position%spanCount==0 ->{
                    setCornerRadius(0f,0f,corner,0f)
                }
                position/spanCount==row&&position%spanCount==spanCount-1 ->{
                    setCornerRadius(0f,0f,0f,corner)
                }
            }
            // Loads into this tile from the URL that getUrl builds from the photo's url and id.
            runBlocking {
                Glide.with(context).load(getUrl(dataList[position].url,dataList[position].id)).into(this@with)
            }
        }
    }

    override fun getItemCount(): Int =dataList.size


}
