package app.intercept;

import J8.q_2;
import J8.z_2;

import O8.f_2;

public final class ChainInterceptor implements q_2 {
    @Override
    public z_2 intercept(q_2.a_2 chain) {
        f_2 realChain = (f_2) chain;
        return realChain.a(realChain.e);
    }
}
