package no.fenletor.razortime.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

// undoes Robolectric's fake TabSpec
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}
