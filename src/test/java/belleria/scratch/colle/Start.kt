/*
 * idleUntil and nextScreen drive the main looper while other threads post to it, and the
 * Robolectric tests share them. Start follows the same chain: it builds each activity from the
 * previous one's intent until no next screen starts, then prints the texts that are shown.
 */
package belleria.scratch.colle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Lets the main looper run, as other threads post to it, until done() or for the given time. */
fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
    // Wall-clock time, because the posting threads really run in parallel.
    val deadline = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < deadline) {
        // The sleep gives those threads time to post. The loop then runs whatever they posted and
        // checks done().
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
        // At the deadline the function returns without failing, so callers check the result
        // themselves.
        if (done()) return
    }
}

/** Lets the main looper run until the activity starts another one, or for ten seconds; gives its intent. */
fun nextScreen(activity: Activity, eachStep: () -> Unit = {}): Intent? {
    var next: Intent? = null
    idleUntil {
        eachStep()
        // nextStartedActivity takes the intent off the shadow's queue, so it is read once per step
        // and kept in next.
        next = shadowOf(activity).nextStartedActivity
        next != null
    }
    return next
}

/**
 * The app's start, as a phone makes it, here under Robolectric: `mvn -q test -Dtest=Start`. It launches
 * the launcher activity of the manifest, follows each screen that opens the next, and prints the screens
 * and the texts of the one it stays on.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        // Resolves the manifest's launcher activity, as a phone does when the app icon is tapped.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        // The loop ends once nextScreen gives null after its ten seconds, which is the screen the
        // app stays on.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            println("screen: ${screen.simpleName}")
            activity = Robolectric.buildActivity(screen, intent).setup().get()
            intent = nextScreen(activity)
        }
        println("stays on it, showing:")
        texts(activity!!.window.decorView).forEach { println("  $it") }
    }

    /**
     * Hidden views and their children are skipped, so only text a user could see is printed.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
