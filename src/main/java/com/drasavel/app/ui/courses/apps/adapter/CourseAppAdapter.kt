/*
 * Shows a list of ExtraItem entries in a RecyclerView, each row holding a logo loaded by Glide and
 * a title. The caller fills the adapter through setItems, which replaces the whole list and
 * redraws every row. The caller may also register one click listener, which receives the ExtraItem
 * under a tapped row. Each view holder looks up its image and title views once, when it is
 * created, so binding only pushes data into them.
 */
package com.drasavel.app.ui.courses.apps.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.drasavel.app.R
import com.drasavel.app.util.Constants
import com.drasavel.appv2.ui.courseapp.api.ExtraItem

class CourseAppAdapter : RecyclerView.Adapter<CourseAppAdapter.CourseAppItemViewHolder>() {

    /**
     * The adapter owns this list, and setItems copies the caller's elements into it. Later changes
     * to the caller's list don't show until setItems runs again.
     */
    private val items: MutableList<ExtraItem> = mutableListOf()
    /**
     * Stays null until setClickListener is called, so taps before then reach no one.
     */
    private var clickListener: CourseAppItemClickListener? = null

    fun setClickListener(listener: CourseAppItemClickListener) {
        clickListener = listener
    }

    fun setItems(list: List<ExtraItem>) {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.addAll(list)
        // Redraws every row, since the whole list is replaced at once and no per-item change is
        // computed.
        notifyDataSetChanged()
    }

    interface CourseAppItemClickListener {
        fun onItemClicked(item: ExtraItem)
    }

    inner class CourseAppItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The !! makes holder creation throw if the inflated layout lacks this view id.
         */
        var imageView: ShapeableImageView = itemView.findViewById<ShapeableImageView>(R.id.course_app_image)!!
            private set
        var titleView: MaterialTextView =
            itemView.findViewById<MaterialTextView>(R.id.course_app_title_text)!!
            private set

        init {
            itemView.setOnClickListener { view ->
                onItemClick(this)
            }
        }

        private fun onItemClick(holder: CourseAppItemViewHolder) {
            // Uses the holder's current adapter position at tap time, so the listener gets the
            // item shown there now.
            items[holder.adapterPosition]?.let { item ->
                clickListener?.onItemClicked(item)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: CourseAppItemViewHolder, position: Int) {
        items[position]?.let { item ->
            val logoUri = item.logoUrl

            // The placeholder drawable shows until the logo loads.
            Glide.with(viewHolder.imageView.context)
                .applyDefaultRequestOptions(RequestOptions().placeholder(R.drawable.ic_launcher))
                .load(logoUri).into(viewHolder.imageView)

            viewHolder.titleView.text = item.title
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CourseAppItemViewHolder {
        // The row is not attached here because RecyclerView adds the view itself.
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.course_app_item, viewGroup, false)
        val holder = CourseAppItemViewHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
