package no.fenletor.razortime.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

// undoes Robolectric's fake TabHost, so that the real one starts the tabs' activities
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
