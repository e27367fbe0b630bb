package cn.brimetec.chat.kit;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp from this class.
 */
@GlideModule
public final class KitGlideModule extends AppGlideModule {
}
