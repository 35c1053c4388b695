package app.motion;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

import v.k_2;

/**
 * Reports reduced motion when the animation scale for the given context is zero.
 */
public class SystemReducedMotion implements n.a_2 {

    @Override
    public ReducedMotionMode a(Context context) {
        // A null context, or any scale other than exactly 0, gives STANDARD_MOTION.
        if (context != null) {
            float animScale = k_2.f(context);
            if (animScale == 0F) {
                return ReducedMotionMode.REDUCED_MOTION;
            }
        }
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
