/*
 * A coroutine body that reads a JSON string through a MultiHelper made with 22, parses it with
 * Moshi into a list of Lesson and posts that list. An empty string or a null parse result posts an
 * empty list. The body never suspends, and postValue lets it run off the main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.util2.MultiHelper;
import repository.FileStorage;

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the expert lesson list from the config key "list_lesson_expert" and publishes it to
 * viewModel.expertLessons.
 */
public final class LoadExpertLessons extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ModelsViewModel viewModel;

    public LoadExpertLessons(ModelsViewModel ModelsViewModel, Continuation scope) {
        super(2, scope);
        this.viewModel = ModelsViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation scope) {
        return new LoadExpertLessons(this.viewModel, scope);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Makes a new instance tied to the given continuation and runs it right away with Unit.
        return ((LoadExpertLessons) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failed Result.
        ResultKt.throwOnFailure(object);
        ModelsViewModel ModelsViewModel = this.viewModel;
        MutableLiveData lessons = ModelsViewModel.expertLessons;
        ((FileStorage) ModelsViewModel.appRepository).getClass();
        String json = new MultiHelper(22).getString("list_lesson_expert");
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        // An empty string bypasses Moshi, which would throw on empty input.
        if (json.length() == 0) {
            lessons.postValue(emptyList);
            return Unit.INSTANCE;
        }
        java.lang.reflect.Type type = Types.newParameterizedType(List.class, Lesson.class);
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new KotlinJsonAdapterFactory());
        // IOException is wrapped as UncheckedIOException because invokeSuspend cannot declare
        // checked exceptions; Moshi is rebuilt on each run.
        try { object = builder.build().adapter(type).fromJson(json); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        // The JSON text null parses to null, and that case posts the empty list.
        lessons.postValue(object == null ? emptyList : object);
        return Unit.INSTANCE;
    }
}
