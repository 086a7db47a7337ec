/*
 * Coroutine body that prepares an AdView2 for display without suspending. When a view is present
 * it marks the view LOADING, sets the view state's base URL to a file URL for the storage
 * directory, and then either loads the template or reports a load failure code. When there is no
 * view it reports PENDING_IMPRESSION_ERROR to the presenter for the ad data.
 */
package ads2;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.ads.error.ErrorCode;

public final class WebViewLoader extends SuspendLambda implements Function2 {
    public final AdView2 adView;
    public final AdPresenter presenter;
    public final AdData adData;

    public WebViewLoader(AdView2 adView, AdPresenter adPresenter, AdData adData, Continuation continuation) {
        super(2, continuation);
        this.adView = adView;
        this.presenter = adPresenter;
        this.adData = adData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WebViewLoader(this.adView, this.presenter, this.adData, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((WebViewLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ErrorCode errorCode = null;
        Unit unit = null;
        AdView2 adView2 = this.adView;
        if (adView2 != null) {
            adView2.state = AdState.LOADING;
            AdViewState adViewState = adView2.controller.viewState;
            File file = (File) adViewState.storage.directory.value;
            // A missing storage directory fails with ERROR_LOADING_WEB_VIEW, and the template is
            // then not checked.
            if (file == null) {
                SdkUtils.logError("External Storage path is unavailable or media not mounted", null);
                errorCode = ErrorCode.ERROR_LOADING_WEB_VIEW;
            } else {
                adViewState.baseUrl = "file://" + file.getAbsolutePath() + '/';
                String str = adViewState.template;
                // Only an empty template fails here; a null template passes on to loadTemplate.
                if (str != null && str.length() == 0) {
                    SdkUtils.logError("Empty template being passed in the response", null);
                    errorCode = ErrorCode.ERROR_DISPLAYING_VIEW;
                }
            }
            if (errorCode == null) {
                adView2.loadTemplate();
            } else {
                adView2.onLoadFailed(errorCode);
            }
            // unit is set whenever a view exists, even after a failure, so the presenter callback
            // below fires only when adView is null.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            this.presenter.onAdFailed(this.adData, ErrorCode.PENDING_IMPRESSION_ERROR);
        }
        return Unit.INSTANCE;
    }
}
