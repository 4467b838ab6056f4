// Stand-in for lzy ImagePicker's view.CropImageView (not served by any registry): only its Style,
// which the app passes to ImagePicker.setStyle; cropping itself is not provided.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }
}
