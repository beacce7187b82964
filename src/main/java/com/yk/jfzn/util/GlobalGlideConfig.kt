/*
 * Registers an app Glide module so Glide generates the GlideApp API.
 */
package com.yk.jfzn.util

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
internal class GlobalGlideConfig : AppGlideModule()
