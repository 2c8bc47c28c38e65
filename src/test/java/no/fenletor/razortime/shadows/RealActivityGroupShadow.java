package no.fenletor.razortime.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

// undoes Robolectric's fake ActivityGroup, so that its LocalActivityManager runs the tabs
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends ShadowActivity {
}
