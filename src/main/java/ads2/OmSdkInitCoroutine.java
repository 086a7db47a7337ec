/*
 * Coroutine body that initializes OMSDK from the config's Context through NetworkUtils.activate
 * and logs the outcome. invoke builds a fresh instance through create, bound to the same config,
 * then runs invokeSuspend with Unit.
 */
package ads2;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OmSdkInitCoroutine extends pj.i_2 implements Function2 {

    public final OmSdkConfig config;

    public OmSdkInitCoroutine(OmSdkConfig config, nj.c_2 continuation) {
        super(2, continuation);
        this.config = config;
    }

    @Override
    public final nj.c_2 create(Object obj, nj.c_2 continuation) {
        return new OmSdkInitCoroutine(config, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OmSdkInitCoroutine) create((lm.g0_2) obj, (nj.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = oj.a_2.COROUTINE_SUSPENDED;
        b0.d_2.C0(obj);
        try {
            OmSdkConfig omSdkConfig = this.config;
            Context context = omSdkConfig.context;
            NetworkUtils.activate(context);
            SdkUtils.logDebug("OMSDK is initialized successfully!", null);
        } catch (Exception e) {
            SdkUtils.logError("OMSDK initialization exception", e);
        }
        return Unit.INSTANCE;
    }
}
