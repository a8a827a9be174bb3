package name.art.with.photos.com.pcpe;

import com.google.android.gms.ads.l;

final class PCPE_ACT_NAMEART_2$17 extends l.a_2 {
    final PCPE_ACT_NAMEART_2 activity;

    PCPE_ACT_NAMEART_2$17(PCPE_ACT_NAMEART_2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void c() {
        // Keeps the inherited behaviour and does nothing with the activity.
        super.c();
    }
}
