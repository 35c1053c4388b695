/*
 * Wraps a layout whose root is itself a ViewPager2 and exposes it both as getRoot() and as pager,
 * which are the same object.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 pager;

  private ViewPagerBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with a NullPointerException whose message is the parameter name.
    // A view that is not a ViewPager2 fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 viewPager2 = (ViewPager2) rootView;

    return new ViewPagerBinding((ViewPager2) rootView, viewPager2);
  }
}
