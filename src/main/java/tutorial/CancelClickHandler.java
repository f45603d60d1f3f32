/*
 * Dialog button action that closes the splash activity. It ignores its single argument and returns
 * Unit, as Kotlin function callers expect.
 */
package tutorial;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import net.cyranor.spring.view.SplashActivity;
import kotlin.Unit;

public final class CancelClickHandler extends Lambda implements Function1 {

    public final SplashActivity activity;

    public CancelClickHandler(SplashActivity splashActivity) {
        super(1);
        activity = splashActivity;
    }

    @Override
    public Object invoke(Object o) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
