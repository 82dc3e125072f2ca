package app.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * ImageButton that keeps background and image tint in two helpers and reapplies both whenever the
 * drawable state, background or image changes.
 */
public class TintImageButton extends ImageButton {
    public final ImageTintHelper imageTintHelper;
    public boolean levelSet = false;
    public final BackgroundTintHelper backgroundTintHelper;

    public TintImageButton(Context context, AttributeSet attributeSet, int i) {
        // Superclass constructors can call the overridden setters and drawableStateChanged before
        // either helper field is assigned, so those overrides check the helpers for null.
        super(checkedContext(context), attributeSet, i);
        TintInstaller.install(getContext(), this);
        BackgroundTintHelper backgroundTintHelper = new BackgroundTintHelper(this);
        this.backgroundTintHelper = backgroundTintHelper;
        backgroundTintHelper.loadFromAttributes(attributeSet, i);
        ImageTintHelper imageTintHelper = new ImageTintHelper(this);
        this.imageTintHelper = imageTintHelper;
        imageTintHelper.loadFromAttributes(attributeSet, i);
    }

    // Runs the context check before the superclass constructor, which still receives the original context.
    private static Context checkedContext(Context context) {
        ResourcesContextWrapper.checkResources(context);
        return context;
    }

    /**
     * Reapplies both tints so they follow the new drawable state, for example pressed or focused.
     */
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.applyTint();
        }
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
        }
    }

    /**
     * Returns null while the background helper is unassigned, which can happen during superclass
     * construction.
     */
    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            return backgroundTintHelper.getTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            return backgroundTintHelper.getTintMode();
        }
        return null;
    }

    /**
     * Null when the helper has no tint info yet, meaning no image tint has been set.
     */
    public ColorStateList getSupportImageTintList() {
        TintInfo tintInfo;
        ColorStateList colorStateList = null;
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null && (tintInfo = (TintInfo) imageTintHelper.tintInfo) != null) {
            colorStateList = (ColorStateList) tintInfo.tintList;
        }
        return colorStateList;
    }

    public PorterDuff.Mode getSupportImageTintMode() {
        TintInfo tintInfo;
        PorterDuff.Mode mode = null;
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null && (tintInfo = (TintInfo) imageTintHelper.tintInfo) != null) {
            mode = (PorterDuff.Mode) tintInfo.tintMode;
        }
        return mode;
    }

    /**
     * A ripple background reports no overlapping rendering. Any other background keeps the
     * platform's answer.
     */
    public final boolean hasOverlappingRendering() {
        boolean isRipple;
        Drawable background = ((ImageView) this.imageTintHelper.view).getBackground();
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

    /**
     * The helper is told after the superclass has swapped the background, so it works on the new
     * drawable.
     */
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.onBackgroundDrawableSet();
        }
    }

    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.onBackgroundResourceSet(i);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
        }
    }

    /**
     * Reads the incoming drawable's level before the superclass call and puts it back afterwards,
     * so the drawable keeps its own level. This stops once setImageLevel has been called.
     */
    public void setImageDrawable(Drawable drawable) {
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null && drawable != null && !this.levelSet) {
            imageTintHelper.level = drawable.getLevel();
        }
        super.setImageDrawable(drawable);
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
            if (!this.levelSet && ((ImageView) imageTintHelper.view).getDrawable() != null) {
                ((ImageView) imageTintHelper.view).getDrawable().setLevel(imageTintHelper.level);
            }
        }
    }

    /**
     * The flag is never cleared, so after one explicit level setImageDrawable no longer carries
     * drawable levels over.
     */
    public void setImageLevel(int i) {
        super.setImageLevel(i);
        this.levelSet = true;
    }

    /**
     * Goes only through the helper, without the superclass call, so it needs the constructor to
     * have finished.
     */
    public void setImageResource(int i) {
        this.imageTintHelper.setImageResource(i);
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null) {
            imageTintHelper.applyTint();
        }
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setTintList(colorStateList);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        BackgroundTintHelper backgroundTintHelper = this.backgroundTintHelper;
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setTintMode(mode);
        }
    }

    public void setSupportImageTintList(ColorStateList colorStateList) {
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null) {
            imageTintHelper.setTintList(colorStateList);
        }
    }

    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        ImageTintHelper imageTintHelper = this.imageTintHelper;
        if (imageTintHelper != null) {
            imageTintHelper.setTintMode(mode);
        }
    }
}
