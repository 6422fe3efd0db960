// Stand-in for Google's ads SDK (no registry here serves it, and no ad server exists here):
// only the members ReinoVerde calls. No ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
    }

    public void setAdSize(AdSize size) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * No ad loads, so the view takes no room.
     */
    @Override
    protected void onMeasure(int larguraSpec, int alturaSpec) {
        setMeasuredDimension(0, 0);
    }
}
