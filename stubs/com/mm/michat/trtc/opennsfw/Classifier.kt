// Stand-in for the open_nsfw TensorFlow Lite classifier (its model and native runtime are not available here).
package com.mm.michat.trtc.opennsfw

import android.content.Context
import android.graphics.Bitmap

/** The scores of one scan. */
data class NsfwBean(val sfw: Float, val nsfw: Float)

/** Holds the classifier settings; there is no model runtime, so build() always fails. */
object Classifier {

    class Build {
        private val config = Config(context = null)

        fun context(context: Context): Build = apply { config.context = context }

        fun isOpenGPU(isOpenGPU: Boolean): Build = apply { config.isOpenGPU = isOpenGPU }

        fun numThreads(numThreads: Int): Build = apply { config.numThreads = numThreads }

        fun nsfwModuleFilePath(path: String): Build = apply { config.nsfwModuleFilePath = path }

        fun build(): Classifier = throw IllegalStateException("NSFW model runtime not available: " + config.nsfwModuleFilePath)
    }

    fun useCPUMode() {}
}

/** Scans a bitmap: never reached, since the classifier never builds. */
fun getNsfwScore(bitmap: Bitmap): NsfwBean = throw IllegalStateException("NSFW model runtime not available")
