package com.lqr.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the ImagePicker library's picked-image bean (com.lqr.imagepicker.bean.ImageItem):
 * only the local file path that the callers read.
 */
public class ImageItem implements Serializable {
    public String path;
}
