package tutorial;

import b4.j_2;
import d7.f_2;
import l4.a_2;
import l4.b_2;
import net.cyranor.spring.view.CompleteActivity;

public final class InterstitialLoadListener extends b_2 {

    public final CompleteActivity activity;

    public InterstitialLoadListener(CompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(j_2 error) {
        // Cleared before reporting, so the activity does not keep an earlier ad after a failed
        // load.
        activity.interstitialAd = null;

        f_2.a().b(new RuntimeException("Interstitial Ad failed : " + error));
    }

    @Override
    public void d(Object o) {
        a_2 ad = (a_2) o;
        activity.interstitialAd = ad;
    }
}
