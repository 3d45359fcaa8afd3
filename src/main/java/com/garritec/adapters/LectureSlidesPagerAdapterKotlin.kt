/*
 * Shows one image per URL in a ViewPager and loads each image with Glide. For a position,
 * instantiateItem inflates a slide binding, starts the load, adds the root to the container and
 * returns that root as the page key. isViewFromObject matches pages by identity, and destroyItem
 * removes the same view again.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.garritec.databinding.LectureSlideImageItemBinding

class LectureSlidesPagerAdapterKotlin(private val slideImagesUrls: List<String>) : PagerAdapter() {
    override fun getCount(): Int {
        return slideImagesUrls.size
    }

    override fun isViewFromObject(view: View, keyObject: Any): Boolean {
        // Identity is enough here because instantiateItem returns the page view itself as the key.
        return view === keyObject
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val lectureSlideImageItemBinding = LectureSlideImageItemBinding.inflate(LayoutInflater.from(container.context))
        // The Glide load runs asynchronously, so the page is added before its image arrives.
        Glide.with(container.context).load(slideImagesUrls[position]).into(lectureSlideImageItemBinding.slideImageView)
        container.addView(lectureSlideImageItemBinding.root)
        lectureSlideImageItemBinding.executePendingBindings()
        return lectureSlideImageItemBinding.root
    }


    override fun destroyItem(container: ViewGroup, position: Int, keyObject: Any) {
        if (keyObject is View) {
            // The type check covers the view key that instantiateItem returns; any other key is
            // ignored.
            container.removeView(keyObject)
        }
    }

}
