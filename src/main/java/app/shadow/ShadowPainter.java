/*
 * Paints soft shadows: straight edges as linear gradients and rounded corners as radial gradients.
 * Both fade from startColor (alpha 68) through middleColor (20) to endColor (0), all set by
 * setBaseColor. The gradient colour and position arrays are static, so all instances share them
 * and overwrite them on every draw. Both draw methods change the RectF they are given, and each
 * applies the caller's matrix inside save and restore.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {

    private final Paint basePaint;
    private final Paint cornerPaint;
    private int startColor;
    private final Paint edgePaint;
    private int middleColor;
    private int endColor;
    private static final int[] linearColors = new int[3];
    private static final float[] linearPositions = {0.0f, 0.5f, 1.0f};
    private static final int[] radialColors = new int[4];
    private static final float[] radialPositions = {0.0f, 0.0f, 0.5f, 1.0f};

    private final Path cornerPath = new Path();
    private final Paint erasePaint = new Paint();

    public ShadowPainter() {
        // -16777216 is opaque black.
        this(-16777216);
    }

    public void drawCorner(Canvas canvas, Matrix transform, RectF rect, int shadowElevation, float startAngle, float sweepAngle) {
        // A negative sweep reverses the colour order and skips the path, the outward inset and the
        // clipping.
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = this.cornerPath;
        if (negativeSweep) {
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = this.endColor;
            colors[2] = this.middleColor;
            colors[3] = this.startColor;
        } else {
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();
            float elevation = shadowElevation;
            // Grows the rect outward by the elevation on every side, so the shadow band lies
            // outside the original arc.
            rect.inset(-elevation, -elevation);
            int[] colors = radialColors;
            colors[0] = 0;
            colors[1] = this.startColor;
            colors[2] = this.middleColor;
            colors[3] = this.endColor;
        }
        float radius = rect.width() / 2.0f;
        // A zero or negative radius returns early, because RadialGradient needs a positive radius;
        // the rect may already have been inset by then.
        if (radius <= 0.0f) {
            return;
        }
        // The ratio places startColor where the original arc edge lies. A rect 20 wide with
        // elevation 10 grows to 40, giving radius 20, ratio 0.5 and a middle stop at 0.75.
        float innerRatio = 1.0f - (shadowElevation / radius);
        float[] positions = radialPositions;
        positions[1] = innerRatio;
        positions[2] = ((1.0f - innerRatio) / 2.0f) + innerRatio;
        RadialGradient radialGradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, radialColors, positions, Shader.TileMode.CLAMP);
        this.cornerPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(transform);
        // Scaling y by height/width stretches the circular gradient into an ellipse for non-square
        // corners.
        canvas.scale(1.0f, rect.height() / rect.width());
        if (!negativeSweep) {
            // Clips away the inner pie so that only the band outside the original arc receives the
            // gradient.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.erasePaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, this.cornerPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rectF, int elevation) {
        // Together with the offset below, this moves the top up by the elevation and leaves the
        // bottom in place: top 10, bottom 20 and elevation 5 give top 5 and bottom 20.
        rectF.bottom += elevation;
        rectF.offset(0.0f, -elevation);
        int[] colors = linearColors;
        colors[0] = this.endColor;
        colors[1] = this.middleColor;
        colors[2] = this.startColor;
        float left = rectF.left;
        // The vertical gradient runs from transparent at the top to startColor at the bottom.
        this.edgePaint.setShader(new LinearGradient(left, rectF.top, left, rectF.bottom, colors, linearPositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, this.edgePaint);
        canvas.restore();
    }

    public Paint getBasePaint() {
        return this.basePaint;
    }

    public void setBaseColor(int color) {
        // The base paint takes the strongest of the three shades.
        this.startColor = ColorUtils.setAlphaComponent(color, 68);
        this.middleColor = ColorUtils.setAlphaComponent(color, 20);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.basePaint.setColor(this.startColor);
    }

    public ShadowPainter(int color) {
        // basePaint must exist before setBaseColor, which writes to it.
        this.basePaint = new Paint();
        setBaseColor(color);
        // Colour 0 is fully transparent.
        this.erasePaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG; the edge paint copies this paint's settings, including the
        // fill style.
        Paint paint = new Paint(4);
        this.cornerPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.edgePaint = new Paint(paint);
    }
}
