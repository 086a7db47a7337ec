/*
 * Throttles clicks on a View and delays the action until a short pop animation ends. A click
 * counts only when more than intervalMillis has passed since the last accepted click. The view
 * then scales to 1.2 and back over 200 ms, and the action runs when the animation ends.
 */
package ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * 防抖动点击监听器
 * 增加点击后的动画反馈
 */
class DebouncedClickListener(
    private val intervalMillis: Long,
    val onClickAction: ((View) -> Unit)?
) : View.OnClickListener {

    /**
     * 用于记录上次点击的时间戳
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // 获取当前时间
        val currentTime = System.currentTimeMillis()
        // 检查距离上次点击的时间差是否大于设定的间隔
        if (currentTime - lastClickTime > intervalMillis) {
            // Captures the clicked view so the deferred action still receives it after the
            // animation.
            val actionRunner: () -> Unit = { onClickAction?.invoke(v) }
            // 创建缩放动画
            val scaleUpX = ObjectAnimator.ofFloat(v, View.SCALE_X, 1f, 1.2f, 1f)
            val scaleUpY = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1f, 1.2f, 1f)

            // 设置动画时长
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleUpX, scaleUpY)
            animatorSet.duration = 200  // 动画时长，单位为毫秒

            // 启动动画
            animatorSet.start()

            // 添加动画结束监听器
            animatorSet.addListener(AnimatorEndListener(actionRunner))
            animatorSet.start()
            // 更新上次点击的时间戳
            lastClickTime = currentTime
        }
    }
}
