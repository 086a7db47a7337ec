/*
 * Lists the lessons of one LessonLevel in a RecyclerView as cards. onCreateViewHolder checks that
 * all six child views exist before it builds an ItemLessonBinding. onBindViewHolder fills a card
 * with the preview image, view count, step count, a difficulty bar tinted by level, and a done
 * marker read from shared preferences. Taps go through LessonClickListener, which receives the
 * holder, the lesson and its position.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.paint.cartoon.R
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.Lesson
import com.evnelia.sketch.ardrawing.paint.cartoon.data.model.LessonLevel
import com.evnelia.sketch.ardrawing.paint.cartoon.ui.component.SegmentProgressBar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import databinding.ItemLessonBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

class LessonAdapter(
    private val lessonLevel: LessonLevel,
    private val onItemLessonClick: (Any?, Any?) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lesson = getItem(position) as Lesson
        (holder as LessonViewHolder).apply {
            val imageLesson = binding.imageLesson as ImageView
            val previewImageUrl = lesson.previewImageUrl
            // The placeholder drawable shows while the preview image loads.
            Glide.with(imageLesson).`as`(Drawable::class.java).load(previewImageUrl).placeholder(R.drawable.bg_place_holder)
                .into(imageLesson)
            val imageDone: View = binding.imageDone as ImageView
            val cardRoot: View = binding.root as MaterialCardView
            // A lesson counts as done when the SHARE_PREF file holds true under "LESSON_" plus its
            // preview URL, so a URL u gives the key "LESSON_u". When no value is stored the result
            // is false, and the done image is GONE.
            val sharedPreferences = cardRoot.context.getSharedPreferences("SHARE_PREF", Context.MODE_PRIVATE)
            imageDone.visibility =
                if (sharedPreferences.getBoolean("LESSON_" + lesson.previewImageUrl, false)) View.VISIBLE else View.GONE
            (binding.textViews as MaterialTextView).text = lesson.views
            val progressDifficulty = binding.progressDifficulty as SegmentProgressBar
            // Every level shows difficulty the same way and only the tint differs. Level 0 passes
            // null for the colour and levels 1 and 2 pass fixed colours. Any higher ordinal
            // throws, so a new LessonLevel needs its own branch here.
            when (lessonLevel.ordinal) {
                0 -> {
                    progressDifficulty.setProgress(lesson.difficulty, null)
                }
                1 -> {
                    progressDifficulty.setProgress(
                        lesson.difficulty,
                        Color.parseColor("#e1a1ff")
                    )
                }
                2 -> {
                    progressDifficulty.setProgress(
                        lesson.difficulty,
                        Color.parseColor("#fed172")
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
            (binding.textSteps as MaterialTextView).text = lesson.steps.size.toString()
            // The click listener keeps the position as it was at bind time.
            cardRoot.setOnClickListener(LessonClickListener(this, lesson, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.item_lesson,
            parent,
            false
        )
        // id of the first child view that could not be found
        var missingId = R.id.cardView
        // This works the same way as the language row: missingId moves on before each lookup. The
        // exception names the first absent view among cardView, imageDone, imageLesson,
        // progressDifficulty, textSteps and textViews.
        val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardView)
        if (cardView != null) {
            missingId = R.id.imageDone
            val imageDone = ViewBindings.findChildViewById<ImageView>(view, R.id.imageDone)
            if (imageDone != null) {
                missingId = R.id.imageLesson
                val imageLesson = ViewBindings.findChildViewById<ImageView>(view, R.id.imageLesson)
                if (imageLesson != null) {
                    missingId = R.id.progressDifficulty
                    val progressDifficulty = ViewBindings.findChildViewById<SegmentProgressBar>(view, R.id.progressDifficulty)
                    if (progressDifficulty != null) {
                        missingId = R.id.textSteps
                        val textSteps = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.textSteps)
                        if (textSteps != null) {
                            missingId = R.id.textViews
                            val textViews = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.textViews)
                            if (textViews != null) {
                                // The root view is cast to MaterialCardView and passed in
                                // alongside the inner cardView child.
                                val binding = ItemLessonBinding(
                                    view as MaterialCardView, cardView, imageDone, imageLesson,
                                    progressDifficulty, textSteps, textViews, 0
                                )
                                return LessonViewHolder(binding, lessonLevel, onItemLessonClick)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ModelItemDiffCallback(2)
    }
}
