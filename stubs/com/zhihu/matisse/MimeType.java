// Stand-in for Matisse's MimeType: the image types a selection can be limited to.
package com.zhihu.matisse;

/**
 * Only two types here; the library has many more.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }
}
