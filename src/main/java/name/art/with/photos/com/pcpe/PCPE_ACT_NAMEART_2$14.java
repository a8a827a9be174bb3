package name.art.with.photos.com.pcpe;

import name.art.with.photos.com.pcpe.ui.listener.OnFontClickListener;

final class PCPE_ACT_NAMEART_2$14 implements OnFontClickListener {
    final  PCPE_ACT_NAMEART_2 activity;

    PCPE_ACT_NAMEART_2$14(PCPE_ACT_NAMEART_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(String str) {
    	// Only the chosen font name is passed, as the second argument, and the other two are
    	// empty.
    	activity.createTextImage("", str, "");
    }
}
