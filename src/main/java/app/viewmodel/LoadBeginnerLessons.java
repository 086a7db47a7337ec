package app.viewmodel;

import androidx.lifecycle.j0_2;

import app.util2.MultiHelper;
import app.data.FileStorage;
import app.util.ViewUtils;

import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson;

import hi.z_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lm.g0_2;

/**
 * Loads the beginner lesson list from the config key "list_lesson_beginner" and publishes it to
 * viewModel.models.
 */
public final class LoadBeginnerLessons extends pj.i_2 implements Function2 {
    public final ModelsViewModel viewModel;

    public LoadBeginnerLessons(ModelsViewModel ModelsViewModel, nj.c_2 scope) {
        super(2, scope);
        this.viewModel = ModelsViewModel;
    }

    @Override
    public final nj.c_2 create(Object object, nj.c_2 scope) {
        return new LoadBeginnerLessons(this.viewModel, scope);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // create builds a fresh instance on every call, so separate launches never share this
        // object's fields.
        return ((LoadBeginnerLessons) this.create((g0_2) object, (nj.c_2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        oj.a_2 coroutineSuspended = oj.a_2.COROUTINE_SUSPENDED;
        ViewUtils.throwOnFailure(object);
        ModelsViewModel ModelsViewModel = this.viewModel;
        j0_2 lessons = ModelsViewModel.models;
        ((FileStorage) ModelsViewModel.appRepository).getClass();
        String json = new MultiHelper(22).getStringConfig("list_lesson_beginner");
        List emptyList = kotlin.collections.g0_2.a;
        // An empty config string publishes an empty list and skips parsing entirely.
        if (json.length() == 0) {
            lessons.i(emptyList);
            return Unit.INSTANCE;
        }
        ii.c_2 type = w9.g_2.D(List.class, Lesson.class);
        qf.o_2 builder = new qf.o_2();
        builder.a(new hi.a_2(6));
        object = new z_2(builder).c(type, ii.e_2.a, null).b(json);
        // A null parse result is replaced by the empty list, so the published value is never null.
        lessons.i(object == null ? emptyList : object);
        return Unit.INSTANCE;
    }
}
