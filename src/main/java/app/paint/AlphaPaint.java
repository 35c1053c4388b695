/*
 * Paint that clamps alpha to 0–255 and ignores text locale changes. Below API 30 the alpha is
 * written straight into the top byte of the colour, and newer platforms use the normal setter. The
 * constructors optionally take flags and a Porter-Duff transfer mode.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.view.ViewCompat;

import app.utils.Ranges;

public class AlphaPaint extends Paint {
    @Override // android.graphics.Paint
    public void setAlpha(int alpha) {
        if (Build.VERSION.SDK_INT < 30) {
            // Older platforms: write the clamped alpha straight into the color.
            setColor((Ranges.clamp(alpha, 0, 255) << 24) | (getColor() & ViewCompat.MEASURED_SIZE_MASK));
        } else {
            super.setAlpha(Ranges.clamp(alpha, 0, 255));
        }
    }

    @Override // android.graphics.Paint
    public void setTextLocales(LocaleList locales) {
    }

    public AlphaPaint() {
    }

    public AlphaPaint(int flags) {
        super(flags);
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }
}
