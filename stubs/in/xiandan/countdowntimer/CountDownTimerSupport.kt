package `in`.xiandan.countdowntimer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import kotlin.math.min

/**
 * Stand-in for CountDownTimerSupport (library not served here): a countdown on the main thread.
 * start() ticks at once with the whole time left, then every [countDownInterval] ms with the time
 * left, and calls onFinish when it runs out; stop() ends it early with onCancel.
 */
class CountDownTimerSupport(private val millisInFuture: Long, private val countDownInterval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownTimerListener? = null
    private var endTime = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            val left = endTime - SystemClock.elapsedRealtime()
            if (left <= 0) {
                running = false
                listener?.onFinish()
            } else {
                listener?.onTick(left)
                handler.postDelayed(this, min(countDownInterval, left))
            }
        }
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener?) {
        this.listener = listener
    }

    fun start() {
        if (running) return
        running = true
        endTime = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(tick)
    }

    fun stop() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        listener?.onCancel()
    }
}

/** Part of the CountDownTimerSupport stand-in: told of each tick and of the end. */
interface OnCountDownTimerListener {

    fun onTick(millisUntilFinished: Long)

    fun onFinish()

    fun onCancel()
}
