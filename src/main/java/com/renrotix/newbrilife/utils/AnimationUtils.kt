/*
 * Slides a view vertically by its own height. slideToUp brings the view in from one height below
 * its laid-out position over 250 ms. slideToDown moves it out by one height over 400 ms and then
 * calls the optional AnimationListener. Both animations hold their final frame after they stop.
 */
package com.renrotix.newbrilife.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object AnimationUtils {
    fun slideToUp(view: View) {
        // The y values are fractions of the view's own height: 1f starts it one full height lower
        // and 0f ends at its layout position, while x stays at 0.
        val slide =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
            )

        slide.duration = 250
        // Fill-after keeps the last frame drawn, so the view stays where the slide ended instead
        // of snapping back; it moves only visually and its layout bounds are unchanged.
        slide.setFillAfter(true)
        slide.isFillEnabled = true
        view.startAnimation(slide)

        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    fun slideToDown(view: View, listener: AnimationListener?) {
        // Goes from 0 to 1f of the height, so a view 300 px tall ends drawn 300 px below where it
        // is laid out.
        val slide =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f
            )

        slide.duration = 400
        slide.setFillAfter(true)
        slide.isFillEnabled = true
        view.startAnimation(slide)

        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Fires once the 400 ms slide ends; with a null listener nothing is notified.
            override fun onAnimationEnd(animation: Animation) {
                listener?.onFinish()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }


        })
    }

    /**
     * Callback for slideToDown, invoked after the slide-out has finished.
     */
    interface AnimationListener {
        fun onFinish()
    }
}
