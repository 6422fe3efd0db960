// Stand-in for Google's ads SDK (no registry here serves it, and no ad server exists here):
// only the members ReinoVerde calls. No ad ever loads.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
