package tutorial;

import b4.b_2;
import b4.j_2;
import d7.f_2;

public final class BannerLoadListener extends b_2 {

    /**
     * Every failure is wrapped in a RuntimeException whose message carries the error.
     */
    @Override
    public void c(j_2 error) {
        f_2.a().b(new RuntimeException("Banner Ad failed : " + error));
    }
}
