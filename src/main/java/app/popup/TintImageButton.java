/*
 * An AppCompatImageButton whose constructor first passes the context to
 * ResourcesContextWrapper.checkResources and which records in levelSet whether setImageLevel has
 * been called. hasOverlappingRendering reports false when the background is a RippleDrawable and
 * otherwise defers to the superclass. The remaining overrides only forward to the superclass.
 */
package app.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

public class TintImageButton extends AppCompatImageButton {
    /**
     * Starts false and becomes true after the first successful setImageLevel call; nothing in this
     * class sets it back.
     */
    public boolean levelSet = false;

    public TintImageButton(Context context, AttributeSet attributeSet, int i) {
        // The check runs inside the super(...) argument because Java allows no statement before
        // the superclass constructor call.
        super(checkedContext(context), attributeSet, i);
    }

    // Runs the context check before the superclass constructor, which still receives the original context.
    private static Context checkedContext(Context context) {
        ResourcesContextWrapper.checkResources(context);
        return context;
    }

    public final void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public ColorStateList getSupportBackgroundTintList() {
        return super.getSupportBackgroundTintList();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return super.getSupportBackgroundTintMode();
    }

    public ColorStateList getSupportImageTintList() {
        ColorStateList colorStateList = super.getSupportImageTintList();
        return colorStateList;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        PorterDuff.Mode mode = super.getSupportImageTintMode();
        return mode;
    }

    public final boolean hasOverlappingRendering() {
        boolean isRipple;
        Drawable background = getBackground();
        // A ripple background makes this return false, so the framework can apply alpha without an
        // offscreen layer; any other background keeps the superclass answer.
        if (background instanceof RippleDrawable) {
            isRipple = true;
        } else {
            isRipple = false;
        }
        if (!isRipple) {
            return super.hasOverlappingRendering();
        }
        return false;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
    }

    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setImageLevel(int i) {
        super.setImageLevel(i);
        // Set after the superclass call, so the flag stays false if that call throws.
        this.levelSet = true;
    }

    public void setImageResource(int i) {
        super.setImageResource(i);
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        super.setSupportBackgroundTintList(colorStateList);
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        super.setSupportBackgroundTintMode(mode);
    }

    public void setSupportImageTintList(ColorStateList colorStateList) {
        super.setSupportImageTintList(colorStateList);
    }

    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        super.setSupportImageTintMode(mode);
    }
}
