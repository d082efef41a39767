/*
 * Mutable settings: GPU flag (default on), thread count (default 1), nullable context, optional
 * model path.
 */
package com.mm.michat.trtc.opennsfw

import android.content.Context

data class Config(
    var isOpenGPU: Boolean = true,

    var numThreads: Int = 1,

    var context: Context?,

    var nsfwModuleFilePath: String? = null
)
