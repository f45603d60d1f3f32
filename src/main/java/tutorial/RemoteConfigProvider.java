package tutorial;

import app.callback.a_2;
import collections.f_2;

public final class RemoteConfigProvider extends f_2 implements a_2 {

    /**
     * Shared instance used as the initializer behind MainFragment's remoteConfigLazy.
     */
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    public RemoteConfigProvider() {
        super(0);
    }

    @Override
    public Object b() {
        return androidx.appcompat.widget.o_2.b(d8.a_2.a);
    }

}
