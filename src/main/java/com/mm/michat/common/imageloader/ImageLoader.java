package com.mm.michat.common.imageloader;

import android.widget.ImageView;

/**
 * Loads the pictures of the chat list (head photos and message images) into their views.
 */
public interface ImageLoader {

    /** Head photo from a URL or a "R.drawable.name" string. */
    void loadAvatarImage(ImageView avatarImageView, String string);

    /** Picture of a message. */
    void loadImage(ImageView imageView, String string);
}
