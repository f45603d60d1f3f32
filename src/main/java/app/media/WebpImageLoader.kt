/*
 * Loads one drawable resource with Glide. If it decodes as an animated WebP, it shows one frame
 * chosen at random as a still bitmap. The decoder sits in private library fields, so it is reached
 * by reflection through the drawable's constant state and then the frame loader. Any other
 * drawable is shown as it is.
 */
@file:JvmName("WebpImageLoader")

package app.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDecoder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpFrameLoader
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import net.cyranor.spring.R
import java.lang.reflect.Field

fun showRandomWebpFrame(imageView: ImageView, context: Context) {
    Glide.with(context)
        .asDrawable()
        .load(R.drawable.illu_light)
        .into(object : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (resource is WebpDrawable) {
                    // Reach the decoder through reflection and advance it to a random frame
                    resource.constantState?.apply {
                        // These field names must match private members of the WebP library. If a
                        // name is missing, getDeclaredField throws, and nothing here catches it.
                        val field: Field = javaClass.getDeclaredField("frameLoader")
                        field.isAccessible = true
                        val frameLoader = field.get(this) as WebpFrameLoader

                        val field2: Field = frameLoader.javaClass.getDeclaredField("webpDecoder")
                        field2.isAccessible = true
                        val webpDecoder = field2.get(frameLoader) as WebpDecoder

                        // Picks one value from 1..frameCount. If it is below 1 the range is empty and
                        // first() throws.
                        val random = (1..webpDecoder.frameCount).shuffled().first()
                        // advance() is called that many times before the next frame is read.
                        for (i in 1..random) {
                            webpDecoder.advance()
                        }

                        // Setting a bitmap replaces the drawable, so the image stays still. For
                        // example, with 4 frames and random = 3, the decoder moves ahead three
                        // times and this frame is shown.
                        imageView.setImageBitmap(webpDecoder.nextFrame)
                    }
                } else {
                    imageView.setImageDrawable(resource)
                }
            }
        })
}
