package com.screen

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evnelia.sketch.ardrawing.paint.cartoon.R

/**
 * The loading screen that covers a priority interstitial's wait (ads/ShowAdsPriority*Continuation.kt
 * start it for request 1001 and close it with finishActivity(1001) before the ad shows).
 */
class LoadingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(TextView(context).apply { setText(R.string.loading_text) })
        })
    }
}
